/*
 * Connects VeryHappyGameActivity's exclude field, submit button and radio group to the layout by
 * id, and forwards submit taps to onViewClicked. unbind clears these fields and may run only once.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class VeryHappyGameActivity_ViewBinding implements Unbinder {
  private VeryHappyGameActivity target;

  private View btnSubmitView;

  @UiThread
  public VeryHappyGameActivity_ViewBinding(VeryHappyGameActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeryHappyGameActivity_ViewBinding(final VeryHappyGameActivity target, View source) {
    this.target = target;

    View view;
    target.et_exclude_num = Utils.findRequiredViewAsType(source, R.id.et_exclude_num, "field 'et_exclude_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // Debouncing listener, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is only assigned to a field here; its change listener is set by the activity
    // in processLogic.
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VeryHappyGameActivity target = this.target;
    // Throws on a second call, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_exclude_num = null;
    target.btnSubmit = null;
    target.rg_group = null;

    // Removes the listener so the button no longer references the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
