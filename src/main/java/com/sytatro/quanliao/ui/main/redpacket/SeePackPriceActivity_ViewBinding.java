/*
 * Binds SeePackPriceActivity's list and refresh layout from its window and sets them to null again
 * on a single allowed unbind.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeePackPriceActivity_ViewBinding implements Unbinder {
    private SeePackPriceActivity target;

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target) {
        // This uses the window's decor view, so the content view must be set before the binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target, View source) {
        this.target = target;

        target.priceRecycle = Utils.findRequiredViewAsType(source, R.id.price_recycle, "field 'priceRecycle'", RecyclerView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeePackPriceActivity target = this.target;
        // Calling unbind twice throws, because the target was already set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceRecycle = null;
        target.smartRefreshView = null;

    }
}
