/*
 * Connects SingleRedActivity's five view fields to the views with matching resource ids, and sends
 * clicks on tv_back, btn_1 and ll_red_pack_type to onViewClicked. unbind undoes every binding.
 */
package com.sytatro.quanliao.ui.main.contact.red;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.AmountEditText;

public class SingleRedActivity_ViewBinding implements Unbinder {
  private SingleRedActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view7f0900b1;

  private View view7f0901b5;

  private View view7f090110;

  @UiThread
  public SingleRedActivity_ViewBinding(SingleRedActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleRedActivity_ViewBinding(final SingleRedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AmountEditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvToUser = Utils.findRequiredViewAsType(source, R.id.tv_to_user, "field 'tvToUser'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view7f0900b1 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap on btn_1 opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_pack_type, "method 'onViewClicked'");
    view7f090110 = view;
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
    SingleRedActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.etContext = null;
    target.tvPrice = null;
    target.tvToUser = null;
    target.tvCover = null;

    // Detaching listeners stops clicks from reaching an activity whose fields are already null.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
  }
}
