package com.sytatro.quanliao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The resend countdown of a "get code" view: while it runs the view is disabled and shows the seconds left ("59s");
 * at the end it is enabled again and shows "重新获取".
 */
public class TimeCountUtil extends CountDownTimer {
    private final TextView view;

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // whole seconds still to wait after this tick: 59s … 0s for a 60 s countdown, whatever the tick's delay
        view.setText((millisUntilFinished - 1) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
    }
}
