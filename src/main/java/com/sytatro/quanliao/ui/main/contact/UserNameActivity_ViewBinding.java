/*
 * Binds UserNameActivity's title, save text, name text and edit box by id, and routes clicks on
 * the save text and the back icon to onViewClicked. unbind nulls the four fields and removes both
 * listeners. The one-argument constructor searches the activity's decor view.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class UserNameActivity_ViewBinding implements Unbinder {
  private UserNameActivity target;

  private View rightBlueView;

  /**
   * Holds the back icon, which has a click handler but no field on the activity, so this is the
   * only reference unbind can use to clear its listener.
   */
  private View finishView;

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNameActivity_ViewBinding(final UserNameActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is absent from the layout, naming the field or
    // method in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    rightBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    // Only the method is named, because iv_back is bound to no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    finishView = view;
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
    UserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tvName = null;
    target.mEditText = null;

    rightBlueView.setOnClickListener(null);
    rightBlueView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
