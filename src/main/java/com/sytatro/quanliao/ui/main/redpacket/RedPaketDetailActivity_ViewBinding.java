/*
 * Links RedPaketDetailActivity's annotated fields to views in its layout and sends its two
 * clickable views to onViewClicked. The one-argument constructor uses the window's decor view, so
 * the layout must already be set. unbind clears those fields and detaches the listeners, and it
 * may be called only once.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RedPaketDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private RedPaketDetailActivity target;

    /**
     * Kept so unbind can remove the click listeners these views hold.
     */
    private View btnBackView;
    private View btnDetailView;

    @UiThread
    public RedPaketDetailActivity_ViewBinding(RedPaketDetailActivity target) {
        // Searches the whole window, so setContentView must have run before this is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPaketDetailActivity_ViewBinding(final RedPaketDetailActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws an IllegalStateException that includes this description when the id
        // is not in the layout.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds the view and casts it in one step, failing loudly if the view is missing or has
        // the wrong type.
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RoundedImageView.class);
        target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
        target.tvRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
        target.tvReceiveResult = Utils.findRequiredViewAsType(source, R.id.tv_receive_result, "field 'tvReceiveResult'", TextView.class);
        target.redReceiveRecycle = Utils.findRequiredViewAsType(source, R.id.red_receive_recycle, "field 'redReceiveRecycle'", RecyclerView.class);
        target.ll_recieved_sum_money = Utils.findRequiredViewAsType(source, R.id.ll_recieved_sum_money, "field 'll_recieved_sum_money'", LinearLayout.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_red_pack_detail, "field 'btnDetail' and method 'onViewClicked'");
        target.btnDetail = Utils.castView(view, R.id.btn_red_pack_detail, "field 'btnDetail'", TextView.class);
        btnDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPaketDetailActivity target = this.target;
        // A second call throws instead of failing with a NullPointerException on the detached
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.userHead = null;
        target.tvUserNickname = null;
        target.tvRedTitle = null;
        target.tvRedMoney = null;
        target.tvReceiveResult = null;
        target.redReceiveRecycle = null;
        target.ll_recieved_sum_money = null;
        target.tv_tip = null;
        target.btnDetail = null;

        // Removing the listeners breaks the listener-to-activity link, so the views no longer keep
        // the old activity reachable.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnDetailView.setOnClickListener(null);
        btnDetailView = null;

    }
}
