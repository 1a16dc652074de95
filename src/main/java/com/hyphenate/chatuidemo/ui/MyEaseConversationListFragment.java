package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.EventBusUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conversations of the current user on this device, pinned ones first, then the latest first. New messages
 * refresh the list; each refresh posts EventBus code 1000011, so the unread badge follows the list. While the chat
 * server can't be reached, the error row above the list shows.
 */
public class MyEaseConversationListFragment extends Fragment implements EaseConversationList.ConversationInfoProvider {
    /** EventBus code: the conversations changed, the unread count may have too. */
    private static final int EVENT_NEW_MESSAGE = 1000011;
    private static final String TOP = "is_top_";

    protected EaseConversationList conversationListView;
    /** Holds the row that tells of a lost connection; shown only while disconnected. */
    protected FrameLayout errorItemContainer;
    protected final List<EMConversation> conversationList = new ArrayList<EMConversation>();

    // The chat client may tell its listeners on a thread of its own; the views change on the main thread.
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }

        @Override
        public void onDisconnected(int errorCode) {
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConnectionDisconnected();
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = getView().findViewById(R.id.list);
        errorItemContainer = getView().findViewById(R.id.fl_error_item);
    }

    /** Fills the list with the current conversations. */
    protected void setUpView() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows the conversations as they are now, and has the unread badge updated. */
    public void refresh() {
        if (conversationListView == null) return;
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        conversationListView.refresh();
        EventBusUtils.post(new EventBusUtils.EventMessage(EVENT_NEW_MESSAGE));
    }

    protected void onConnectionConnected() {
        if (errorItemContainer != null) errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        if (errorItemContainer != null) errorItemContainer.setVisibility(View.VISIBLE);
    }

    /** Conversations with messages: pinned ones first (the latest pinned first), then by their last message. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) list.add(c);
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                int byTop = Long.compare(pinnedAt(b), pinnedAt(a));
                if (byTop != 0) return byTop;
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    /** When the conversation was pinned ("is_top_<ms>" in its ext field), or 0. */
    private static long pinnedAt(EMConversation c) {
        String ext = c.getExtField();
        if (ext == null || !ext.startsWith(TOP)) return 0;
        try {
            return Long.parseLong(ext.substring(TOP.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A group by the name kept for it, a contact by the name the user sees for them; otherwise the chat id. */
    @Override
    public String getName(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.isGroup()) {
            JSONObject group = groupInfo(id);
            return group != null && group.getString("group_name") != null ? group.getString("group_name") : id;
        }
        EaseUser user = DemoHelper.getInstance().getContactList().get(id);
        return user == null ? id : EaseCommonUtils.getDisplayName(user);
    }

    @Override
    public String getAvatar(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.isGroup()) {
            JSONObject group = groupInfo(id);
            return group == null ? null : group.getString("group_logo");
        }
        EaseUser user = DemoHelper.getInstance().getContactList().get(id);
        return user == null ? null : user.getAvatar();
    }

    private static JSONObject groupInfo(String groupId) {
        String json = DemoHelper.getUserConnectGroupJson();
        return json == null ? null : JSON.parseObject(json).getJSONObject(groupId);
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }
}
