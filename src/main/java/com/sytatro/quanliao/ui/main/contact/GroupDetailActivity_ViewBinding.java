/*
 * Attaches GroupDetailActivity's view fields and click handling to a view tree, and later detaches
 * them. The constructor finds each field's view by id, casts it to the field's type and stores it
 * in the activity. It then puts one shared listener on twelve views, so every click ends in
 * target.onViewClicked with the tapped view. unbind nulls the same fields and removes those
 * listeners. The binding keeps the target and the clicked views between the two calls, so unbind
 * must follow the constructor, and a second unbind throws.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.MyGridView;

/**
 * Butter Knife binding for GroupDetailActivity, written by hand: its @BindView fields, and the views of its @OnClick,
 * whose clicks go to onViewClicked.
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GroupDetailActivity target;

  /**
   * The views that got the click listener, kept so unbind can remove the listener from exactly
   * those views.
   */
  private View[] clickViews;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; the content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;
    // Each lookup finds the id under source and casts the view to the field's type; the quoted
    // text names the field in the error raised when the id is absent or the view has another type.
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", RoundedImageView.class);
    target.llGroupHead = Utils.findRequiredViewAsType(source, R.id.ll_group_head, "field 'llGroupHead'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tv_group_user_name = Utils.findRequiredViewAsType(source, R.id.tv_group_user_name, "field 'tv_group_user_name'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    target.llPermissions = Utils.findRequiredViewAsType(source, R.id.ll_permissions, "field 'llPermissions'", LinearLayout.class);
    target.mswitch = Utils.findRequiredViewAsType(source, R.id.mswitch, "field 'mswitch'", EaseSwitchButton.class);
    target.switch_top = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switch_top'", EaseSwitchButton.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.pingbi_message = Utils.findRequiredViewAsType(source, R.id.pingbi_message, "field 'pingbi_message'", EaseSwitchButton.class);
    target.ll_manage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", LinearLayout.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Ids whose clicks go to onViewClicked; ll_qrcode, ll_create and ll_user_name have no field,
    // so their views are held only in clickViews.
    int[] clickIds = {R.id.img_back, R.id.ll_qrcode, R.id.ll_manage, R.id.rl_notice, R.id.ll_permissions, R.id.ll_create, R.id.tv_look, R.id.iv_group_head, R.id.ll_name, R.id.tv_find, R.id.ll_user_name, R.id.tv_title};
    // One listener serves all twelve ids; being debounced, it ignores clicks that come too quickly
    // after one just handled and passes the rest to doClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so onViewClicked must tell the twelve sources apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    };
    // Sized to clickIds, so index i holds the view for clickIds[i].
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    // Nulls each field the constructor set; code in the activity that reads these fields after
    // unbind gets null.
    target.ivGroupHead = null;
    target.llGroupHead = null;
    target.tvGroupName = null;
    target.tv_group_user_name = null;
    target.tvLook = null;
    target.tvAnnouncement = null;
    target.tvPermissions = null;
    target.llPermissions = null;
    target.mswitch = null;
    target.switch_top = null;
    target.mGridView = null;
    target.btnCreate = null;
    target.imgBack = null;
    target.pingbi_message = null;
    target.ll_manage = null;
    target.tvGroupNum = null;
    target.rlNotice = null;
    target.iv_3 = null;
    target.ll_name = null;
    target.tvFind = null;
    target.tvTitle = null;

    // Removing the listener stops a view that outlives the binding from calling back into the
    // activity.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
