/*
 * Collects choice labels and their listeners in two parallel lists, then builds an AppCompat
 * AlertDialog from them in show(). The row index the dialog reports picks the listener at the same
 * position, so both lists must stay in step.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A titled list of choices; tapping one closes the dialog and runs that choice's listener. */
public class CustomAlertDialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    private String title;
    private final List<String> items = new ArrayList<>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItem(String item, onSeparateItemClickListener listener) {
        // Adding to both lists together keeps label i matched to listener i.
        items.add(item);
        listeners.add(listener);
    }

    public void show() {
        // A new dialog is built on each call, so items added after one show appear the next time.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listeners.get(which).onClick();
                    }
                })
                .show();
    }
}
