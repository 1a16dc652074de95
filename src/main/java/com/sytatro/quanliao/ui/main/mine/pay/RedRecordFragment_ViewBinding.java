/*
 * Looks up each of RedRecordFragment's bound views under the inflated root and fails on a missing
 * id or a view of the wrong type. unbind nulls every field, and a second call throws.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedRecordFragment_ViewBinding implements Unbinder {
  private RedRecordFragment target;

  /**
   * The source is the root view inflated in RedRecordFragment.getLayout.
   */
  @UiThread
  public RedRecordFragment_ViewBinding(RedRecordFragment target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    target.tvRedCount = Utils.findRequiredViewAsType(source, R.id.tv_red_count, "field 'tvRedCount'", TextView.class);
    target.redRecordRecycle = Utils.findRequiredViewAsType(source, R.id.red_record_recycle, "field 'redRecordRecycle'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    target.redCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_count_title, "field 'redCountTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedRecordFragment target = this.target;
    // Nulling target on the first call makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.tvSumMoney = null;
    target.tvRedCount = null;
    target.redRecordRecycle = null;
    target.smartRefreshView = null;
    target.redCountTitle = null;
  }
}
