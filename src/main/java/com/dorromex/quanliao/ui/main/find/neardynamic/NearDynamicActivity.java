/*
 * Shows a paged feed of nearby posts and lets the user like, comment on and delete them through
 * NearDynamicPresenter, which calls back into the update2 methods of this view. Pages are
 * requested through one refresh listener (page 1) and one load-more listener (next page), and the
 * shared fields p and loadType tell update2loadData, onEmpty and onError which request a reply
 * belongs to. All like, comment and delete updates change the shared list in place and then rebind
 * the adapter. The comment box state (post id, comment id, position, reply name) is captured when
 * the box opens and is read when Send is tapped.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.widget.DivItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:附近动态列表
 */

public class NearDynamicActivity extends BaseActivity implements NearDynamicContract.View {
    protected static final String TAG = "NearDynamicActivity";

    /**
     * loadType takes one of these two values and decides whether a reply replaces the list or is
     * appended to it.
     */
    private final static int TYPE_PULLREFRESH = 1;//下拉刷新
    private final static int TYPE_UPLOADREFRESH = 2;//上啦加载

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private NearDynamicAdapter circleAdapter;
    private NearDynamicPresenter presenter;
    private LinearLayout edittextbody;
    private EditText editText;//评论内容
    private TextView sendIv;//发送评论
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Current page number, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    int p = 1;
    int loadType;//下拉刷新，上拉加载
    int countItem = 0;
    String mCircleId;//动态ID
    String mCommentId;//评论ID
    String reply_nickname;//回复评论人昵称
    /**
     * Index into list of the post being commented on, set only when the comment box opens and
     * later used by update2AddComment.
     */
    int circlePosition;//记录点击的朋友圈动态
    String userId;
    String token;
    String nickname;
    /**
     * Backing list for the adapter; every update2 method edits it in place and passes the same
     * instance to setDatas.
     */
    List<NearDynamicBean> list = new ArrayList<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_neardynamic);
        presenter = new NearDynamicPresenter(this);
        ButterKnife.bind(this);
        setActivityTitle("附近动态");
        EventBusUtils.register(this);
        initView();
        /**
         * 模拟下拉刷新效果
         */
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
                // onRefresh already sets these two values, so these lines only repeat the
                // pull-to-refresh state.
                p = 1;
                loadType = TYPE_PULLREFRESH;
            }
        });
        userId = getIntent().getStringExtra("userId");
        token = AccountUtils.getUserToken();
        nickname = AccountUtils.getUser().getNickname();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusUtils.EventMessage msg) {
        // Event code 18 restarts the feed from page 1 with the refresh spinner shown, the same way
        // a pull-down does.
        if (msg.getCode() == 18) {
            p = 1;
            recyclerView.setRefreshing(true);//悬浮进度条显示
            refreshListener.onRefresh();
            loadType = TYPE_PULLREFRESH;
        }
        if (msg.getCode() == 19) {
            // Event code 19 opens the gallery for a single compressed image, and the pick comes
            // back with request code 2.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .cropCompressQuality(60)
                    .minimumCompressSize(200)
                    .forResult(2);
        }
    }

    private int scrollY = 0;

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a divider between feed items.
        DivItemDecoration decoration = new DivItemDecoration(2, true);
        recyclerView.addItemDecoration(decoration);
        //加载更多进度条宽度铺满
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void processLogic() {
        //点击空白处隐藏评论框
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the comment box is open, a touch on the list only closes it and is
                // consumed, so the list does not also react to that touch.
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                    return true;
                }
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                loadType = TYPE_PULLREFRESH;
                // When the launching intent has isfind set to "true", an empty user id is sent so
                // the nearby feed is not limited to userId.
                String isfind = getIntent().getStringExtra("isfind");
                if ("true".equals(isfind)) {
                    presenter.getNeatbyCommunityList("", token, p);
                } else
                    presenter.getNeatbyCommunityList(userId, token, p);
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        recyclerView.setupMoreListener(new OnMoreListener() {
            // Page size is taken as 10: after page p loads, at least p*10 items must be shown for
            // another page to exist. Example: with p=1 and 7 items, 7 < 10 so loading stops; with
            // 10 items, p becomes 2 and page 2 is requested.
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                //有更多动态才加载
                if (currentCount < p * 10) {
                    recyclerView.hideMoreProgress();
                    return;
                }
                loadType = TYPE_UPLOADREFRESH;
                p++;
                String isfind = getIntent().getStringExtra("isfind");
                if ("true".equals(isfind)) {
                    presenter.getNeatbyCommunityList("", token, p);
                } else
                    presenter.getNeatbyCommunityList(userId, token, p);
            }
        }, 1);
        // 设置适配器
        circleAdapter = new NearDynamicAdapter(this, userId);
        circleAdapter.setNearDynamicPresenter(presenter); // 设置presenter
        recyclerView.setAdapter(circleAdapter);

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.circleEt);
        sendIv = (TextView) findViewById(R.id.sendIv);
        // Send posts the comment against the ids stored when the box opened, then closes the box;
        // an empty or whitespace-only entry shows a toast and returns early, so the box stays
        // open.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    //发表评论
                    String contentEt = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(contentEt)) {
                        Toast.makeText(NearDynamicActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(contentEt, mCircleId, mCommentId, reply_nickname);
                }
                // circlePosition is passed back unchanged because update2AddComment reads that
                // field after the presenter replies.
                updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not an auto-repeat, closes an open comment box; otherwise the
        // activity handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除动态，更新ui
     */
    @Override
    public void update2DeleteCircle(String circleId) {
        List<NearDynamicBean> nearDynamicBeanList = this.list;
        // Walking from the end lets remove(i) run without shifting the indexes still to be
        // checked, so every post with this id is removed.
        for (int i = nearDynamicBeanList.size() - 1; i >= 0; i--) {
            if (circleId.equals(nearDynamicBeanList.get(i).getCommunity_id())) {
                nearDynamicBeanList.remove(i);
            }
        }
        circleAdapter.setDatas(nearDynamicBeanList);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论 更新ui
     */
    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Assumes circlePosition is still a valid index into list; only the first comment with a
        // matching id is removed, then the method returns.
        List<NearDynamicBean.Comment1> comments = this.list.get(circlePosition).getComment();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (commentId.equals(comments.get(i).getCommunity_comment_id())) {
                comments.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * 显示或隐藏EditText控件
     *
     * @param visibility      显示或隐藏控件
     * @param circleId        动态id
     * @param commentId       评论id
     * @param circlePosition  动态位置id
     * @param reply_nickname  点击回复评论的人姓名
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String reply_nickname) {
        // Opening the box records the target post and reply name and clears the old text; the
        // keyboard is requested 100 ms later so the EditText has focus by then.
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
            // 延迟弹出键盘
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 100);
            editText.requestFocus();
        } else if (View.GONE == visibility) {
            // 隐藏键盘
            hideSoftKeyboard(editText);
        }
    }

    /**
     * 加载动态列表数据 更新ui
     *
     * @param circleList
     */
    @Override
    public void update2loadData(List<NearDynamicBean> circleList) {

        // A refresh replaces the list only when p is 1; a load-more reply is appended.
        // currentCount is then set to the new item count, which the load-more check uses.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);

            if (p == 1) {
                list.clear();
                list.addAll(circleList);
            }

            circleAdapter.setDatas(list);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            list.addAll(circleList);
            circleAdapter.setDatas(list);
        }
        // 这里使用集合来绑定数据，详情见NearDynamicAdapter的setDatas方法
        circleAdapter.notifyDataSetChanged();
        currentCount = circleAdapter.getItemCount();
    }

    /**
     * 添加动态点赞
     *
     * @param circlePosition
     */
    @Override
    public void update2AddFavorite(int circlePosition) {
        // Adds the current user to this post's likers and sets sign to "1", which the adapter is
        // expected to read as liked by the current user.
        List<NearDynamicBean> dataList = this.list;
        dataList.get(circlePosition).getLike().add(new NearDynamicBean.Like1(AccountUtils.getUserId(), nickname));
        dataList.get(circlePosition).setSign("1");
        circleAdapter.setDatas(dataList);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 动态取消点赞更新ui
     *
     * @param circlePosition
     */
    @Override
    public void update2DeleteFavort(int circlePosition) {
        List<NearDynamicBean> dataList = this.list;
        List<NearDynamicBean.Like1> likes = dataList.get(circlePosition).getLike();
        // Removes every like by the current user, in case the list holds duplicates, then sets
        // sign to "0".
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (AccountUtils.getUserId().equals(likes.get(i).getUser_id())) {
                likes.remove(i);
            }
        }
        dataList.get(circlePosition).setSign("0");
        circleAdapter.setDatas(dataList);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * Number of items shown after the last load; it starts at 0, so load-more stops until the
     * first page arrives.
     */
    private int currentCount = 0;

    @Override
    public void onEmpty() {
        // An empty reply only stops the refresh spinner; the list and currentCount stay as they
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
            // The failed page is given back (for example p goes from 3 to 2) so the next load-more
            // asks for the same page again.
            p--;
            recyclerView.hideMoreProgress();
            recyclerView.setLoadingMore(false);
        }
    }

    /**
     * 发布评论 更新ui
     *
     * @param bean
     */
    @Override
    public void update2AddComment(NearDynamicBean.Comment1 bean) {
        List<NearDynamicBean> dataList = this.list;
        // Adds the returned comment to the post stored when the comment box opened, not to one
        // given by the presenter.
        List<NearDynamicBean.Comment1> comments = dataList.get(circlePosition).getComment();
        comments.add(bean);
        dataList.get(circlePosition).setComment(comments);
        circleAdapter.setDatas(dataList);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the event bus subscription is removed before the activity
        // is torn down, so no callback or event reaches a destroyed view.
        if (presenter != null)
            presenter.recycle(); // 和p层解绑
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
