/*
 * Sets MyQuanFragment's RecyclerView and SmartRefreshLayout fields from a given root view, and
 * nulls both again in unbind().
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;

/**
 * Butter Knife binding for MyQuanFragment (its @BindView fields), as the annotation processor would write it.
 */
public class MyQuanFragment_ViewBinding implements Unbinder {
  private MyQuanFragment target;

  /**
   * Only this two-argument form exists, since a fragment has no window of its own to search; the
   * caller supplies the root view.
   */
  @UiThread
  public MyQuanFragment_ViewBinding(MyQuanFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.quanRecycle = Utils.findRequiredViewAsType(source, R.id.quan_recycle, "field 'quanRecycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quanRecycle = null;
    target.smartRefresh = null;
  }
}
