/*
 * Sets MyQuanMoreActivity's RecyclerView and SmartRefreshLayout fields from its layout and nulls
 * them again in unbind().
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
 * Butter Knife binding for MyQuanMoreActivity (its @BindView fields), as the annotation processor would write it.
 */
public class MyQuanMoreActivity_ViewBinding implements Unbinder {
  private MyQuanMoreActivity target;

  @UiThread
  public MyQuanMoreActivity_ViewBinding(MyQuanMoreActivity target) {
    // An activity binds against its decor view, so any view of its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuanMoreActivity_ViewBinding(MyQuanMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.moreInfoRecycle = Utils.findRequiredViewAsType(source, R.id.more_info_recycle, "field 'moreInfoRecycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuanMoreActivity target = this.target;
    // A second unbind() throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreInfoRecycle = null;
    target.smartRefresh = null;
  }
}
