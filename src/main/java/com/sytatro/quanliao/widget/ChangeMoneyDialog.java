package com.sytatro.quanliao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytatro.quanliao.R;

/**
 * Asks for one amount, shown with the amount given (empty for none). 确定 hands the typed amount to getMoney, which
 * the screen overrides, and closes; 取消 closes.
 */
public class ChangeMoneyDialog extends Dialog implements View.OnClickListener {
    private final String money;
    private EditText etMoney;

    public ChangeMoneyDialog(Context context, String money) {
        super(context, R.style.comment_dialog);
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_money);
        etMoney = findViewById(R.id.et_money);
        etMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        if (!TextUtils.isEmpty(money)) {
            etMoney.setText(money);
            etMoney.setSelection(money.length());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /** The amount confirmed. */
    public void getMoney(String money) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) getMoney(etMoney.getText().toString());
        dismiss();
    }
}
