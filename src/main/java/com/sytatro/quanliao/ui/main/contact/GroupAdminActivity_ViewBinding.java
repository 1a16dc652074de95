/*
 * Wires GroupAdminActivity to its layout: five widgets are looked up and stored in the activity's
 * fields, and seven other views get click listeners that all forward to the activity's
 * onViewClicked method. The constructor does every lookup up front and throws if any id is absent
 * or of the wrong type. unbind later clears the activity's fields and detaches the listeners, and
 * it may be called only once.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class GroupAdminActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private GroupAdminActivity target;

    /**
     * Click-only views are kept here rather than on the activity, so unbind can still reach them
     * to detach their listeners.
     */
    private View rlGroupMsgView;
    private View rlGroupMemView;
    private View tvAdminView;
    private View tvSpecifyView;
    private View tvCopyView;
    private View tvOwnerView;
    private View rlNearShowView;

    @UiThread
    public GroupAdminActivity_ViewBinding(GroupAdminActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAdminActivity_ViewBinding(final GroupAdminActivity target, View source) {
        this.target = target;

        // Looks up and casts in one step; Butter Knife throws IllegalStateException naming 'field
        // tvTitle' when the id is missing or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        target.ivMem = Utils.findRequiredViewAsType(source, R.id.iv_mem, "field 'ivMem'", ImageView.class);
        target.tvRightBlue = Utils.findRequiredViewAsType(source, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
        target.iv_near_show = Utils.findRequiredViewAsType(source, R.id.iv_near_show, "field 'iv_near_show'", ImageView.class);
        rlGroupMsgView = Utils.findRequiredView(source, R.id.rl_group_msg, "method 'onViewClicked'");
        // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
        // clicks after the previous one, using one flag shared by all such listeners, so a double
        // tap reaches onViewClicked once.
        rlGroupMsgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All seven sources call the same method and differ only in the clicked view
                // passed along.
                target.onViewClicked(clickedView);
            }
        });
        rlGroupMemView = Utils.findRequiredView(source, R.id.rl_group_mem, "method 'onViewClicked'");
        rlGroupMemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvAdminView = Utils.findRequiredView(source, R.id.tv_admin, "method 'onViewClicked'");
        tvAdminView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvSpecifyView = Utils.findRequiredView(source, R.id.tv_specify, "method 'onViewClicked'");
        tvSpecifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvCopyView = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvOwnerView = Utils.findRequiredView(source, R.id.tv_owner, "method 'onViewClicked'");
        tvOwnerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        rlNearShowView = Utils.findRequiredView(source, R.id.rl_near_show, "method 'onViewClicked'");
        rlNearShowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAdminActivity target = this.target;
        // A second unbind throws here because the first call nulled target before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivMsg = null;
        target.ivMem = null;
        target.tvRightBlue = null;
        target.iv_near_show = null;

        // Each anonymous listener captures the activity, so removing it stops the views from
        // keeping the activity reachable.
        rlGroupMsgView.setOnClickListener(null);
        rlGroupMsgView = null;
        rlGroupMemView.setOnClickListener(null);
        rlGroupMemView = null;
        tvAdminView.setOnClickListener(null);
        tvAdminView = null;
        tvSpecifyView.setOnClickListener(null);
        tvSpecifyView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvOwnerView.setOnClickListener(null);
        tvOwnerView = null;
        rlNearShowView.setOnClickListener(null);
        rlNearShowView = null;
    }
}
