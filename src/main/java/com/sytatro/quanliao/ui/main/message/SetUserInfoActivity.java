/*
 * Shows the settings screen for one friend and keeps four switches in step with the server and the
 * chat SDK: two visibility switches, the blacklist switch and the pin switch. processLogic reads
 * the friend bean and a chat name from the launching Intent and sets each switch from the bean's
 * flags. A click flips a local boolean, records the pending action in setWitch and calls the
 * presenter, whose callbacks then update the switch or undo the flip. Pinning skips the presenter
 * and writes a marker into the conversation's ext field on a worker thread. Remark names are kept
 * as one JSON object in the default MMKV store, keyed by chat name.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.GreetActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.complain.ComplaintActivity;
import com.sytatro.quanliao.ui.main.message.contract.SetUserContract;
import com.sytatro.quanliao.ui.main.message.presenter.SetUserPresenter;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 资料设置
 */

public class SetUserInfoActivity extends BaseActivity implements SetUserContract.View {
    @BindView(R.id.btn_delete_friend)
    TextView btnDeleteFriend;
    @BindView(R.id.ll_tousu)
    LinearLayout llTousu;
    @BindView(R.id.switch_jion_black_list)
    EaseSwitchButton switchJionBlackList;
    @BindView(R.id.ll_set_mark)
    LinearLayout llSetMark;
    @BindView(R.id.switch_top)
    EaseSwitchButton switch_top;
    @BindView(R.id.switch_not_see_him)
    EaseSwitchButton switchNotSeeHim;
    @BindView(R.id.switch_not_he_see)
    EaseSwitchButton switchNotHeSee;
    /**
     * Friend data from the "friend_info" extra; the click handlers and presenter callbacks read it
     * directly, so it must be set before any of them run.
     */
    private FriendInfobean friendInfobean;
    /**
     * Local copies of the three server flags; a click flips the matching one before the request is
     * sent, so the callbacks see the intended new state.
     */
    private boolean isDontHeSee = false;
    private boolean isDontSeeHim = false;
    private boolean isAddToBlack = false;
    /**
     * Pending action: 1 pairs with isDontHeSee, 2 with isDontSeeHim, 3 with isAddToBlack, and -1
     * means none; every result callback except deleteSuccess resets it to -1.
     */
    private int setWitch = -1;
    private SetUserContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_user_info);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("资料设置");
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friend_info");
        // Read apart from the bean and used only to open the conversation for pinning; the
        // remark-name code keys on the bean's own chat name instead.
        user_emchat_name=getIntent().getStringExtra("user_emchat_name");
        if (friendInfobean != null) {
            //是否加入黑名单
            if (friendInfobean.getIs_black()==0) {
                isAddToBlack = false;
                switchJionBlackList.closeSwitch();
            } else {
                isAddToBlack = true;
                switchJionBlackList.openSwitch();
            }
            // As with the blacklist flag, only 0 means off; any other value opens the switch and
            // sets the local flag to true.
            if (friendInfobean.getNo_let_see()==0) {
                isDontHeSee = false;
                switchNotHeSee.closeSwitch();
            } else {
                isDontHeSee = true;
                switchNotHeSee.openSwitch();
            }
            if (friendInfobean.getNo_see()==0) {
                isDontSeeHim = false;
                switchNotSeeHim.closeSwitch();
            } else {
                isDontSeeHim = true;
                switchNotSeeHim.openSwitch();
            }
            // Passing true makes the SDK create the conversation if it does not exist yet, so
            // conversation is non-null for toggleTop.
            conversation = EMClient.getInstance().chatManager().getConversation(user_emchat_name, EaseCommonUtils.getConversationType(1), true);
            String isTop = conversation.getExtField();
            // A conversation counts as pinned when its ext field contains "is_top"; for example
            // "is_top_123" opens the switch, while "" or null closes it.
            if (isTop != null && isTop.contains("is_top")) {
                switch_top.openSwitch();

            }else{
                switch_top.closeSwitch();
            }
            // The pin switch gets its listener here rather than through onViewClicked, and only
            // inside this branch, because conversation is assigned only here.
            switch_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTop();
                }
            });
        }
        // Created whether or not the bean arrived.
        presenter = new SetUserPresenter(this, this);
    }

    @Override
    public void setSuccess() {
        // Shows the already flipped flag on the switch that setWitch names; only cases 1 and 2
        // change a switch, and any other value just resets setWitch.
        switch (setWitch) {
            case 1:
            if (isDontHeSee) {
                switchNotHeSee.openSwitch();
            } else {
                switchNotHeSee.closeSwitch();
            }
            break;
            case 2:
            if (isDontSeeHim) {
                switchNotSeeHim.openSwitch();
            } else {
                switchNotSeeHim.closeSwitch();
            }
            break;
        }
        setWitch = -1;
    }

    @Override
    public void addSuccess() {
        setWitch = -1;
        switchJionBlackList.openSwitch();
        // After the blacklist switch opens, the local conversation and its messages are deleted,
        // and then event 6 is posted.
        EMClient.getInstance().chatManager().deleteConversation(friendInfobean.getUser_emchat_name(),true);
        EventBusUtils.post(new EventBusUtils.EventMessage<>(6));
    }

    @Override
    public void removeBlackSuccess() {
        setWitch = -1;
        // Closes the switch and posts event 7; the conversation deleted when blacklisting is not
        // restored.
        switchJionBlackList.closeSwitch();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(7));
    }

    @Override
    public void deleteSuccess() {
        // Posts event 8 and removes the local conversation and messages, then drops the friend's
        // remark name from the MMKV JSON map before closing.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(8));
        EMClient.getInstance().chatManager().deleteConversation(friendInfobean.getUser_emchat_name(), true);
        String jsones = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
        try {
            if (!TextUtils.isEmpty(jsones)) {
                JSONObject jsonObject = new JSONObject(jsones);
                // When the chat name maps to a non-empty string it is removed, and the object is
                // written back to MMKV.
                if (!TextUtils.isEmpty(jsonObject.getString(friendInfobean.getUser_emchat_name()))) {
                    jsonObject.remove(friendInfobean.getUser_emchat_name());
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
            }
        } catch (Exception e) {
            // Parse and lookup errors are only logged; deletion carries on.
            Log.e("++++++++deleteFriends", e.toString());
        }
        try {
            // Closes the open chat screen through its static instance; any exception here is
            // swallowed so that this screen still finishes.
            ChatActivity.activityInstance.finish();
        } catch (Exception e) {
        }
        // The result code is set before finish so that the caller's onActivityResult receives 11.
        setResult(11);
        finish();
    }

    @Override
    public void onError() {
        // Undoes the flip made in onViewClicked so the local flag matches the server again.
        // Example: isAddToBlack is false, a click sets it true with setWitch 3, and an error flips
        // it back to false.
        switch (setWitch) {
            case 1:
                isDontHeSee = !isDontHeSee;
                break;
            case 2:
                isDontSeeHim = !isDontSeeHim;
                break;
            case 3:
                isAddToBlack = !isAddToBlack;
                break;
        }
        setWitch = -1;
    }

    @Override
    public void onEmpty() {
    }

    /**
     *添加拉黑，给弹狂，跳转投诉
     */
    @OnClick({R.id.ll_set_mark, R.id.switch_not_he_see, R.id.switch_not_see_him, R.id.switch_jion_black_list, R.id.ll_tousu, R.id.btn_delete_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_set_mark:
                Intent intent=new Intent(this,GreetActivity.class);
                intent.putExtra("user_id",friendInfobean.getUser_id());
                intent.putExtra("greet",friendInfobean.getAlias());
                // Request code 9 is matched in onActivityResult, which also needs result 16 and a
                // "remark_name" extra.
                startActivityForResult(intent,9);
                break;
            case R.id.switch_not_he_see:
                // Switch 1 sends type 2 to setCircleQulity and switch 2 sends type 1, so keep this
                // pairing if either case changes; setSuccess shows the new flag and onError
                // reverts it.
                setWitch = 1;
                isDontHeSee = !isDontHeSee;
                presenter.setCircleQulity(2, friendInfobean.getUser_id());
                break;
            case R.id.switch_not_see_him:
                setWitch = 2;
                isDontSeeHim = !isDontSeeHim;
                presenter.setCircleQulity(1, friendInfobean.getUser_id());
                break;
            case R.id.switch_jion_black_list:
                setWitch = 3;
                isAddToBlack = !isAddToBlack;
                // The flipped flag picks the request: true adds the friend to the blacklist, false
                // removes them.
                if (isAddToBlack) {
                    presenter.addBlack(friendInfobean.getUser_id());
                } else {
                    presenter.removeBlack(friendInfobean.getUser_id());
                }
                break;
            case R.id.ll_tousu:
                Intent intent1 = new Intent(this, ComplaintActivity.class);
                intent1.putExtra("user_id", friendInfobean.getUser_id());
                startActivity(intent1);
                break;
            case R.id.btn_delete_friend:
                // Deletion runs only after the user confirms; touching outside or pressing back
                // cannot dismiss the dialog, so it ends only through a button.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要删除该好友?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.deleteFriend(friendInfobean.getUser_id());
                            }
                        })
                        .show();
                break;
        }
    }
    //---------------聊天置顶-----------------------

    private EMConversation conversation;

    /**
     * 更新置顶选项
     */
    private void toggleTop() {
        // Decides from the switch's current state, not from the ext field: open means unpin by
        // clearing the field, closed means pin by writing "is_top_" plus the current time in
        // milliseconds.
        if (switch_top.isSwitchOpen()) {
            //取消置顶
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The ext field is written on a worker thread, and the switch changes on the
                    // UI thread only after the write succeeds; a failure shows a toast and leaves
                    // the switch as it was.
                    try {
                        conversation.setExtField("");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch_top.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The time suffix keeps the "is_top" prefix that processLogic looks for,
                        // while making the value differ from one pin to the next.
                        String top = "is_top" + "_" + System.currentTimeMillis();
                        conversation.setExtField(top);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch_top.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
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
     * Chat name from the launching Intent, set in processLogic before the conversation is opened.
     */
    private String user_emchat_name;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the result only when it comes from the remark screen (request 9) with result 16
        // and a data Intent.
        if(requestCode==9&&resultCode==16&&data!=null){
            String remark_name=data.getStringExtra("remark_name");
            String jsones = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
            try {
                // An empty store starts a new JSON object; otherwise the new remark replaces any
                // earlier one for the same chat name, so {"a":"Old"} with remark "New" for a
                // becomes {"a":"New"}.
                if (!TextUtils.isEmpty(jsones)) {
                    JSONObject jsonObject = new JSONObject(jsones);
                    jsonObject.put(friendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(friendInfobean.getUser_emchat_name(), remark_name);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                }
            } catch (Exception e) {
            }
            // Event 1000007 is posted after the save attempt, whether or not the JSON write
            // succeeded.
            EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
        }
    }
}
