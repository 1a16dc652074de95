/*
 * Links UserInfoActivity's annotated fields to views found under a root view, and sends taps from
 * the clickable views to its onViewClicked. The constructor must run after the activity's layout
 * is set, because each lookup is required. unbind reverses both steps and can only run once.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each view field keeps a clicked view only so unbind can detach its listener later.
   */
  private View view2131755354;

  private View view2131755451;

  private View view2131755467;

  private View view2131755466;

  private View view2131755461;

  private View view2131755457;

  private View view2131755460;

  /**
   * This form uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the message names the field and
    // method to help find which one it was.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755354 = view;
    // DebouncingOnClickListener drops rapid repeat taps before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view2131755451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clicked are looked up and cast in one step, with no listener attached.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_quan_num, "field 'tvUserQrcode'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.llSetMark = Utils.findRequiredViewAsType(source, R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    target.circleInfoRecycle = Utils.findRequiredViewAsType(source, R.id.circle_info_recycle, "field 'circleInfoRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "field 'llFriendCircle' and method 'onViewClicked'");
    target.llFriendCircle = Utils.castView(view, R.id.ll_friend_circle, "field 'llFriendCircle'", LinearLayout.class);
    view2131755457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_more, "field 'btnSetMore' and method 'onViewClicked'");
    target.btnSetMore = Utils.castView(view, R.id.btn_set_more, "field 'btnSetMore'", ImageView.class);
    view2131755461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg' and method 'onViewClicked'");
    target.llSendMsg = Utils.castView(view, R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onViewClicked'");
    target.llAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
    view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGroupInfo = Utils.findRequiredViewAsType(source, R.id.ll_group_info, "field 'llGroupInfo'", LinearLayout.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_group_info, "field 'tvGroupInfo'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    // ll_black_list gets a click listener but no field, because the activity declares none for it.
    view = Utils.findRequiredView(source, R.id.ll_black_list, "method 'onViewClicked'");
    view2131755467 = view;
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
    UserInfoActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to the views.
    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvUserQrcode = null;
    target.tvUserAddress = null;
    target.llSetMark = null;
    target.circleInfoRecycle = null;
    target.llFriendCircle = null;
    target.btnSetMore = null;
    target.llSendMsg = null;
    target.llAddFriend = null;
    target.llGroupInfo = null;
    target.tvGroupInfo = null;
    target.tvName2 = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755466.setOnClickListener(null);
    view2131755466 = null;
    view2131755461.setOnClickListener(null);
    view2131755461 = null;
    view2131755457.setOnClickListener(null);
    view2131755457 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
  }
}
