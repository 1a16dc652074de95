/*
 * Shows a paged feed of community posts in a SuperRecyclerView, loading pages through
 * CirclePresenter and receiving the results back through the CircleContract.View callbacks, which
 * edit the shared list and redraw the adapter. The fields p and loadType hold the request state. A
 * pull-to-refresh sets p to 1, and a load-more raises it. The result callbacks read loadType to
 * decide whether to replace or append. The "isfind" extra chooses between the whole feed (empty
 * user id) and one user's posts, and decides whether the push button offers posting options or
 * opens the new-message screen. A bottom comment bar, shown and hidden by
 * updateEditTextBodyVisible, records which post or comment the send button replies to. EventBus
 * codes 18 and 19 trigger a refresh or a background-picture pick, which is uploaded to OSS and
 * then saved through an HTTP call.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.CircleAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.CameraActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.CustomAlertDialog;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.SizeUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.DivItemDecoration;
import com.hyphenate.easeui.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 朋友圈
 */
public class FriendCircleActivity extends BaseActivity implements CircleContract.View {
    protected static final String TAG = "FriendCircleActivity";

    /**
     * Values of loadType. Each request sets one, and update2loadData, onEmpty and onError read it
     * to know which kind of load the answer belongs to.
     */
    private final static int TYPE_PULLREFRESH = 1;//下拉刷新标志
    private final static int TYPE_UPLOADREFRESH = 2;//上拉刷新标志

    @BindView(R.id.ll_top_bar)
    LinearLayout topBarView;
    @BindView(R.id.iv_back_img)
    ImageView ivBackImg;
    @BindView(R.id.tv_title)
    TextView titleView;

    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private SuperRecyclerView recyclerView;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    @BindView(R.id.layout_push)
    LinearLayout layout_push;
    @BindView(R.id.iv_push)
    ImageView iv_push;

    String reply_nickname;//回复评论

    /**
     * Page number sent to the presenter, starting at 1. The load-more check treats each full page
     * as 10 posts.
     */
    int p = 1;
    int countItem = 0;
    /**
     * The single backing list given to the adapter through setDatas. The positions passed to the
     * update2* callbacks index into it.
     */
    List<CircleBean.CommunityBean> list = new ArrayList<>();
    private int scrollY = 0;
    /**
     * Adapter item count after the last load. onMoreAsked compares it with p * 10 to tell whether
     * the last page was full.
     */
    private int currentCount = 0;
    int loadType;

    private CirclePresenter presenter;
    private LinearLayout edittextbody;
    private EditText editText;
    private TextView sendIv;

    /**
     * Set only when the comment bar is made visible, and read by the send button when the comment
     * is posted.
     */
    String mCircleId, mCommentId;
    /**
     * Also picks the post that update2AddComment appends to, so it must still point at the post
     * the bar was opened for.
     */
    int circlePosition;
    String token, nickname;
    Intent intent = null;
    String userId;

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, because bind looks up the views in it.
        // initView must run before the post below, because it assigns recyclerView.
        setContentView(R.layout.activity_friendcircle);
        presenter = new CirclePresenter(this);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        titleView.setText("朋友圈");
        initView();

