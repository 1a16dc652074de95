/*
 * Binds CommonQuan2Fragment's two RecyclerViews and its SmartRefreshLayout from an inflated
 * layout, and nulls them again on unbind. Each lookup throws if its id is absent. No click
 * listeners are attached here, so unbind only clears fields and refuses to run twice.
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

public class CommonQuan2Fragment_ViewBinding implements Unbinder {
    private CommonQuan2Fragment target;

    @UiThread
    public CommonQuan2Fragment_ViewBinding(CommonQuan2Fragment target, View source) {
        this.target = target;

        target.leftMenuRecycle = Utils.findRequiredViewAsType(source, R.id.left_menu_recycle, "field 'leftMenuRecycle'", RecyclerView.class);
        target.rightInfoRecycle = Utils.findRequiredViewAsType(source, R.id.right_info_recycle, "field 'rightInfoRecycle'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CommonQuan2Fragment target = this.target;
        // target is cleared before the fields, so a repeated unbind throws. The null
        // smartRefreshLayout left behind is what the fragment's null checks detect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftMenuRecycle = null;
        target.rightInfoRecycle = null;
        target.smartRefreshLayout = null;
    }
}
