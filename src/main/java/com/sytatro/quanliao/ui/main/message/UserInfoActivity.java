/*
 * Shows one user's profile page and sends taps on it to related screens. On every resume it asks
 * UserInfoPresenter for the profile: by chat name plus group id when a chat name was passed in,
 * otherwise by user id. The view callback showUserInfo stores the returned bean, fills the header,
 * and picks the friend, stranger/blacklisted or self layout from its friend_state. Click actions
 * read that stored bean and do nothing while it is still null. asyncFetchUserInfo deletes the
 * chat, posts an event and reloads, and remark names returned by the greet screen are merged into
 * a JSON map kept in MMKV.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.album.preview.MyPreviewActivity;
import com.sytatro.quanliao.ui.main.contact.GreetActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.FriendCircleActivity;
import com.sytatro.quanliao.ui.main.message.adapter.DynamicImgAdapter;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.complain.ComplaintActivity;
import com.sytatro.quanliao.ui.main.message.contract.UserInfoContract;
import com.sytatro.quanliao.ui.main.message.presenter.UserInfoPresenter;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:Friend info activity
 */

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    /**
     * Views here are injected by ButterKnife.bind in loadViewLayout, so they are null before that
     * call and again after the binding is cleared.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    /**
     * Bound to tv_quan_num; showUserInfo writes the account number from getUser_name into it, not
     * a QR code.
     */
    @BindView(R.id.tv_quan_num)
    TextView tvUserQrcode;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.circle_info_recycle)
    RecyclerView circleInfoRecycle;
    @BindView(R.id.ll_friend_circle)
    LinearLayout llFriendCircle;
    @BindView(R.id.btn_set_more)
    ImageView btnSetMore;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @BindView(R.id.ll_group_info)
    LinearLayout llGroupInfo;
    @BindView(R.id.tv_group_info)
    TextView tvGroupInfo;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * userId and user_emchat_name both come from the launching intent; whichever of them is usable
     * decides which presenter fetch runs.
     */
    private String userId;

    private String user_emchat_name;
    /**
     * Stays null until showUserInfo receives a non-null bean, which is why every click case checks
     * it first.
     */
    private FriendInfobean mfriendInfobean;
    private DynamicImgAdapter imgAdapter;
    private UserInfoContract.Presenter presenter;

    /**
     * Shared by several click cases; some replace it with a new Intent and others reuse it through
     * setClass.
     */
    private Intent intent;
    /**
     * The same list instance is handed to each new DynamicImgAdapter, so clearing and refilling it
     * changes the adapter's data.
     */
    private List<String> imgList = new ArrayList<>();

    //如果是群聊是群ID，如果不是群聊为空
    private String groupId;


    @Override
    protected void loadViewLayout() {
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // that was just set.
        setContentView(R.layout.activity_friend_user_info_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // Gives the setClass-based click cases an Intent object before any other case has replaced
        // it.
        intent = new Intent();
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        userId = getIntent().getStringExtra("userId");

        groupId = getIntent().getStringExtra("groupId");

        // A missing extra becomes "", so the presenter call and the group-row visibility check
        // always receive a non-null string.
        if (groupId == null) {
            groupId = "";
        }
        // Created here, so onResume, which runs after this, can rely on it.
        presenter = new UserInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so edits made in the greet or settings screens show up on return.
        // For example, an empty chat name with userId "42" calls getUserInfo2("42").
        if (TextUtils.isEmpty(user_emchat_name)) {
            presenter.getUserInfo2(userId);
        } else {
            presenter.getUserInfo(user_emchat_name, groupId);
        }
    }

    /**
     * ll_set_mark and btn_tousu have cases below, but only the ids in this list get a listener
     * attached.
     */
    @OnClick({R.id.img_back, R.id.iv_user_head, R.id.ll_black_list, R.id.btn_set_more,
            R.id.ll_friend_circle, R.id.ll_send_msg, R.id.ll_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_user_head:
                if (mfriendInfobean != null) {
                    List<String> urls = new ArrayList<>();
                    // Only the thumbnail URL is sent, as a one-item list, to the preview screen.
                    urls.add(mfriendInfobean.getUser_logo_thumb());
                    intent = new Intent(this, MyPreviewActivity.class);
                    intent.putExtra("urls", (Serializable) urls);
                    startActivity(intent);
                }
                break;
            case R.id.ll_set_mark:
                if (mfriendInfobean != null) {
                    intent.setClass(this, GreetActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    intent.putExtra("greet", mfriendInfobean.getAlias());
                    // Request code 9 is matched in onActivityResult, together with result code 16,
                    // to save the remark name.
                    startActivityForResult(intent, 9);
                }
                break;
            case R.id.ll_friend_circle:
                if (mfriendInfobean != null) {
                    intent = new Intent(this, FriendCircleActivity.class);
                    intent.putExtra("userId", mfriendInfobean.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.ll_send_msg:
                if (mfriendInfobean != null) {
                    intent = new Intent(this, ChatActivity.class);
                    // The chat screen is keyed by the chat-account name, not by user_id.
                    intent.putExtra("userId", mfriendInfobean.getUser_emchat_name());
                    startActivity(intent);
                }
                break;
            case R.id.btn_set_more:
                if (mfriendInfobean != null) {
                    Intent intent = new Intent(this, SetUserInfoActivity.class);
                    intent.putExtra("friend_info", mfriendInfobean);
                    intent.putExtra("user_emchat_name", mfriendInfobean.getUser_emchat_name());
                    // Request code 10 is matched in onActivityResult; a result code of 11 closes
                    // this page as well.
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.ll_add_friend:
                if (mfriendInfobean != null) {
                    intent.setClass(this, ApplyAddFriendActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    intent.putExtra("user_emchat_name", mfriendInfobean.getUser_emchat_name());
                    startActivity(intent);
                }
                break;
            case R.id.ll_black_list:
                if (mfriendInfobean != null) {
                    // A confirm dialog that neither an outside touch nor back can dismiss; only
                    // the positive button calls presenter.addBlackList with the user id.
                    new CircleDialog.Builder(this).setCanceledOnTouchOutside(false).setCancelable(false).setTitle("加入黑名单").setText("确定要加入黑名单吗?")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.addBlackList(mfriendInfobean.getUser_id());
                                }
                            })
                            .show();
                }
                break;

            case R.id.btn_tousu:
                if (mfriendInfobean != null) {
                    intent.setClass(this, ComplaintActivity.class);
                    intent.putExtra("user_id", mfriendInfobean.getUser_id());
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }


    /**
     * 根据用户信息展示各个面板的信息
     *
     * @param friendInfobean
     */
    @Override
    public void showUserInfo(FriendInfobean friendInfobean) {

        // A null bean is ignored, so the screen keeps whatever it showed before.
        if (friendInfobean != null) {

            mfriendInfobean = friendInfobean;

            //用户头像
            if (!TextUtils.isEmpty(mfriendInfobean.getUser_logo_thumb())) {
                XImage.headImage(ivUserHead, mfriendInfobean.getUser_logo_thumb());
            }

            //用户昵称
            if (TextUtils.isEmpty(friendInfobean.getAlias())) {
                tvUserNickname.setText(mfriendInfobean.getNickname());
                tvName2.setVisibility(View.GONE);
            } else {
                tvName2.setVisibility(View.VISIBLE);
                //备注名
                tvUserNickname.setText(mfriendInfobean.getAlias());
                //名字
                tvName2.setText("昵称：" + mfriendInfobean.getNickname());
            }

            //圈聊号
            tvUserQrcode.setText("圈聊号：" + mfriendInfobean.getUser_name());

            //用户地址
            if (TextUtils.isEmpty(friendInfobean.getUser_address())) {
                // An empty address shows a dash placeholder instead of an empty label.
                tvUserAddress.setText("地区：— —");
            } else {
                tvUserAddress.setText("地区：" + mfriendInfobean.getUser_address());
            }

            //群昵称
            tvGroupInfo.setText(mfriendInfobean.getPull_nickname());

            /**分别区分各种状态陌生人stranger 好友friend 自己myself 黑名单blacklist*/
            switch (mfriendInfobean.getFriend_state()) {
                /**是好友*/
                case 0:
                    showFriendInfo();
                    break;
                /**stranger*/
                case 1:
                    showTrangerInfo();
                    break;
                /**在黑名单*/
                case 2:
                    showTrangerInfo();
                    break;
                /**自己*/
                case 3:
                    showMyInfo();
                    break;
            }

            // The group-nickname row only appears when the page was opened with a non-empty
            // groupId.
            if (groupId != null && !groupId.isEmpty()) {
                llGroupInfo.setVisibility(View.VISIBLE);
            } else {
                llGroupInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void asyncFetchUserInfo() {
        // He is blacklisted now: his conversation goes, as from the settings' switch.
        EMClient.getInstance().chatManager().deleteConversation(mfriendInfobean.getUser_emchat_name(), true);
        // Event code 6 is handed to EventBusUtils so that other subscribers can react.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(6));
        // Reloads through the same branch as onResume, so the layout switches to match the new
        // friend_state.
        if (TextUtils.isEmpty(user_emchat_name)) {
            presenter.getUserInfo2(userId);
        } else {
            presenter.getUserInfo(user_emchat_name, groupId);
        }
    }


    private void showFriendInfo() {

        //用户图片
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is rebuilt and re-bound on each call, so repeated reloads don't stack
        // adapters on the RecyclerView.
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        if (mfriendInfobean != null) {
            imgList.clear();
            // imgList is cleared before it is refilled; otherwise images from a previous load
            // would pile up.
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);

            llSendMsg.setVisibility(View.VISIBLE);
            btnSetMore.setVisibility(View.VISIBLE);
            llFriendCircle.setVisibility(View.VISIBLE);
        }

        // Any image position opens the same user's friend-circle screen, because the position is
        // not used.
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId", mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    private void showMyInfo() {

        //用户图片
        circleInfoRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgAdapter = new DynamicImgAdapter(imgList);
        imgAdapter.bindToRecyclerView(circleInfoRecycle);
        circleInfoRecycle.setAdapter(imgAdapter);
        if (mfriendInfobean != null) {
            imgList.clear();
            imgList.addAll(mfriendInfobean.getCommunity_image());
            imgAdapter.setNewData(imgList);

            // On the user's own page, the remark row and the settings button are hidden, while
            // sending a message and the circle stay as the layout sets them.
            llSetMark.setVisibility(View.GONE);
            btnSetMore.setVisibility(View.GONE);
        }

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(UserInfoActivity.this, FriendCircleActivity.class);
                intent.putExtra("userId", mfriendInfobean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 陌生人 和 黑名单人员的信息展示
     */
    private void showTrangerInfo() {
        // Reveals the add-friend entry and hides the friend-only panels.
        if (mfriendInfobean != null) {
            llAddFriend.setVisibility(View.VISIBLE);
            llSendMsg.setVisibility(View.GONE);
            btnSetMore.setVisibility(View.GONE);
            llFriendCircle.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request 9 with result 16 and a non-null data intent; any other result from
        // the greet screen is ignored.
        if (requestCode == 9 && resultCode == 16 && data != null) {

            String remark_name = data.getStringExtra("remark_name");

            // USERREMARKNAMEINFO holds one JSON object that maps chat names to remark names.
            String usermore = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");

            try {

                // Example: a stored value {"a":"x"} with chat name "b" and remark "y" becomes
                // {"a":"x","b":"y"}. If "b" was already a key, its old remark is replaced.
                if (!TextUtils.isEmpty(usermore)) {

                    JSONObject jsonObject = new JSONObject(usermore);

                    jsonObject.put(mfriendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());

                } else {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(mfriendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());

                }

            } catch (Exception e) {

                // A JSON parse or put failure is only logged; the event below is still posted.
                Log.e("+++++setFriendsRemark", e.toString());

            }

            // Event code 1000007 is posted whether or not the save succeeded.
            EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
        }

        // Result 11 from the settings screen closes this page too.
        if (requestCode == 10 && resultCode == 11) {
            finish();
        }

    }
}
