/*
 * Shows the chat conversation list on top of MyEaseConversationListFragment, adding a
 * network-error banner, a tap handler that opens ChatActivity, and a long-press menu to pin, unpin
 * or delete a conversation. Pinning is stored in the conversation's ext field, and
 * onCreateContextMenu reads that field back to choose which menu to inflate. The fragment is on
 * the event bus from onCreate until onDestroy. Most event codes just call refresh(). Code 4 stores
 * a group id and asks GroupDetailPresenter for that group's details, and refreshData later saves
 * the returned name and logo under that stored id.
 */
package com.sytatro.quanliao.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupDetailContract;
import com.sytatro.quanliao.ui.main.contact.presenter.GroupDetailPresenter;
import com.sytatro.quanliao.util.EventBusUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MyEaseConversationListFragment;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.util.NetUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表界面
 */
public class MessageFragment extends MyEaseConversationListFragment implements GroupDetailContract.View {

    /**
     * Created in initView and only written by onConnectionDisconnected, so initView must have run
     * before a disconnect is reported.
     */
    private TextView errorText;//网络问题提示
    private GroupDetailContract.Presenter mPresenter;
    /**
     * Holds the id from the latest code-4 event; refreshData saves under whatever id is held when
     * the presenter replies, not the id the request was made for.
     */
    private String groupId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBusUtils.register(this);
        mPresenter = new GroupDetailPresenter(getContext(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The banner is added to errorItemContainer, which the superclass supplies; its text view
        // is kept so the message can change per disconnect cause.
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Without this, a long press would not reach onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                String conversationId = conversation.conversationId();
                // A conversation whose id equals the logged-in user's id only shows a toast and
                // opens nothing.
                if (conversationId.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // start chat acitivity
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Chat rooms get chatType 3 and other group conversations get 2; a one-to-one
                    // chat gets no chatType extra at all, only userId.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            // it's group chat
                            intent.putExtra("chatType", 2);
                        }
                    }
                    intent.putExtra("userId", conversationId);
                    startActivity(intent);
                }
            }
        });
        super.setUpView();
    }

    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // A network that is present means the device is online but the chat server cannot be
        // reached; otherwise the device itself has no network.
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        EMConversation tobeDeleteCons = conversationListView.getItem(info.position);
        if (tobeDeleteCons == null) {
            return;
        }
        // A conversation counts as pinned when its ext field contains "is_top"; pinned ones get
        // the em_delete_message2 menu, all others get em_delete_message.
        if (tobeDeleteCons.getExtField() != null && tobeDeleteCons.getExtField().contains("is_top")) {
            getActivity().getMenuInflater().inflate(R.menu.em_delete_message2, menu);
        } else {
            getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the list position of the long-pressed row, which is used to look
        // up the conversation again.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        EMConversation tobeDeleteCons = conversationListView.getItem(menuInfo.position);
        if (tobeDeleteCons == null) {
            return true;
        }
        //置顶、取消置顶和删除
        if (item.getItemId() == R.id.set_top) {
            set_top_conversation(tobeDeleteCons, true);
        } else if (item.getItemId() == R.id.cancel_top) {
            set_top_conversation(tobeDeleteCons, false);
        } else if (item.getItemId() == R.id.delete_message) {
            // delete_message deletes the conversation together with its messages;
            // delete_conversation removes the conversation but keeps the messages.
            delete_conversation(tobeDeleteCons, true);
        } else if (item.getItemId() == R.id.delete_conversation) {
            delete_conversation(tobeDeleteCons, false);
        }
        return true;
    }

    private void set_top_conversation(EMConversation emConversation, Boolean flag) {
        if (flag) {
            // Pinning writes "is_top_" followed by the current time in milliseconds; unpinning
            // writes an empty string, so the contains("is_top") test in onCreateContextMenu
            // becomes false.
            emConversation.setExtField("is_top_" + System.currentTimeMillis());
        } else {
            emConversation.setExtField("");
        }
        refresh();
    }

    //删除会话操作，flag为true时同时删除消息
    private void delete_conversation(EMConversation emConversation, Boolean flag) {
        // Only group chats have @-mention records, so only they are cleared from
        // EaseAtMessageHelper.
        if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EaseAtMessageHelper.get().removeAtMeGroup(emConversation.conversationId());
        }
        // Any exception during deletion is printed and swallowed, and refresh() still runs
        // afterwards.
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(),
                    flag);
            // Stored invite-message records for the same conversation id are removed as well.
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(emConversation.conversationId());
            // Ding-message data is only removed when the messages themselves are deleted.
            if (flag) {
                EaseDingMessageHelper.get().delete(emConversation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        // Codes 1, 2, 3, 6, 8 and 1000007 all just reload the list; 4 and 1000011 do other work,
        // and every other code is ignored.
        switch (event.getCode()) {
            case 1:
                refresh();
                break;
            case 2:
                refresh();
                break;
            case 3:
                refresh();
                break;
            case 4:
                groupId = (String) event.getData();
                // The group-details request is only made when DemoHelper.getUserConnectGroupJson()
                // returns non-null.
                if (DemoHelper.getUserConnectGroupJson() != null) {
                    mPresenter.getMineData(groupId);
                }
                break;
            case 6:
            case 8:
            case 1000007:
                refresh();
                break;
            // Casts the host activity to MainActivity, so this fragment must be hosted by
            // MainActivity when this code arrives.
            case 1000011:
                ((MainActivity) getActivity()).refreshUIWithMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshData(AddGroupBean groupBean) {
        // A null bean is ignored, leaving any saved group info as it was.
        if (groupBean != null) {
            DemoHelper.saveGroupSingleInfo(groupId, groupBean.getGroup_name(), groupBean.getGroup_logo());
        }
    }

    /**
     * The remaining view callbacks are empty, so a dissolve, quit, image change, empty result or
     * error from the presenter has no effect here.
     */
    @Override
    public void groupDissolve() {

    }

    @Override
    public void groupQuitSrcceed() {

    }

    @Override
    public void changeGroupImg(String data) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

}
