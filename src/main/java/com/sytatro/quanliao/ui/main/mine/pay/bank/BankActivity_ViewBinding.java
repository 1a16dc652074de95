/*
 * Connects BankActivity's annotated fields and click method to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  private View llAdd;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAdd = view;
    // Clicks on ll_add pass through a debouncing listener, which drops rapid repeat clicks before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_recycle = null;
    target.smartRefreshView = null;
    target.tv_right = null;

    // Removing the listener lets the kept ll_add view drop its reference to the activity.
    llAdd.setOnClickListener(null);
    llAdd = null;
  }
}
