/*
 * Connects BindAlipayActivity's three annotated views to a source view, and sends clicks on the
 * bind and unbind buttons to onViewClicked. The two button views are kept so that unbind can
 * remove their listeners before the bound fields are cleared.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  /**
   * Holds the bind button view so unbind can remove its click listener.
   */
  private View view2131755348;

  private View view2131755349;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // Searches the activity's decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the id is missing or the view is not a TextView.
    target.tvBindMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind_msg, "field 'tvBindMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay, "field 'btnBindAlipay' and method 'onViewClicked'");
    target.btnBindAlipay = Utils.castView(view, R.id.btn_bind_alipay, "field 'btnBindAlipay'", TextView.class);
    view2131755348 = view;
    // Repeated quick clicks are dropped before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay' and method 'onViewClicked'");
    target.btnUnbindAlipay = Utils.castView(view, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay'", TextView.class);
    view2131755349 = view;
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
    BindAlipayActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindMsg = null;
    target.btnBindAlipay = null;
    target.btnUnbindAlipay = null;

    // Removing listeners drops their references to the activity.
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
  }
}
