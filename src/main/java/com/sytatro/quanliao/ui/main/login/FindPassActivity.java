/*
 * Screen for resetting a forgotten password for the phone number passed in under the "mobile"
 * intent extra. The layout is inflated and views bound in loadViewLayout, the number is read in
 * processLogic, and every click goes through one onViewClicked switch. The code button asks the
 * server to text a verification code and, once that succeeds, starts a 60-second countdown on the
 * button. The submit button checks the four inputs locally, posts the number, code and new
 * password, and closes the screen when the reply's status is 1. Two eye icons each switch one
 * password field between masked and plain text.
 */
package com.sytatro.quanliao.ui.main.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.TimeCountUtil;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_sure_password)
    EditText et_sure_password;


    /**
     * Replaced in processLogic by the intent extra; getStringExtra gives null, not this empty
     * default, when the extra is absent.
     */
    String mobile = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_findpass);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        mobile = getIntent().getStringExtra("mobile");
    }


    /**
     * 控制密码是否可见
     */
    private boolean pwdIsVisible = false;
    /**
     * Each flag records whether its field is currently shown as plain text; both fields start
     * masked and each flag is flipped after every tap on its icon.
     */
    private boolean pwd2IsVisible = false;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.iv_sure_show_pwd)
    ImageView ivSureShowPwd;

    @BindView(R.id.btn_code)
    Button btnCode;

    @OnClick({R.id.back_btn, R.id.btn_login, R.id.btn_code, R.id.iv_show_pwd, R.id.iv_sure_show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_login:

                // Checks run in the order code, new password, confirmation, match, and the first
                // failure shows its own toast and stops; because of the trim, whitespace-only
                // input fails just like empty input.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(et_sure_password.getText().toString().trim())) {
                    ToastUtil.showToast("请再次输入新密码");
                    return;
                }

                // Unlike the checks above, this compares the untrimmed text, so "abc " and "abc"
                // count as different even though the trimmed value would be sent in both cases.
                if (!et_sure_password.getText().toString().equals(et_password.getText().toString())) {
                    ToastUtil.showToast("两次输入的密码不一致");
                    return;
                }

                HttpParams params = new HttpParams();
                params.put("mobile", mobile);
                params.put("sms_code", et_code.getText().toString().trim());
                // Values are trimmed before sending, so leading or trailing spaces in the typed
                // password are dropped.
                params.put("user_pwd", et_password.getText().toString().trim());

                OkGo.<String>post("https://api.example/Api/PublicApi/findPwdSave")
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // The body is parsed by hand rather than through JsonCallback;
                                    // a body that is not JSON, or that lacks status or info, only
                                    // prints the stack trace and shows no message.
                                    JSONObject object = new JSONObject(response.body());
                                    if (object.getInt("status") == 1) {
                                        // Status 1 closes the screen and any other status keeps it
                                        // open; the server's info text is shown in both cases.
                                        finish();
                                    }
                                    ToastUtil.showToast(object.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });

                break;
            case R.id.btn_code:
                HttpParams params2 = new HttpParams();
                params2.put("mobile", mobile);
                // "type" is sent as the fixed string "2" together with the number.
                params2.put("type", "2");
                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/PublicApi/smsCode")
                        .params(params2)
                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                            @Override
                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                // The countdown starts only after a successful reply and runs
                                // 60000 ms in 1000 ms steps, which is 60 ticks; it is handed
                                // btnCode, and a failed request leaves the button untouched.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(60000, 1000, btnCode);
                                timeCountUtil.start();
                                ToastUtil.showToast(response.body().info);
                            }
                        });
                break;
            case R.id.iv_show_pwd:
                //控制密码可见性
                if (pwdIsVisible) {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation changes, using
                // the length from getTV.
                et_password.setSelection(getTV(et_password).length());
                pwdIsVisible = !pwdIsVisible;
                break;
            case R.id.iv_sure_show_pwd:
                //控制密码可见性
                if (pwd2IsVisible) {
                    ivSureShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    et_sure_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivSureShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    et_sure_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                et_sure_password.setSelection(getTV(et_sure_password).length());
                pwd2IsVisible = !pwd2IsVisible;
                break;
        }
    }

    /**
     * Null-safe text read: a null view yields an empty string instead of throwing.
     */
    public String getTV(TextView tv) {
        if (tv == null) return "";
        return tv.getText().toString();
    }

}
