/*
 * Binds GroupQrCodeActivity's eight view fields by id under the window's decor view and sends
 * clicks on the right-hand title icon to onViewClicked(View). The icon is found once, cast into
 * ivRighe, and also kept in view2131756558 so unbind can remove its listener. unbind clears the
 * target reference, each field and that listener, and a second call throws.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.vector.update_app_kotlin.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  /**
   * The only view here with a listener; the anonymous listener captures target, so unbind detaches
   * it before dropping the reference.
   */
  private View view2131756558;

  @UiThread
  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type, and the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_head, "field 'tvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The description names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.iv_righe, "field 'ivRighe' and method 'onViewClicked'");
    target.ivRighe = Utils.castView(view, com.sytatro.quanliao.R.id.iv_righe, "field 'ivRighe'", ImageView.class);
    view2131756558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPrent anchors the activity's save pop-up and ll_qr_code is the area drawn into the saved
    // image, so both must be present.
    target.llPrent = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_prent, "field 'llPrent'", LinearLayout.class);
    target.ll_qr_code = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.titleBar = null;
    target.tvHead = null;
    target.tvName = null;
    target.ivCode = null;
    target.ivRighe = null;
    target.llPrent = null;
    target.ll_qr_code = null;

    // The listener can still be removed after the fields are cleared, because this view reference
    // is held here rather than in target.
    view2131756558.setOnClickListener(null);
    view2131756558 = null;
  }
}
