/*
 * Connects MyInfoActivity to its layout. The constructor looks up each bound view by id and stores
 * it in the activity's fields. It also gives the six clickable rows debouncing listeners, all of
 * which forward to OnClick, which then switches on the view id. Each clickable view is kept in its
 * own field so that unbind can detach its listener. unbind then nulls the activity's fields and
 * its own, and calling it a second time throws.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View view2131755607;
  private View view2131755609;
  private View view2131755611;
  private View view2131755612;
  private View view2131755614;
  private View view2131755616;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is absent or the view has the wrong
    // type, so the layout must contain every id bound here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_qcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tv_qcode'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // layout_sign is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layout_sign' and method 'OnClick'");
    target.layout_sign = Utils.castView(view, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    view2131755616 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not open two screens or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    // The remaining five rows are click targets only. Each view is kept solely so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'OnClick'");
    view2131755609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeader, "method 'OnClick'");
    view2131755607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'OnClick'");
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'OnClick'");
    view2131755614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qcode, "method 'OnClick'");
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // target is read and then cleared before anything else, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sign = null;
    target.tv_qcode = null;
    target.ivHeader = null;
    target.tvSex = null;
    target.tv_address = null;
    target.layout_sign = null;
    target.mainLayout = null;

    // Detaching the listeners stops these views from holding handlers that still point at the
    // activity.
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
    view2131755609.setOnClickListener(null);
    view2131755609 = null;
    view2131755607.setOnClickListener(null);
    view2131755607 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;
    view2131755614.setOnClickListener(null);
    view2131755614 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
  }
}
