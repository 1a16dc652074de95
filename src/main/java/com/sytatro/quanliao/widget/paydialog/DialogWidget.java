package com.sytatro.quanliao.widget.paydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** A dialog around a view (the pay password pad of PayPasswordView), shown when made. */
public class DialogWidget {
    private final Dialog dialog;

    public DialogWidget(Activity activity, View view) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
