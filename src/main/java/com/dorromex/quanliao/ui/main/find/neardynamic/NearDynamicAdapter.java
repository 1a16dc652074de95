/*
 * Binds nearby posts from the inherited datas list into RecyclerView rows. Each post's
 * community_type picks an image-grid row, a video row or a header row. onBindViewHolder fills the
 * common author, text, address, like and comment parts first, then the media part for the row's
 * kind. Taps open user or video screens, collection and comment dialogs, or call the
 * NearDynamicPresenter given through setNearDynamicPresenter. Like taps share one 700 ms time
 * stamp across all rows.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.GSYVideoPlayerActivity;
import com.sytatro.quanliao.ui.main.circle.UserAvatar2Adapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.BaseRecycleViewAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NineGridViewClickAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.bean.ActionItem;
import com.sytatro.quanliao.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.ScreenUtil;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.SnsPopupWindow;
import com.dorromex.quanliao.widget.CommentListView1;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NearDynamicAdapter extends BaseRecycleViewAdapter<NearDynamicBean> {
    public static final int TYPE_HEAD = 0;
    public static final int HEADVIEW_SIZE = 0;
    /**
     * Holds the last layout manager created for an avatar strip; each row's own RecyclerView keeps
     * the one it was given.
     */
    private LinearLayoutManager layoutManager;
    private Context context;
    private String userId;
    private NearDynamicPresenter presenter;
    /**
     * Time in ms of the last accepted like tap from any row. There is one value for the whole
     * adapter, so a tap on one post also blocks taps on other posts for 700 ms.
     */
    private long mLasttime = 0;
    /**
     * Replaced by a new avatar adapter on every bind of a liked post, so it only ever refers to
     * the most recent one.
     */
    private UserAvatar2Adapter mUserAvatarAdapter;

    public NearDynamicAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * The like, comment and reply handlers that call the presenter directly check it for null and
     * do nothing until this runs; CommentDialog is handed the field as it is.
     */
    public void setNearDynamicPresenter(NearDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Maps community_type to a row kind: 0 (text) and 1 (text with pictures) give the image kind,
     * 2 gives video, and any other value gives TYPE_HEAD. For example, a post of type 2 is filled
     * by the video branch of onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        NearDynamicBean circleItem = datas.get(position);
        if (circleItem.getCommunity_type() == 0 || circleItem.getCommunity_type() == 1) {  //文本 || 图文混合
            return NearCircleViewHolder.TYPE_IMAGE;
        } else if (circleItem.getCommunity_type() == 2) {   //视频
            return NearCircleViewHolder.TYPE_VIDEO;
        } else {
            return TYPE_HEAD;
        }


    }


    /**
     * Every kind inflates the same adapter_circle_item1 layout; only the holder class differs. A
     * view type that is neither image nor video falls through to HeaderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item1, parent, false);
        if (viewType == NearCircleViewHolder.TYPE_IMAGE) {
            return new ImageViewHolder(view);
        } else if (viewType == NearCircleViewHolder.TYPE_VIDEO) {
            return new VideoViewHolder(view);
        }
        return new HeaderViewHolder(view);
    }


    /**
     * Header rows get no data. Holders are recycled between posts, so every listener and every
     * visibility is set again on each bind. The listeners capture the position as it was at bind
     * time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder holder = (HeaderViewHolder) hd;
        } else {
            final NearCircleViewHolder holder = (NearCircleViewHolder) hd;
            final NearDynamicBean circleItem = datas.get(position);

            String nickname = circleItem.getNickname();
            String user_logo = circleItem.getUser_logo();
            String community_content = circleItem.getCommunity_content();

            String create_time = circleItem.getCreate_time();


            // A post counts as liked or commented when its like or comment list is non-empty.
            // These two flags drive the visibility of the like and comment block below.
            boolean hasPraised = circleItem.getLike().size() > 0;
            boolean hasComment = circleItem.getComment().size() > 0;


            // With no logo URL the default picture is shown.
            if (user_logo != null && user_logo.length() > 0) {
                XImage.headImage(holder.headIv, user_logo);
            } else {
                holder.headIv.setImageResource(R.drawable.bg_near_head);
            }


            holder.nameTv.setText(nickname);
            holder.timeTv.setText(create_time);
            holder.distanceView.setText(circleItem.getDistance());
            // Tapping the avatar or the name opens the author's profile, passing the post's user
            // id under the key userId.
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
            // Text is only formatted when present. The next line hides the view for null or empty
            // text, so a recycled row never shows the previous post's text.
            if (!TextUtils.isEmpty(community_content)) {
                holder.contentTv.setText(UrlUtils.formatUrlString(community_content));
            }
            holder.contentTv.setVisibility(TextUtils.isEmpty(community_content) ? View.GONE : View.VISIBLE);
            // Long press opens a CollectionDialog for the shown text, trimmed. Returning false
            // leaves the event unconsumed.
            holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    CollectionDialog collectionDialog = new CollectionDialog(context, 1,
                            holder.contentTv.getText().toString().trim(), "", "");
                    collectionDialog.canceable(true);
                    collectionDialog.show();
                    return false;
                }
            });

            // There are three cases. A liked post shows the avatar strip. A post with comments but
            // no likes sets the strip INVISIBLE, so it still takes its space. A post with neither
            // hides both the strip and the block with GONE.
            if (hasPraised || hasComment) {
                if (hasPraised) {
                    holder.digCommentBody.setVisibility(View.VISIBLE);
                    holder.llPraiseList.setVisibility(View.VISIBLE);
                    // A recycled row keeps its horizontal layout manager, so one is created only
                    // the first time this avatar list is bound.
                    if (holder.rv_user_avatar.getLayoutManager() == null) {
                        layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        holder.rv_user_avatar.setLayoutManager(layoutManager);
                    }

                    // A new avatar adapter is built on each bind from the post's like list. Its
                    // click handler opens the profile of the liker at the tapped index.
                    mUserAvatarAdapter = new UserAvatar2Adapter(circleItem.getLike());
                    mUserAvatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NearDynamicBean.Like1 like1 = circleItem.getLike().get(position);

                            String user_id = like1.getUser_id();

                            Intent intent1 = new Intent(context, UserInfoActivity.class);
                            intent1.putExtra("userId", user_id);
                            context.startActivity(intent1);

                        }
                    });
                    holder.rv_user_avatar.setAdapter(mUserAvatarAdapter);


                } else {
                    holder.llPraiseList.setVisibility(View.INVISIBLE);
                }
                if (hasComment) {
                    holder.digCommentBody.setVisibility(View.VISIBLE);
                    // Tapping a comment whose user_id equals the logged-in user's id opens
                    // CommentDialog for it. Tapping anyone else's comment asks the presenter to
                    // open the input box as a reply, carrying that comment's id and its author's
                    // nickname.
                    holder.commentList.setOnItemClickListener(new CommentListView1.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            NearDynamicBean.Comment1 comment1 = circleItem.getComment().get(commentPosition);
                            if (AccountUtils.getUserId().equals(comment1.getUser_id())) {
                                CommentDialog commentDialog = new CommentDialog(context,
                                        presenter,
                                        comment1, position);
                                commentDialog.show();
                            } else {
                                if (presenter != null) {
                                    presenter.showEditTextBody(circleItem.getCommunity_id(), comment1.getCommunity_comment_id(), position, comment1.getNickname());
                                }
                            }
                        }
                    });

                    // Long press opens CommentDialog for any comment, whoever wrote it.
                    holder.commentList.setOnItemLongClickListener(new CommentListView1.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            NearDynamicBean.Comment1 comment1 = circleItem.getComment().get(commentPosition);
                            CommentDialog commentDialog = new CommentDialog(context,
                                    presenter,
                                    comment1, position);
                            commentDialog.show();
                        }
                    });
                    holder.commentList.setDatas(circleItem.getComment());
                } else {
                    holder.digCommentBody.setVisibility(View.GONE);
                }
            } else {
                holder.llPraiseList.setVisibility(View.GONE);
                holder.digCommentBody.setVisibility(View.GONE);
            }
            // Like toggle with a 700 ms guard. If the last accepted tap was at t=1000, a tap at
            // 1500 is dropped (500 < 700) and a tap at 1800 goes through. The post is read again
            // from datas at tap time. Sign "1", which also selects the filled icon below, sends
            // deleteFavort; any other sign sends addFavort.
            holder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        NearDynamicBean item = datas.get(position);
                        if (item.getSign().equals("1")) {
                            presenter.deleteFavort(position, item.getCommunity_id());
                        } else {
                            presenter.addFavort(item.getCommunity_id(), position);
                        }
                    }
                }
            });
            // Opens the input box for a top-level comment; an empty comment id and reply name mean
            // there is no reply target.
            holder.ll_ping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.showEditTextBody(circleItem.getCommunity_id(), "", position, "");
                    }
                }
            });

            // Sign "1" gives the filled like icon and any other value the plain one. getSign must
            // not return null here or in the like tap above, since equals is called on it.
            if (circleItem.getSign().equals("1")) {
                holder.iv_zan.setImageResource(R.mipmap.pyq_zan_s);
            } else {
                holder.iv_zan.setImageResource(R.mipmap.pyq_zan_n);
            }
            holder.urlTipTv.setVisibility(View.GONE);

            // The address line shows only when the post has a non-empty address.
            if (TextUtils.isEmpty(circleItem.getCommunity_address())) {
                holder.tvAddress.setVisibility(View.GONE);
            } else {
                holder.tvAddress.setText(circleItem.getCommunity_address());
                holder.tvAddress.setVisibility(View.VISIBLE);
            }

            // The media part is chosen by the holder's own view type; the instanceof checks guard
            // the casts that follow.
            switch (holder.viewType) {
                case NearCircleViewHolder.TYPE_IMAGE: { //图片
                    if (holder instanceof ImageViewHolder) {
                        // With no pictures the grid is hidden, so a recycled row does not keep the
                        // previous post's images.
                        if (circleItem.getImages() != null && circleItem.getImages().size() > 0) {
                            List<ImageInfo> imageInfo = new ArrayList<>();

                            NineGridView multiImageView = ((ImageViewHolder) holder).multiImageView;
                            multiImageView.setVisibility(View.VISIBLE);

                            // Each URL serves as both the thumbnail and the full-size image.
                            for (String imageUrl : circleItem.getImages()) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(imageUrl);
                                info.setBigImageUrl(imageUrl);
                                imageInfo.add(info);
                            }
                            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, imageInfo);
                            multiImageView.setAdapter(adapter);
                            // 0.5 is the default ratio. For exactly one picture it is replaced by
                            // the server's width divided by height, or by 1.0f when either value
                            // is empty. For example, width "800" and height "400" give 2.0f.
                            multiImageView.setSingleImageRatio(0.5f);
                            //单张图片按原图宽高比显示
                            if (circleItem.getImages() != null) {
                                if (circleItem.getImages().size() == 1) {
                                    if (!TextUtils.isEmpty(circleItem.getImages_width()) && !TextUtils.isEmpty(circleItem.getImages_height())) {
                                        multiImageView.setSingleImageRatio(Integer.parseInt(circleItem.getImages_width()) * 1.0f / Integer.parseInt(circleItem.getImages_height()));
                                    } else {
                                        multiImageView.setSingleImageRatio(1.0f);
                                    }
                                }
                            }

                            // setImageLoader is static, so this sets one loader for every
                            // NineGridView and replaces it on every bind. It draws through XImage
                            // and offers no cached bitmap.
                            NineGridView.setImageLoader(new NineGridView.ImageLoader() {
                                @Override
                                public void onDisplayImage(Context context, ImageView imageView, String url) {
                                    XImage.loadImage(imageView, url);
                                }

                                @Override
                                public Bitmap getCacheImage(String url) {
                                    return null;
                                }
                            });
                        } else {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
                case NearCircleViewHolder.TYPE_VIDEO: { //视频
                    if (holder instanceof VideoViewHolder) {
                        VideoViewHolder holder2 = (VideoViewHolder) holder;
                        ImageView iv_photo = holder2.iv_photo;


                        // The thumbnail width is a third of the screen, and the height keeps the
                        // video's aspect ratio in integer math. On a 1080-pixel display, a
                        // 1280x720 video gives 360 wide and 360*720/1280 = 202 high. A non-numeric
                        // or zero width throws; the exception is caught and the view keeps its
                        // earlier layout params.
                        try {
                            int width = ScreenUtil.getDisplayWidth() / 3;
                            int height = width * Integer.valueOf(circleItem.getVideo_height()) / Integer.valueOf(circleItem.getVideo_width());
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                            iv_photo.setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        XImage.loadImage(iv_photo, circleItem.getCommunity_video_thumb());
                        // A tap plays the video in GSYVideoPlayerActivity, passing its URL and
                        // thumbnail under video_url and video_thumb.
                        iv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, GSYVideoPlayerActivity.class);
                                intent.putExtra("video_url", circleItem.getCommunity_video_url());
                                intent.putExtra("video_thumb", circleItem.getCommunity_video_thumb());
                                context.startActivity(intent);
                            }
                        });
                        // Long press opens a CollectionDialog for the video URL.
                        holder2.iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                CollectionDialog collectionDialog = new CollectionDialog(context, 3, "",
                                        "", circleItem.getCommunity_video_url());
                                collectionDialog.canceable(true);
                                collectionDialog.show();
                                // Consumed, so the click does not also fire.
                                return true;
                            }
                        });
                    }
                }
                break;
            }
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
     * Holder for TYPE_HEAD rows. It looks up four views in the shared row layout, and
     * onBindViewHolder never fills them.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_header;
        TextView tv_nick;
        ImageView iv_head;
        TextView tv_msg;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            iv_header = (RoundedImageView) itemView.findViewById(R.id.iv_header);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Handles item clicks in a post's like/comment popup. It keeps the post's position, bean and
     * id from when it was created, and it has its own 700 ms like guard, separate from the
     * adapter's.
     */
    public class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {

        private int mCirclePosition;
        private NearDynamicBean mCircleItem;
        private String community_id;
        private long mLasttime = 0;

        public PopupItemClickListener(int circlePosition, NearDynamicBean circleItem, String community_id) {
            this.community_id = community_id;
            this.mCirclePosition = circlePosition;
            this.mCircleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            // Item 0 toggles the like by the action's title. "赞" adds a like for the post read
            // again at the stored position; any other title removes it using the stored
            // community_id. Item 1 opens the input box for a top-level comment, and other
            // positions do nothing.
            switch (position) {
                case 0: // 点赞
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        NearDynamicBean dynamicBean = datas.get(mCirclePosition);
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            presenter.addFavort(dynamicBean.getCommunity_id(), mCirclePosition);
                        } else {
                            presenter.deleteFavort(mCirclePosition, community_id);
                        }
                    }
                    break;
                case 1:
                    // 评论
                    if (presenter != null) {
                        presenter.showEditTextBody(mCircleItem.getCommunity_id(), "", mCirclePosition, "");
                    }
                    break;
            }
        }
    }

}
