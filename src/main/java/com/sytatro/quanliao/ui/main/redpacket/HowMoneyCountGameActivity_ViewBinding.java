/*
 * Binds HowMoneyCountGameActivity's fields to views by id and routes taps on the clear, random and
 * submit buttons to its onViewClicked, then undoes all of this in unbind. findRequiredView and
 * findRequiredViewAsType fail when a required id is missing from the layout or has the wrong view
 * type. Each button view is kept in a field so that unbind can detach its click listener.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class HowMoneyCountGameActivity_ViewBinding implements Unbinder {
  private HowMoneyCountGameActivity target;

  /**
   * Each of these three fields keeps one button view so unbind can remove its listener.
   */
  private View view2131755537;

  private View view2131755535;

  private View view2131755536;

  @UiThread
  public HowMoneyCountGameActivity_ViewBinding(HowMoneyCountGameActivity target) {
    // Binds against the window's decor view, so the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowMoneyCountGameActivity_ViewBinding(final HowMoneyCountGameActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSumMoney = Utils.findRequiredViewAsType(source, R.id.et_sum_money, "field 'etSumMoney'", EditText.class);
    target.etRedpackCount = Utils.findRequiredViewAsType(source, R.id.et_redpack_count, "field 'etRedpackCount'", EditText.class);
    target.redMoneyRecycle = Utils.findRequiredViewAsType(source, R.id.red_money_recycle, "field 'redMoneyRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_money, "field 'btnClearMoney' and method 'onViewClicked'");
    target.btnClearMoney = Utils.castView(view, R.id.btn_clear_money, "field 'btnClearMoney'", TextView.class);
    view2131755535 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the tap to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_random_money, "field 'btnRandomMoney' and method 'onViewClicked'");
    target.btnRandomMoney = Utils.castView(view, R.id.btn_random_money, "field 'btnRandomMoney'", TextView.class);
    view2131755536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131755537 = view;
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
    HowMoneyCountGameActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it holds no views once bindings are cleared.
    target.etSumMoney = null;
    target.etRedpackCount = null;
    target.redMoneyRecycle = null;
    target.btnClearMoney = null;
    target.btnRandomMoney = null;
    target.btnSubmit = null;

    // The listeners refer to target, so they are removed from the views as well.
    view2131755535.setOnClickListener(null);
    view2131755535 = null;
    view2131755536.setOnClickListener(null);
    view2131755536 = null;
    view2131755537.setOnClickListener(null);
    view2131755537 = null;
  }
}
