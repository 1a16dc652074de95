/*
 * Looks up six views in NiuNiuGameActivity's layout, stores them in its fields, and sends taps on
 * tv_right to onViewClicked; unbind clears those fields and the listener. Each lookup throws if
 * the id is absent or has another type, so the layout must contain every one of them. The two
 * constructors differ only in the root they search: the window's decor view or a given view.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

/**
 * Binds the title bar, the two member lists and the search field of NiuNiuGameActivity; tv_right submits.
 */
public class NiuNiuGameActivity_ViewBinding implements Unbinder {
  private NiuNiuGameActivity target;

  /**
   * Held so that unbind can remove the click listener.
   */
  private View tvRightView;

  @UiThread
  public NiuNiuGameActivity_ViewBinding(NiuNiuGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NiuNiuGameActivity_ViewBinding(final NiuNiuGameActivity target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops repeat taps that arrive together, so one submit tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberRecycle = Utils.findRequiredViewAsType(source, R.id.member_recycle, "field 'memberRecycle'", RecyclerView.class);
    target.checkedRecycle = Utils.findRequiredViewAsType(source, R.id.checked_recycle, "field 'checkedRecycle'", RecyclerView.class);
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NiuNiuGameActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.memberRecycle = null;
    target.checkedRecycle = null;
    target.etSeach = null;

    // Clearing the listener drops its hold on the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
