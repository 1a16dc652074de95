/*
 * Looks up each of WithdrawalActivity's views by resource id and stores it in the matching
 * activity field. Clicks on submit, tv_pwd, cl_bank and tv_all are sent to the activity's
 * onViewClicked with the clicked view. unbind later clears those fields and detaches the four
 * listeners. The constructor must run after the activity's layout is set, since every lookup is
 * required to succeed.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * Each of these four view references exists so unbind can detach its click listener.
   */
  private View submitView;

  private View tvPwdView;

  private View clBankView;

  /**
   * tv_all has no field on the activity, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View tvAllView;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap on submit does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tv_pwd' and method 'onViewClicked'");
    target.tv_pwd = Utils.castView(view, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    tvPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bank, "field 'cl_bank' and method 'onViewClicked'");
    target.cl_bank = Utils.castView(view, R.id.cl_bank, "field 'cl_bank'", ConstraintLayout.class);
    clBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.iv_bank_img = Utils.findRequiredViewAsType(source, R.id.iv_bank_img, "field 'iv_bank_img'", ImageView.class);
    // Only the listener is bound here; no activity field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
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
    WithdrawalActivity target = this.target;
    // A null target means unbind already ran; target is cleared first, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.submit = null;
    target.tv_pwd = null;
    target.ivRight = null;
    target.tv_money = null;
    target.tv_yue = null;
    target.tv_describe = null;
    target.cl_bank = null;
    target.tv_bank_name = null;
    target.iv_bank_img = null;

    // Detaching the listeners drops their references to the activity, which the anonymous
    // listeners hold through target.
    submitView.setOnClickListener(null);
    submitView = null;
    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
    clBankView.setOnClickListener(null);
    clBankView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
