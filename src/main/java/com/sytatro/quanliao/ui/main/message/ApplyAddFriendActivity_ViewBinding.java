/*
 * Binds ApplyAddFriendActivity's views and click handler to their layout ids, and releases them
 * again in unbind. The constructor looks up each required view, which fails if an id is absent. It
 * routes taps on tv_right to the activity's onViewClicked. unbind nulls the activity's fields and
 * detaches the click listener it attached.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class ApplyAddFriendActivity_ViewBinding implements Unbinder {
  private ApplyAddFriendActivity target;

  /**
   * Keeps the clicked view so unbind can remove the listener it attached.
   */
  private View view2131755434;

  @UiThread
  public ApplyAddFriendActivity_ViewBinding(ApplyAddFriendActivity target) {
    // Binds against the window's decor view, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAddFriendActivity_ViewBinding(final ApplyAddFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131755434 = view;
    // ButterKnife's DebouncingOnClickListener drops taps that come in rapid succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etHello = Utils.findRequiredViewAsType(source, R.id.et_hello, "field 'etHello'", EditText.class);
    target.vEtLine = Utils.findRequiredView(source, R.id.v_et_line, "field 'vEtLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAddFriendActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of touching views that
    // have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etHello = null;
    target.vEtLine = null;

    view2131755434.setOnClickListener(null);
    view2131755434 = null;
  }
}
