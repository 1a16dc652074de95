/*
 * Connects AdminUpActivity's @BindView fields to views: each id is looked up in the given root
 * view, cast to the field's type and assigned. Click listeners on img_back, tv_right_blue and ll_1
 * all forward to onViewClicked, which switches on the view id. The three clickable views are kept
 * so that unbind can detach their listeners. unbind also nulls every field and may run only once.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vector.update_app_kotlin.R;

public class AdminUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private AdminUpActivity target;

  private View view7f0c00c5;

  private View view7f0c00e5;

  private View view7f0c00bb;

  @UiThread
  public AdminUpActivity_ViewBinding(AdminUpActivity target) {
    // The window's decor view is the lookup root, so setContentView must have run first, as
    // loadViewLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminUpActivity_ViewBinding(final AdminUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message, so
    // a layout without img_back fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, com.sytatro.quanliao.R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0c00c5 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    view7f0c00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mListView, "field 'mListView'", ListView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // ll_1 has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_1, "method 'onViewClicked'");
    view7f0c00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRightBlue = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAdmin = null;
    target.mListView = null;
    target.ivAdd = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    view7f0c00c5.setOnClickListener(null);
    view7f0c00c5 = null;
    view7f0c00e5.setOnClickListener(null);
    view7f0c00e5 = null;
    view7f0c00bb.setOnClickListener(null);
    view7f0c00bb = null;
  }
}
