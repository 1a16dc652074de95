/*
 * Fills and clears the view fields of CircleDetailActivity. The one-argument constructor searches
 * the activity's decor view, and the two-argument one searches any given root. Each lookup checks
 * the view's type against the field, and a missing id fails at once. unbind nulls every field and
 * the target, so a second call throws.
 */
package com.sytatro.quanliao.ui.main.mine.photo.circledetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.CommentListView;
import com.sytatro.quanliao.widget.ExpandTextView;
import com.sytatro.quanliao.widget.PraiseListView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private CircleDetailActivity target;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Using the decor view as the root covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or of the wrong type; the
    // quoted field name goes into that message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", ExpandTextView.class);
    target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
    target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
    target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    target.ll_ping = Utils.findRequiredViewAsType(source, R.id.ll_ping, "field 'll_ping'", LinearLayout.class);
    // lin_dig is a plain View, so no type cast is needed.
    target.lin_dig = Utils.findRequiredView(source, R.id.lin_dig, "field 'lin_dig'");
    target.snsBtn = Utils.findRequiredViewAsType(source, R.id.snsBtn, "field 'snsBtn'", ImageView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.viewStub1, "field 'viewStub1'", ViewStub.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", LinearLayout.class);
    // The field editText is bound to the id et_d, so the field and id names differ here.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_d, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so any repeated unbind hits the exception above.
    CircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.praiseListView = null;
    target.commentList = null;
    target.digCommentBody = null;
    target.ll_zan = null;
    target.ll_ping = null;
    target.lin_dig = null;
    target.snsBtn = null;
    target.iv_zan = null;
    target.deleteBtn = null;
    target.viewStub = null;
    target.viewStub1 = null;
    target.layout_comment = null;
    target.editText = null;
    target.tv_send = null;
  }
}
