/*
 * Connects views from ChooseAccountActivity's layout to its fields and routes taps on tv_right to
 * onViewClicked; unbind undoes all of it. The one-argument constructor searches the window's decor
 * view, and the two-argument form searches any root it is given. Each lookup throws if the id is
 * missing or has another type, so the layout must contain all three views.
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
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ChooseAccountActivity's list, refresh layout and 添加账户 (tv_right, routed to onViewClicked).
 */
public class ChooseAccountActivity_ViewBinding implements Unbinder {
  private ChooseAccountActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View tvRight;

  @UiThread
  public ChooseAccountActivity_ViewBinding(ChooseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAccountActivity_ViewBinding(final ChooseAccountActivity target, View source) {
    this.target = target;

    View view;
    target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRight = view;
    // The debouncing listener filters out repeated taps posted together, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAccountActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_recycle = null;
    target.tv_right = null;
    target.smartRefreshView = null;

    // Removing the listener drops its reference to the activity.
    tvRight.setOnClickListener(null);
    tvRight = null;
  }
}
