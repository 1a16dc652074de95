// Stand-in for CircleDialog (com.mylhyl:circleDialog, not on Maven Central): a confirmation dialog with a title, a text
// and a negative and a positive button (optionally a share of the screen wide), built with a Builder; a button runs its
// listener and closes the dialog.
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Builds a support AlertDialog with the platform's look instead of the library's own rounded
 * dialog. The button listeners receive the AlertDialog's Button as their View.
 */
public class CircleDialog {

    public static class Builder {
        private final FragmentActivity activity;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float width;
        private String title;
        private String text;
        private String negative;
        private View.OnClickListener negativeListener;
        private String positive;
        private View.OnClickListener positiveListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The dialog's width as a share of the screen's (0.7f: seven tenths). */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(text).setCancelable(cancelable);
            if (title != null) builder.setTitle(title);
            if (negative != null) builder.setNegativeButton(negative, forward(negativeListener));
            if (positive != null) builder.setPositiveButton(positive, forward(positiveListener));
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            if (width > 0) {
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * width),
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
