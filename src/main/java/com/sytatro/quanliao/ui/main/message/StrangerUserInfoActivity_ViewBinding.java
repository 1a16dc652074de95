/*
 * Connects StrangerUserInfoActivity's annotated fields to views in its layout and sends clicks on
 * five of them to onViewClicked. The constructor finds each required view, casts it to the field's
 * type, and keeps the clickable ones so unbind can take their listeners off. unbind clears all
 * eleven activity fields and those five listeners, and may be called only once.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class StrangerUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a repeated unbind is detected this way.
   */
  private StrangerUserInfoActivity target;

  /**
   * Each of these five fields holds a view whose click listener unbind must remove.
   */
  private View view7f0a014a;

  private View view7f0a02d7;

  private View view7f0a02fc;

  private View view7f0a02fd;

  private View view7f0a02fe;

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(StrangerUserInfoActivity target) {
    // Binds against the decor view, so the lookups search the whole window and not one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerUserInfoActivity_ViewBinding(final StrangerUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with this description naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0a014a = view;
    // Clicks pass through DebouncingOnClickListener, which ignores further clicks until the main
    // thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view7f0a02d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields are only looked up and cast, with no listener, because they only display
    // data set in processLogic.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserQrcode = Utils.findRequiredViewAsType(source, R.id.tv_user_qrcode, "field 'tvUserQrcode'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
    target.tvSearchFrom = Utils.findRequiredViewAsType(source, R.id.tv_search_from, "field 'tvSearchFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_contract, "field 'btnAddToContract' and method 'onViewClicked'");
    target.btnAddToContract = Utils.castView(view, R.id.btn_add_to_contract, "field 'btnAddToContract'", TextView.class);
    view7f0a02fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_to_black, "field 'btnAddToBlack' and method 'onViewClicked'");
    target.btnAddToBlack = Utils.castView(view, R.id.btn_add_to_black, "field 'btnAddToBlack'", TextView.class);
    view7f0a02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tousu, "field 'btnTousu' and method 'onViewClicked'");
    target.btnTousu = Utils.castView(view, R.id.btn_tousu, "field 'btnTousu'", TextView.class);
    view7f0a02fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gender icon is bound last and also has no listener; processLogic sets its image and
    // visibility.
    target.iv_user_gender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'iv_user_gender'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerUserInfoActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvUserQrcode = null;
    target.tvUserAddress = null;
    target.tvUserSignature = null;
    target.tvSearchFrom = null;
    target.btnAddToContract = null;
    target.btnAddToBlack = null;
    target.btnTousu = null;
    target.iv_user_gender = null;

    // Removing each listener drops the reference to the activity that the anonymous listener holds
    // through target.
    view7f0a014a.setOnClickListener(null);
    view7f0a014a = null;
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a02fc.setOnClickListener(null);
    view7f0a02fc = null;
    view7f0a02fd.setOnClickListener(null);
    view7f0a02fd = null;
    view7f0a02fe.setOnClickListener(null);
    view7f0a02fe = null;
  }
}
