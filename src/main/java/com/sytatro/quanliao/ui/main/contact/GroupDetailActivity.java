/*
 * Runs the settings screen for one group chat: it shows the group's header, member grid,
 * announcement and switches, and sends edits to both the app server and the Hyphenate chat SDK.
 * processLogic reads the intent, finds the SDK group and conversation, and calls initAll once the
 * group is known, fetching it in the background first if it is not cached. Each onResume asks the
 * presenter for the server's group data, which returns through refreshData; that method sets
 * `beans`, `lists`, `groupMember` and the role flags that most click handlers need, so those
 * handlers do nothing while `beans` is null. Results from picker screens arrive in
 * onActivityResult, and EventBus messages reach onEvent. Both paths post changes and then ask the
 * presenter to reload. The block, ring and pin switches do their work off the UI thread and flip
 * only after the call returns.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupDetailAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.bean.MdrBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupDetailContract;
import com.sytatro.quanliao.ui.main.contact.presenter.GroupDetailPresenter;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.redpacket.HowMoneyCountGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.NiuNiuGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.SetThunderGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.VeryHappyGameActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.PreferencesUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.MyGridView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.exceptions.HyphenateException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's View so the presenter can report back through refreshData,
 * groupQuitSrcceed, groupDissolve, changeGroupImg, onEmpty and onError.
 */
