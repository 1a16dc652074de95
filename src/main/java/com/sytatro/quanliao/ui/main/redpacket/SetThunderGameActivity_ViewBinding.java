/*
 * Connects SetThunderGameActivity's two input fields and its submit button to the layout by id,
 * and forwards submit taps to onViewClicked. unbind clears these fields and may run only once.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class SetThunderGameActivity_ViewBinding implements Unbinder {
  private SetThunderGameActivity target;

  private View btnSubmitView;

  @UiThread
  public SetThunderGameActivity_ViewBinding(SetThunderGameActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetThunderGameActivity_ViewBinding(final SetThunderGameActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id, so a missing view fails as soon as the
    // activity binds.
    target.etThunderNum = Utils.findRequiredViewAsType(source, R.id.et_thunder_num, "field 'etThunderNum'", EditText.class);
    target.etThunderCount = Utils.findRequiredViewAsType(source, R.id.et_thunder_count, "field 'etThunderCount'", EditText.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SetThunderGameActivity target = this.target;
    // Throws on a second call, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etThunderNum = null;
    target.etThunderCount = null;
    target.btnSubmit = null;

    // Removes the listener so the button no longer references the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
