/*
 * ButterKnife binding for FriendApplayFragment. Built from the inflated layout, it assigns the
 * request list and its refresh layout to the fragment's fields. unbind may run only once, and
 * afterwards the fragment holds neither view.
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

/**
 * Binds the request list and its refresh layout. There are no click bindings.
 */
public class FriendApplayFragment_ViewBinding implements Unbinder {
  private FriendApplayFragment target;

  @UiThread
  public FriendApplayFragment_ViewBinding(FriendApplayFragment target, View source) {
    this.target = target;

    // Each id must exist in the layout with the given type, or binding throws an exception naming
    // the field.
    target.newfriendRecycle = Utils.findRequiredViewAsType(source, R.id.newfriend_recycle, "field 'newfriendRecycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendApplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once.
    this.target = null;

    target.newfriendRecycle = null;
    target.smartRefresh = null;
  }
}
