/*
 * Assigns NearPeopleActivity's rv and mRefreshLayout from the view tree and clears them on unbind.
 * Without an explicit view, the activity window's decor view is searched, and unbind may run only
 * once.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearPeopleActivity_ViewBinding implements Unbinder {
  private NearPeopleActivity target;

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has the wrong
    // type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleActivity target = this.target;
    // target is cleared before the fields, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
