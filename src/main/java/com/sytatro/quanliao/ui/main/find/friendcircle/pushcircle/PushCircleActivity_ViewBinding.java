/*
 * Connects PushCircleActivity's annotated view fields to views found under a source view and
 * routes clicks on the location and audience labels to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the source. Each required lookup throws an exception
 * naming the field when its id is absent. unbind clears every field and both listeners, and it may
 * run only once.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class PushCircleActivity_ViewBinding implements Unbinder {
  private PushCircleActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View txtLocationView;
  private View txtWhoView;

  @UiThread
  public PushCircleActivity_ViewBinding(PushCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCircleActivity_ViewBinding(final PushCircleActivity target, View source) {
    this.target = target;

    View view;
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_location, "field 'txt_location' and method 'onClick'");
    target.txt_location = Utils.castView(view, R.id.txt_location, "field 'txt_location'", TextView.class);
    txtLocationView = view;
    // Both labels forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_who, "field 'txt_who' and method 'onClick'");
    target.txt_who = Utils.castView(view, R.id.txt_who, "field 'txt_who'", TextView.class);
    txtWhoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LinearLayout.class);
    target.iv_dingwei = Utils.findRequiredViewAsType(source, R.id.iv_dingwei, "field 'iv_dingwei'", ImageView.class);
    target.iv_who = Utils.findRequiredViewAsType(source, R.id.iv_who, "field 'iv_who'", ImageView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCircleActivity target = this.target;
    // A second unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send = null;
    target.txt_location = null;
    target.tv_type = null;
    target.txt_who = null;
    target.layout_img = null;
    target.iv_dingwei = null;
    target.iv_who = null;
    target.edit_content = null;

    txtLocationView.setOnClickListener(null);
    txtLocationView = null;
    txtWhoView.setOnClickListener(null);
    txtWhoView = null;
  }
}
