/*
 * Binds InfoInputActivity's four views by id and routes clicks on tv_right to onViewClicked
 * through a debouncing listener. The constructor looks up each view under the source root. unbind
 * nulls the fields and removes the click listener, and it may run only once.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vector.update_app_kotlin.R;

public class InfoInputActivity_ViewBinding implements Unbinder {
  private InfoInputActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields are cleared.
   */
  private View tvRightView;

  @UiThread
  public InfoInputActivity_ViewBinding(InfoInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoInputActivity_ViewBinding(final InfoInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores rapid repeated taps before doClick runs, which keeps one
    // quick burst of save taps from starting several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.et_content, "field 'etContent'", EditText.class);
    // vEtLine is fetched as a plain View, so no cast is needed.
    target.vEtLine = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.v_et_line, "field 'vEtLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.etContent = null;
    target.vEtLine = null;

    // Clears the listener so the view no longer calls into the released activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
