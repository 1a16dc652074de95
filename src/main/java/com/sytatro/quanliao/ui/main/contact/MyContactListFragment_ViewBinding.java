/*
 * Connects MyContactListFragment's annotated fields to views inside the inflated layout, and
 * forwards clicks on the search and add icons to onViewClicked. The constructor looks up each id
 * in source and fails if an id is absent. It keeps the two clicked views so their listeners can be
 * removed later. unbind nulls the fields and listeners once, and a second call throws.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.EaseContactList;

public class MyContactListFragment_ViewBinding implements Unbinder {
  private MyContactListFragment target;

  /**
   * Kept only so that unbind can detach the search icon's click listener.
   */
  private View view2131755409;

  /**
   * Kept only so that unbind can detach the add icon's click listener.
   */
  private View view2131755556;

  @UiThread
  public MyContactListFragment_ViewBinding(final MyContactListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_to_search, "field 'ivToSearch' and method 'onViewClicked'");
    target.ivToSearch = Utils.castView(view, R.id.iv_to_search, "field 'ivToSearch'", ImageView.class);
    view2131755409 = view;
    // The debouncing listener drops quick repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "field 'ivBtnAdd' and method 'onViewClicked'");
    target.ivBtnAdd = Utils.castView(view, R.id.iv_btn_add, "field 'ivBtnAdd'", ImageView.class);
    view2131755556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", EaseContactList.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactListFragment target = this.target;
    // Guards against a second unbind, because the first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToSearch = null;
    target.ivBtnAdd = null;
    target.contactListView = null;
    target.contentContainer = null;
    target.mainLayout = null;
    target.ll_top_view = null;

    // Removing the listeners drops their references to the fragment.
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
  }
}
