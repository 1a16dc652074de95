/*
 * Shows one community post in full: author, text, likes, comments and an image grid or video. It
 * lets the user like, comment, reply and delete their own post. processLogic creates the presenter
 * and requests the post named by the "community_id" intent extra. The presenter answers with
 * showCircleDetail, which fills the views and installs every click listener. Each like, unlike,
 * comment and comment-delete callback asks for the whole post again, so the screen is redrawn from
 * server data rather than patched locally. mCommentId carries the reply target from a comment tap
 * to the send button.
 */
package com.sytatro.quanliao.ui.main.mine.photo.circledetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NineGridViewClickAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.bean.ActionItem;
import com.sytatro.quanliao.ui.main.find.friendcircle.dialog.DetailCommentDialog;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CommentListView;
import com.sytatro.quanliao.widget.ExpandTextView;
import com.sytatro.quanliao.widget.PraiseListView;
import com.sytatro.quanliao.widget.SnsPopupWindow;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态详情
 */
public class CircleDetailActivity extends BaseActivity
        implements CircleDetailContract.View {
    /**
     * Filled by ButterKnife.bind in loadViewLayout from the layout ids named in each annotation.
     */
    @BindView(R.id.headIv)
    RoundedImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.contentTv)
    ExpandTextView contentTv;
    @BindView(R.id.praiseListView)
    PraiseListView praiseListView;
    @BindView(R.id.commentList)
    CommentListView commentList;
    @BindView(R.id.digCommentBody)
    LinearLayout digCommentBody;

    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.ll_ping)
    LinearLayout ll_ping;
    @BindView(R.id.lin_dig)
    View lin_dig;
    @BindView(R.id.snsBtn)
    ImageView snsBtn;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.viewStub1)
    ViewStub viewStub1;
    /**
     * Set by the stubs' inflate listeners. showCircleDetail runs again after every refresh, and
     * these flags stop a second inflate of a stub that has already left the view hierarchy.
     */
    boolean isInflate1 = false;
    boolean isInflate2 = false;
    @BindView(R.id.layout_comment)
    LinearLayout layout_comment;
    @BindView(R.id.et_d)
    EditText editText;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Created in processLogic; click handlers check it for null before use.
     */
    CircleDetailContract.Presenter presenter;
    SnsPopupWindow snsPopupWindow;
    /**
     * The latest post from showCircleDetail; null until the first load arrives.
     */
    CircleBean.CommunityBean circleItem;

    /**
     * Id of the comment being replied to, passed as the reply target when sending; null sends a
     * top-level comment.
     */
    String mCommentId;
    private String reply_nickname;
    /**
     * The current account's id and nickname, read once when the layout loads.
     */
    String userId, nickname;

    @Override
    protected void loadViewLayout() {
        // setContentView must come before ButterKnife.bind, or the required-view lookups find
        // nothing and the binding throws.
        setContentView(R.layout.activity_circledetail);
        ButterKnife.bind(this);
        setActivityTitle("详情");
        userId = AccountUtils.getUserId();
        nickname = AccountUtils.getUser().getNickname();
    }

    @Override
    protected void processLogic() {
        presenter = new CircleDetailPresenter(context);
        // The view is attached before the first request so the presenter has somewhere to deliver
        // the result.
        presenter.attachView(this);

        // Every later refresh reads the same extra again to reload this post.
        presenter.articleDetail(getIntent().getStringExtra("community_id"));

        // Trims the input and rejects empty text with a toast, returning before the field is
        // cleared. Otherwise it sends the comment with mCommentId as the reply target.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(CircleDetailActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    presenter.addComment(circleItem.getCommunity_id(), content, mCommentId);
                }
                editText.setText("");
                // The input bar stays visible after sending; the keyboard is hidden later, in
                // update2AddComment.
                layout_comment.setVisibility(View.VISIBLE);

            }
        });

        // Records that each stub has been inflated, so showCircleDetail skips it on later
        // refreshes.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isInflate1 = true;
            }
        });

        viewStub1.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isInflate2 = true;
            }
        });
    }

    /**
     * Runs on the first load and again on every refresh. It resets all text, lists and listeners
     * from the new bean, so the listeners always close over the latest item.
     */
    @Override
    public void showCircleDetail(final CircleBean.CommunityBean circleItem) {
        this.circleItem = circleItem;
        String name = circleItem.getNickname();
        String headImg = circleItem.getUser_logo();
        String content = circleItem.getCommunity_content();
        String time = circleItem.getCreate_time();

        // Whether likes and comments exist decides which parts of the like/comment box are shown.
        boolean isLike = circleItem.getLike().size() > 0 ? true : false;
        boolean isComment = circleItem.getComment().size() > 0 ? true : false;

        XImage.headImage(headIv, headImg);
        nameTv.setText(name);
        timeTv.setText(time);
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", circleItem.getUser_id());
                context.startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(UrlUtils.formatUrlString(content));
        }
        // With empty content the view is only hidden; its old text is not replaced.
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // The whole like/comment box is hidden only when both lists are empty.
        if (!isLike && !isComment) {
            digCommentBody.setVisibility(View.GONE);
        } else {
            if (isLike) { //点赞列表
                praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int pos) {
                        String user_id = circleItem.getLike().get(pos).getUser_id();
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", user_id);
                        startActivity(intent);
                    }
                });
                praiseListView.setDatas(circleItem.getLike());
                praiseListView.setVisibility(View.VISIBLE);
            } else {
                praiseListView.setVisibility(View.GONE);
            }
            if (isComment) { //评论
                commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Tapping your own comment opens the comment dialog. Tapping someone
                        // else's opens the input bar with a reply hint. mCommentId is set after
                        // updateEditTextBodyVisible because that method resets it to null.
                        CircleBean.CommunityBean.Comment1 comment =
                                circleItem.getComment().get(pos);
                        if (AccountUtils.getUserId().equals(comment.getUser_id())) {
                            new DetailCommentDialog(context, (CircleDetailPresenter) presenter, comment).show();
                        } else {
                            updateEditTextBodyVisible(comment.getNickname());
                            mCommentId = comment.getCommunity_comment_id();
                        }
                    }
                });
                // A long press opens the dialog for any comment, whoever wrote it.
                commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int pos) {
                        CircleBean.CommunityBean.Comment1 comment
                                = circleItem.getComment().get(pos);
                        new DetailCommentDialog(context, (CircleDetailPresenter) presenter, comment).show();
                    }
                });
                commentList.setDatas(circleItem.getComment());
                commentList.setVisibility(View.VISIBLE);
            } else {
                commentList.setVisibility(View.GONE);
            }
            digCommentBody.setVisibility(View.VISIBLE);
        }
        // The divider shows only when both lists have entries. For example, 2 likes and 0 comments
        // gives GONE.
        lin_dig.setVisibility((isLike && isComment) ? View.VISIBLE : View.GONE);
        // A fresh popup is built on each refresh so its first item's title matches the current
        // like state.
        snsPopupWindow = new SnsPopupWindow(this);

        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 700 ms after the last accepted tap are dropped. Taps at 0 and 500
                // ms run once; a third at 800 ms runs again. A sign of "1" sends the unlike
                // request; any other value sends the like request.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                if (presenter != null) {
                    if (circleItem.getSign().equals("1")) {
                        presenter.deleteFavort(circleItem.getCommunity_id());
                    } else {
                        presenter.addFavort(circleItem.getCommunity_id());
                    }
                }
            }
        });
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    updateEditTextBodyVisible("");
                }
            }
        });
        // The popup's first title and the like icon follow sign. PopupItemClickListener reads that
        // title to choose like or unlike, so the title set here must match the one it compares.
        if (circleItem.getSign().equals("1")) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            iv_zan.setImageResource(R.mipmap.pyq_zan_s);
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
            iv_zan.setImageResource(R.mipmap.pyq_zan_n);
        }
        snsPopupWindow.update();
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circleItem));
        snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snsPopupWindow.showPopupWindow(v);
            }
        });

        // Type 1 inflates the image grid and type 2 the video thumbnail. Any other type shows no
        // media.
        switch (circleItem.getCommunity_type()) {
            case 1:  //图片类型
                if (!isInflate1) {
                    viewStub.setLayoutResource(R.layout.viewstub_imgbody1);
                    View mView = viewStub.inflate();
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    NineGridView gridView = mView.findViewById(R.id.custom_gridview);
                    gridView.setVisibility(View.VISIBLE);
                    for (String url : circleItem.getImages()) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                    gridView.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
                    // The default ratio of 0.5 is replaced for a single image by width divided by
                    // height from the bean. For example, 600 and 400 give 1.5.
                    gridView.setSingleImageRatio(0.5f);
                    if (circleItem.getImages() != null && circleItem.getImages().size() == 1) {
                        gridView.setSingleImageRatio((Integer.parseInt(circleItem.getImages_width()) * 1.0f) /
                                Integer.parseInt(circleItem.getImages_height()));
                    }
                    // Called on the class, so this loader applies to every NineGridView, not only
                    // this grid.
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
                }
                break;
            case 2://视频
                if (!isInflate2) {
                    viewStub1.setLayoutResource(R.layout.viewstub_videobody);
                    View mView = viewStub1.inflate();
                    ImageView iv_photo = mView.findViewById(R.id.iv_photo);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            iv_photo.getLayoutParams();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    // The thumbnail is a third of the screen width and 1.5 times as tall. On a
                    // 1080 px screen that is 360 by 540.
                    params.width = outMetrics.widthPixels / 3;
                    params.height = (int) (params.width * 1.5);
                    iv_photo.setLayoutParams(params);
                    Glide.with(context).load(circleItem.getCommunity_video_thumb()).into(iv_photo);
                    iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent video = new Intent(context, PictureVideoPlayActivity.class);
                            video.putExtra("video_path", circleItem.getCommunity_video_url());
                            startActivity(video);
                        }
                    });
                }

                break;
        }
        // Only the post's author sees the delete button.
        if (AccountUtils.getUserId().equals(circleItem.getUser_id())) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // After confirmation it posts the token and community_id directly with OkGo
                    // rather than through the presenter. On success it shows the server's info
                    // message and closes the screen.
                    new EaseAlertDialog(context, null,
                            "确定要删除该动态？", null, new EaseAlertDialog.AlertDialogUser() {
                        @Override
                        public void onResult(boolean confirmed, Bundle bundle) {
                            if (confirmed) {
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                params.put("community_id", circleItem.getCommunity_id());
                                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/post_deelete").params(params)
                                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                                ToastUtil.showToast(response.body().info + "");
                                                finish();
                                            }
                                        });
                            }
                        }
                    }, true).show();
                }
            }
        });
    }

    /**
     * Used only by the ll_zan debounce. The popup listener keeps its own timestamp, so the two
     * like controls do not debounce each other.
     */
    private long mLasttime = 0;

    /**
     * Each change callback reloads the whole post, which redraws the lists through
     * showCircleDetail.
     */
    @Override
    public void update2AddFavorite() {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2DeleteFavort() {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2DeleteComment(String content) {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 newItem) {
        // Hides the keyboard before reloading; the input bar itself stays visible.
        hideSoftKeyboard(editText);

        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    /**
     * Handles popup items: position 0 likes or unlikes, position 1 opens the comment bar. It keeps
     * the bean from the refresh that created it, and a new listener replaces it on each refresh.
     */
    class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        //弹窗子类项按钮点击事件
        private CircleBean.CommunityBean mCircleItem;
        private long mLasttime = 0;

        public PopupItemClickListener(CircleBean.CommunityBean mCircleItem) {
            this.mCircleItem = mCircleItem;
        }

        @Override
        public void onItemClick(ActionItem actionItem, int position) {
            switch (position) {
                case 0: //赞或取消赞
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        // Chooses like or unlike by the title text set in showCircleDetail, not by
                        // the bean's sign.
                        if ("赞".equals(actionItem.mTitle.toString())) {
                            presenter.addFavort(mCircleItem.getCommunity_id());
                        } else { //取消赞
                            presenter.deleteFavort(mCircleItem.getCommunity_id());
                        }
                    }
                    break;
                case 1: //评论
                    if (presenter != null) {
                        updateEditTextBodyVisible("");
                    }
                    break;
            }
        }
    }

    /**
     * Opens the input bar for a new comment, or for a reply when nickname is non-empty. It always
     * clears mCommentId, so callers replying to a comment must set it afterwards.
     */
    public void updateEditTextBodyVisible(String nickname) {
        mCommentId = null;
        layout_comment.setVisibility(View.VISIBLE);
        editText.requestFocus();
        this.reply_nickname = nickname;
        if (!TextUtils.isEmpty(reply_nickname))
            editText.setHint("回复：" + reply_nickname);
        else
            editText.setHint("评论");
        editText.setText("");
        // Shows the keyboard after a 100 ms delay on the Timer's thread, then cancels the timer so
        // that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 100);
        editText.requestFocus();
    }

    /**
     * Empty and error results leave the screen as it is.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the activity goes away.
        presenter.detachView();
    }
}
