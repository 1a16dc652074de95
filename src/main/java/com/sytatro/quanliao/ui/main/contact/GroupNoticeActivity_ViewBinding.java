/*
 * Binds GroupNoticeActivity's five view fields under the window's decor view and sends clicks on
 * the Save text to onViewClicked(View). Only that one view gets a listener, so it is the only view
 * this class keeps. unbind nulls the target and its fields and removes that listener, and it
 * throws if called again.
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

import com.vector.update_app_kotlin.R;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  /**
   * Kept only so unbind can remove the listener; the anonymous listener captures target.
   */
  private View view2131755433;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain View and then cast, so one instance is both stored in tvRightBlue and given
    // the click handler; a missing id or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    view2131755433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_name, "field 'tvName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mEditText, "field 'mEditText'", EditText.class);
    // tvNumber must be present in the layout, since findRequiredViewAsType throws otherwise; the
    // activity's text watcher writes the character count into it.
    target.tvNumber = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind hit the exception just above.
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tvName = null;
    target.mEditText = null;
    target.tvNumber = null;

    view2131755433.setOnClickListener(null);
    view2131755433 = null;
  }
}
