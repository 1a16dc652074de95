/*
 * Binds a list of community posts to RecyclerView rows, picking an image-grid or video holder from
 * each post's community_type. onBindViewHolder fills in the author, text, address, likes and
 * comments, and wires taps to profile screens, dialogs and a CirclePresenter that carries out
 * deletes, likes, unlikes and comments by row position. setCirclePresenter must be called before
 * those actions work; most handlers check the presenter and do nothing while it is null. Like
 * state comes from the post's sign value and from the popup's first action title, and each bind
 * sets both again.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.GSYVideoPlayerActivity;
import com.sytatro.quanliao.ui.main.circle.UserNameAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.CirclePresenter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder.CircleViewHolder;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder.ImageViewHolder;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.viewholder.VideoViewHolder;
import com.sytatro.quanliao.ui.main.find.friendcircle.bean.ActionItem;
import com.sytatro.quanliao.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.sytatro.quanliao.ui.main.find.friendcircle.dialog.CommentDialog;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.ScreenUtil;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CommentListView;
import com.sytatro.quanliao.widget.SnsPopupWindow;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：CircleAdapter
 */
public class CircleAdapter extends BaseRecycleViewAdapter<CircleBean.CommunityBean> {

    /**
     * Returned by getItemViewType for any post whose community_type is not 0, 1 or 2.
     */
    public static final int      TYPE_HEAD             = 0;       // 头部
    /**
     * Only stored and returned through the accessors below; binding never reads it.
     */
    private NoticeBean           noticeBean;
    /**
     * Replaced on each bind of a row that has likes, so this field and mUserNameAdapter point at
     * the last such row, not at a fixed one.
     */
    private LinearLayoutManager  layoutManager;
    private UserNameAdapter      mUserNameAdapter;
    /**
     * Receives the delete, like, unlike and comment actions; while it is null the delete, like and
     * comment buttons do nothing.
     */
    private CirclePresenter      presenter;
    /**
     * Stored here, but ownership checks during binding compare against AccountUtils.getUserId()
     * instead.
     */
    private String               userId;

    ClickInterface               clickInterface;

    /**
     * One value shared by every row's like button, so a tap on any row within 1000 ms of the last
     * accepted tap on any row is dropped.
     */
    private long                 mLasttime             = 0L;     // 相应点击间隔控制
    /**
     * Starts activities and dialogs; the delete confirmation casts it to FragmentActivity, so
     * deleting needs an activity of that kind here.
     */
    private Context              context;

    public NoticeBean getNoticeBean() {
        return noticeBean;
    }

    public void setNoticeBean(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
    }

