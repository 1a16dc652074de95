/*
 * Edits one profile field, chosen by the intent's int extra type: 1 is the nickname, 2 the
 * signature, 3 the account number, and 1 is the default. loadViewLayout fills in the title, hint
 * and old value, and processLogic keeps the save button in tv_right disabled until the edit box
 * first changes focus. Tapping save validates the trimmed text and calls updateInfo. That method
 * posts the change with the user token; on status 1 it writes the new value into the cached
 * LoginBean, saves it and closes the screen, and it shows the server's info message either way.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称、个性签名或圈聊号
 */
public class InfoInputActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * 原值
     */
    private String GetString = "";
    /**
     * 类型
     */
    private int type;
    @BindView(R.id.v_et_line)
    View vEtLine;

    Context context;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_detail_input);
        ButterKnife.bind(this);
        context = this;
        /**
         * 类型
         */
        type = getIntent().getIntExtra("type", 1);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        // If the nick or user_signature extra is absent, getStringExtra returns null and length()
        // throws. The catch only logs it, so the title and hint lines after it are skipped.
        try {
            if (type == 1) {
                GetString = getIntent().getStringExtra("nick");
                etContent.setText(GetString);
                etContent.setSelection(GetString.length());
                tvTitle.setText("更改昵称");
                etContent.setHint("请输入昵称，2-16个字符");
            } else if (type == 2) {
                GetString = getIntent().getStringExtra("user_signature");
                etContent.setText(GetString);
                etContent.setSelection(GetString.length());
                tvTitle.setText("个性签名");
                etContent.setHint("请输入个性签名");
            } else if (type == 3) {
                tvTitle.setText("圈聊号");
                etContent.setHint("请输入圈聊号(仅可设置一次)");
                // Caps the account number at 16 characters while typing; types 1 and 2 get no
                // input filter, so the nickname limit is checked only on save.
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic() {
        // Save stays off until the edit box gains or loses focus once; the listener then enables
        // it on any focus change and never disables it again.
        tvRight.setEnabled(false);
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvRight.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (type == 1) {
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtils.showShort("昵称不能为空");
                        return;
                    }
                    // Length counts chars of the trimmed text: "ab" passes with 2, while a 17-char
                    // name is rejected.
                    if (etContent.getText().toString().trim().length() < 2
                            || etContent.getText().toString().trim().length() > 16) {
                        ToastUtils.showShort("请输入昵称，2-16个字符");
                        return;
                    }

                    // updateInfo takes (sign, nick_name, user_name), and only the slot for this
                    // type is non-empty.
                    updateInfo("", etContent.getText().toString().trim(), "");
                } else if (type == 2) {
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        ToastUtils.showShort("签名不能为空");
                        return;
                    }
                    updateInfo(etContent.getText().toString().trim(), "", "");
                } else if (type == 3) {
                    // Type 3 sends the text with no local check, so an empty box goes out as an
                    // empty user_name.
                    updateInfo("", "", etContent.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 更新用户资料
     */
    public void updateInfo(String sign, String nick_name, String user_name) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // An empty sign or nickname is left out of the request, but user_name is always put, even
        // when empty.
        if (!TextUtils.isEmpty(sign)) {
            params.put("user_signature", sign);
        }
        if (!TextUtils.isEmpty(nick_name)) {
            params.put("nickname", nick_name);
        }
        params.put("user_name", user_name);
        OkGo.<String>post("https://api.chatapp.example/Api/UserApi/editUserInfo")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only status 1 changes the cache and closes the screen; any other
                            // status keeps the user on this screen.
                            if (object.getInt("status") == 1) {
                                LoginBean user = AccountUtils.getUser();
                                if (!TextUtils.isEmpty(sign)) {
                                    user.setUser_signature(sign);
                                }
                                if (!TextUtils.isEmpty(nick_name)) {
                                    user.setNickname(nick_name);
                                    //更新本地用户数据
                                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nick_name);
                                }
                                if (!TextUtils.isEmpty(user_name)) {
                                    user.setUser_name(user_name);
                                }
                                // Writes the changed LoginBean back through
                                // AccountUtils.saveUserCache before finish() closes the screen.
                                AccountUtils.saveUserCache(user);
                                finish();
                            }
                            // Runs for every reply that parses, so both success and failure show
                            // the server's info text; a JSONException skips it.
                            ToastUtil.showToast(object.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
