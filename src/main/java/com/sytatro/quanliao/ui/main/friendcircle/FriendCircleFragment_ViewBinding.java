/*
 * Connects FriendCircleFragment's bound view fields and its onClick handler to views in the
 * inflated layout, and disconnects them again. The constructor looks up each required view by id
 * and sets the fragment's fields. It routes clicks on layout_push and pushLayout to target.onClick
 * through a debouncing listener. unbind nulls those fields and removes both listeners.
 */
package com.sytatro.quanliao.ui.main.friendcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class FriendCircleFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind. A second unbind finds it null and throws IllegalStateException.
     */
    private FriendCircleFragment target;
    /**
     * layoutPushView and pushView are kept so that unbind can remove their click listeners.
     */
    private View layoutPushView;
    private View pushView;

    @UiThread
    public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
        target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", CircularProgressBar.class);
        target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", ConstraintLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
        View view;
        // layout_push is looked up once and serves both as a field and as a click source, so the
        // error text names both.
        view = Utils.findRequiredView(source, R.id.layout_push, "field 'layout_push' and method 'onClick'");
        target.layout_push = Utils.castView(view, R.id.layout_push, "field 'layout_push'", LinearLayout.class);
        layoutPushView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_push = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'iv_push'", ImageView.class);
        // pushLayout has a click handler but no field in the fragment.
        view = Utils.findRequiredView(source, R.id.pushLayout, "method 'onClick'");
        pushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.videoProgress = null;
        target.bodyLayout = null;
        target.editText = null;
        target.tvSend = null;
        target.layoutComment = null;
        target.editTextBodyLl = null;
        target.layout_push = null;
        target.iv_push = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the binding.
        layoutPushView.setOnClickListener(null);
        layoutPushView = null;
        pushView.setOnClickListener(null);
        pushView = null;
    }
}
