/*
 * Shows a confirm dialog with a message, an optional title and an optional cancel button. Each
 * button calls answer, which closes the dialog and then passes true or false, together with the
 * caller's bundle, to the AlertDialogUser.
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sytatro.quanliao.R;

/**
 * A question with 确定 and, when asked for, 取消: the answer goes to the AlertDialogUser with the bundle given, and
 * the dialog closes. A null title shows none.
 */
public class EaseAlertDialog extends Dialog {

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    private final String title;
    private final String msg;
    /**
     * Handed back unchanged in onResult, so the caller can carry its own context for the question.
     */
    private final Bundle bundle;
    private final AlertDialogUser user;
    private final boolean showCancel;

    public EaseAlertDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user,
                           boolean showCancel) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.bundle = bundle;
        this.user = user;
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ease_alert_dialog);
        TextView titleView = findViewById(R.id.title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.alert_message)).setText(msg);
        View cancel = findViewById(R.id.btn_cancel);
        // When the cancel button is hidden, the OK button is the only way this class reports an
        // answer.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
    }

    private void answer(boolean confirmed) {
        // Dismissed before the callback runs, so a callback that opens another dialog or finishes
        // the activity finds this one already closed. A null user just closes it.
        dismiss();
        if (user != null) user.onResult(confirmed, bundle);
    }
}
