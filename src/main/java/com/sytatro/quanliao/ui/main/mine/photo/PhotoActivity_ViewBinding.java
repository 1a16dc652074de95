/*
 * Connects PhotoActivity's annotated fields and its click handler to views found under a root
 * view. The constructor looks up each id and fails if a required view is missing or has the wrong
 * type. It attaches debounced click listeners to both labels, and both forward to the activity's
 * single onClick. unbind clears the fields and listeners and can succeed only once.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class PhotoActivity_ViewBinding implements Unbinder {
    private PhotoActivity target;
    /**
     * These are kept so unbind can remove the click listeners from the same views.
     */
    private View tvPhotoView;
    private View tvVideoView;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target) {
        // The window's decor view is the search root, so setContentView must already have run, as
        // it does in loadViewLayout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
        this.target = target;

        View view;
        // The description text is used only in the error raised when the id is not found.
        view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tv_photo' and method 'onClick'");
        target.tv_photo = Utils.castView(view, R.id.tv_photo, "field 'tv_photo'", TextView.class);
        tvPhotoView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
        target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.v_photo_line = Utils.findRequiredView(source, R.id.v_photo_line, "field 'v_photo_line'");
        target.v_video_line = Utils.findRequiredView(source, R.id.v_video_line, "field 'v_video_line'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhotoActivity target = this.target;
        // A second call finds target already null and throws, because target is cleared on the
        // first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_photo = null;
        target.tv_video = null;
        target.v_photo_line = null;
        target.v_video_line = null;
        target.viewpager = null;

        // Removing the listeners drops their hold on the activity, which they keep through the
        // captured target.
        tvPhotoView.setOnClickListener(null);
        tvPhotoView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
    }
}
