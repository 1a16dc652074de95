/*
 * Supplies the EaseUI chat list with a ChatRowMingpianAck for a message, passing the context,
 * message, position and adapter straight through; all other row handling is inherited from
 * EaseChatRowPresenter.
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
public class EaseChatMingpianPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position,
                                          BaseAdapter adapter) {

        return new ChatRowMingpianAck(cxt, message, position, adapter);
    }

}