        // The runnable runs after this method returns, so refreshListener, which processLogic
        // creates, must already be set by then. It shows the spinner and loads the first page on
        // entry.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
                // Repeats the page and type that onRefresh has already set.
                p = 1;
                loadType = TYPE_PULLREFRESH;
            }
        });

        // The push button is shown only when the passed userId equals the logged-in user. A
        // missing extra makes equals return false and hides it. "isfind" only chooses the icon.
        if (AccountUtils.getUserId().equals(getIntent().getStringExtra("userId"))) {
            if ("true".equals(getIntent().getStringExtra("isfind"))) {
                iv_push.setImageDrawable(getResources().getDrawable(R.mipmap.pengyouquan_fabu));
            } else {
                iv_push.setImageDrawable(getResources().getDrawable(R.mipmap.icon_newmessage));
            }
            iv_push.setVisibility(View.VISIBLE);
        } else {
            iv_push.setVisibility(View.INVISIBLE);
        }

        // Null if the extra is absent. It is passed as is to the presenter and the adapter.
        userId = getIntent().getStringExtra("userId");
        token = AccountUtils.getUserToken();
        nickname = AccountUtils.getUser().getNickname();

        // Returns true, so the click listener bound on layout_push does not also receive the gesture.
        layout_push.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(FriendCircleActivity.this, PushCircleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Runs on the main thread because both branches touch views or start a picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusUtils.EventMessage msg) {
        // Code 18 reloads page 1. Code 19 opens a one-image picker whose result comes back to
        // onActivityResult under request code 2.
        if (msg.getCode() == 18) {
            p = 1;
            recyclerView.setRefreshing(true);
            refreshListener.onRefresh();
            loadType = TYPE_PULLREFRESH;
        }
        if (msg.getCode() == 19) {
            // 从相册选择背景图
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .cropCompressQuality(60)
                    .minimumCompressSize(200)
                    .forResult(2);
        }
    }

    /**
     * The ViewBinding routes taps here through a debouncing listener.
     */
    @OnClick(R.id.layout_push)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_push:
                push();
                break;

            default:
                break;
        }
    }

    // 发布朋友圈或查看新消息
    private void push() {
        // 从发现页进入
        if ("true".equals(getIntent().getStringExtra("isfind"))) {
            // Each option ends somewhere different: "拍摄" opens CameraActivity, the images option
            // returns with request code 188 (up to 9), and the video option returns with request
            // code 8 (one clip, at most 15 seconds).
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(FriendCircleActivity.this);
            customAlertDialog.setTitle("选项");
            customAlertDialog.addItem("拍摄", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // RxPermissions emits one Boolean for the whole set, true only when all four
                    // permissions are granted, so the camera opens only with storage, camera and
                    // audio access.
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO};

                    // 申请权限
                    new RxPermissions(FriendCircleActivity.this)
                            .request(permissions)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        Intent intent = new Intent(FriendCircleActivity.this, CameraActivity.class);
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.showShort("权限被禁止，无法使用");
                                    }
                                }
                            });
                }
            });
            customAlertDialog.addItem("从相册选择照片", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // 多选图片最多9张
                    PictureSelector.create(FriendCircleActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .enableCrop(false)
                            .compress(true)
                            .isCamera(false)
                            .cropCompressQuality(60)
                            .minimumCompressSize(200)
                            .forResult(188);
                }
            });
            customAlertDialog.addItem("从相册选择视频", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // 选取视频最长15秒
                    PictureSelector.create(FriendCircleActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .videoMaxSecond(15)
                            .recordVideoSecond(15)
                            .maxSelectNum(1)
                            .enableCrop(false)
                            .isCamera(false)
                            .withAspectRatio(1, 1)
                            .forResult(8);

                }
            });
            customAlertDialog.show();
            // 指定用户的朋友圈
        } else {
            // When not entered from the find page, the button opens the new-message list instead
            // of posting.
            startActivity(new Intent(context, NewMessActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            // Request 8 is the video pick. Only the first selection's original path is sent to
            // PushCircleActivity as type 2.
            if (requestCode == 8) {
                // 视频
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                intent = new Intent(FriendCircleActivity.this, PushCircleActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("path", selectList.get(0).getPath());
                startActivity(intent);
            } else if (requestCode == 188) {
                // 多图
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> imgPaths = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    // The compressed path is used because the image pickers request compression.
                    imgPaths.add(localMedia.getCompressPath());
                }
                intent = new Intent(FriendCircleActivity.this, PushCircleActivity.class);
                intent.putExtra("type", 3);
                // The cast works because ArrayList is Serializable, and the extra carries the
                // whole list to PushCircleActivity as type 3.
                intent.putExtra("photo", (Serializable) imgPaths);
                startActivity(intent);
            } else if (requestCode == 2) {
                // 背景图
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> imgPaths = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    imgPaths.add(localMedia.getCompressPath());
                }
                // The object key is the user's id and the whole seconds, e.g. user 7 at 1500 ms
                // gives "photo/7_1.jpg", so two users' uploads in the same second don't share a key.
                final String currentTime = AccountUtils.getUserId() + "_" + System.currentTimeMillis() / 1000;
                final OSSOperUtils ossOperUtils = OSSOperUtils.newInstance(FriendCircleActivity.this);
                // Only the first picked image is uploaded. After a successful put, the same object
                // key is sent as background_picture. The feed reloads only when status is 1, and
                // the server's info text is shown either way.
                ossOperUtils.putObjectMethod("photo/" + currentTime + ".jpg", imgPaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        // The buffer holds nothing but the same key built for the upload.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("photo/" + currentTime + ".jpg");
                        HttpParams params = new HttpParams();
                        params.put("token", AccountUtils.getUserToken());
                        params.put("background_picture", stringBuffer.toString());
                        OkGo.<String>post("https://api.example/Api/UserApi/editUserInfo").params(params).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    if (object.getInt("status") == 1) {
                                        recyclerView.setRefreshing(true);
                                        refreshListener.onRefresh();
                                        loadType = TYPE_PULLREFRESH;
                                    }
                                    ToastUtil.showToast(object.getString("info"));
                                } catch (JSONException e) {
                                    // A body that is not JSON, or lacks status or info, is only
                                    // logged, and no toast appears.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {

                    }
                });
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView() {
        // Called from loadViewLayout, so recyclerView exists before processLogic adds listeners
        // and the adapter.
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));

        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void processLogic() {
        // While the comment bar is open, a touch on the list closes it and is consumed, so the
        // list does not scroll on that touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                    return true;
                }
                return false;
            }
        });

        // One listener serves the swipe gesture, the startup post, EventBus code 18 and a
        // successful background update, and each one loads page 1.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                loadType = TYPE_PULLREFRESH;
                // 从发现页进入
                if ("true".equals(getIntent().getStringExtra("isfind"))) {
                    presenter.get_community_list_1_1("", token, p);
                }
                // 指定用户的朋友圈
                else {
                    presenter.get_community_list_1_1(userId, token, p);
                }
            }
        };

        recyclerView.setRefreshListener(refreshListener);
        // Example: with p = 2 and 17 items, 17 < 20, so the last page was short and loading stops.
        // With 20 items, page 3 is requested. The final argument 1 is the threshold passed to the
        // library.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // 已加载全部数据
                if (currentCount < p * 10) {
                    recyclerView.hideMoreProgress();
                    return;
                }

                loadType = TYPE_UPLOADREFRESH;
                // p is raised before the request, and onError lowers it again if the request
                // fails.
                p = p + 1;
                // 从发现页进入
                if ("true".equals(getIntent().getStringExtra("isfind"))) {
                    presenter.get_community_list_1_1("", token, p);
                }
                // 指定用户的朋友圈
                else {
                    presenter.get_community_list_1_1(userId, token, p);
                }
            }
        }, 1);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running sum of vertical scroll in pixels since the list was created.
                scrollY = scrollY + dy;
                Log.e("+++++++++", "" + SizeUtils.px2dp(scrollY));
                if (scrollY <= SizeUtils.dp2px(271)) {

                } else {

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide pauses image loads while the list moves and resumes them once it settles,
                // so scrolling is not slowed by decoding.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(FriendCircleActivity.this).resumeRequests();
                } else {
                    Glide.with(FriendCircleActivity.this).pauseRequests();
                }
            }
        });
        // The adapter gets the viewed userId and the presenter. Its header callbacks reuse push,
        // open PushCircleActivity as type 0 on long press, or open the new-message list.
        circleAdapter = new CircleAdapter(this, userId);
        circleAdapter.setClickInterface(new CircleAdapter.ClickInterface() {
            @Override
            public void btnClick() {
                push();
            }

            @Override
            public void btnLongClick() {
                Intent intent = new Intent(FriendCircleActivity.this, PushCircleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void btnGoMsgClick() {
                Intent intent = new Intent(context, NewMessActivity.class);
                startActivity(intent);
            }
        });
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (TextView) findViewById(R.id.sendIv);
        // An empty or whitespace-only comment shows a toast and returns with the bar still open.
        // Otherwise addComment gets the ids saved when the bar opened, and the bar closes.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(FriendCircleActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(content, mCircleId, mCommentId, reply_nickname);
                }
                updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment bar and consumes the key. Only a first press is
        // handled, not auto-repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        List<CircleBean.CommunityBean> datas = list;
        for (int i = 0; i < datas.size(); i++) {
            if (circleId.equals(datas.get(i).getCommunity_id())) {
                datas.remove(i);
            }
        }
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Only the first comment with the matching id is removed and redrawn. When none match,
        // nothing is redrawn.
        List<CircleBean.CommunityBean.Comment1> datas = list.get(circlePosition).getComment();
        for (int j = 0; j < datas.size(); j++) {
            if (commentId.equals(datas.get(j).getCommunity_comment_id())) {
                datas.remove(j);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String reply_nickname) {
        // Showing the bar stores its target and sets the hint to "回复：" plus the nickname, or to
        // "评论" when there is none. The keyboard is requested 100 ms later on the Timer's thread,
        // after requestFocus has run, and the timer cancels itself after that one run.
        edittextbody.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            mCircleId = circleId;
            mCommentId = commentId;
            this.circlePosition = circlePosition;
            this.reply_nickname = reply_nickname;
            if (!TextUtils.isEmpty(this.reply_nickname)) {
                editText.setHint("回复：" + this.reply_nickname);
            } else {
                editText.setHint("评论");
            }
            editText.setText("");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 100);
            editText.requestFocus();
        } else if (View.GONE == visibility) {
            hideSoftKeyboard(editText);
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        List<CircleBean.CommunityBean> datas = list;
        // Adds a local like with the user's own id and nickname, and sets sign to "1" to mark the
        // post as liked without reloading.
        datas.get(circlePosition).getLike().add(new CircleBean.CommunityBean.Like1(AccountUtils.getUserId(), nickname));
        datas.get(circlePosition).setSign("1");
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        List<CircleBean.CommunityBean> datas = list;
        //删除自己
        List<CircleBean.CommunityBean.Like1> llist = datas.get(circlePosition).getLike();
        for (int i = 0; i < llist.size(); i++) {
            if (AccountUtils.getUserId().equals(llist.get(i).getUser_id())) {
                llist.remove(i);
            }
        }
        datas.get(circlePosition).setSign("0");
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 addItem) {
        List<CircleBean.CommunityBean> datas = list;
        // The target post comes from the circlePosition saved when the comment bar was opened, not
        // from the added comment.
        List<CircleBean.CommunityBean.Comment1> cdatas = datas.get(circlePosition).getComment();
        cdatas.add(addItem);
        datas.get(circlePosition).setComment(cdatas);
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    // 获取圈子列表
    @Override
    public void update2loadData(CircleBean bean) {
        // A pull-refresh replaces the list only when p is 1, and otherwise only stops the spinner
        // and redraws. A load-more appends the new page.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            if (p == 1) {
                list.clear();
                list.addAll(bean.getCommunity());
            }
            circleAdapter.setDatas(list);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            list.addAll(bean.getCommunity());
            circleAdapter.setDatas(list);
        }
        circleAdapter.notifyDataSetChanged();
        // Saved for the page-full check in onMoreAsked.
        currentCount = circleAdapter.getItemCount();
    }

    @Override
    public void onNotice(NoticeBean noticeBean) {
        // The notice requested in onResume arrives here and is handed to the adapter.
        circleAdapter.setNoticeBean(noticeBean);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // Empty results only stop the pull spinner. The list and p are left unchanged.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onError() {
        // A failed load-more undoes its page step, so p = 3 falls back to 2 and the next scroll
        // asks for page 3 again.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            p--;
            recyclerView.hideMoreProgress();
            recyclerView.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is recycled before EventBus unregisters, and both happen before the
        // superclass tears down the activity.
        if (presenter != null) {
            presenter.recycle();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notices are requested on every resume, including the first, and the answer comes back
        // through onNotice.
        presenter.notice();
    }
}
