/*
 * Shows the signed-in user's QR code card in a dialog. The LoginBean given to the constructor is
 * read once in onCreate to fill the avatar, nickname, account number and QR image, which is loaded
 * from the path in qr_code.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.XImage;

/** My QR code card as a dialog: avatar, nickname, 圈聊号 and the QR picture (qr_code is a path on the app's host). */
public class QCodeDialog extends Dialog {
    private final LoginBean user;

    public QCodeDialog(Context context, LoginBean user) {
        super(context);
        // Must not be null, because onCreate reads it without a check.
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qcode);
        XImage.headImage((ImageView) findViewById(R.id.iv_head), user.getUser_logo_thumb());
        ((TextView) findViewById(R.id.tv_name)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tv_account)).setText("圈聊号：" + user.getUser_name());
        XImage.loadImage((ImageView) findViewById(R.id.iv_rq_code), "https://www.app.example" + user.getQr_code());
    }
}
