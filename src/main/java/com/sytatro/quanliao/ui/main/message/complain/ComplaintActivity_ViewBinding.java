/*
 * Connects ComplaintActivity's fields to views found in its decor view, and routes clicks on the
 * image and send views to onViewClicked through debouncing listeners. unbind clears all of these
 * links again. Construction must follow setContentView so the required lookups succeed.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vector.update_app_kotlin.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View imageClickView;

  private View sendClickView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // The window's decor view is the lookup root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    // tv_title is resolved through the imported R class while the others use the app's R, matching
    // the ids named in the activity's annotations.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.img_back, "field 'img_back'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.et_content, "field 'et_content'", EditText.class);
    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in the error.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, com.sytatro.quanliao.R.id.image, "field 'image'", ImageView.class);
    imageClickView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_send has no field. Its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_send, "method 'onViewClicked'");
    sendClickView = view;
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
    ComplaintActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.et_content = null;
    target.image = null;

    // Removing the listeners stops these views from keeping references to the activity.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
