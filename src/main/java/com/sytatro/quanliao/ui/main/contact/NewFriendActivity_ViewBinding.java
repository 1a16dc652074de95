/*
 * Binds NewFriendActivity to its layout: five views are both stored in the activity's fields and
 * given click listeners that forward to its onViewClicekd method, while the ViewPager is stored
 * without a listener. Each clickable view is found once and then cast, so the same object lands in
 * the activity field and in this binding's own field used for cleanup. unbind nulls the activity
 * fields, then detaches the five listeners.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;

    /**
     * Second references to the clickable views, kept so unbind can still reach them after the
     * activity's fields are nulled.
     */
    private View tvRightView;
    private View llToSearchView;
    private View llPhoneCotactView;
    private View tvFriendView;
    private View tvGroupView;

    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        // The decor view is the root for every lookup, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error Butter Knife throws when tv_right is
        // absent, which is why it names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicekd'");
        // castView throws if tv_right is not a TextView, so a layout change to another widget type
        // fails here at bind time rather than at first use.
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // The debounced listener drops a click that arrives before the main thread re-enables
        // clicks after the previous one, with the flag shared across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicekd(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_to_search, "field 'llToSearch' and method 'onViewClicekd'");
        target.llToSearch = Utils.castView(view, R.id.ll_to_search, "field 'llToSearch'", LinearLayout.class);
        llToSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicekd(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone_cotact, "field 'llPhoneCotact' and method 'onViewClicekd'");
        target.llPhoneCotact = Utils.castView(view, R.id.ll_phone_cotact, "field 'llPhoneCotact'", LinearLayout.class);
        llPhoneCotactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicekd(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicekd'");
        target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
        tvFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicekd(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onViewClicekd'");
        target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
        tvGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicekd(clickedView);
            }
        });
        // Found and cast with no listener, so unbind only nulls its activity field and has no view
        // of its own to detach.
        target.applyViewpager = Utils.findRequiredViewAsType(source, R.id.apply_viewpager, "field 'applyViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendActivity target = this.target;
        // A repeat unbind fails here since target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.llToSearch = null;
        target.llPhoneCotact = null;
        target.tvFriend = null;
        target.tvGroup = null;
        target.applyViewpager = null;

        // The listeners capture the activity, so they are removed before the stored views are
        // dropped, otherwise the view tree would keep the activity reachable.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llToSearchView.setOnClickListener(null);
        llToSearchView = null;
        llPhoneCotactView.setOnClickListener(null);
        llPhoneCotactView = null;
        tvFriendView.setOnClickListener(null);
        tvFriendView = null;
        tvGroupView.setOnClickListener(null);
        tvGroupView = null;
    }
}
