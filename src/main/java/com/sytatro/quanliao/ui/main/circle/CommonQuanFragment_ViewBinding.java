/*
 * Connects the three @BindView fields of CommonQuanFragment to their views in a layout, and later
 * clears them. The constructor looks up each view by id in source and casts it to the field's
 * type, and unbind nulls the fields. Only one unbind is allowed per binding.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonQuanFragment_ViewBinding implements Unbinder {
    private CommonQuanFragment target;

    @UiThread
    public CommonQuanFragment_ViewBinding(CommonQuanFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the id is missing or the view
        // has the wrong type.
        target.leftMenuRecycle = Utils.findRequiredViewAsType(source, R.id.left_menu_recycle, "field 'leftMenuRecycle'", RecyclerView.class);
        target.rightInfoRecycle = Utils.findRequiredViewAsType(source, R.id.right_info_recycle, "field 'rightInfoRecycle'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonQuanFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftMenuRecycle = null;
        target.rightInfoRecycle = null;
        target.smartRefreshLayout = null;
    }
}
