/*
 * Looks up each of SetPayPwdActivity's views by resource id and stores it in the matching activity
 * field. Clicks on the get-code view and on the submit view are sent to the activity's single
 * onViewClicked, which receives the clicked view. unbind undoes both steps: it clears the fields
 * and detaches the listeners. The constructor must run after the activity's layout is set, since
 * every lookup is required to succeed.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.kenny.separatededittext.SeparatedEditText;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  /**
   * Kept so unbind can detach the get-code listener after the activity's own field has been
   * cleared.
   */
  private View tvGetCodeView;

  private View submitTvView;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPayPswEt = Utils.findRequiredViewAsType(source, R.id.new_pay_psw_et, "field 'newPayPswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_hollow = Utils.findRequiredViewAsType(source, R.id.edit_hollow, "field 'edit_hollow'", SeparatedEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.etMobileNum = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.newPayPswEt = null;
    target.submitTv = null;
    target.edit_hollow = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
