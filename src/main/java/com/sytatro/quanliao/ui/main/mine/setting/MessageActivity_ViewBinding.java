/*
 * Looks up the activity's switches, rows and labels in its content view and routes clicks on the
 * three rows and the back button to onViewClicked. The views that carry listeners are kept in
 * fields, so unbind can remove their listeners and release them along with the activity's view
 * fields. Clicks go through a debouncing listener, so rapid repeated taps are collapsed before
 * they reach the handler.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so unbind can clear the listener; the activity also holds this view as rlNotification,
   * which unbind nulls separately.
   */
  private View rlNotificationView;

  private View rlVoiceView;

  private View rlShakeView;

  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'notifySwitch'", EaseSwitchButton.class);
    // One lookup feeds both the field and the click listener, and the message names both uses so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rlNotification' and method 'onViewClicked'");
    target.rlNotification = Utils.castView(view, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    rlNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'ivVoice'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.sw_shake, "field 'ivShake'", EaseSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_shake, "field 'rlShake' and method 'onViewClicked'");
    target.rlShake = Utils.castView(view, R.id.rl_shake, "field 'rlShake'", RelativeLayout.class);
    rlShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // back gets no field, only a click listener, so it is held in backView alone.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    MessageActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifySwitch = null;
    target.rlNotification = null;
    target.ivVoice = null;
    target.rlVoice = null;
    target.ivShake = null;
    target.rlShake = null;
    target.tv1 = null;
    target.tvTitle = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    rlNotificationView.setOnClickListener(null);
    rlNotificationView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    rlShakeView.setOnClickListener(null);
    rlShakeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
