/*
 * Assigns the RecyclerView and SmartRefreshLayout that ExpressionActivity marks with BindView, and
 * nulls both fields on unbind. The lookup searches the window decor view unless another root is
 * given. A missing view or a wrong type fails during lookup.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressionActivity_ViewBinding implements Unbinder {
  private ExpressionActivity target;

  @UiThread
  public ExpressionActivity_ViewBinding(ExpressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionActivity_ViewBinding(ExpressionActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
