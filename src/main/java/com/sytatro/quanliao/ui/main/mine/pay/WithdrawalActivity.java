/*
 * Withdrawal screen: the user types an amount, picks a payout account and confirms with a
 * six-digit pay password. The balance arrives as the intent extra "money". WithdrawalPresenter
 * supplies the payout accounts and the fee percentage, which come back through the
 * WithdrawalContract.View callbacks. The amount field is checked against the balance as it
 * changes, and again on submit. That check, the selected account (chooseId) and fee feed
 * showDealDialog, which sends bill_cash once the password is complete. Picking or adding an
 * account goes through other activities, and onActivityResult updates the selection from what they
 * return.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WithdrawalContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WithdrawalPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CashierInputFilter;
import com.sytatro.quanliao.widget.paydialog.DialogWidget;
import com.sytatro.quanliao.widget.paydialog.PayPasswordView;
import com.hyphenate.easeui.utils.ToastUtil;
import com.kenny.separatededittext.SeparatedEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity implements WithdrawalContract.View {
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.cl_bank)
    ConstraintLayout cl_bank;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.iv_bank_img)
    ImageView iv_bank_img;
    WithdrawalPresenter mPresenter;
    /**
     * Withdrawable balance as a decimal string; the text watcher and submit both compare the typed
     * amount against it.
     */
    private String money;
    private String describe;
    /**
     * Payout account id. Whichever of getListSuccess, onAccountWithdraw or an account-picker
     * result runs last sets it, and submit refuses to go on while it is empty.
     */
    String chooseId;
    /**
     * Fee percentage as a decimal string, replaced in onAccountWithdraw; while it stays "0" the
     * dialog shows a zero service charge.
     */
    private String fee = "0";

    private List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();
    private boolean isFirstInter = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("提现");
        mPresenter = new WithdrawalPresenter(this, this);
        money = getIntent().getStringExtra("money");
        describe = getIntent().getStringExtra("describe");
        tv_money.setText(money);
        // CashierInputFilter restricts what can be typed into the amount field before the watcher
        // below parses it.
        etPrice.setFilters(new InputFilter[]{new CashierInputFilter()});
        mPresenter.getMineData();
        mPresenter.account_withdraw();
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount disables submit. With money "50", typing "60" swaps the tip
                // text, hides the balance and disables submit. Typing "0" keeps submit disabled,
                // and "20" enables it.
                if (etPrice.getText().toString().trim().length() == 0 || money.length() == 0) {
                    submit.setEnabled(false);
                } else {
                    if (Double.parseDouble(etPrice.getText().toString().trim()) > Double.parseDouble(money)) {
                        tv_yue.setText("大于可提现金额");
                        tv_money.setVisibility(View.GONE);
                        submit.setEnabled(false);
                    } else {
                        tv_yue.setText("当前零钱余额");
                        tv_money.setVisibility(View.VISIBLE);
                        submit.setEnabled(Double.parseDouble(etPrice.getText().toString().trim()) > 0 ? true : false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void succeed() {
        finish();
    }


    @Override
    public void getListSuccess(List<ExtractAccountBean> data) {
        // A non-empty list selects and checks its first account. An empty or null list hides the
        // account row and shows the add-account prompt.
        if (data != null && data.size() != 0) {
            tv_pwd.setVisibility(View.GONE);
            extractAccountBeanList.clear();
            extractAccountBeanList.addAll(data);
            chooseId = extractAccountBeanList.get(0).getId();
            extractAccountBeanList.get(0).setChecked(true);
            tv_bank_name.setText(extractAccountBeanList.get(0).getAccount());
            cl_bank.setVisibility(View.VISIBLE);
        } else {
            tv_pwd.setVisibility(View.VISIBLE);
            cl_bank.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all four clickable views and switches on the clicked view's id.
     */
    @OnClick({R.id.submit, R.id.tv_pwd, R.id.cl_bank, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Copies the shown balance into the amount field, which also fires the text
                // watcher and re-enables submit.
                etPrice.setText(tv_money.getText());
                break;
            case R.id.submit:
                // Checks run in order: empty amount, zero amount, no account, then amount above
                // balance. Each one stops with a toast before the pay-password check.
                String trim = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                if (Double.valueOf(trim) == 0) {
                    ToastUtil.showToast("提现金额不能为0");
                    return;
                }
                if (TextUtils.isEmpty(chooseId)) {
                    ToastUtil.showToast("提现账户不能为空");
                    return;
                }
                if (Double.parseDouble(etPrice.getText().toString().trim()) > Double.parseDouble(money)) {
                    ToastUtil.showToast("大于可提现金额");
                    return;
                }
                // A pay_pwd value of "1" opens the password dialog. Any other value sends the user
                // to SetPayPwdActivity instead.
                if ("1".equals(AccountUtils.getUser().getPay_pwd())) {
                    showDealDialog();
                } else {
                    ToastUtil.showToast("支付密码未设置");
                    startActivity(new Intent(this, SetPayPwdActivity.class));
                }
                break;
            case R.id.tv_pwd:
                // Both launches use request code 200, so onActivityResult tells them apart only by
                // resultCode.
                startActivityForResult(new Intent(this, AddAccountActivity.class), 200);
                break;
            case R.id.cl_bank:
                Intent intent = new Intent(this, ExtractAccountActivity.class);
                intent.putExtra("flog", 1);
                startActivityForResult(intent, 200);
                break;
        }
    }

    private DialogWidget mDialogWidget;

    @Override
    public void refreshData(List<ExtractAccountBean> data) {


    }

    @Override
    public void onAccountWithdraw(WithdrawalBean data) {
        // A null bank name means no default payout account: the add-account prompt is shown, and
        // chooseId and fee keep their earlier values.
        if (data.getBank_name() != null) {
            tv_pwd.setVisibility(View.GONE);
            chooseId = data.getId();
            // The label shows the bank name followed by the account in full-width parentheses,
            // e.g. Bank（6222…）.
            tv_bank_name.setText(data.getBank_name() + "（" + data.getAccount() + "）");
            cl_bank.setVisibility(View.VISIBLE);
            XImage.loadImage(iv_bank_img, "https://app.example" + data.getLogo());
            fee = data.getFee();
        } else {
            tv_pwd.setVisibility(View.VISIBLE);
            cl_bank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Result 200 carries the chosen account under "bank" and switches the selection to
                // it. Result 300 reloads the default account through account_withdraw.
                if (resultCode == 200) {
                    ExtractAccountBean account = (ExtractAccountBean) data.getSerializableExtra("bank");
                    chooseId = account.getId();
                    // Shows only the account's last four characters, e.g. an account ending in
                    // 1234 is shown as Name（1234）.
                    tv_bank_name.setText(account.getBank_name() + "（" + account.getAccount().substring(account.getAccount().length() - 4) + "）");
                    XImage.loadImage(iv_bank_img, "https://app.example" + account.getLogo());
                }
                if (resultCode == 300) {
                    mPresenter.account_withdraw();
                }
                break;
        }
    }

    /**
     * Builds a password-entry view whose confirm callback closes mDialogWidget and sends bill_cash
     * with the current amount, chooseId and password. Cancel only closes it. Both callbacks expect
     * mDialogWidget to hold the dialog that hosts this view.
     */
    protected View getDecorViewDialog() {
        PayPasswordView payPasswordView = PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                mPresenter.bill_cash(etPrice.getText().toString().trim(), chooseId, password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        });
        return payPasswordView.getView();
    }

    /**
     * Shows the confirmation dialog with the amount and service charge, then sends the withdrawal
     * as soon as six password digits are entered.
     */
    public void showDealDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.layout_deal_dialog, null);
        customizeDialog.setView(dialogView);
        TextView tv_amount = (TextView) dialogView.findViewById(R.id.tv_amount);
        TextView tv_service_charge = (TextView) dialogView.findViewById(R.id.tv_service_charge);
        SeparatedEditText edit_hollow = (SeparatedEditText) dialogView.findViewById(R.id.edit_hollow);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        tv_amount.setText(etPrice.getText());
        // Charge = fee × amount ÷ 100, then rounded half-up to 2 places. Dividing by 100 always
        // gives an exact result, so no rounding mode is needed there. E.g. fee 1.5 and amount
        // 33.33 give 0.49995, which rounds to 0.50 and is printed as 0.5.
        BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(fee))
                .multiply(BigDecimal.valueOf(Double.valueOf(etPrice.getText().toString())))
                .divide(BigDecimal.valueOf(100));
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_service_charge.setText("额外扣除￥" + bigDecimal1.doubleValue() + "服务费");
        final AlertDialog customizeDialog1 = customizeDialog.create();
        // Back and outside taps do not close the dialog; only the close icon or a complete
        // password does.
        customizeDialog1.setCancelable(false);


        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String no = s.toString();
                // Six characters complete the password; the amount is read again from etPrice at
                // this moment.
                if (no.length() == 6) {
                    //输入完成回调，在此进行相应的逻辑处理
                    mPresenter.bill_cash(etPrice.getText().toString().trim(), chooseId, edit_hollow.getText().toString());
                    customizeDialog1.dismiss();
                    // The keyboard is hidden after dismissing, here and on close, so it does not
                    // stay open over the activity.
                    hideSoftKeyboard(edit_hollow);

                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog1.dismiss();
                hideSoftKeyboard(edit_hollow);
            }
        });
        customizeDialog1.show();
    }
}