    public CircleAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 0 or 1 gives TYPE_IMAGE, 2 gives TYPE_VIDEO, and 5 gives TYPE_HEAD.
        CircleBean.CommunityBean bean = datas.get(position);
        // 动态类型 0、1 为图片，2 为视频
        if (bean.getCommunity_type() == 0 || bean.getCommunity_type() == 1) {
            return CircleViewHolder.TYPE_IMAGE;
        } else if (bean.getCommunity_type() == 2) {
            return CircleViewHolder.TYPE_VIDEO;
        }
        return TYPE_HEAD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder kinds inflate the same row layout; the subclass decides which media views it
        // uses.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
        if (viewType == CircleViewHolder.TYPE_IMAGE) {
            return new ImageViewHolder(itemView);
        } else if (viewType == CircleViewHolder.TYPE_VIDEO) {
            return new VideoViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int circlePosition) {
        // The cast holds for both holder kinds that onCreateViewHolder returns.
        final CircleViewHolder holder = (CircleViewHolder) baseHolder;
        final CircleBean.CommunityBean circleItem = datas.get(circlePosition);

        String nickname = circleItem.getNickname();
        String headImg = circleItem.getUser_logo();
        String content = circleItem.getCommunity_content();
        String time = circleItem.getCreate_time();
        boolean isDiged = false;
        boolean hasComments;
        // Example: three likes show "3人点赞了" and the detail icon; an empty like list hides both.
        if (circleItem.getLike().size() > 0) {
            isDiged = true;
            holder.supportNum.setVisibility(View.VISIBLE);
            holder.iv_detail.setVisibility(View.VISIBLE);
            holder.supportNum.setText(circleItem.getLike().size() + "人点赞了");
        } else {
            holder.supportNum.setVisibility(View.GONE);
            holder.iv_detail.setVisibility(View.GONE);
            holder.supportNum.setText("0人点赞");
        }
        if (circleItem.getComment().size() > 0) {
            hasComments = true;
        } else {
            hasComments = false;
        }
        // A null or empty logo falls back to the default drawable, so a recycled row never keeps
        // the previous author's avatar.
        if (headImg != null && headImg.length() > 0) {
            XImage.headImage(holder.headIv, headImg);
        } else {
            holder.headIv.setImageResource(R.drawable.bg_near_head);
        }
        holder.nameTv.setText(nickname);
        holder.timeTv.setText(time);
        // The avatar and the name both open UserInfoActivity with the poster's user id.
        holder.headIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", circleItem.getUser_id());
                context.startActivity(intent);
            }
        });
        holder.nameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", circleItem.getUser_id());
                context.startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(content)) {
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
        }
        // Text is only set when non-empty, and the view is hidden otherwise, so stale text from a
        // recycled row is never shown.
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Opens CollectionDialog in mode 1 with the trimmed text on screen; returning false leaves
        // the long press unconsumed.
        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CollectionDialog collectionDialog = new CollectionDialog(context, 1, holder.contentTv.getText().toString().trim(), "", "");
                collectionDialog.canceable(true);
                collectionDialog.show();
                return false;
            }
        });
        //自己的动态才可以删除
        if (AccountUtils.getUserId().equals(circleItem.getUser_id())) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The dialog can't be dismissed by touch or back; only the positive button
                    // calls deleteCircle with the post's community id.
                    new CircleDialog.Builder((FragmentActivity) context)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setText("确定要删除该动态？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                public void onClick(View v) {
                                    presenter.deleteCircle(circleItem.getCommunity_id());
                                }
                            })
                            .show();
                }
            }
        });
        //判断是否有点赞和评论区域，有就显示
        if (isDiged || hasComments) {  // 显示模块整体
            if (isDiged) { //显示点赞模块
                // Each row's list gets its own new LinearLayoutManager, because one layout manager
                // can serve only one RecyclerView.
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_user_avatar.setLayoutManager(layoutManager);
                mUserNameAdapter = new UserNameAdapter(circleItem.getLike());
                mUserNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped position indexes this post's like list, and that liker's
                        // profile opens.
                        String userId = circleItem.getLike().get(position).getUser_id();
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        context.startActivity(intent);
                    }
                });
                holder.rv_user_avatar.setAdapter(mUserNameAdapter);
                holder.llPraiseList.setVisibility(View.VISIBLE);
            } else {
                holder.llPraiseList.setVisibility(View.INVISIBLE);
            }
            if (hasComments) {//显示评论模块
                holder.digCommentBody.setVisibility(View.VISIBLE);
                //点击评论监听
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                    @Override
                    public void onItemClick(int commentPosition) {
                        // Your own comment opens CommentDialog with the presenter and row
                        // position; anyone else's opens the reply editor with that comment's id
                        // and nickname.
                        CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(commentPosition);

                        if (AccountUtils.getUserId().equals(comment.getUser_id())) {//复制或者删除自己的评论
                            new CommentDialog(context, presenter, comment, circlePosition).show();
                        } else {
                            if (presenter != null) {
                                presenter.showEditTextBody(circleItem.getCommunity_id(), comment.getCommunity_comment_id(), circlePosition, comment.getNickname());
                            }
                        }
                    }
                });
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {

                    @Override
                    public void onItemLongClick(int commentPosition) {
                        // A long press opens CommentDialog whoever wrote the comment.
                        CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(commentPosition);
                        new CommentDialog(context, presenter, comment, circlePosition).show();
                    }
                });
                //评论数据填充
                holder.commentList.setDatas(circleItem.getComment());
                // More than four comments show a link, e.g. six give "查看全部6条评论."; tapping it calls
                // showAll and hides the link. Four or fewer hide it.
                if (circleItem.getComment().size() > 4) {
                    holder.tvCommentListNum.setVisibility(View.VISIBLE);
                    holder.tvCommentListNum.setText("查看全部" + circleItem.getComment().size() + "条评论.");
                    holder.tvCommentListNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.commentList.showAll();
                            holder.tvCommentListNum.setVisibility(View.GONE);
                        }
                    });
                } else {
                    holder.tvCommentListNum.setVisibility(View.GONE);
                }
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }
        } else {
            holder.llPraiseList.setVisibility(View.GONE);
            holder.digCommentBody.setVisibility(View.GONE);
        }
        //赞或取消
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - mLasttime) < 1000) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                if (presenter != null) {
                    // Reads datas at tap time rather than the captured item, so it acts on
                    // whatever post now sits at circlePosition. A sign of "1" means already liked,
                    // so it unlikes. Note the argument order: deleteFavort takes position first,
                    // addFavort takes id first.
                    CircleBean.CommunityBean bean = datas.get(circlePosition);
                    if (bean.getSign().equals("1")) {// 取消
                        presenter.deleteFavort(circlePosition, bean.getCommunity_id());
                    } else {// 点赞
                        presenter.addFavort(bean.getCommunity_id(), circlePosition);
                    }
                }
            }
        });
        //评论操作
        holder.ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Unlike the reply path on a comment tap, this passes empty strings for the
                    // comment id and nickname.
                    presenter.showEditTextBody(circleItem.getCommunity_id(), "", circlePosition, "");
                }
            }
        });

        //-------------弹出框---------------
        final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
        //判断是否已赞
        if (circleItem.getSign().equals("1")) {
            // The popup's first action title also serves as the like state that
            // PopupItemClickListener reads, so it is set on every bind along with the like icon
            // and label; update() then refreshes the popup.
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            holder.iv_zan.setImageResource(R.mipmap.pyq_zan_s);
            holder.zanText.setText("取消");
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
            holder.iv_zan.setImageResource(R.mipmap.pyq_zan_n);
            holder.zanText.setText("赞");
        }
        snsPopupWindow.update();
        // Holds the post's community id, which the popup listener uses for unliking.
        final String finalUserId = circleItem.getCommunity_id();
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, circleItem, finalUserId));

        // The URL tip is always hidden here.
        holder.urlTipTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(circleItem.getCommunity_address())) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setText(circleItem.getCommunity_address());
            holder.tvAddress.setVisibility(View.VISIBLE);
        }

        // The instanceof checks make sure the media fields exist before the cast.
        switch (holder.viewType) {
            case CircleViewHolder.TYPE_IMAGE://九宫格图片
                if (holder instanceof ImageViewHolder) {
                    // With no images, or a null list, the grid is hidden.
                    if (circleItem.getImages() == null || circleItem.getImages().size() <= 0) {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                    } else {
                        List<ImageInfo> imageInfo = new ArrayList<>();
                        NineGridView multiImageView = ((ImageViewHolder) holder).multiImageView;
                        multiImageView.setVisibility(View.VISIBLE);
                        // One URL serves as both thumbnail and full image.
                        for (String image : circleItem.getImages()) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(image);
                            info.setBigImageUrl(image);
                            imageInfo.add(info);
                        }
                        multiImageView.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
                        // The default is 0.5; a single image with both sizes set uses
                        // width/height, e.g. 800 and 400 give 2.0. A single image missing either
                        // size uses 1.0, and several images keep 0.5.
                        multiImageView.setSingleImageRatio(0.5f);
                        if (null != circleItem.getImages() && circleItem.getImages().size() == 1) {
                            if (!TextUtils.isEmpty(circleItem.getImages_width()) && !TextUtils.isEmpty(circleItem.getImages_height())) {
                                multiImageView.setSingleImageRatio( Integer.parseInt(circleItem.getImages_width())*1.0f/ Integer.parseInt(circleItem.getImages_height()));
                            } else {
                                multiImageView.setSingleImageRatio(1.0f);
                            }
                        }
                        // setImageLoader is static, so each bind replaces the loader for every
                        // grid; returning null from getCacheImage means no cached bitmap is
                        // offered.
                        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
                            @Override
                            public void onDisplayImage(Context context, ImageView imageView, String url) {
                                XImage.loadImage(imageView,url);
                            }

                            @Override
                            public Bitmap getCacheImage(String url) {
                                return null;
                            }
                        });
                    }
                }
                break;
            case CircleViewHolder.TYPE_VIDEO://视频
                if (holder instanceof VideoViewHolder) {
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    ImageView iv_photo = videoHolder.iv_photo;
                    try {
                        // Width is a third of the screen, and height keeps the video's aspect in
                        // integer math. Example: 1080 px screen gives 360 wide; a 720x1280 video
                        // gives 360*1280/720 = 640 high.
                        int width = ScreenUtil.getDisplayWidth() / 3;
                        int height = width * Integer.valueOf(circleItem.getVideo_height()) / Integer.valueOf(circleItem.getVideo_width());
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width,
                                height);
                        iv_photo.setLayoutParams(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    XImage.loadImage(iv_photo, circleItem.getCommunity_video_thumb());
                    iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The player gets both the video URL and its thumbnail.
                            Intent intent = new Intent(context, GSYVideoPlayerActivity.class);
                            intent.putExtra("video_url", circleItem.getCommunity_video_url());
                            intent.putExtra("video_thumb", circleItem.getCommunity_video_thumb());
                            context.startActivity(intent);
                        }
                    });
                    videoHolder.iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Mode 3 passes only the video URL; returning true consumes the long
                            // press, so the click that opens the player doesn't also fire.
                            CollectionDialog collectionDialog = new CollectionDialog(context, 3, "", "", circleItem.getCommunity_video_url());
                            collectionDialog.canceable(true);
                            collectionDialog.show();
                            return true;
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Built anew on each bind with that row's position, item and community id. It has its own 700
     * ms throttle per instance; action 0 likes or unlikes based on the action title, and action 1
     * opens the comment editor.
     */
    public class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {

        private long mLasttime = 0L;
        private int mCirclePosition;
        private String community_id;
        private CircleBean.CommunityBean mCircleItem;

        public PopupItemClickListener(int mCirclePosition, CircleBean.CommunityBean mCircleItem, String community_id) {
            this.community_id = community_id;
            this.mCirclePosition = mCirclePosition;
            this.mCircleItem = mCircleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: // 赞 || 取消
                    if ((System.currentTimeMillis() - mLasttime) < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        CircleBean.CommunityBean bean = datas.get(mCirclePosition);
                        // A title of "赞" means not yet liked, so it likes using the id read from
                        // datas; any other title unlikes using the stored community_id.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            presenter.addFavort(bean.getCommunity_id(), mCirclePosition);

                        } else {
                            presenter.deleteFavort(mCirclePosition, community_id);
                        }
                    }
                    break;
                case 1: // 评论
                    if (presenter != null) {
                        presenter.showEditTextBody(mCircleItem.getCommunity_id(), "", mCirclePosition, "");
                    }
                    break;
            }
        }
    }

    /**
     * Looks up the photo area, the new-notice area, the user image and the message text by id from
     * the inflated view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_photo, ll_new_notice;
        ImageView iv_user_img;
        TextView tv_msg;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);
            ll_new_notice = (LinearLayout) itemView.findViewById(R.id.ll_new_notice);
            iv_user_img = (ImageView) itemView.findViewById(R.id.iv_user_img);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Callbacks a host registers through setClickInterface.
     */
    public interface ClickInterface {
        void btnClick();

        void btnGoMsgClick();

        void btnLongClick();
    }

}
