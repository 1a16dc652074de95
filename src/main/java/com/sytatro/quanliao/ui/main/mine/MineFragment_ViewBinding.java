/*
 * Connects MineFragment's annotated fields and its onClick handler to the views under a given
 * layout root, and undoes both on unbind. The constructor looks up each required view, assigns
 * seven of them to fragment fields, and gives ten views a debouncing listener that forwards the
 * tap to target.onClick. Each view that has a listener is also kept in its own field so unbind can
 * detach it later. unbind clears the target reference first, so a second call throws
 * IllegalStateException; it then nulls the fragment fields and each listener.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind, and unbind uses it to tell whether the
   * bindings are still live.
   */
  private MineFragment target;

  /**
   * Each of the ten view fields from here on holds one view that received a click listener, kept
   * only so unbind can remove that listener.
   */
  private View view2131756209;

  private View view2131756205;

  private View view2131756218;

  private View view2131756213;

  private View view2131756217;

  private View view2131756215;

  private View view2131756216;

  private View view2131756214;

  private View view2131756210;

  private View view2131756219;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs a listener, whether or not it also fills a
    // field.
    View view;
    // Required lookups fail with an exception naming the quoted field when the layout lacks the id
    // or the view has another type, so the layout and the fields must stay in step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    // iv_ercode is both a field and a click target, so it is found once, cast to ImageView, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_ercode, "field 'iv_ercode' and method 'onClick'");
    target.iv_ercode = Utils.castView(view, R.id.iv_ercode, "field 'iv_ercode'", ImageView.class);
    view2131756209 = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // run onClick twice. doClick hands the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRealVerify = Utils.findRequiredViewAsType(source, R.id.tv_real_verify, "field 'tvRealVerify'", TextView.class);
    target.ivRealVerify = Utils.findRequiredViewAsType(source, R.id.iv_real_verify, "field 'ivRealVerify'", ImageView.class);
    // The remaining nine views only need the listener; none of them fills a fragment field.
    view = Utils.findRequiredView(source, R.id.cl_MyInfo, "method 'onClick'");
    view2131756205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_setting, "method 'onClick'");
    view2131756218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_money, "method 'onClick'");
    view2131756213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_collection, "method 'onClick'");
    view2131756217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_photo, "method 'onClick'");
    view2131756215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_expression, "method 'onClick'");
    view2131756216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_moment, "method 'onClick'");
    view2131756214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_real_verify, "method 'onClick'");
    view2131756210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ql_service, "method 'onClick'");
    view2131756219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // MineFragment nulls its unbinder after one call, so its own onDestroyView never reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard trips on any later call even if a
    // step below throws.
    this.target = null;

    // Nulling the fields lets the fragment detect a destroyed view (refreshData checks tvName) and
    // stops it from holding the old views.
    target.tvName = null;
    target.tvAccount = null;
    target.tvArea = null;
    target.ivHeader = null;
    target.iv_ercode = null;
    target.tvRealVerify = null;
    target.ivRealVerify = null;

    // Removing each listener drops the listener's captured reference to the fragment; then the
    // stored view itself is released.
    view2131756209.setOnClickListener(null);
    view2131756209 = null;
    view2131756205.setOnClickListener(null);
    view2131756205 = null;
    view2131756218.setOnClickListener(null);
    view2131756218 = null;
    view2131756213.setOnClickListener(null);
    view2131756213 = null;
    view2131756217.setOnClickListener(null);
    view2131756217 = null;
    view2131756215.setOnClickListener(null);
    view2131756215 = null;
    view2131756216.setOnClickListener(null);
    view2131756216 = null;
    view2131756214.setOnClickListener(null);
    view2131756214 = null;
    view2131756210.setOnClickListener(null);
    view2131756210 = null;
    view2131756219.setOnClickListener(null);
    view2131756219 = null;
  }
}
