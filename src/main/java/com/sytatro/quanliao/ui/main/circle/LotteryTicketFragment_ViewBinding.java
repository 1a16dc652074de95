/*
 * ButterKnife view binding for LotteryTicketFragment. It is made with the inflated layout and
 * writes two views straight into the fragment's fields. Calling unbind once breaks that link
 * again.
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

/**
 * Binds the fragment's refresh layout and list from the inflated layout and clears them again on unbind.
 */
public class LotteryTicketFragment_ViewBinding implements Unbinder {
    private LotteryTicketFragment target;

    @UiThread
    public LotteryTicketFragment_ViewBinding(LotteryTicketFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must hold both ids with these types.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.ticketRecycle = Utils.findRequiredViewAsType(source, R.id.ticket_recycle, "field 'ticketRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryTicketFragment target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefresh = null;
        target.ticketRecycle = null;
    }
}
