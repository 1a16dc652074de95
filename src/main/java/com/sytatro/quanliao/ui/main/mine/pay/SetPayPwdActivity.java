/*
 * Sets a payment password. It shows the masked phone number the SMS code goes to, requests the
 * code, and runs a 60-second resend countdown on the code button. The password is submitted as
 * soon as six digits are typed into the separated input. On success the cached user is marked as
 * having a payment password, and the typed mobile is stored if the account had none, before the
 * screen closes. The countdown starts only after the code request succeeds and is cancelled in
 * onDestroy.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.SetPaypwdContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.SetPaypwdPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.KeyboardUtils;
import com.kenny.separatededittext.SeparatedEditText;

public class SetPayPwdActivity extends BaseActivity implements SetPaypwdContract.View {
    @BindView(R.id.new_pay_psw_et)
    EditText newPayPswEt;
    @BindView(R.id.et_mobile_num)
    EditText etMobileNum;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.edit_hollow)
    SeparatedEditText edit_hollow;
    private SetPaypwdContract.Presenter mPresenter;

    /**
     * The total countdown time is 60 * 1000 = 60000 ms, ticking every 100 ms.
     */
    private int TOTAL_TIME = 60 * 1000; // 60秒
    private int ONECE_TIME = 100; // 间隔0.1秒

    /**
     * The button stays disabled while the countdown runs, and onFinish re-enables it with a retry
     * label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division rounds down, so 59900 ms remaining shows as "59s".
            String time = String.valueOf(millisUntilFinished / 1000);

            tvGetCode.setText(time + "s");

            tvGetCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            // 重置控件

            tvGetCode.setEnabled(true);

            tvGetCode.setText("重新获取");

        }
    };


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_change_pay_psw);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置支付密码");
        mPresenter = new SetPaypwdPresenter(this, this);
        String mobile = AccountUtils.getUser().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // Keeps the first three characters and everything from index 7 on. An 11-digit number
            // therefore shows its first 3 and last 4 digits with **** between them.
            String mobileHd = mobile.substring(0, 3);
            String mobileTl = mobile.substring(7, mobile.length());
            mobile = mobileHd + "****" + mobileTl;
            tipTv.setText("手机验证码将发送至" + mobile + "手机上");
        }

        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submission fires when the input reaches exactly six characters. The text is sent
                // and the keyboard is hidden.
                if (s.toString().length() == 6) {
                    mPresenter.changePayPwd(edit_hollow.getText().toString());
                    hideSoftKeyboard(edit_hollow);
                }
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Uses the account's mobile when it has one, and otherwise the typed number. Both
                // calls pass 4.
                if (!TextUtils.isEmpty(AccountUtils.getUser().getMobile()))
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 4);
                else
                    mPresenter.getMessageCode(etMobileNum.getText().toString(), 4);

                break;
            case R.id.submit_tv:
                // The submit button only hides the keyboard, because submission happens in
                // afterTextChanged.
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    @Override
    public void setSuccess() {
        //本地保存
        LoginBean user = AccountUtils.getUser();
        // Sets the pay_pwd flag to "1" on the cached user before saving it.
        user.setPay_pwd("1");
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            user.setMobile(etMobileNum.getText().toString());
        }
        AccountUtils.saveUserCache(user);
        finish();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void getCodeSucess() {
        // The countdown starts only after the code request succeeds, so a failed request leaves
        // the button enabled.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick writes to the button after the screen
        // is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
