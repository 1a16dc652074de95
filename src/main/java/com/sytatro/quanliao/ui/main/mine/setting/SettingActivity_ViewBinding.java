/*
 * Wires SettingActivity to its layout. It looks up the four view fields (two texts and two
 * switches) and twelve clickable views in a source view, and sends every click to target.onClick,
 * which tells them apart by view id. The twelve view references are kept so that unbind can detach
 * their listeners and null everything, releasing the activity's views. Bindings are single-use:
 * after unbind, a second call throws.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private SettingActivity target;

  /**
   * Each click target is kept here only so unbind can remove its listener later.
   */
  private View switchShowNearView;
  private View switchShowMomentView;
  private View layoutAboutView;
  private View layoutQuitView;
  private View layoutChangePhoneView;
  private View layoutMessageView;
  private View layoutBlackView;
  private View layoutClearView;
  private View layoutFeedbackView;
  private View layoutQnameView;
  private View layoutCancelAccountView;
  private View layoutContactView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; otherwise
    // the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field in the quoted description if the
    // id is missing or the view has the wrong type.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_qcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tv_qcode'", TextView.class);
    // The switches are both fields and click targets, so a single lookup serves both: castView
    // assigns the field, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.switch_show_near, "field 'switch_show_near' and method 'onClick'");
    target.switch_show_near = Utils.castView(view, R.id.switch_show_near, "field 'switch_show_near'", EaseSwitchButton.class);
    switchShowNearView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two screens
    // or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_show_moment, "field 'switch_show_moment' and method 'onClick'");
    target.switch_show_moment = Utils.castView(view, R.id.switch_show_moment, "field 'switch_show_moment'", EaseSwitchButton.class);
    switchShowMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row layouts are click targets only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_quit, "method 'onClick'");
    layoutQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_changephone, "method 'onClick'");
    layoutChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onClick'");
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_black, "method 'onClick'");
    layoutBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "method 'onClick'");
    layoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qname, "method 'onClick'");
    layoutQnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancel_account, "method 'onClick'");
    layoutCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contact, "method 'onClick'");
    layoutContactView = view;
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
    SettingActivity target = this.target;
    // Stops a second unbind; the target is cleared first so the object is marked as unbound before
    // the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at views of a torn-down layout.
    target.tv_phone = null;
    target.tv_qcode = null;
    target.switch_show_near = null;
    target.switch_show_moment = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    switchShowNearView.setOnClickListener(null);
    switchShowNearView = null;
    switchShowMomentView.setOnClickListener(null);
    switchShowMomentView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    layoutQuitView.setOnClickListener(null);
    layoutQuitView = null;
    layoutChangePhoneView.setOnClickListener(null);
    layoutChangePhoneView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    layoutBlackView.setOnClickListener(null);
    layoutBlackView = null;
    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutQnameView.setOnClickListener(null);
    layoutQnameView = null;
    layoutCancelAccountView.setOnClickListener(null);
    layoutCancelAccountView = null;
    layoutContactView.setOnClickListener(null);
    layoutContactView = null;
  }
}
