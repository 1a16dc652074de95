/*
 * Connects GroupMemberActivity's fields to its layout views. The constructor looks up a title text
 * view, a search box and three grid views by id. It also gives the back button a debounced click
 * listener that calls the activity's no-argument onViewClicked. unbind reverses all of this: it
 * clears each field and the listener, so the views stop referring back to the activity.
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

import com.sytatro.quanliao.widget.MyGridView;
import com.vector.update_app_kotlin.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * Holds the back-button view only so unbind can detach its listener; it is the single view in
   * this class that has a listener.
   */
  private View view2131755354;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Searches under the window's decor view, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSeach = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.et_seach, "field 'etSeach'", EditText.class);
    target.mgvOwner = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mgv_owner, "field 'mgvOwner'", MyGridView.class);
    target.mgvAdmin = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mgv_admin, "field 'mgvAdmin'", MyGridView.class);
    target.mgvMem = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mgv_mem, "field 'mgvMem'", MyGridView.class);
    // The back button has no field of its own and is looked up only to receive the click handler;
    // a missing id makes findRequiredView throw with the quoted description.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.iv_back, "method 'onViewClicked'");
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // The target is copied to a local before this.target is nulled, so its fields can still be
    // cleared; a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSeach = null;
    target.mgvOwner = null;
    target.mgvAdmin = null;
    target.mgvMem = null;

    view2131755354.setOnClickListener(null);
    view2131755354 = null;
  }
}
