/*
 * Returns a ChatRowRedAck whenever the EaseUI presenter needs a row for a message, passing
 * context, message, list position and adapter through unchanged; everything else is inherited.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * chat row presenter
 *
 */
public class EaseChatRedPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position,
                                          BaseAdapter adapter) {

        return new ChatRowRedAck(cxt, message, position, adapter);
    }

}
