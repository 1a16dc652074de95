package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.contact.ContactListActivity;
import com.sytatro.quanliao.ui.main.contact.GroupDetailActivity;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.chatrow.EaseChatGroupLeavePresenter;
import com.sytatro.quanliao.ui.main.contact.chatrow.EaseChatMingpianPresenter;
import com.sytatro.quanliao.ui.main.contact.chatrow.EaseChatRedPresenter;
import com.sytatro.quanliao.ui.main.contact.chatrow.EaseChatRedRecivePresenter;
import com.sytatro.quanliao.ui.main.contact.red.SingleRedActivity;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;
import com.sytatro.quanliao.ui.main.redpacket.SendRedpackActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screen: the messages of one conversation, oldest first, each with its sender, and a text box that sends
 * text messages. Extras: userId (the friend's chat name, or the group id), chatType (1 single, the default; 2 group;
 * 3 chat room), title (the heading, instead of the friend's or group's name), count (shown after the name),
 * forward_msg_id (a message on this device whose text is sent here on opening), toDo (toCall / toVideo: a voice or
 * video call to the friend is placed on opening; the call's end and its reason show as a toast). The names shown come
 * from the contacts this device keeps, and from the server: the friend's profile (/Api/UserApi/getInfo) or the
 * group's info with its members (/Api/Group/get_group_info). Opening it marks the conversation read; messages that
 * arrive while it is open show at once. A message with a chat row's ext attribute shows through that row's presenter
 * (red packet, receipt, business card, group leave), other messages as text with the sender's name. Long-pressing a
 * text offers 转发 (ContactListActivity type 1); the "+" button opens the extend menu (名片: ContactListActivity type 2,
 * then a card message; 红包: SendRedpackActivity in a group, SingleRedActivity with a friend, whose payment, event 20,
 * sends the red packet message). A tap on a red packet takes a share (/Api/GiftApi/receive_gift): the packet shows
 * opened, a receipt goes to its sender and RedPaketDetailActivity opens. activityInstance is the chat screen open last, which the friend screens close when a chat
 * ends.
 */
public class ChatActivity extends BaseActivity {
    public static ChatActivity activityInstance;

    private static final int CHATTYPE_SINGLE = 1;
    /** Request codes of the screens the extend menu opens. */
    private static final int REQUEST_CARD = 2;
    private static final int REQUEST_GROUP_INFO = 3;

    private String toChatUsername;
    private int chatType;
    /** The group's server id (group_id) from its info, which a group red packet is sent for. */
    private String localGroupId;
    private EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    /** Shown names by chat user name, and the group's name under its id, as the server answered. */
    private final Map<String, String> names = new HashMap<>();
    private ListView listView;
    private EditText input;
    private MessageAdapter adapter;

    // The chat client may tell its listeners of new messages on a thread of its own; the list changes on the main
    // thread.
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> received) {
            // 全员禁言 (GroupAdminActivity): an ordinary member of this group can't send while it lasts
            for (EMMessage m : received) {
                if (!toChatUsername.equals(m.getTo())) continue;
                String action = ((EMCmdMessageBody) m.getBody()).action();
                if ("action_group_mute".equals(action)) muted("0".equals(family));
                else if ("action_group_mute_cancel".equals(action)) muted(false);
            }
        }
    };
    /** The user's role in this group ("2" owner, "1" admin, "0" member) once the group's info came. */
    private String family;

    private final EMCallStateChangeListener callListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            if (callState != CallState.DISCONNECTED) return;
            String reason = error == CallError.ERROR_UNAVAILABLE ? getString(R.string.chat_call_unavailable) : "";
            ToastUtils.showShort(getString(R.string.chat_call_ended, getString(callName), reason));
        }
    };
    /** The kind of call placed from this screen: R.string.chat_voice_call or chat_video_call. */
    private int callName;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_chat);
    }

    @Override
    protected void processLogic() {
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        setActivityTitle(title());

        listView = findViewById(R.id.list);
        input = findViewById(R.id.et_sendmessage);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                input.setText("");
                send(text);
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View menu = findViewById(R.id.extend_menu);
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        registerExtendMenuItems();
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = adapter.getItem(position);
                if (message.getBooleanAttribute("action_contact_red", false)) takeRedPacket(message);
            }
        });
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (chatType == 2) { // a group chat: its info button opens the group's info
            View info = findViewById(R.id.iv_group_info);
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, GroupDetailActivity.class);
                    intent.putExtra("groupId", toChatUsername);
                    intent.putExtra("toChatUsername", toChatUsername);
                    intent.putExtra("chatType", chatType);
                    startActivityForResult(intent, REQUEST_GROUP_INFO);
                }
            });
        }
        String titleExtra = getIntent().getStringExtra("title");
        if (chatType != CHATTYPE_SINGLE) loadGroupNames();
        else if (TextUtils.isEmpty(titleExtra)) loadFriendName();
        else names.put(toChatUsername, titleExtra); // a named service chat: its messages show under that name

        String forwardId = getIntent().getStringExtra("forward_msg_id");
        if (forwardId != null) {
            EMMessage forward = EMClient.getInstance().chatManager().getMessage(forwardId);
            if (forward != null && forward.getBody() instanceof EMTextMessageBody) {
                send(((EMTextMessageBody) forward.getBody()).getMessage());
            }
        }
        refresh();

        String toDo = getIntent().getStringExtra("toDo");
        if ("toCall".equals(toDo) || "toVideo".equals(toDo)) {
            EMClient.getInstance().callManager().addCallStateChangeListener(callListener);
            if ("toCall".equals(toDo)) {
                callName = R.string.chat_voice_call;
                EMClient.getInstance().callManager().makeVoiceCall(toChatUsername);
            } else {
                callName = R.string.chat_video_call;
                EMClient.getInstance().callManager().makeVideoCall(toChatUsername);
            }
        }
    }

    // ---- the extend menu: one addExtendMenuItem line per item, one case per item in onExtendMenuItemClick ----

    private void registerExtendMenuItems() {
        addExtendMenuItem(R.string.chat_item_card, R.id.item_card);
        addExtendMenuItem(R.string.chat_item_red_packet, R.id.item_red_packet);
    }

    private void onExtendMenuItemClick(int itemId) {
        switch (itemId) {
            case R.id.item_card: // a friend's business card
                Intent card = new Intent(this, ContactListActivity.class);
                card.putExtra("type", 2);
                startActivityForResult(card, REQUEST_CARD);
                break;
            case R.id.item_red_packet: // a red packet: to the group's members, or to the friend
                Intent red = new Intent(this, chatType == CHATTYPE_SINGLE ? SingleRedActivity.class : SendRedpackActivity.class);
                red.putExtra("toChatUsername", toChatUsername);
                red.putExtra("chatType", chatType);
                red.putExtra("local_group_id", localGroupId);
                red.putExtra("nickName", nameOf(toChatUsername));
                startActivity(red);
                break;
            default:
                break;
        }
    }

    private void addExtendMenuItem(int nameRes, final int itemId) {
        ViewGroup menu = findViewById(R.id.extend_menu);
        TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.em_chat_menu_item, menu, false);
        item.setId(itemId);
        item.setText(nameRes);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.extend_menu).setVisibility(View.GONE);
                onExtendMenuItemClick(itemId);
            }
        });
        menu.addView(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GROUP_INFO && resultCode == 30) finish(); // the user left or dissolved the group
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CARD) {
            String name = data.getStringExtra("name");
            EMMessage card = EMMessage.createTxtSendMessage(getString(R.string.chat_card_text, name), toChatUsername);
            card.setAttribute("action_contact_mingpian", true);
            card.setAttribute("name", name);
            card.setAttribute("headuri", data.getStringExtra("head"));
            send(card);
        }
    }

    // ---- a message's long-press menu: 转发 for a text ----

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        if (adapter.getItemViewType(position) != MessageAdapter.TYPE_TEXT) return;
        menu.add(0, R.id.forward, 0, R.string.chat_forward);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.forward) return super.onContextItemSelected(item);
        EMMessage message = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        Intent intent = new Intent(this, ContactListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("forward_msg_id", message.getMsgId());
        startActivity(intent);
        return true;
    }

    /** The title extra, else the friend's shown name or the group's name, with the count extra after it. */
    private String title() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = chatType == CHATTYPE_SINGLE ? nameOf(toChatUsername) : groupName(toChatUsername);
        }
        String count = getIntent().getStringExtra("count");
        return TextUtils.isEmpty(count) ? title : title + "(" + count + ")";
    }

    /** A chat user's shown name: the contact's remark or nickname, else the name the server gave, else the chat name. */
    private String nameOf(String username) {
        EaseUser user = DemoHelper.getInstance().getContactList().get(username);
        if (user != null) return EaseCommonUtils.getDisplayName(user);
        return names.containsKey(username) ? names.get(username) : username;
    }

    /** A group's name as the server or the group screens gave it, else its id. */
    private String groupName(String groupId) {
        if (names.containsKey(groupId)) return names.get(groupId);
        try {
            String saved = DemoHelper.getUserConnectGroupJson();
            JSONObject group = saved == null ? null : new JSONObject(saved).optJSONObject(groupId);
            if (group != null && !TextUtils.isEmpty(group.optString("group_name"))) return group.optString("group_name");
        } catch (Exception e) {
            // nothing kept that can be read: the id is shown
        }
        return groupId;
    }

    /** The friend's remark or nickname, from the profile. */
    private void loadFriendName() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", toChatUsername);
        OkGo.<LazyResponse<FriendInfobean>>post("https://www.app.chat.example/Api/UserApi/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        FriendInfobean friend = response.body().getResult();
                        if (friend == null) return;
                        names.put(toChatUsername, TextUtils.isEmpty(friend.getAlias()) ? friend.getNickname() : friend.getAlias());
                        named();
                    }
                });
    }

    /** The group's name and its members' nicknames, from the group's info. */
    private void loadGroupNames() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("group_emchat_id", toChatUsername);
        OkGo.<LazyResponse<AddGroupBean>>post("https://api.groupchat.example/Api/Group/get_group_info")
                .params(params)
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        AddGroupBean group = response.body().getResult();
                        if (group == null) return;
                        names.put(toChatUsername, group.getGroup_name());
                        family = group.getFamily();
                        muted(group.getForbidden_say() == 1 && "0".equals(family));
                        localGroupId = group.getGroup_id();
                        if (group.getHead_sculpture() != null) {
                            for (AddGroupBean.HeadSculptureBean member : group.getHead_sculpture()) {
                                names.put(member.getUser_emchat_name(), member.getNickname());
                            }
                        }
                        named();
                    }
                });
    }

    /** While the group is muted for the user, the text box and its send button are off. */
    private void muted(boolean on) {
        input.setEnabled(!on);
        input.setHint(on ? R.string.chat_group_muted : R.string.chat_input_hint);
        findViewById(R.id.btn_send).setEnabled(!on);
    }

    /** The server told names: the title and the rows show them. */
    private void named() {
        setActivityTitle(title());
        adapter.notifyDataSetChanged();
    }

    private void send(String text) {
        send(EMMessage.createTxtSendMessage(text, toChatUsername));
    }

    private void send(EMMessage message) {
        if (chatType != CHATTYPE_SINGLE) message.setChatType(EMMessage.ChatType.GroupChat);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                refresh();
                ToastUtils.showShort(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    // ---- red packets ----

    /** Event 20: the red packet paid from this chat (id, the allowed members' avatars, title, cover) is sent here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        if (event.getCode() != 20 || activityInstance != this) return;
        String title = (String) event.getData2();
        CoverBean cover = event.getData3() instanceof CoverBean ? (CoverBean) event.getData3() : new CoverBean();
        EMMessage red = EMMessage.createTxtSendMessage(getString(R.string.chat_red_packet_text, title), toChatUsername);
        red.setAttribute("action_contact_red", true);
        red.setAttribute("red_id", String.valueOf(event.getData()));
        red.setAttribute("redtitel", title);
        red.setAttribute("users_avatar", (String) event.getData1());
        red.setAttribute("background_close", TextUtils.isEmpty(cover.background_close) ? "" : cover.background_close);
        red.setAttribute("background_open", TextUtils.isEmpty(cover.background_open) ? "" : cover.background_open);
        red.setAttribute("background_close_me", TextUtils.isEmpty(cover.background_close_me) ? "" : cover.background_close_me);
        red.setAttribute("background_open_me", TextUtils.isEmpty(cover.background_open_me) ? "" : cover.background_open_me);
        send(red);
    }

    /** Takes a share of the packet: opened on this device, a receipt to its sender, then its detail. */
    private void takeRedPacket(final EMMessage red) {
        final String redId = red.getStringAttribute("red_id", "");
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", redId);
        OkGo.<LazyResponse<Object>>post("https://www.app.example/Api/GiftApi/receive_gift")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Object>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Object>> response) {
                        red.setAttribute("action_contact_red_isopen", true);
                        EMClient.getInstance().chatManager().updateMessage(red);
                        EMMessage receipt = EMMessage.createTxtSendMessage(getString(R.string.chat_red_packet_receipt_text),
                                toChatUsername);
                        receipt.setAttribute("action_contact_red_Return", true);
                        receipt.setAttribute("fromUser", nameOf(red.getFrom()));
                        receipt.setAttribute("toUser", EMClient.getInstance().getCurrentUser());
                        receipt.setAttribute("UserId", red.getFrom());
                        receipt.setAttribute("nickname", AccountUtils.getUser().getNickname());
                        receipt.setAttribute("messageId", red.getMsgId());
                        send(receipt);
                        Intent detail = new Intent(ChatActivity.this, RedPaketDetailActivity.class);
                        detail.putExtra("redId", redId);
                        detail.putExtra("group_chat_id", chatType == CHATTYPE_SINGLE ? "" : toChatUsername);
                        startActivity(detail);
                    }
                });
    }

    /** Shows the conversation's messages, all read now, scrolled to the last. */
    private void refresh() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().callManager().removeCallStateChangeListener(callListener);
        EventBus.getDefault().unregister(this);
        if (activityInstance == this) activityInstance = null;
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {
        /** Row types: a text, then one per chat row presenter (the ext attribute that marks its messages). */
        static final int TYPE_TEXT = 0;
        private final String[] rowAttributes = {
                "action_contact_red", "action_contact_red_Return", "action_contact_mingpian", "action_group_leave"};
        private final EaseChatRowPresenter[] presenters = {
                new EaseChatRedPresenter(), new EaseChatRedRecivePresenter(), new EaseChatMingpianPresenter(),
                new EaseChatGroupLeavePresenter()};

        @Override
        public int getViewTypeCount() {
            return presenters.length + 1;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            for (int i = 0; i < rowAttributes.length; i++) {
                if (message.getBooleanAttribute(rowAttributes[i], false)) return i + 1;
            }
            return TYPE_TEXT;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type != TYPE_TEXT) {
                EMMessage message = getItem(position);
                if (convertView instanceof EaseChatRow && ((EaseChatRow) convertView).getTag() == message) {
                    ((EaseChatRow) convertView).updateView(message);
                    return convertView;
                }
                EaseChatRow row = presenters[type - 1].createChatRow(ChatActivity.this, message, position, this);
                row.setTag(message);
                return row;
            }
            View row = convertView != null ? convertView
                    : LayoutInflater.from(ChatActivity.this).inflate(R.layout.em_row_chat_message, parent, false);
            EMMessage message = getItem(position);
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            TextView sender = row.findViewById(R.id.tv_userid);
            TextView content = row.findViewById(R.id.tv_chatcontent);
            String name = mine ? getString(R.string.chat_me) : nameOf(message.getFrom());
            if (message.status() == EMMessage.Status.FAIL) name += " · " + getString(R.string.chat_send_failed);
            sender.setText(name);
            content.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            content.setBackgroundResource(mine ? R.color.chat_bubble_send : R.color.white);
            ((LinearLayout) row).setGravity(mine ? Gravity.END : Gravity.START);
            return row;
        }
    }
}
