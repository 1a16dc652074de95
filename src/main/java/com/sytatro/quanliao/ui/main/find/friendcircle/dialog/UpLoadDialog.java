/*
 * Small cancelable dialog whose single layout, when tapped, closes the dialog and then calls
 * changeImg.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sytatro.quanliao.R;

public class UpLoadDialog extends Dialog {
    private LinearLayout layout_upload;
    public UpLoadDialog(Context context) {
        super(context, R.style.progress_style);
        setCancelable(true);
        setContentView(R.layout.layout_upload);
        layout_upload = (LinearLayout)findViewById(R.id.layout_upload);
        layout_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeImg runs after dismissal, so it executes with the dialog already closed;
                // unlike dismiss it is not final, so a subclass can override it.
                UpLoadDialog.this.dismiss();
                changeImg();
            }
        });
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Sets back-key and outside-touch cancelling to the same value.
     */
    public void canceable(boolean canceable){
        setCancelable(canceable);
        setCanceledOnTouchOutside(canceable);
    }

    public void changeImg(){

    }
}
