/*
 * Connects LoginActivity's views to its fields and click handler by resource id. The constructor
 * finds each required view, casts it into the matching field and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked; the two agreement links get only a
 * listener. unbind reverses this once.
 */
package com.sytatro.quanliao.ui.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

/**
 * 登录
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and set to null there, which marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them even after the activity's fields
   * are nulled.
   */
  private View btnLoginView;
  private View btnFindpassView;
  private View btnRegisterView;
  private View ivClearView;
  private View ivShowPwdView;
  private View userAgreementView;
  private View privacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in its message, when the id is missing from the
    // layout, so a layout change fails at bind time.
    target.etUsertel = Utils.findRequiredViewAsType(source, R.id.et_usertel, "field 'etUsertel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap on login reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_findpass, "field 'btnFindpass' and method 'onViewClicked'");
    target.btnFindpass = Utils.castView(view, R.id.btn_findpass, "field 'btnFindpass'", TextView.class);
    btnFindpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have no field on the activity; they are stored here only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsertel = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnFindpass = null;
    target.btnRegister = null;
    target.ivClear = null;
    target.ivShowPwd = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFindpassView.setOnClickListener(null);
    btnFindpassView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
