package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/** Makes the row of one kind of message for the chat list: the subclass's row, showing the message. */
public abstract class EaseChatRowPresenter {

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        EaseChatRow row = onCreateChatRow(cxt, message, position, adapter);
        row.setUpView(message);
        return row;
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);
}