public class GroupDetailActivity extends BaseActivity implements GroupDetailContract.View {
    @BindView(R.id.iv_group_head)
    RoundedImageView ivGroupHead;
    @BindView(R.id.ll_group_head)
    LinearLayout llGroupHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_user_name)
    TextView tv_group_user_name;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.ll_permissions)
    LinearLayout llPermissions;
    @BindView(R.id.mswitch)
    EaseSwitchButton mswitch;
    @BindView(R.id.switch_top)
    EaseSwitchButton switch_top;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.btn_create)
    TextView btnCreate;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.pingbi_message)
    EaseSwitchButton pingbi_message;
    @BindView(R.id.ll_manage)
    LinearLayout ll_manage;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.rl_notice)
    LinearLayout rlNotice;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private AlertDialog.Builder builder;
    private GroupDetailAdapter adapter;
    /**
     * Server-side group data from the latest refreshData; null until the first load arrives, or
     * after a load that returned null.
     */
    AddGroupBean beans;
    private EMGroup group;
    /**
     * Member entries taken from `beans`; the grid adapter shows them, and the grid click listener
     * maps cell positions onto this list.
     */
    private List<AddGroupBean.HeadSculptureBean> lists;
    /**
     * Parsed from the "data" field of a successful blockedGroupNotifications reply.
     */
    List<MdrBean> mdrBeanList;
    private static int IMAGE_PICKER = 1;
    /**
     * Created while the activity is being built on the main thread, so `new Handler()` binds to
     * the main looper; the worker thread in processLogic can therefore hand control back here
     * before any view is touched.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (group == null) {
                finish();
                return;
            }
            initAll();
        }
    };

    /**
     * Opened with the create flag set, so initAll and toggleTop can read and write its ext field
     * even before any message exists.
     */
    private EMConversation conversation;
    private GroupDetailContract.Presenter mPresenter;
    String groupId;
    /**
     * Member user names rebuilt on each refreshData and passed to the add-members picker as
     * "group_member".
     */
    private List<String> groupMember;
    /**
     * Set to true only when refreshData sees the owner role ("2"); rl_notice checks it before
     * opening the notice editor.
     */
    private boolean isCanChangeNotice = false;
    private String toChatUsername;
    /**
     * Defaults to 0 when the intent has no "chatType"; EaseCommonUtils maps it to the conversation
     * type used to open `conversation`.
     */
    private int chatType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_detail);
        // Binding has to follow setContentView, because ButterKnife looks up the @BindView ids in
        // the layout that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // onEvent is called only while registered; onDestroy does the matching unregister.
        EventBusUtils.register(this);
        mPresenter = new GroupDetailPresenter(this, this);
        groupId = getIntent().getStringExtra("groupId");
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        chatType = getIntent().getIntExtra("chatType", 0);
        // Returns the SDK's locally known group, which is null when the group is not yet cached on
        // this device.
        group = EMClient.getInstance().groupManager()
                .getGroup(groupId);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
            EaseCommonUtils.getConversationType(chatType), true);
        // getGroupFromServer blocks on the network, so it runs on a new thread; initAll must wait
        // for it because it reads `group`.
        if (group == null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        group = EMClient.getInstance().groupManager()
                                .getGroupFromServer(groupId);
                        // The handler never reads the message code; any message triggers the null
                        // check and initAll. If the fetch throws, the catch sends the same message
                        // and the null check closes the screen.
                        mhandler.sendEmptyMessage(273);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        mhandler.sendEmptyMessage(273);
                    }
                }
            }).start();

        } else {
            // The group is already cached, so the switches can be set up right away on the UI
            // thread.
            initAll();
        }
        // Grid cells are laid out as up to 46 members, then an add cell, then a delete cell. With
        // 10 members, cells 0–9 are members, 10 adds and 11 deletes. With 50 members, cells 0–45
        // are members, 46 adds and 47 deletes.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long id) {
                // Before the first refreshData there is no member list or role data, so every tap
                // is ignored.
                if (beans == null) {
                    return;
                }

                // Member taps have an effect only when is_protect is "1"; with any other value the
                // tap does nothing.
                if (position < lists.size() && position < 46) {
                    //显示用户详情
                    if (beans.getIs_protect().equals("1")) {
                        // Blocks the profile when the group is anonymous (1), the viewer's family
                        // is "0" (plain member, per the role comments in refreshData) and the
                        // tapped member's type is "0"; in every other case the profile opens.
                        if (beans.getIs_anonymous() == 1 && beans.getFamily().equals("0") && lists.get(position).type.equals("0")) {
                            ToastUtils.showLong("群主关闭了群员之前查看用户详情");

                        } else {
                            Intent intent = new Intent(GroupDetailActivity.this, UserInfoActivity.class);
                            intent.putExtra("user_emchat_name", beans.getHead_sculpture().get(position).getUser_emchat_name());
                            // The group id and anonymity flag are added only when the SDK group
                            // object is known.
                            if (group != null) {
                                intent.putExtra("groupId", group.getGroupId());
                                intent.putExtra("is_anonymous", beans.getIs_anonymous());
                            }
                            startActivity(intent);
                        }
                    }

                } else if (position == Math.min(lists.size(), 46)) {
                    // Opens the contact picker under request code 20; onActivityResult sends the
                    // chosen names to addMembersToGroup.
                    Intent intent = new Intent(GroupDetailActivity.this, GroupPickContactsActivity.class);
                    intent.putExtra("type", "addMembersToGroup");
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("group_member", (Serializable) groupMember);
                    startActivityForResult(intent, 20);
                } else if (position == Math.min(lists.size(), 46) + 1) {
                    // Opens the removal picker under request code 30; its "deletemembers" result
                    // goes to romeMembersToGroup.
                    Intent intent = new Intent(GroupDetailActivity.this, GroupPickDeleteContactsActivity.class);
                    intent.putExtra("groupId", groupId);
                    startActivityForResult(intent, 30);
                }
            }
        });
    }

    /**
     * Needs both `group` and `conversation` to be set. It runs either straight from processLogic
     * or from mhandler after the server fetch, and sets the switch states from SDK data before the
     * server data arrives.
     */
    public void initAll() {
        tvTitle.setText("群聊信息");
        // Shows the SDK's own message-block flag; toggleBlockGroup changes that flag through the
        // SDK.
        if (group.isMsgBlocked()) {
            pingbi_message.openSwitch();
        } else {
            pingbi_message.closeSwitch();
        }

        pingbi_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBlockGroup();
            }
        });
        mswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBlockMdr();
            }
        });
        switch_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTop();
            }
        });
        // A pinned conversation is marked in its ext field. Any value containing "is_top" counts
        // as pinned, which matches the "is_top_<millis>" value toggleTop writes and the empty
        // string it writes to unpin.
        String result = conversation.getExtField();
        if (result != null && result.contains("is_top")) {
            switch_top.openSwitch();
        } else {
            switch_top.closeSwitch();
        }
    }

    /**
     * Sends the opposite of the switch's current state. When the switch is open, ring is enabled
     * locally and type 0 is sent; when it is closed, ring is disabled and type 1 is sent. The
     * switch itself flips only after the server answers.
     */
    private void toggleBlockMdr() {
        // The request needs group_emchat_id from the server data, so nothing happens before the
        // first load.
        if (beans == null) {
            return;
        }
        progressDialog.show();
        HttpParams params = new HttpParams();

        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", beans.getGroup_emchat_id());
        if (mswitch.isSwitchOpen()) {
            // The local ring preference is written before the request is sent, keyed by the
            // current user and group id.
            EaseSharedUtils.setEnableMsgRing(
                    this,
                    EMClient.getInstance().getCurrentUser(),
                    groupId, true);
            params.put("type", 0);
        } else {
            EaseSharedUtils.setEnableMsgRing(
                    this,
                    EMClient.getInstance().getCurrentUser(),
                    groupId, false);
            params.put("type", 1);
        }
        progressDialog.show();
        OkGoRequest.post("https://api.chatapp.example/Api/Group/blockedGroupNotifications", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 1 means the server accepted the change. Only then does the switch
                    // flip and the returned list get parsed and stored.
                    if (jsonObject.optInt("status") == 1) {
                        if (mswitch.isSwitchOpen()) {
                            mswitch.closeSwitch();
                            String data = jsonObject.optString("data");
                            mdrBeanList = JSON.parseArray(data, MdrBean.class);
                        } else {
                            mswitch.openSwitch();
                            String data = jsonObject.optString("data");
                            mdrBeanList = JSON.parseArray(data, MdrBean.class);
                        }
                        Log.e("mdrBeanList", (mdrBeanList == null ? 0 : mdrBeanList.size()) + "");
                        // The raw "data" JSON is saved under "mdrBeanList" in preferences, whether
                        // or not parseArray returned null.
                        PreferencesUtils.putString(getApplicationContext(), "mdrBeanList", jsonObject.optString("data"));
                    } else {
                        // Any other status shows the server's "info" text and leaves the switch
                        // unchanged.
                        ToastUtils.showShort(jsonObject.optString("info"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a transport error the dialog is closed and the switch keeps its old state.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The block and unblock calls to the SDK run on a worker thread. The switch flips on the UI
     * thread only after the call returns without an exception; on failure a toast is shown and the
     * switch stays as it was.
     */
    private void toggleBlockGroup() {
        if (pingbi_message.isSwitchOpen()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager()
                                .unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pingbi_message.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

        } else {
            // The message is resolved on the UI thread before the worker starts and captured as
            // final so the inner runnable can show it.
            final String st2 = getResources().getString(
                    R.string.group_of_shielding);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager()
                                .blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pingbi_message.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(), st2,
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

        }
    }

    /**
     * Pinning writes "is_top_" followed by the current millisecond time (for example
     * "is_top_123456") into the conversation's ext field; unpinning writes the empty string.
     * Either way the switch changes only after the write succeeds.
     */
    private void toggleTop() {

        if (switch_top.isSwitchOpen()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An empty ext field has no "is_top", so initAll will show the switch
                        // closed the next time it runs.
                        conversation.setExtField("");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switch_top.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }
                }
            }).start();

        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String extField = "is_top" + "_" + System.currentTimeMillis();
                        conversation.setExtField(extField);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                switch_top.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }
                }
            }).start();
        } 
    }

    /**
     * Reloads server data on every resume. Returning from the member, admin or picker screens, or
     * closing a dialog that paused the activity, therefore refreshes the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        groupId = getIntent().getStringExtra("groupId");
        mPresenter.getMineData(groupId);
    }

    @OnClick({R.id.img_back, R.id.ll_qrcode,
            R.id.ll_manage, R.id.rl_notice, R.id.ll_permissions,
            R.id.ll_create, R.id.tv_look, R.id.iv_group_head,
            R.id.ll_name, R.id.tv_find, R.id.ll_user_name,
            R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_qrcode:
                // The QR dialog needs only the group id, so it works before `beans` has loaded.
                GroupCodeDialogFragment.Companion.newInstance(groupId).show(getSupportFragmentManager(), "myAlert");
                break;
            case R.id.tv_look:
                if (beans == null) {
                    return;
                }
                // Passes the protection, anonymity and role flags so the member list can apply the
                // same viewing rules as the grid here.
                Intent intent = new Intent(this, GroupMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("isprotect", beans.getIs_protect());
                intent.putExtra("is_anonymous", beans.getIs_anonymous());
                intent.putExtra("family", beans.getFamily());
                startActivity(intent);
                break;
            case R.id.iv_group_head:
                // Opens the gallery with the camera allowed, a fixed 1:1 crop and compression; the
                // chosen image comes back under request code 188 in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        /*最大图片选择数量*/
                        .maxSelectNum(1)
                        /*设置裁剪*/
                        .enableCrop(true)
                        /*打开相机*/
                        .isCamera(true)
                        /*单选模式*/
                        .selectionMode(1)
                        /*是否压缩*/
                        .compress(true)
                        /*裁剪比例*/
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        /*裁剪框不可拖动*/
                        .freeStyleCropEnabled(false)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .forResult(188);
                break;
            case R.id.ll_name:
                if (beans == null) {
                    return;
                }
                GroupNameDialogFragment.Companion.newInstance(groupId, beans.getGroup_name())
                        .show(getSupportFragmentManager(), "myAlert");
                break;

            case R.id.ll_user_name:
                if (beans == null) {
                    return;
                }
                // Passes the current in-group nickname shown on screen and the server group id to
                // the nickname editor.
                Intent user_name = new Intent(GroupDetailActivity.this, UserNameActivity.class);
                user_name.putExtra("name", tv_group_user_name.getText());
                user_name.putExtra("group_emchat_id", beans.getGroup_emchat_id());

                startActivityForResult(user_name, 0x29);

                break;
            case R.id.ll_manage:
                if (beans == null) {
                    return;
                }
                // `beans` goes into the intent whole, which compiles only because AddGroupBean is
                // Serializable or Parcelable.
                Intent intent1 = new Intent(this, GroupAdminActivity.class);

                intent1.putExtra("groupId", groupId);
                intent1.putExtra("groupData", beans);
                startActivity(intent1);
                break;
            case R.id.rl_notice:
                // Only the owner role turns isCanChangeNotice on; everyone else gets a toast
                // instead of the editor.
                if (isCanChangeNotice) {
                    GroupNoticeDialogFragment.Companion.newInstance(groupId, tvAnnouncement.getText().toString().trim())
                            .show(getSupportFragmentManager(), "myAlert");
                } else {
                    ToastUtils.showShort("只有群主才能管理群公告");
                }
                break;

            case R.id.ll_permissions:

                // `which` is 0 or 1 and is sent as which + 1, so "visible to all" sends "1" and
                // "friends only" sends "2". The value goes in the sixth argument of editGroup, and
                // the other slots are left empty.
                builder = new AlertDialog.Builder(this);
                final String[] items = new String[]{
                        "对所有人可见"
                        , "仅对好友可见"
                };
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvPermissions.setText(items[which]);
                        mPresenter.editGroup(groupId, "", "", "", "", "", String.valueOf(which + 1), "");
                        tvPermissions.setText(items[which]);
                    }
                });
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            // The owner, matched by comparing the server's owner user name with the logged-in
            // user, is offered dissolve; everyone else is offered quit. The presenter reports back
            // through groupDissolve or groupQuitSrcceed.
            case R.id.ll_create:
                if (beans == null) {
                    return;
                }
                // If the user lookup or the comparison throws, for example on a null name, the
                // case ends without showing a dialog.
                try {
                    String user_emchat_name = AccountUtils.getUser().getUser_emchat_name();
                    if (beans.getUser_emchat_name().equals(user_emchat_name)) {
                        new AlertDialog.Builder(this).setTitle("提示").setMessage("解散该群")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.groupDissolve(groupId);
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else {
                        new AlertDialog.Builder(this).setTitle("提示").setMessage("退出该群")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.groupQuit(groupId);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } catch (Exception e) {
                }
                break;

            default:

                break;
            // Opens a game screen only when game_flag is 1. game_type 1, 3, 4 and 5 each have a
            // screen, and any other type, such as 2, does nothing.
            case R.id.tv_title:
                if (beans == null) {
                    return;
                }

                if (beans.getGame_flag() == 1) {

                    switch (beans.getGame_type()) {
                        case 1:
                            Intent intent_tb = new Intent(this, SetThunderGameActivity.class);
                            intent_tb.putExtra("group_id", beans.getGroup_id());
                            startActivity(intent_tb);

                            break;
                        case 3:
                            // This game screen gets the SDK group id as well as the server group
                            // id.
                            Intent niuniuintent = new Intent(this, NiuNiuGameActivity.class);
                            niuniuintent.putExtra("group_id", beans.getGroup_id());
                            niuniuintent.putExtra("groupId", groupId);
                            startActivity(niuniuintent);
                            break;
                        case 4:
                            Intent happyIntent = new Intent(this, VeryHappyGameActivity.class);
                            happyIntent.putExtra("group_id", beans.getGroup_id());
                            startActivity(happyIntent);
                            break;
                        case 5:
                            Intent moneyIntent = new Intent(this, HowMoneyCountGameActivity.class);
                            moneyIntent.putExtra("group_id", beans.getGroup_id());
                            startActivity(moneyIntent);
                            break;

                    }
                }
                break;
        }
    }

    /**
     * Routes each picker result by request code and ignores results that are not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> images;
            images = PictureSelector.obtainMultipleResult(data);
            // Shows the compressed local file at once, so the new avatar appears before the upload
            // finishes.
            XImage.headImage(ivGroupHead, images.get(0).getCompressPath());
            // Computed once and kept final so the upload key and the key later sent to editGroup
            // are the same string. For example, 1234 seconds gives "photo/1234group.jpg".
            final String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            OSSOperUtils.newInstance(this)
                    .putObjectMethod("photo" + "/" + currentTime + "group" + ".jpg",
                            images.get(0).getCompressPath(), new OSSCompletedCallback() {
                                @Override
                                public void onSuccess(OSSRequest request, OSSResult result) {
                                    // The upload callbacks are wrapped in runOnUiThread so the
                                    // presenter and the views are touched only on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPresenter.editGroup(groupId, "photo" + "/" + currentTime + "group" + ".jpg", "", "", "", "", "", "");
                                            // Code 1 comes back to this activity's own onEvent,
                                            // which reloads the server data and so shows the saved
                                            // logo.
                                            EventBusUtils.post(new EventBusUtils.EventMessage(1));
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a failed upload, the logo that was on screen
                                            // before the pick is restored from `beans`, if it has
                                            // loaded.
                                            if (beans != null) {
                                                XImage.loadImageGroup(ivGroupHead, beans.getGroup_logo());
                                            }
                                            ToastUtils.showShort("上传失败");
                                        }
                                    });
                                }
                            });
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // Code 20 returns an array of user names, and code 30 returns a single "deletemembers"
            // string.
            String[] newmembers = data.getStringArrayExtra("addmembers");
            addMembersToGroup(newmembers);
        } else if (requestCode == 30 && resultCode == RESULT_OK) {

            String newmembers = data.getStringExtra("deletemembers");
            romeMembersToGroup(newmembers);
        } else if (requestCode == 40 && resultCode == RESULT_OK) {
            // Codes 40 and 50 both carry their text under "name": the first is the new group name,
            // the second the new announcement.
            String name = data.getStringExtra("name");
            updateGroupName(name);

        } else if (requestCode == 50 && resultCode == RESULT_OK) {
            String content = data.getStringExtra("name");
            updateGroupNotice(content);

        }
    }


    /**
     * Sends the removal to the app server first. Only after the server reports success does it
     * reload the page and, if the current user is the SDK group's owner, remove the member in the
     * SDK on a worker thread.
     */
    private void romeMembersToGroup(final String newmembers) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id",//群id
                groupId, new boolean[0]);
        params.put("token", AccountUtils.getUserToken(), new boolean[0]);
        params.put("user_emchat_name", newmembers
                , new boolean[0]);
        OkGo.<LazyResponse<Void>>post("https://api.chatapp.example/Api/Group/deeleteGroupMember").params(params).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);

                mPresenter.getMineData(groupId);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String currentName = EMClient.getInstance().getCurrentUser();
                            // Non-owners skip the SDK call, and any exception from the SDK removal
                            // is ignored.
                            if (currentName.equals(group.getOwner())) {
                                EMClient.getInstance().groupManager()
                                        .removeUserFromGroup(groupId, newmembers);
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
                // The toast shows the server's message right away, without waiting for the SDK
                // removal thread.
                ToastUtils.showShort(response.body().getInfo());
            }

        });

    }

    /**
     * Invites through the app server only; the SDK is not called here. After success the page
     * reloads and the server's message is shown.
     */
    private void addMembersToGroup(final String[] newmembers) {

        HttpParams params = new HttpParams();
        params.put("group_emchat_id",//群id
                groupId, new boolean[0]);
        params.put("token", AccountUtils.getUserToken(), new boolean[0]);
        StringBuffer sb = new StringBuffer();
        // Joins names with commas, adding a separator only once the buffer is not empty:
        // ["a","b","c"] becomes "a,b,c", and an empty array sends "".
        for (int i = 0; i < newmembers.length; i++) {
            if (sb.length() != 0) {
                sb.append(",");

            }
            sb.append(newmembers[i]);
        }
        params.put("ids", sb.toString()
                , new boolean[0]);
        OkGo.<LazyResponse<Void>>post("https://api.chatapp.example/Api/Group/inviteFriends").params(params).execute(new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                mPresenter.getMineData(groupId);
                ToastUtils.showShort(response.body().getInfo());
            }

        });
    }

    /**
     * Empty and error results from the presenter leave the screen as it is.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Stores the new server data first. A null result clears `beans`, so later taps that depend on
     * it are ignored while the old views stay on screen.
     */
    @Override
    public void refreshData(AddGroupBean beans) {
        this.beans = beans;
        if (this.beans == null) {
            return;
        }

        try {
            //初始化群的数据
            DemoHelper.saveGroupSingleInfo(groupId, beans.getGroup_name(), beans.getGroup_logo());
            EventBusUtils.post(new EventBusUtils.EventMessage(3));
            XImage.loadImageGroup(ivGroupHead, this.beans.getGroup_logo());
            tvGroupName.setText(this.beans.getGroup_name());
            tvGroupNum.setText(this.beans.group_number);
            tvAnnouncement.setText(this.beans.getGroup_about());
            tvAnnouncement.setText(this.beans.getGroup_about());
            lists = this.beans.getHead_sculpture();
            // When the member list is null, the title count, grid and `groupMember` keep their
            // earlier values.
            if (lists != null) {
                tvTitle.setText(this.beans.getGroup_name() + "(" + beans.getMember_count() + ")");
                groupMember = new ArrayList<>();
                for (AddGroupBean.HeadSculptureBean headSculptureBean : lists) {
                    groupMember.add(headSculptureBean.getUser_emchat_name());
                    // Finds the logged-in user in the member list to show their own in-group
                    // nickname.
                    if (headSculptureBean.getUser_emchat_name().equals(EMClient.getInstance().getCurrentUser())) {
                        tv_group_user_name.setText(headSculptureBean.getNickname());
                    }
                }
                adapter = new GroupDetailAdapter(this, lists);
                mGridView.setAdapter(adapter);
                if (lists.size() < 46) {
                    tvLook.setVisibility(View.VISIBLE);
                } else {
                    tvLook.setVisibility(View.VISIBLE);
                }
            }
            // An is_block of "0" closes the switch and enables ring; any other value opens it and
            // disables ring. This matches the mapping toggleBlockMdr uses.
            if (this.beans.getIs_block().equals("0")) {
                mswitch.closeSwitch();
                EaseSharedUtils.setEnableMsgRing(
                        this,
                        EMClient.getInstance().getCurrentUser(),
                        groupId, true);
            } else {
                mswitch.openSwitch();
                EaseSharedUtils.setEnableMsgRing(
                        this,
                        EMClient.getInstance().getCurrentUser(),
                        groupId, false);

            }
            //设置群管理权限
            if (this.beans.getFamily().equals("2")) {//群主
                btnCreate.setText("解散该群");
                adapter.setIntex(2);
                adapter.notifyDataSetChanged();
                iv_3.setVisibility(View.VISIBLE);
                isCanChangeNotice = true;
                ll_manage.setVisibility(View.VISIBLE);
            } else if (this.beans.getFamily().equals("1")) {

                //管理员
                ll_manage.setVisibility(View.VISIBLE);
                adapter.setIntex(2);
                adapter.notifyDataSetChanged();
                ivGroupHead.setClickable(false);//不能修改群头像
                ll_name.setClickable(false);//不能修改群名称
                llPermissions.setClickable(false);//不能修改可见权限
                isCanChangeNotice = false;
                btnCreate.setText("退出该群");
            } else if (this.beans.getFamily().equals("0")) {
                ll_manage.setVisibility(View.GONE);
                adapter.setIntex(1);
                adapter.notifyDataSetChanged();
                ivGroupHead.setClickable(false);//不能修改群头像
                ll_name.setClickable(false);//不能修改群名称
                llPermissions.setClickable(false);//不能修改可见权限
                isCanChangeNotice = false;
                btnCreate.setText("退出该群");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Posts code 8, returns result code 30 to the caller and closes the screen; groupDissolve does
     * the same.
     */
    @Override
    public void groupQuitSrcceed() {
        EventBusUtils.post(new EventBusUtils.EventMessage(8));
        setResult(30);
        finish();
    }

    @Override
    public void groupDissolve() {
        EventBusUtils.post(new EventBusUtils.EventMessage(8));
        setResult(30);
        finish();
    }

    /**
     * Fetches a fresh copy of the group on a worker thread, writes the new URL under "avatar" in
     * its extension JSON, and pushes the result to the SDK from another thread.
     */
    @Override
    public void changeGroupImg(final String url) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    group = EMClient.getInstance().groupManager()
                            .getGroupFromServer(groupId);

                    // An existing extension keeps its other keys: {"nickname":"A"} becomes
                    // {"nickname":"A","avatar":url}. An empty or null extension starts from a new
                    // object that holds only the avatar.
                    String str = group.getExtension();
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            jsonObj.put("avatar", url);
                            final String result = jsonObj.toString();
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        EMClient.getInstance()
                                                .groupManager()
                                                .updateGroupExtension(
                                                        groupId,
                                                        result);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // Posted from a worker thread; onEvent is declared ThreadMode.MAIN, so
                            // EventBus delivers the reload on the main thread.
                            EventBusUtils.post(new EventBusUtils.EventMessage(1));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("avatar", url);
                        final String result = jsonObj.toString();
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    EMClient.getInstance()
                                            .groupManager()
                                            .updateGroupExtension(
                                                    groupId,
                                                    result);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Renames through the SDK first. Only on success does it save the name to the app server,
     * update the label, post code 2, and then merge "nickname" into the group's extension JSON.
     * That merge takes a server fetch on one worker thread, a JSON edit on the UI thread and a
     * push on another worker thread.
     */
    private void updateGroupName(final String name) {
        EMClient.getInstance().groupManager()
                .asyncChangeGroupName(groupId, name, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new name goes in the third argument of editGroup, and the
                                // other slots are left empty.
                                mPresenter.editGroup(groupId, "", name, "", "", "", "", "");
                                tvGroupName.setText(name);
                                EventBusUtils.post(new EventBusUtils.EventMessage(2));
                                new Thread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Fetches a fresh copy so the extension merge starts
                                            // from the server's latest JSON and not the one cached
                                            // earlier.
                                            group = EMClient.getInstance()
                                                    .groupManager()
                                                    .getGroupFromServer(groupId);
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    //更新群扩展信息中的昵称
                                                    String str = group.getExtension();

                                                    // As in changeGroupImg, existing keys are kept and
                                                    // only "nickname" is replaced; an empty or null
                                                    // extension becomes {"nickname":name}.
                                                    if (!TextUtils.isEmpty(str)) {
                                                        try {
                                                            JSONObject jsonObj = new JSONObject(str);
                                                            jsonObj.put("nickname", name);
                                                            final String result = jsonObj.toString();
                                                            new Thread(new Runnable() {
                                                                public void run() {
                                                                    try {
                                                                        EMClient.getInstance()
                                                                                .groupManager()
                                                                                .updateGroupExtension(
                                                                                        groupId,
                                                                                        result);
                                                                    } catch (HyphenateException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }).start();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        JSONObject jsonObj = new JSONObject();
                                                        try {
                                                            jsonObj.put("nickname", name);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        final String result = jsonObj.toString();
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    EMClient.getInstance()
                                                                            .groupManager()
                                                                            .updateGroupExtension(
                                                                                    groupId,
                                                                                    result);
                                                                } catch (HyphenateException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }).start();

                                                    }

                                                }
                                            });
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).start();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String error) {
                        // An SDK rename failure is only logged: the server is not updated and the
                        // label keeps the old name.
                        Log.e("++++++", error);
                    }
                });

    }


    /**
     * Sends the notice to the app server (fourth argument) and shows it on screen before the SDK
     * call, so both happen whatever the SDK reports. The SDK callbacks only close the progress
     * dialog.
     */
    private void updateGroupNotice(String content) {
        mPresenter.editGroup(groupId, "", "", content, "", "", "", "");
        tvAnnouncement.setText(content);
        progressDialog.show();
        EMClient.getInstance().groupManager()
                .asyncUpdateGroupAnnouncement(groupId, content, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                            }
                        });
                    }
                });

        // Posted right away, not after the SDK result, so the reload through onEvent can run
        // before the announcement update finishes.
        EventBusUtils.post(new EventBusUtils.EventMessage(1));
    }

    /**
     * Runs on the main thread. Code 1 reloads, 0x17 (23) renames and 0x18 (24) updates the notice,
     * each using the event data as a string. Other codes posted here, such as 2, 3 and 8, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventBusUtils.EventMessage event) {
        switch (event.getCode()) {
            case 1:
                mPresenter.getMineData(groupId);
                break;
            case 0x17:
                updateGroupName(event.getData().toString());
                break;
            case 0x18:
                updateGroupNotice(event.getData().toString());
                break;
        }
    }

}
