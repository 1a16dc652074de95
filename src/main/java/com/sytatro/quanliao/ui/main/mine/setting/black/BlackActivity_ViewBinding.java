/*
 * Binds BlackActivity's three view fields from a layout and clears them again. The one-argument
 * constructor uses the window's decor view as the source, so setContentView must already have run.
 * Each lookup throws if its id is missing or the view has another type.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackActivity_ViewBinding implements Unbinder {
    private BlackActivity target;

    @UiThread
    public BlackActivity_ViewBinding(BlackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackActivity_ViewBinding(BlackActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mRefreshLayout = null;
        target.emptyView = null;
    }
}
