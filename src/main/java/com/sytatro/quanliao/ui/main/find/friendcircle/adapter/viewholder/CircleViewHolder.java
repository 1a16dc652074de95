/*
 * Holds the view references for one friend-circle post row in a RecyclerView, shared by the image
 * and video row kinds. The constructor first hands the row's ViewStub to the subclass's
 * initSubView, which fills it with the body for that row kind. It then looks up the common header,
 * text, time, like and comment views and creates a popup window for the row. Callers read and
 * write the public fields directly when binding data.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.CommentListView;
import com.sytatro.quanliao.widget.SnsPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row-kind codes passed up by the subclasses and kept in viewType; ImageViewHolder uses 2 and
     * VideoViewHolder uses 3.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public int viewType;

    public TextView nameTv, contentTv, urlTipTv, timeTv, tvAddress, supportNum, tvCommentListNum;
    public TextView deleteBtn, zanText;
    public ImageView snsBtn, iv_detail, iv_ping, iv_zan;
    public LinearLayout llPraiseList, ll_zan, ll_ping;
    public LinearLayout digCommentBody;
    public CommentListView commentList;
    public RoundedImageView headIv;

    public View digLine;

    public SnsPopupWindow snsPopupWindow;
    public RecyclerView rv_user_avatar;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
        // initSubView runs inside this superclass constructor, before any subclass field
        // initializers, so a subclass field assigned there must have no initializer of its own or
        // it would be reset afterwards.
        initSubView(viewType, viewStub);

        headIv = (RoundedImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        digLine = itemView.findViewById(R.id.lin_dig);

        contentTv = (TextView) itemView.findViewById(R.id.contentTv);
        urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        iv_detail = (ImageView) itemView.findViewById(R.id.iv_detail);
        llPraiseList = (LinearLayout) itemView.findViewById(R.id.ll_praise_list);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        //评论列表
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        zanText = (TextView) itemView.findViewById(R.id.tv_zan_text);
        rv_user_avatar = (RecyclerView) itemView.findViewById(R.id.rv_user_avatar);
        iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
        iv_ping = (ImageView) itemView.findViewById(R.id.iv_ping);
        ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
        ll_ping = (LinearLayout) itemView.findViewById(R.id.ll_ping);
        // Each holder builds its own popup window from the row's context, so a recycled row keeps
        // reusing the same instance.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        supportNum = (TextView) itemView.findViewById(R.id.tv_support_num);
        tvCommentListNum = (TextView) itemView.findViewById(R.id.tv_comment_list_num);

    }

    public abstract void initSubView(int viewType, ViewStub viewStub);
}
