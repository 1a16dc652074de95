/*
 * Drives the settings screen: it shows the account's phone number and name, mirrors two
 * server-held visibility flags (appearing to nearby users, and the community feed) in two
 * switches, sends each row tap to another screen or an action, and handles clearing local chat
 * history and logging out. processLogic binds the views and starts both switches closed. onResume
 * refills the texts and asks the server for both flags, so the switches match the server each time
 * the screen comes back. Tapping a switch sends the opposite of its current state and flips the
 * switch only after the server reports success. Logout posts the token, then signs out of the chat
 * client, opens the login screen in a fresh task and wipes the default MMKV store.
 */
package com.sytatro.quanliao.ui.main.mine.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.mine.CustomerServiceActivity;
import com.sytatro.quanliao.ui.main.mine.myinfo.InfoInputActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;
import com.sytatro.quanliao.ui.main.mine.setting.feedback.FeedBackActivity;
import com.sytatro.quanliao.ui.main.mine.setting.phone.PhoneActivity;
import com.sytatro.quanliao.ui.main.register.CancelAccountActivity;
import com.sytatro.quanliao.ui.main.web.WebViewStyle2Activity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    /**
     * Holds the account's user_name; whether this text is empty decides if tapping the name row
     * opens the editor.
     */
    @BindView(R.id.tv_qcode)
    TextView tv_qcode;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * This class sets both switches only through closeSwitch/openSwitch, either from a server
     * reply or in processLogic, never directly in the click handler.
     */
    @BindView(R.id.switch_show_near)
    EaseSwitchButton switch_show_near;
    @BindView(R.id.switch_show_moment)
    EaseSwitchButton switch_show_moment;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置");
        // Must run before the switch calls below, since the bound fields stay null until binding
        // assigns them.
        ButterKnife.bind(this);

        // Both switches read as closed until the replies to getShowNearby and getCommunityStatus
        // in onResume arrive.
        switch_show_near.closeSwitch();
        switch_show_moment.closeSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a number or name changed in PhoneActivity or
        // InfoInputActivity shows up when the user comes back.
        tv_phone.setText(AccountUtils.getUser().getMobile());
        tv_qcode.setText(AccountUtils.getUser().getUser_name());
        // Both requests are asynchronous; the switches change only when their replies arrive, and
        // a failed request leaves them as they were.
        getShowNearby();
        getCommunityStatus();
    }

    @OnClick({R.id.layout_qname, R.id.layout_changephone, R.id.layout_message, R.id.switch_show_near, R.id.switch_show_moment, R.id.layout_black,
            R.id.layout_feedback, R.id.layout_about, R.id.layout_contact, R.id.layout_clear, R.id.layout_cancel_account, R.id.layout_quit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_qname://一次 二维码名称
                // The name can be set only once: the editor opens only while the text is empty,
                // and once a name exists the tap does nothing.
                if (TextUtils.isEmpty(tv_qcode.getText().toString())) {
                    intent = new Intent(this, InfoInputActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.layout_changephone://手机号码
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            case R.id.layout_message://消息通知
                startActivity(new Intent(this, MessageActivity.class));
                break;
            // No state changes here; setShowNearby asks the server first and flips the switch only
            // on success.
            case R.id.switch_show_near: {//是否展示附近的人
                setShowNearby();
                break;
            }
            case R.id.switch_show_moment: {//是否展示朋友圈
                setCommunityStatus();
                break;
            }
            case R.id.layout_black://黑名单
                startActivity(new Intent(this, BlackActivity.class));
                break;
            case R.id.layout_feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.layout_about://关于我们
                intent = new Intent(this, WebViewStyle2Activity.class);
                intent.putExtra("url", "https://api.chatservice.example/Home/Index/about");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.layout_contact://联系客户
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.layout_clear: {//清空聊天记录
                // The dialog cannot be dismissed by touching outside it or pressing back, so the
                // user must pick a button; only the positive one clears history.
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("清空聊天记录")
                        .setText("确定要清空聊天记录吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteConversationList();
                            }
                        })
                        .show();
                break;
            }
            case R.id.layout_cancel_account: {//用户注销
                startActivity(new Intent(this, CancelAccountActivity.class));
                break;
            }
            case R.id.layout_quit: {//退出
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("退出登录")
                        .setText("确定要退出登录吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //退出
                                HttpParams params = new HttpParams();
                                // Only onSuccess is handled, so if the request fails the user
                                // stays logged in and nothing further happens.
                                params.put("token", AccountUtils.getUserToken());
                                OkGo.<String>post("https://api.chatservice.example/Api/UserApi/logout")
                                        .params(params)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                // The chat client is signed out before the login
                                                // screen opens; NEW_TASK together with CLEAR_TASK
                                                // drops this activity and every other one in the
                                                // task, so back cannot return to a logged-in screen.
                                                EMClient.getInstance().logout(true);
                                                Intent intent = new Intent();
                                                intent.setClass(SettingActivity.this, LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);

                                                // Clears every key in the default MMKV instance,
                                                // which removes the locally stored account data for
                                                // this login.
                                                MMKV.defaultMMKV().clearAll();
                                            }
                                        });
                            }
                        })
                        .show();
                break;
            }
        }
    }

    /**
     * Walks every conversation the chat manager holds. Conversations whose loaded message list is
     * empty are skipped and stay in place. For each other one it deletes the conversation together
     * with its messages, the matching invite record and its ding-message entry. Each conversation
     * is handled inside its own try block, so one failure is printed and the loop goes on. The
     * toast at the end shows whatever happened.
     */
    protected void deleteConversationList() {
        Iterator iter = EMClient.getInstance().chatManager().getAllConversations().values().iterator();

        while (iter.hasNext()) {
            EMConversation entry = (EMConversation) iter.next();
            int size = entry.getAllMessages().size();
            if (size != 0) {
                try {
                    EMClient.getInstance().chatManager().deleteConversation(entry.conversationId(),
                            true);
                    // A new DAO is created for each conversation that is deleted.
                    InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
                    inviteMessgeDao.deleteMessage(entry.conversationId());
                    EaseDingMessageHelper.get().delete(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ToastUtils.showShort("聊天记录已清空");
    }

    //设置状态是否附近的人展示
    private void setShowNearby() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Sends the state the switch should move to, using the same mapping the read path uses
        // ("0" means closed). For example, an open switch sends 0, and on success the switch
        // closes.
        if (switch_show_near.isSwitchOpen()) {
            params.put("nearby_status", 0);
        } else {
            params.put("nearby_status", 1);
        }
        OkGo.<LazyResponse<String>>post("https://api.chatservice.example/Api/UserApi/show_nearby")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        // Flips the switch according to its state when the reply arrives, matching
                        // the value that was sent while the state has not changed in between.
                        if (switch_show_near.isSwitchOpen()) {
                            switch_show_near.closeSwitch();
                        } else {
                            switch_show_near.openSwitch();
                        }
                        ToastUtil.showToast("设置成功!");
                    }
                });
    }

    //设置状态朋友圈是否展示
    private void setCommunityStatus() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Same mapping as setShowNearby: an open switch sends status 0, and on success the switch
        // closes.
        if (switch_show_moment.isSwitchOpen()) {
            params.put("status", 0);
        } else {
            params.put("status", 1);
        }
        OkGo.<LazyResponse<String>>post("https://api.chatservice.example/Api/Community/set_community_status")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        if (switch_show_moment.isSwitchOpen()) {
                            switch_show_moment.closeSwitch();
                        } else {
                            switch_show_moment.openSwitch();
                        }
                        ToastUtil.showToast("设置成功!");
                    }
                });
    }

    //获取状态是否附近的人展示
    private void getShowNearby() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://api.chatservice.example/Api/UserApi/select_nearby_status")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                             @Override
                             public void onSuccess(Response<LazyResponse<String>> response) {
                                 // Only the exact string "0" closes the switch; any other value
                                 // opens it.
                                 if (response.body().data.equals("0")) {
                                     switch_show_near.closeSwitch();
                                 } else {
                                     switch_show_near.openSwitch();
                                 }
                             }
                         }
                );
    }

    //获取状态朋友圈是否展示
    private void getCommunityStatus() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://api.chatservice.example/Api/Community/get_community_status")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                             @Override
                             public void onSuccess(Response<LazyResponse<String>> response) {
                                 // Same rule as the nearby flag: "0" closes the community switch,
                                 // and anything else opens it.
                                 if (response.body().data.equals("0")) {
                                     switch_show_moment.closeSwitch();
                                 } else {
                                     switch_show_moment.openSwitch();
                                 }
                             }
                         }
                );
    }

    /**
     * Empty override; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
