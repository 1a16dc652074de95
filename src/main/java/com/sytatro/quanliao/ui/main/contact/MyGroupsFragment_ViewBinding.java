/*
 * Binds MyGroupsFragment's recycler and refresh layout by id from the inflated fragment view, and
 * clears both fields in unbind; it sets no click listeners.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupsFragment_ViewBinding implements Unbinder {
  private MyGroupsFragment target;

  @UiThread
  public MyGroupsFragment_ViewBinding(MyGroupsFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the view passed in.
    target.groupRecycle = Utils.findRequiredViewAsType(source, R.id.group_recycle, "field 'groupRecycle'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsFragment target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecycle = null;
    target.refreshView = null;
  }
}
