/*
 * Connects AddAccountActivity's annotated fields to the views with matching ids in a source view,
 * and sends clicks on tv_getCode, submit_tv and tv_bank to its onViewClicked. It keeps those three
 * clickable views so that unbind can remove their listeners and clear every bound field, after
 * which the binding can't be used again.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  /**
   * Holds the tv_getCode view so unbind can remove its click listener.
   */
  private View view2131755300;

  private View view2131755301;

  private View view2131755297;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // With no source given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the id is missing or has the wrong type, instead
    // of leaving a null field.
    target.phoneTipTv = Utils.findRequiredViewAsType(source, R.id.phone_tip_tv, "field 'phoneTipTv'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131755300 = view;
    // A debouncing listener drops repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edAccountNum = Utils.findRequiredViewAsType(source, R.id.ed_account_num, "field 'edAccountNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_user_name = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'ed_user_name'", EditText.class);
    target.ll_phone_tip = Utils.findRequiredViewAsType(source, R.id.ll_phone_tip, "field 'll_phone_tip'", LinearLayout.class);
    target.etMobileView = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'onViewClicked'");
    target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    view2131755297 = view;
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
    AddAccountActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTipTv = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.edAccountNum = null;
    target.submitTv = null;
    target.ed_user_name = null;
    target.ll_phone_tip = null;
    target.etMobileView = null;
    target.tv_bank = null;

    // Removing the listeners drops their references to the activity.
    view2131755300.setOnClickListener(null);
    view2131755300 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
  }
}
