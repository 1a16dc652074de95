/*
 * Builds the pay password pad in code as one vertical LinearLayout and hands it out through
 * getView for the caller to host, for example in a dialog. The only way to make one is
 * getInstance, which passes the same listener to both the password watcher and the 取消 click.
 * Nothing here closes or hides the pad, so dismissing it is up to the listener.
 */
package com.sytatro.quanliao.widget.paydialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kenny.separatededittext.SeparatedEditText;

/**
 * The pay password pad: the amount (when one is given), six password cells and 取消. The sixth digit hands the
 * password to the listener's onSurePay; 取消 calls onCancelPay.
 */
public class PayPasswordView {
    private final LinearLayout view;

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    public static PayPasswordView getInstance(String money, Activity activity, OnPayListener listener) {
        return new PayPasswordView(money, activity, listener);
    }

    private PayPasswordView(String money, Activity activity, final OnPayListener listener) {
        // pad is 16 dp in pixels, truncated by the cast: density 2.0 gives 32 px, 1.5 gives 24,
        // and 1.33 gives 21 (from 21.28).
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        // A null or empty money shows the prompt. Any other value is shown as given after the yuan
        // sign, with no number formatting.
        title.setText(TextUtils.isEmpty(money) ? "请输入支付密码" : "￥" + money);
        title.setTextSize(18);
        view.addView(title);
        final SeparatedEditText password = new SeparatedEditText(activity, null);
        // The cells span the full width and are three pads tall, for example 96 px at density 2.0.
        view.addView(password, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * pad));
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires every time the text reaches exactly six characters. Deleting a digit
                // and typing it again calls onSurePay a second time, because the field is not
                // cleared here.
                if (s.length() == 6) listener.onSurePay(s.toString());
            }
        });
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelPay();
            }
        });
        view.addView(cancel);
    }

    public View getView() {
        return view;
    }
}
