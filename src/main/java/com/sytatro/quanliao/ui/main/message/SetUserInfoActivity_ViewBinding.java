/*
 * Connects SetUserInfoActivity's annotated fields to views in its layout and routes clicks on six
 * of them to onViewClicked. The constructor finds each required view, casts it to the field's
 * type, and keeps each clickable one in a view field so that unbind can later detach its listener.
 * unbind clears every activity field and every listener, and may run only once.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private SetUserInfoActivity target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener after the
   * activity fields are cleared.
   */
  private View view7f0a0212;

  private View view7f0a02e2;

  private View view7f0a02e3;

  private View view7f0a02e4;

  private View view7f0a02e5;

  private View view7f0a02e6;

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and this string names the field and the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    view7f0a0212 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_not_he_see, "field 'switchNotHeSee' and method 'onViewClicked'");
    target.switchNotHeSee = Utils.castView(view, R.id.switch_not_he_see, "field 'switchNotHeSee'", EaseSwitchButton.class);
    view7f0a02e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_not_see_him, "field 'switchNotSeeHim' and method 'onViewClicked'");
    target.switchNotSeeHim = Utils.castView(view, R.id.switch_not_see_him, "field 'switchNotSeeHim'", EaseSwitchButton.class);
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_jion_black_list, "field 'switchJionBlackList' and method 'onViewClicked'");
    target.switchJionBlackList = Utils.castView(view, R.id.switch_jion_black_list, "field 'switchJionBlackList'", EaseSwitchButton.class);
    view7f0a02e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // switch_top gets no listener here; the activity attaches toggleTop itself in processLogic,
    // and only when friend data is present.
    target.switch_top = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switch_top'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_tousu, "field 'llTousu' and method 'onViewClicked'");
    target.llTousu = Utils.castView(view, R.id.ll_tousu, "field 'llTousu'", LinearLayout.class);
    view7f0a02e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_friend, "field 'btnDeleteFriend' and method 'onViewClicked'");
    target.btnDeleteFriend = Utils.castView(view, R.id.btn_delete_friend, "field 'btnDeleteFriend'", TextView.class);
    view7f0a02e6 = view;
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
    SetUserInfoActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSetMark = null;
    target.switchNotHeSee = null;
    target.switchNotSeeHim = null;
    target.switchJionBlackList = null;
    target.switch_top = null;
    target.llTousu = null;
    target.btnDeleteFriend = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds through target.
    view7f0a0212.setOnClickListener(null);
    view7f0a0212 = null;
    view7f0a02e2.setOnClickListener(null);
    view7f0a02e2 = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
    view7f0a02e4.setOnClickListener(null);
    view7f0a02e4 = null;
    view7f0a02e5.setOnClickListener(null);
    view7f0a02e5 = null;
    view7f0a02e6.setOnClickListener(null);
    view7f0a02e6 = null;
  }
}
