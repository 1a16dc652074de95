/*
 * Lets the user add a withdrawal account by entering a holder name and an account number, picking
 * a bank in BankActivity, and optionally asking for a verification code for the phone.
 * ExtractPresenter does the requests and reports back through the ExtractContarct.View callbacks,
 * of which only addSuccess and getCodeSucess act here. The submit button is enabled only while the
 * name, the account number and the bank label are all non-empty. This check runs from both text
 * watchers and again after a bank is picked. On success the activity returns result code 300 and
 * finishes.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.ExtractPresenter;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

public class AddAccountActivity extends BaseActivity implements ExtractContarct.View {

    @BindView(R.id.phone_tip_tv)
    TextView phoneTipTv;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.ed_account_num)
    EditText edAccountNum;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.ed_user_name)
    EditText ed_user_name;

    @BindView(R.id.ll_phone_tip)
    LinearLayout ll_phone_tip;
    @BindView(R.id.et_mobile_num)
    EditText etMobileView;

    RadioGroup rgAccountType;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    /**
     * Sent as the first argument of addAccount; nothing shown here changes it from 2.
     */
    private int type = 2;
    private ExtractContarct.Presenter mPresenter;
    private int TOTAL_TIME = 60000;
    private int ONECE_TIME = 100;

    /**
     * Stays "0" until onActivityResult stores the id of a bank picked in BankActivity, so a submit
     * before any pick sends "0".
     */
    private String bank_id="0";

    /**
     * Runs for 60000 ms and ticks every 100 ms; it is started only from getCodeSucess, so the code
     * button is locked only after the presenter reports that a code was sent.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59950 ms gives "59s" and 999 ms gives "0s".
            String format = String.valueOf((int) (millisUntilFinished / 1000));
            tvGetCode.setText(format + "s");
            // Disabling on every tick keeps the button locked for the whole countdown, whatever
            // its state was before start.
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("再次获取");
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_account);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加账户");
        String phone = AccountUtils.getUser().getMobile();
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three and the last digits and masks positions 4 to 7, so
            // "12345678901" becomes "123****8901"; an empty cached mobile skips this and leaves
            // the tip text unchanged.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            phoneTipTv.setText("手机验证码将发送至" + phone + "手机上");
        }
        mPresenter = new ExtractPresenter(this);
        // The presenter must be attached before any click can reach getMessageCode or addAccount;
        // onDestroy detaches it.
        mPresenter.attachView(this);

        ed_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_bank.length() is the length of the bank label text, so a bank must be shown
                // for submit to be enabled.
                if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });
        // Same enable rule as the name watcher, so editing either field re-checks all three
        // values.
        edAccountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void addSuccess() {
        // When the cached user has no mobile, the number typed in etMobileView is the one the code
        // went to, so it is saved into the cached user.
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            LoginBean loginBean = AccountUtils.getUser();
            loginBean.setMobile(etMobileView.getText().toString());
            AccountUtils.saveUserCache(loginBean);
        }
        // Result code 300 tells the caller that an account was added; the intent carries no
        // extras.
        setResult(300, new Intent(this, WithdrawalActivity.class));
        finish();
    }

    @Override
    public void getCodeSucess() {
        // Starting the timer here, not on click, leaves the button usable if the code request
        // fails.
        countDownTimer.start();
    }

    @Override
    public void extractSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Cancelling stops further onTick and onFinish calls after the views are gone; the field
        // is then set to null.
        countDownTimer.cancel();
        countDownTimer = null;
    }


    @OnClick({R.id.submit_tv, R.id.tv_getCode,R.id.tv_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Sends the code to the typed number when no mobile is cached, otherwise to the
                // cached mobile; both calls pass 3 as the second argument.
                if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
                    mPresenter.getMessageCode(etMobileView.getText().toString(), 3);
                } else {
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 3);
                }
                break;
            case R.id.submit_tv:
                // The account number is trimmed but the holder name is sent as typed; the second
                // argument is always an empty string.
                mPresenter.addAccount(type, "", edAccountNum.getText().toString().trim(), ed_user_name.getText().toString(), bank_id);
                break;
            case R.id.tv_bank:
                Intent intent = new Intent(this,BankActivity.class);
                // Request code 200 is matched in onActivityResult.
                startActivityForResult(intent,200);
                break;
            default:

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a BankActivity reply with result code 200 is read; any other reply leaves the bank
        // label and bank_id unchanged.
        if(requestCode == 200 && resultCode == 200){
            BankBean bank = (BankBean) data.getSerializableExtra("bank");
            tv_bank.setText(bank.getName());
            bank_id = bank.getId();

            // setText on tv_bank doesn't fire the watchers, which are attached only to the two
            // edit fields, so the enable rule is re-checked here.
            if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                submitTv.setEnabled(true);
            } else {
                submitTv.setEnabled(false);
            }
        }
    }
}
