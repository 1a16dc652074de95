/*
 * Binds SignatureActivity's right title text and create button by id, and sends clicks from both
 * to onViewClicked through debouncing listeners. unbind clears the fields and removes the
 * listeners. The one-argument constructor searches the activity's decor view.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Separate references are kept so unbind can remove each listener after the target fields are
   * nulled.
   */
  private View tvRightView;

  private View btnCreateNewView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores a click that comes too quickly after one it just handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_new, "field 'btnCreateNew' and method 'onViewClicked'");
    target.btnCreateNew = Utils.castView(view, R.id.btn_create_new, "field 'btnCreateNew'", TextView.class);
    btnCreateNewView = view;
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
    SignatureActivity target = this.target;
    // Fails if unbind has already run, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.btnCreateNew = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnCreateNewView.setOnClickListener(null);
    btnCreateNewView = null;
  }
}
