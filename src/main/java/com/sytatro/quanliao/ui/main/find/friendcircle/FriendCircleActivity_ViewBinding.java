/*
 * Connects FriendCircleActivity's annotated fields to views in its layout and routes layout_push
 * taps, through a debouncing listener, to the activity's onClick. unbind clears those fields and
 * the listener. It can run only once per binding, because a second call finds target already null
 * and throws.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class FriendCircleActivity_ViewBinding implements Unbinder {
  private FriendCircleActivity target;

  /**
   * Kept so that unbind can remove the click listener that this binding installed.
   */
  private View view2131755449;

  @UiThread
  public FriendCircleActivity_ViewBinding(FriendCircleActivity target) {
    // Uses the window's decor view as the root, so every view is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendCircleActivity_ViewBinding(final FriendCircleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_push, "field 'layout_push' and method 'onClick'");
    target.layout_push = Utils.castView(view, R.id.layout_push, "field 'layout_push'", LinearLayout.class);
    view2131755449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_push = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'iv_push'", ImageView.class);
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'topBarView'", LinearLayout.class);
    target.ivBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back_img, "field 'ivBackImg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_push = null;
    target.iv_push = null;
    target.topBarView = null;
    target.ivBackImg = null;
    target.titleView = null;

    view2131755449.setOnClickListener(null);
    view2131755449 = null;
  }
}
