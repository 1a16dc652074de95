/*
 * Base holder for rows in the nearby feed. The constructor stores the row type, lets the subclass
 * inflate its own body into the row's view stub, and then finds the shared header, text, like and
 * comment views by id. It also builds one popup window for each row. Subclasses supply the body
 * through initSubView, and the public fields let the adapter bind to the views directly.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.SnsPopupWindow;
import com.dorromex.quanliao.widget.CommentListView1;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * des:通用的ViewHolder
 */
public abstract class NearCircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row type codes that subclasses pass up; ImageViewHolder passes TYPE_IMAGE.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    public RoundedImageView headIv;//头像
    public TextView nameTv;//姓名
    public TextView distanceView; //距离
    public TextView contentTv; //内容文本
    public TextView urlTipTv; // 违规提示
    public TextView tvAddress; //地址
    public TextView timeTv; //时间文本
    public ImageView snsBtn;
    public LinearLayout digCommentBody;
    public CommentListView1 commentList; //评论列表
    public RecyclerView rv_user_avatar;
    public LinearLayout ll_ping;
    public LinearLayout ll_zan;
    public ImageView iv_zan;
    public ImageView iv_ping;
    public SnsPopupWindow snsPopupWindow;
    public LinearLayout llPraiseList;

    public int viewType;

    public NearCircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // initSubView runs before the fields below are assigned, so an override must not read
        // them. Subclass field initializers also run only after this constructor returns, which
        // would overwrite anything the override set in a field that has one; multiImageView has no
        // initializer.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
        headIv = (RoundedImageView) itemView.findViewById(R.id.headIv);
        distanceView = (TextView) itemView.findViewById(R.id.distanceTv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        contentTv = (TextView) itemView.findViewById(R.id.contentTv);
        urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        commentList = (CommentListView1) itemView.findViewById(R.id.commentList);
        rv_user_avatar = (RecyclerView) itemView.findViewById(R.id.rv_user_avatar);
        ll_ping = (LinearLayout) itemView.findViewById(R.id.ll_ping);
        ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
        iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
        iv_ping = (ImageView) itemView.findViewById(R.id.iv_ping);
        llPraiseList = (LinearLayout) itemView.findViewById(R.id.ll_praise_list);

        // Each holder builds its own popup from the row's context.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());

    }

    /**
     * Called once from the constructor with the view whose id is R.id.viewStub, or null if the row
     * layout has none.
     */
    public abstract void initSubView(int viewType, ViewStub stub);
}
