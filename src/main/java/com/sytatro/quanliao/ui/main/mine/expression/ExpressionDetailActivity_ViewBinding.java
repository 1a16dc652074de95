/*
 * Binds the RecyclerView with id rv inside an ExpressionDetailActivity to its rv field when
 * constructed, and clears that field again on unbind.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class ExpressionDetailActivity_ViewBinding implements Unbinder {
  private ExpressionDetailActivity target;

  @UiThread
  public ExpressionDetailActivity_ViewBinding(ExpressionDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content layout set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressionDetailActivity_ViewBinding(ExpressionDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionDetailActivity target = this.target;
    // A second unbind fails here instead of quietly nulling a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
