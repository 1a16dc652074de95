/*
 * Binds RedRecordActivity's annotated fields to views found under a root view. It also routes
 * clicks on the receive label, the send label and the back button to target.onClick.
 * findRequiredView fails fast when an id is missing from the layout. unbind undoes all of this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class RedRecordActivity_ViewBinding implements Unbinder {
  private RedRecordActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View receiveClickView;
  private View sendClickView;
  private View backClickView;

  @UiThread
  public RedRecordActivity_ViewBinding(RedRecordActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedRecordActivity_ViewBinding(final RedRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_my_receive, "field 'tvMyReceive' and method 'onClick'");
    target.tvMyReceive = Utils.castView(view, R.id.tv_my_receive, "field 'tvMyReceive'", TextView.class);
    receiveClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline views have no click handler and are only looked up.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    view = Utils.findRequiredView(source, R.id.tv_my_send, "field 'tvMySend' and method 'onClick'");
    target.tvMySend = Utils.castView(view, R.id.tv_my_send, "field 'tvMySend'", TextView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The back button has no field, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedRecordActivity target = this.target;
    // this.target is nulled on the first call, which makes a second unbind throw here instead of
    // touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyReceive = null;
    target.viewOne = null;
    target.tvMySend = null;
    target.viewTwo = null;
    target.viewpager = null;

    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
