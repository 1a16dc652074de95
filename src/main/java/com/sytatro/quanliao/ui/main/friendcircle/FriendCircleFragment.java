/*
 * Shows a paged feed of community posts in a SuperRecyclerView and serves as the view side of
 * CircleContract. It asks CirclePresenter for pages, and the presenter answers through the
 * update2*, onEmpty and onError methods, which edit the shared list and refresh CircleAdapter. The
 * fields loadType and p carry the paging state from each request to its callback. Pull-to-refresh,
 * onResume and event code 18 reset to page 1, the more-listener moves to the next page, and
 * onError steps back. A comment bar opened by updateEditTextBodyVisible stores the target that the
 * send button later hands to addComment. Media chosen through a dialog opens PushCircleActivity,
 * while one image picked after event 19 is uploaded to OSS and saved as background_picture.
 */
package com.sytatro.quanliao.ui.main.friendcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.immersionbar.ImmersionBar;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleContract;
import com.sytatro.quanliao.ui.main.find.friendcircle.CirclePresenter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.CircleAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;
import com.sytatro.quanliao.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.CameraActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.KeyboardUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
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

public class FriendCircleFragment extends BaseFragment implements CircleContract.View {
    /**
     * Set by ButterKnife.bind in getLayout and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Index into list of the post being commented on. It is stored when the comment bar opens and
     * read later by update2AddComment.
     */
    int circlePosition;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.video_progress)
    CircularProgressBar videoProgress;
    @BindView(R.id.bodyLayout)
    ConstraintLayout bodyLayout;
    @BindView(R.id.et_content)
    EditText editText;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.layout_push)
    LinearLayout layout_push;

    /**
     * loadType values: 1 means the callback replaces the list with page 1, and 2 means it appends
     * the next page.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Set before every list request so that update2loadData, onEmpty and onError know whether to
     * stop the refresh spinner or the load-more state.
     */
    int loadType = TYPE_PULLREFRESH;
    /**
     * Current page number, starting at 1. The more-listener assumes that a full page holds 10
     * items.
     */
    int p = 1;
    @BindView(R.id.iv_push)
    ImageView iv_push;
    /**
     * Backing list for the adapter. The update2* methods change it in place and pass the same list
     * back to setDatas.
     */
    List<CircleBean.CommunityBean> list = new ArrayList<>();
    private CirclePresenter presenter;
    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    String userId;
    String token;
    /**
     * mCircleId, mCommentId and reply_nickname hold the target of the next comment. They are kept
     * from updateEditTextBodyVisible until the send button uses them.
     */
    String mCircleId;
    String mCommentId;
    String reply_nickname;
    String nickname;
    /**
     * Adapter item count after the last load. It is compared with p * 10 to decide whether another
     * page may exist.
     */
    private int currentCount = 0;
    /**
     * Reused by onActivityResult for each intent that opens PushCircleActivity.
     */
    Intent intent = null;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.fragment_friend_circle, null);
        // Binding here means every @BindView field is set before processLogic runs, and
        // processLogic relies on that.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void processLogic() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        presenter = new CirclePresenter(this);
        presenter.attachView(this);

        // Lets onMessageEvent receive events until onDestroy unregisters the fragment.
        EventBusUtils.register(this);

        userId = AccountUtils.getUserId();
        token = AccountUtils.getUserToken();
        nickname = AccountUtils.getUser().getNickname();

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));

        // Stretches the load-more progress view to the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        circleAdapter = new CircleAdapter(getContext(), userId);
        // Header callbacks from the adapter. A click opens the same media dialog as pushLayout, a
        // long click opens PushCircleActivity with type 0, and btnGoMsgClick opens
        // NewMessActivity.
        circleAdapter.setClickInterface(new CircleAdapter.ClickInterface() {
            @Override
            public void btnClick() {
                push();
            }

            @Override
            public void btnLongClick() {
                Intent intent = new Intent(getActivity(), PushCircleActivity.class);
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

        //recyclerView被点击，如果键盘弹出，自动将其收起
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so a tap that only closes the comment bar
                // does not also reach the list items.
                if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                    return true;
                }
                return false;
            }
        });
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // For example, after page 2 (p = 2) with 17 items, 17 < 20, so the spinner hides
                // and nothing is requested. With 20 or more items, p becomes 3 and page 3 is
                // fetched in append mode.
                if (currentCount < p * 10) {
                    recyclerView.hideMoreProgress();
                } else {
                    loadType = TYPE_UPLOADREFRESH;
                    p++;
                    presenter.get_community_list_1_1("", token, p);
                }
            }
        }, 1);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from page 1 in replace mode.
                loadType = TYPE_PULLREFRESH;
                p = 1;
                presenter.get_community_list_1_1("", token, p);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If presenter is null, nothing is sent, but the bar still closes below.
                if (null != presenter) {
                    //评论内容
                    String commentContent = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        Toast.makeText(getContext(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the target saved when the bar was opened. The new comment comes back
                    // through update2AddComment, which appends it to the post at circlePosition.
                    presenter.addComment(commentContent, mCircleId, mCommentId, reply_nickname);
                }
                // Hiding only dismisses the keyboard. The stored target fields are changed only
                // when the bar is shown again.
                updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "");
            }
        });
        // Returning false leaves the touch unconsumed. onClick has no case for layout_push, so the
        // press only opens PushCircleActivity here.
        layout_push.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getContext(), PushCircleActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                return false;
            }
        });
        // First load of page 1 in replace mode, the default loadType.
        presenter.get_community_list_1_1("", token, p);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusUtils.EventMessage eventMessage) {
        // Code 18 reloads page 1. Code 19 opens the gallery for a single image under
        // CHOOSE_REQUEST, and that result is uploaded as the background picture.
        switch (eventMessage.getCode()) {
            case 18:
                loadType = TYPE_PULLREFRESH;
                p = 1;
                presenter.get_community_list_1_1("", token, p);
                break;
            case 19:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .cropCompressQuality(60)
                        .minimumCompressSize(200)
                        .forResult(CHOOSE_REQUEST);
                break;
        }
    }

    /**
     * Both ids are wired to this handler, but only pushLayout has a case, so layout_push taps do
     * nothing here.
     */
    @OnClick({R.id.layout_push, R.id.pushLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushLayout:
                push();
                break;
        }
    }

    /**
     * Dialog choices are 1 for the camera after permissions, 2 for up to 9 gallery images, 3 for
     * one video of at most 15 seconds, and 4 to close the dialog.
     */
    private void push() {
        SendMomentDialogFragment fragment = new SendMomentDialogFragment();
        fragment.setOnListener(new SendMomentDialogFragment.CallBack() {
            @Override
            public void callBack(int i) {
                switch (i) {
                    case 1:
                        String[] pms = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        };
                        //请求了权限
                        new RxPermissions(getActivity()).request(pms).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(getContext(), CameraActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort("权限被禁止，无法使用");
                                }
                            }
                        });
                        break;
                    case 2:
                        PictureSelector.create(FriendCircleFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .isCamera(false)
                                .cropCompressQuality(60)// 裁剪压缩质量
                                .minimumCompressSize(200)// 小于200kb的图片不压缩
                                .forResult(CHOOSE_REQUEST_2);
                        break;
                    case 3:
                        PictureSelector.create(FriendCircleFragment.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)
                                .recordVideoSecond(15)
                                .maxSelectNum(1)
                                .enableCrop(false)
                                .isCamera(false)
                                .withAspectRatio(1, 1)
                                .forResult(SELECT_VIDEO);
                        break;
                    case 4:
                        fragment.dismiss();
                        break;
                }
            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), "myAlert");
    }

    /**
     * Request codes that route each picker result to its case in onActivityResult.
     */
    private static final int CHOOSE_REQUEST_2 = 188;
    private static final int CHOOSE_REQUEST = 2;
    private static final int SELECT_VIDEO = 8;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_2:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> photoList = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        photoList.add(localMedia.getCompressPath());
                    }
                    intent = new Intent(getContext(), PushCircleActivity.class);
                    intent.putExtra("type", 3);
                    // The cast selects the Serializable overload of putExtra for the list of
                    // paths.
                    intent.putExtra("photo", (Serializable) photoList);
                    startActivity(intent);
                    break;
                case SELECT_VIDEO:
                    List<LocalMedia> resultVideo = PictureSelector.obtainMultipleResult(data);
                    intent = new Intent(getContext(), PushCircleActivity.class);
                    intent.putExtra("type", 2);
                    // maxSelectNum(1) means the only video is at index 0. Its original path is
                    // used because video was not compressed.
                    intent.putExtra("path", resultVideo.get(0).getPath());
                    startActivity(intent);
                    break;
                case CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    List<String> selectPath2 = new ArrayList<>();
                    for (LocalMedia localMedia : selectList2) {
                        selectPath2.add(localMedia.getCompressPath());
                    }
                    // Object key built from the user's id and seconds since epoch, e.g. user 7 at
                    // 1234567890 gives "photo/7_1234567890.jpg", one key per user and second.
                    final String time_cur2 = AccountUtils.getUserId() + "_" + System.currentTimeMillis() / 1000;
                    // Only the first selected path is uploaded; the picker for this request allows
                    // one image.
                    OSSOperUtils.newInstance(getContext()).putObjectMethod("photo/" + time_cur2 + ".jpg", selectPath2.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            StringBuffer android_key = new StringBuffer();
                            android_key.append("photo/" + time_cur2 + ".jpg");
                            HttpParams params = new HttpParams();
                            params.put("token", AccountUtils.getUserToken());
                            params.put("background_picture", "photo/" + time_cur2 + ".jpg");
                            PostRequest<String> post = OkGo.<String>post("https://api.chatapp.example/Api/UserApi/editUserInfo")
                                    .params(params);
                            post.execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body());
                                        // On status 1, the spinner is shown and page 1 reloaded.
                                        // This reload passes userId as the first argument, where
                                        // the other loads pass an empty string.
                                        if (jsonObject.getInt("status") == 1) {
                                            recyclerView.setRefreshing(true);
                                            loadType = TYPE_PULLREFRESH;
                                            p = 1;
                                            presenter.get_community_list_1_1(userId, token, p);
                                        }
                                        // The server's info text is shown whatever the status was.
                                        ToastUtil.showToast(jsonObject.getString("info"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // An upload failure only shows a toast. The profile request is not
                            // sent.
                            ToastUtil.showToast("上传失败");
                        }
                    });
                    break;
            }
        }

    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // datas is the same object as list, so removals here change the fragment's list directly.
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
        // Removes the first comment with a matching id from the post at circlePosition, then
        // refreshes once and stops.
        List<CircleBean.CommunityBean.Comment1> commentList = list.get(circlePosition)
                .getComment();
        for (int i = 0; i < commentList.size(); i++) {
            if (commentId.equals(commentList.get(i).getCommunity_comment_id())) {
                commentList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 更新评论UI
     *
     * @param visibility
     * @param commentId       评论的ID，回复的时候用到
     * @param reply_nickname  被回复人名字，用于回复提示显示
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String reply_nickname) {
        editTextBodyLl.setVisibility(visibility);
        // When showing the bar, the target is stored and the field is cleared and focused. The
        // keyboard is requested 100 ms later on a Timer thread that cancels itself after one run.
        if (View.VISIBLE == visibility) {
            mCircleId = circleId;
            mCommentId = commentId;
            this.circlePosition = circlePosition;
            this.reply_nickname = reply_nickname;
            // A non-empty reply_nickname produces a reply hint. Otherwise the plain comment hint
            // is shown.
            if (null != this.reply_nickname && !TextUtils.isEmpty(this.reply_nickname)) {
                editText.setHint("回复：" + reply_nickname);
            } else {
                editText.setHint("评论");
            }
            editText.setText("");
            // 开启软件盘
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 100);
            editText.requestFocus();

        } else if (View.GONE == visibility) {
            // 隐藏软件盘
            KeyboardUtils.hideSoftInput(editText);
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        List<CircleBean.CommunityBean> datas = list;

        // Adds a like carrying the current user's id and nickname. setSign("1") marks the post as
        // liked by this user, and update2DeleteFavort sets it back to "0".
        datas.get(circlePosition)
                .getLike()
                .add(new CircleBean.CommunityBean.Like1(userId,
                        nickname));
        datas.get(circlePosition).setSign("1");
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        List<CircleBean.CommunityBean> datas = list;

        List<CircleBean.CommunityBean.Like1> favort = datas.get(circlePosition)
                .getLike();
        // Matches the id from AccountUtils rather than the cached userId field.
        for (int i = 0; i < favort.size(); i++) {
            if (AccountUtils.getUserId().equals(favort.get(i)
                    .getUser_id())) {
                favort.remove(i);
            }
        }
        datas.get(circlePosition).setSign("0");
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 newItem) {
        List<CircleBean.CommunityBean> datas = list;

        // Uses the circlePosition stored when the comment bar opened, since this callback receives
        // no position.
        List<CircleBean.CommunityBean.Comment1> addItem = datas.get(circlePosition).getComment();

        addItem.add(newItem);
        datas.get(circlePosition).setComment(addItem);
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2loadData(CircleBean friendCircleBean) {
        // In replace mode, the list is rebuilt only when p is 1; otherwise the existing list is
        // kept. In append mode, the page is added to the end. Either way, the header is updated
        // from user_info.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            if (p == 1) {
                list.clear();
                list.addAll(friendCircleBean.getCommunity());
            }
            circleAdapter.setDatas(list);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            list.addAll(friendCircleBean.getCommunity());
            circleAdapter.setDatas(list);
        }
        circleAdapter.setHead(friendCircleBean.getUser_info());
        circleAdapter.notifyDataSetChanged();
        // Read by the more-listener to decide whether a full page arrived.
        currentCount = circleAdapter.getItemCount();
    }

    @Override
    public void onNotice(NoticeBean noticeBean) {
        circleAdapter.setNoticeBean(noticeBean);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // Empty results only stop the refresh spinner; list contents and p stay as they
        // were.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onError() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            // Stepping back lets the next scroll ask for the same page again. For example, p goes
            // to 3, the request fails, p returns to 2, and the next more-request fetches page 3
            // again.
            p--;
            recyclerView.hideMoreProgress();
            recyclerView.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.recycle();
        }
        // Unbinding twice would throw, so onDestroy must run only once per bind.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and the unread count, and also asks the presenter for the
        // notice.
        getFindUnReadCount();
        presenter.notice();
    }

    /**
     * Reloads page 1 and posts the token to the notice endpoint. The returned count toggles the
     * red badge on the host, which is cast to MainActivity.
     */
    public void getFindUnReadCount() {
        loadType = TYPE_PULLREFRESH;
        p = 1;
        presenter.get_community_list_1_1("", token, p);
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        PostRequest<LazyResponse<NoticeBean>> post = OkGo.<LazyResponse<NoticeBean>>post("https://api.chatapp.example/Api/Community/notice")
                .params(params);
        post.execute(new JsonCallback<LazyResponse<NoticeBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                super.onSuccess(response);
                // The response may arrive after the fragment has detached. In that case there is
                // no activity to update.
                if (getActivity() == null) {
                    return;
                }
                if (response.body().status == 1) {
                    String count = response.body().data.getCount();
                    // A count of "0" hides the badge, and any other value shows it with that
                    // count.
                    if ("0".equals(count)) {
                        ((MainActivity) getActivity()).hideRed();
                    } else {
                        ((MainActivity) getActivity()).showRed(count);
                    }
                }
            }
        });
    }
}
