package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;
import com.sytatro.quanliao.R;

/**
 * One message of the chat list, drawn by a subclass: it inflates its layout into this row (onInflateView), finds its
 * views (onFindViewById) and fills them from the message (onSetUpView). A sent message's state shows in statusView
 * (failed or not sent yet) and progressBar (on its way), where the row's layout has msg_status and progress_bar.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected View statusView;
    protected ProgressBar progressBar;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        statusView = findViewById(R.id.msg_status);
        progressBar = findViewById(R.id.progress_bar);
        onFindViewById();
    }

    /** Shows the message. */
    public void setUpView(EMMessage message) {
        this.message = message;
        onSetUpView();
    }

    /** The message shown changed (its state, once the server answered): the row shows it as it is now. */
    public void updateView(EMMessage msg) {
        onViewUpdate(msg);
        setUpView(msg);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(EMMessage msg);

    protected abstract void onSetUpView();
}
