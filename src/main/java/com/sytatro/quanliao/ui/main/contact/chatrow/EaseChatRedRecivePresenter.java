/*
 * Makes the EaseUI presenter build a ChatRowRedPacketReturnAck for each message routed to it,
 * handing over the context, message, position and adapter as given.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatRedRecivePresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position,
                                          BaseAdapter adapter) {
        return new ChatRowRedPacketReturnAck(cxt, message, position, adapter);
    }
}
