/*
 * Connects GroupNmaeActivity's four view fields to its layout views under the window's decor view.
 * Clicks on both the Save text and the back arrow go to the single onViewClicked(View), which
 * tells them apart by id. unbind clears the target, the fields and both listeners, and may be
 * called only once.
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

public class GroupNmaeActivity_ViewBinding implements Unbinder {
  private GroupNmaeActivity target;

  /**
   * Back-arrow view, kept only so unbind can remove its listener.
   */
  private View view2131755354;

  /**
   * Save view, kept for unbind; the same instance is also stored in the tvRightBlue field.
   */
  private View view2131755433;

  @UiThread
  public GroupNmaeActivity_ViewBinding(GroupNmaeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNmaeActivity_ViewBinding(final GroupNmaeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The Save view is found once and then cast, because it serves both as a field and as a click
    // source; the description names both uses in the error thrown if it is missing.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    view2131755433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_name, "field 'tvName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mEditText, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.iv_back, "method 'onViewClicked'");
    view2131755354 = view;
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
    GroupNmaeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tvName = null;
    target.mEditText = null;

    // Listeners are detached before the stored views are dropped; each anonymous listener captures
    // target, so leaving it attached would keep the activity reachable from the view.
    view2131755433.setOnClickListener(null);
    view2131755433 = null;
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
  }
}
