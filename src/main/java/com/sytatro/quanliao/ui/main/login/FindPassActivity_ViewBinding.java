/*
 * Connects FindPassActivity to its layout by looking up each annotated view by id and storing it
 * in the activity's field. It also attaches a click listener to five views, each forwarding to
 * onViewClicked. The one-argument constructor searches from the window's decor view, so it must
 * run after setContentView, as loadViewLayout does. unbind reverses this work by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.sytatro.quanliao.ui.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners; back_btn and
   * btn_login have no field in the activity, so these are their only references.
   */
  private View btnCodeView;
  private View ivShowPwdView;
  private View ivSureShowPwdView;
  private View backView;
  private View loginView;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing from the layout or has the wrong type, this throws at bind time rather
    // than leaving a null field.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'et_sure_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding the view to
    // onViewClicked, which picks its branch by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure_show_pwd, "field 'ivSureShowPwd' and method 'onViewClicked'");
    target.ivSureShowPwd = Utils.castView(view, R.id.iv_sure_show_pwd, "field 'ivSureShowPwd'", ImageView.class);
    ivSureShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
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
    FindPassActivity target = this.target;
    // A second call finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; the listener removal below
    // then releases the listeners, which hold the activity.
    target.et_code = null;
    target.et_password = null;
    target.et_sure_password = null;
    target.btnCode = null;
    target.ivShowPwd = null;
    target.ivSureShowPwd = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    ivSureShowPwdView.setOnClickListener(null);
    ivSureShowPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
