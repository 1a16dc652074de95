/*
 * Connects SendRedpackActivity's view fields to the views in its layout by id, and forwards taps
 * on four clickable views to the activity's onViewClicked. The constructor fills the fields and
 * attaches the listeners, and it keeps each clickable view so unbind can detach its listener
 * later. unbind then nulls every field and may be called only once.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

/**
 * Holds the target until unbind. The four View fields exist only so their click listeners can be
 * removed later.
 */
public class SendRedpackActivity_ViewBinding implements Unbinder {
  private SendRedpackActivity target;

  private View llCanReceiveUserView;
  private View sendRedPacketView;
  private View closeView;
  private View llRedPackTypeView;

  @UiThread
  public SendRedpackActivity_ViewBinding(SendRedpackActivity target) {
    // Searches the window's decor view for all the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedpackActivity_ViewBinding(final SendRedpackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so a renamed or removed view fails at bind
    // time rather than later in use.
    target.etRedMoney = Utils.findRequiredViewAsType(source, R.id.et_red_money, "field 'etRedMoney'", EditText.class);
    target.etRedContent = Utils.findRequiredViewAsType(source, R.id.et_red_content, "field 'etRedContent'", EditText.class);
    target.etRedCount = Utils.findRequiredViewAsType(source, R.id.et_red_count, "field 'etRedCount'", EditText.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
    target.userRecycle = Utils.findRequiredViewAsType(source, R.id.user_recycle, "field 'userRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_can_receive_user, "field 'llCanReceiveUser' and method 'onViewClicked'");
    target.llCanReceiveUser = Utils.castView(view, R.id.ll_can_receive_user, "field 'llCanReceiveUser'", LinearLayout.class);
    llCanReceiveUserView = view;
    // Debouncing listener, so a burst of quick taps reaches onViewClicked once instead of
    // repeating the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInputMoney = Utils.findRequiredViewAsType(source, R.id.tv_input_money, "field 'tvInputMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_red_packet, "field 'sendRedPacket' and method 'onViewClicked'");
    target.sendRedPacket = Utils.castView(view, R.id.send_red_packet, "field 'sendRedPacket'", TextView.class);
    sendRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_red_count = Utils.findRequiredViewAsType(source, R.id.ll_red_count, "field 'll_red_count'", LinearLayout.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    // close and ll_red_pack_type have no fields in the activity; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_pack_type, "method 'onViewClicked'");
    llRedPackTypeView = view;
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
    SendRedpackActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRedMoney = null;
    target.etRedContent = null;
    target.etRedCount = null;
    target.tvCheckUser = null;
    target.userRecycle = null;
    target.llCanReceiveUser = null;
    target.tvInputMoney = null;
    target.sendRedPacket = null;
    target.ll_red_count = null;
    target.tvCover = null;
    target.sv = null;

    // Removing the listeners drops the views' references back to the activity.
    llCanReceiveUserView.setOnClickListener(null);
    llCanReceiveUserView = null;
    sendRedPacketView.setOnClickListener(null);
    sendRedPacketView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    llRedPackTypeView.setOnClickListener(null);
    llRedPackTypeView = null;
  }
}
