/*
 * Login screen that takes a phone number and password, hands them to the presenter, and, once the
 * presenter answers through loginSuccess with a LoginBean, signs into the Hyphenate chat client
 * with that bean's chat credentials. processLogic sets up the input watchers, the protocol prompt
 * and a non-cancelable progress dialog. checkLoginStatus logs out any earlier chat session before
 * logEmchat logs in. On chat success the profile, push nickname and account cache are set, both
 * emoticon lists are fetched, and MainActivity replaces this screen. Network, chat-login and
 * presenter errors dismiss the dialog and re-enable the login button, and EventBus events either
 * start a WeChat code login or close the screen.
 */
package com.sytatro.quanliao.ui.main.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.CollectEmoticonBean;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ProtocolDialogFragment;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.BDLoacationHelper;
import com.sytatro.quanliao.util.CollectEmojiconUtil;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.MyEmojiconUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, TextWatcher {

    /**
     * WeChat API handle, assigned only in initWechat, which must run before loginByWx calls
     * isWXAppInstalled on it.
     */
    IWXAPI api;
    /**
     * QQ SDK instance, assigned in initTencent, which must run before loginTencent uses it.
     */
    Tencent mTencent;
    /**
     * Created in processLogic; the phone, WeChat-code and QQ logins all go through it.
     */
    private LoginContract.Presenter presenter ;
    @BindView(R.id.et_usertel)
    EditText etUsertel;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_findpass)
    TextView btnFindpass;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    /**
     * Tracks how the password field is displayed; it starts false to match the masked default and
     * is flipped after each toggle.
     */
    private boolean pwdIsVisible = false;
    /**
     * Set by loginSuccess before the chat login starts and read in logEmchat's success callback
     * for nickname, avatar and the cached account, so it must be set before that callback runs.
     */
    LoginBean mloginBean;
    /**
     * Built once in processLogic, shown when the chat login begins and dismissed on each outcome.
     */
    private Dialog dialog;



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_new);
        // Binding must follow setContentView, because the generated binding looks views up in the
        // window's decor view; the @BindView fields stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity exists.
        EventBusUtils.register(this);
        presenter = new LoginPresenter(this, this);
        //添加输入框监听
        etUsertel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown whenever the phone field has text, and hidden otherwise.
                if (etUsertel.getText().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                // Login is enabled only when both fields are non-empty, and the password watcher
                // repeats this check so editing either field keeps the button in sync; for example
                // phone "138" with an empty password leaves it disabled.
                if (etUsertel.getText().length() > 0 && etPassword.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsertel.getText().length() > 0 && etPassword.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
                // The show-password icon appears only while the password has text.
                if (etPassword.getText().length() > 0) {
                    ivShowPwd.setVisibility(View.VISIBLE);
                } else {
                    ivShowPwd.setVisibility(View.INVISIBLE);
                }
            }
        });

        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        // A missing "agreeProtocol" entry reads as false, so the protocol dialog shows until
        // something stores true under that key.
        boolean isAgreeProtocol = sp.getBoolean("agreeProtocol", false);

        if (!isAgreeProtocol) {
            ProtocolDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "myAlert");
        }
        //执行请求时的旋转框
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom);
        // Non-cancelable, so the back key cannot dismiss it mid-login; the transparent window
        // background leaves only the dialog_commom layout visible.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(context.getString(R.string.connecting));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location tracking is started on every resume, not only the first.
        BDLoacationHelper.getInstance().start();
    }

    @OnClick({R.id.btn_login, R.id.btn_findpass, R.id.btn_register, R.id.iv_show_pwd, R.id.iv_clear, R.id.tv_privacy_policy, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                presenter.startLogin(etUsertel.getText().toString(), etPassword.getText().toString());
                // The button is disabled right after the credentials go to the presenter, blocking
                // repeat taps until an error path re-enables it or success finishes the screen.
                btnLogin.setEnabled(false);
                break;
            case R.id.btn_findpass:
                Intent intent = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                // Type 2 opens CheckPhoneActivity for password recovery, started without waiting
                // for a result.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.btn_register:
                Intent intent1 = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                intent1.putExtra("type", 1);
                // Type 1 opens registration; request code 11 is matched in onActivityResult, where
                // result 12 closes this screen.
                startActivityForResult(intent1, 11);
                break;
            case R.id.iv_show_pwd:
                if (pwdIsVisible) {
                    //如果当前是显示，那么设置为隐藏密码
                    ivShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //控制光标始终在文本框末尾
                etPassword.setSelection(getTV(etPassword).length());

                // The flag flips after the branch, so it always names the state just applied; a
                // first tap with false shows the password and sets the flag to true.
                pwdIsVisible = !pwdIsVisible;
                break;
            case R.id.iv_clear:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // login.
                etUsertel.setText("");
                break;

            case R.id.tv_user_agreement:
                // Both legal pages open in WebViewActivity, given a "url" and a "title" extra.
                Intent intentUser = new Intent(LoginActivity.this, WebViewActivity.class);
                intentUser.putExtra("url", "https://app.chat-service.example/home/index/register");
                intentUser.putExtra("title", "用户协议");
                startActivity(intentUser);
                break;
            case R.id.tv_privacy_policy:
                Intent intent2 = new Intent(LoginActivity.this, WebViewActivity.class);
                intent2.putExtra("url", "https://app.chat-service.example/home/index/privacy");
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;

        }
    }

    /**
     * Shows the progress dialog, then, if the chat client still has an earlier session, logs it
     * out and starts logEmchat only after that logout succeeds; with no earlier session it calls
     * logEmchat directly. A logout error dismisses the dialog and toasts the SDK message.
     */
    private void checkLoginStatus(final String currentUsername, final String currentPassword) {
        dialog.show();
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    // logEmchat shows toasts and changes the login button, so it is posted to the
                    // UI thread rather than run inside the SDK callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logEmchat(currentUsername, currentPassword);
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    dialog.dismiss();
                    ToastUtils.showShort(message);
                }
            });
        } else {
            logEmchat(currentUsername, currentPassword);
        }
    }

    /**
     * Posts the user token to fetch the user's added emoticons; on status 1 with a non-empty list
     * it stores the list as JSON under "MyEmojiconCach" in MMKV and installs an emoticon provider.
     * A null or empty list, another status, or an error changes nothing.
     */
    private void getMyAddedEmojion() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://app.chat-service.example/Api/UserApi/myEmoticonList", this, params, new JsonCallback<LazyResponse<List<EmoticonBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<EmoticonBean>>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 1) {
                    List<EmoticonBean> results = response.body().getResult();
                    if (results != null && results.size() > 0) {
                        String jsonStr = JSON.toJSONString(results);
                        MMKV.defaultMMKV().encode("MyEmojiconCach", jsonStr);
                        // Both emoticon requests set the same EaseUI provider, so whichever
                        // response arrives last decides which lookup order is in effect.
                        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
                            @Override
                            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                                // Searches every group of added emoticons first and then the
                                // collected group, returning the first identity-code match or
                                // null; a code present in both resolves to the added one.
                                List<EaseEmojiconGroupEntity> datas = MyEmojiconUtil.createData();
                                if (datas != null && datas.size() > 0) {
                                    for (EaseEmojiconGroupEntity easEmojiconGroupEntity : datas) {
                                        for (EaseEmojicon item : easEmojiconGroupEntity.getEmojiconList()) {
                                            if (item.getIdentityCode().equals(emojiconIdentityCode)) {
                                                return item;
                                            }
                                        }
                                    }
                                }
                                EaseEmojiconGroupEntity collectDatas = CollectEmojiconUtil.createData();
                                if (collectDatas != null) {
                                    for (EaseEmojicon item : collectDatas.getEmojiconList()) {
                                        if (item.getIdentityCode().equals(emojiconIdentityCode)) {
                                            return item;
                                        }
                                    }
                                }
                                return null;
                            }

                            @Override
                            public Map<String, Object> getTextEmojiconMapping() {
                                // No text-to-emoticon mapping is offered.
                                return null;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<EmoticonBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Same pattern for collected emoticons: on status 1 the result is stored as JSON under
     * "MyCollectEmojiconCach" and a provider is installed, with no null or empty check on the
     * result.
     */
    private void getCollectEmjion() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://app.chat-service.example/Api/UserApi/myCollectionEmoticon", this, params, new JsonCallback<LazyResponse<CollectEmoticonBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<CollectEmoticonBean>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 1) {
                    CollectEmoticonBean results = response.body().getResult();
                    String jsonStr = JSON.toJSONString(results);
                    MMKV.defaultMMKV().encode("MyCollectEmojiconCach", jsonStr);
                    EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
                        @Override
                        public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                            // Reverse order from the added-emoticon provider, collected first and
                            // then each added group, so a code present in both resolves to the
                            // collected one.
                            EaseEmojiconGroupEntity datas = CollectEmojiconUtil.createData();
                            if (datas != null) {
                                for (EaseEmojicon item : datas.getEmojiconList()) {
                                    if (item.getIdentityCode().equals(emojiconIdentityCode)) {
                                        return item;
                                    }
                                }
                            }
                            List<EaseEmojiconGroupEntity> addedDatas = MyEmojiconUtil.createData();
                            if (addedDatas != null) {
                                for (EaseEmojiconGroupEntity group : addedDatas) {
                                    for (EaseEmojicon item : group.getEmojiconList()) {
                                        if (item.getIdentityCode().equals(emojiconIdentityCode)) {
                                            return item;
                                        }
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        public Map<String, Object> getTextEmojiconMapping() {
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onError(Response<LazyResponse<CollectEmoticonBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Checks the network, closes the local database and records the user name, then calls the chat
     * SDK login, whose outcome arrives on the EMCallBack below.
     */
    private void logEmchat(final String currentUsername, final String currentPassword) {
        //检查网络连接
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            // Without a connection it undoes the login click (toast, dismiss the dialog, re-enable
            // the button) and makes no SDK call.
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            btnLogin.setEnabled(true);
            return;
        }
        //关闭本地数据库
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();
        Log.d(TAG, "EMClient.getInstance().login");
        // 调用sdk登录方法登录聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
                Log.d(TAG, "login: 登录成功");
                //设置当前用户头像和昵称
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(mloginBean.getNickname());
                // mloginBean was set by loginSuccess before this login began, so it carries the
                // nickname and avatar of the account just authenticated.
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(mloginBean.getUser_logo_thumb());
                // 登录到聊天服务器成功
                DemoHelper.getInstance().setCurrentUserName(currentUsername);
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                // ** manually load all local groups and conversations in case we are auto login
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                //设置推送昵称
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        mloginBean.getNickname());
                // A failed push-nickname update is only logged; the login still continues.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                //缓存登录账号
                AccountUtils.saveUserCache(mloginBean);
                // The emoticon fetches are posted to the UI thread and start after
                // AccountUtils.saveUserCache above, and they read the token through AccountUtils.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCollectEmjion();
                        getMyAddedEmojion();
                    }
                });
                // Crash reports are tagged with the cached user id, then MainActivity is opened
                // with the task cleared and this activity finishes.
                CrashReport.setUserId(AccountUtils.getUser().getUser_id());
                jumpToActivityAndClearTask(MainActivity.class);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);

                LoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Whatever the SDK error code, the toast shows the Login_failed string
                        // followed by a fixed "server error" text.
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + "服务器异常", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        btnLogin.setEnabled(true);
                    }
                });
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request (code 11) returning result 12 closes this screen; other
        // results leave it open.
        if (requestCode == 11 && resultCode == 12) {
            finish();
        }
    }

    private void initWechat() {
        //初始化微信sdk
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void loginByWx() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端！");
            finish();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }

    private void initTencent() {
        //初始化QQ登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    private void loginTencent() {
        mTencent.login(this, "all", new BaseUiListener());
    }

    /**
     * Receives the QQ login result: onComplete passes the result's string form to
     * presenter.loginByQQ, while error and cancel only show a toast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object values) {

            presenter.loginByQQ(values.toString());
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showShort("登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("登录取消");
        }
    }

    /**
     * Delivered on the main thread. Event 1000012 reads the code stored under "wx_code" in MMKV
     * and hands it to presenter.loginByWx, and event 1000013 shows a failure toast and closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {

        // 微信授权完成，用缓存的code登录
        if (event.getCode() == 1000012) {
            String code = MMKV.defaultMMKV().decodeString("wx_code");
            presenter.loginByWx(code);
        }
        if (event.getCode() == 1000013) {
            ToastUtils.showShort("登录失败");
            finish();
        }

    }



    @Override
    public void loginSuccess(LoginBean loginBean) {
        // The bean is stored before the chat login starts, because logEmchat's success callback
        // reads mloginBean.
        mloginBean = loginBean;
        checkLoginStatus(loginBean.getUser_emchat_name(), loginBean.getUser_emchat_password());
    }



    @Override
    public void onError() {
        btnLogin.setEnabled(true);
        dialog.dismiss();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Null-safe text read: a null view gives "", otherwise its current text; onViewClicked uses
     * the length to place the cursor after the last character.
     */
    public String getTV(TextView tv) {
        if (tv == null)
            return "";
        return tv.getText().toString();
    }
}
