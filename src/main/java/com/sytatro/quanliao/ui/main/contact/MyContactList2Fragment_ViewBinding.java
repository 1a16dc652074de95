/*
 * Fills four view fields of MyContactList2Fragment from the view tree source, finding each by id
 * and casting it to the field's type, and unbind clears them again; the binding holds the fragment
 * between the two calls, and no click handlers are bound.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.EaseContactList;

public class MyContactList2Fragment_ViewBinding implements Unbinder {
  private MyContactList2Fragment target;

  /**
   * source must be the fragment's inflated root; each required lookup throws when its id is not
   * found under it or the view has another type.
   */
  @UiThread
  public MyContactList2Fragment_ViewBinding(MyContactList2Fragment target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", EaseContactList.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactList2Fragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.mainLayout = null;
    target.contactListView = null;
    target.refreshView = null;
  }
}
