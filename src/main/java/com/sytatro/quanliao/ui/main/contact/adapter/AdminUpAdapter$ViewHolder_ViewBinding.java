/*
 * Binds the three row views of an AdminUpAdapter.ViewHolder by looking each one up by id in the
 * row view and assigning it to the holder's field. unbind later clears those fields, and it may be
 * called only once.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class AdminUpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminUpAdapter.ViewHolder target;

  @UiThread
  public AdminUpAdapter$ViewHolder_ViewBinding(AdminUpAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with a message naming the field if the row layout lacks the id or holds a
    // different view type.
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemove = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
