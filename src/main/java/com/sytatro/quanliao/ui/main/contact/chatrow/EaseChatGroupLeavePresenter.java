/*
 * Plugs a custom row into the EaseUI chat list: the base presenter asks onCreateChatRow for a row
 * per message, and this override returns a ChatRowGroupLeaveAck built from the same four
 * arguments.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatGroupLeavePresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position,
                                          BaseAdapter adapter) {

        return new ChatRowGroupLeaveAck(cxt, message, position, adapter);
    }
}
