/*
 * Binds MyGroupsActivity's search row, recycler and refresh layout to their fields by view id,
 * routes search-row clicks to onViewClicked, and undoes all of it in unbind. The one-argument
 * constructor uses the activity window's decor view as the root to search.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupsActivity_ViewBinding implements Unbinder {
  private MyGroupsActivity target;

  private View llSearchGroupView;

  @UiThread
  public MyGroupsActivity_ViewBinding(MyGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupsActivity_ViewBinding(final MyGroupsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_search_group, "field 'llSearchGroup' and method 'onViewClicked'");
    target.llSearchGroup = Utils.castView(view, R.id.ll_search_group, "field 'llSearchGroup'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the target field is cleared.
    llSearchGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupRecycle = Utils.findRequiredViewAsType(source, R.id.group_recycle, "field 'groupRecycle'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchGroup = null;
    target.groupRecycle = null;
    target.refreshView = null;

    llSearchGroupView.setOnClickListener(null);
    llSearchGroupView = null;
  }
}
