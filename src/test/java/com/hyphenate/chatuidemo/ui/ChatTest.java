/*
 * Runs the chat screens end to end in Robolectric. Other users' devices are imitated by posting to
 * /chat/login and /chat/send, while the signed-in user acts through the UI. Helpers get from
 * MainActivity to a chat, either through contacts and a profile or through the messages tab, lay
 * lists out so their rows exist, and drive long-press menus. Results are checked on screen and in
 * server.chat.messages, which the tests read in send order. Several tests end by logging in as the
 * recipient and opening a new MainActivity to see the message from the other side.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ContactListActivity;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowGroupLeaveAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowMingpianAck;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.redpacket.RedPacketTest;
import com.sytatro.quanliao.widget.EaseContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Chat;
import stubserver.Group;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: texts between friends, group chats, forwarding, business cards, chat rows and calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    /** Another user's chat client: logs in to the chat server and sends a message (ext: JSON attributes). */
    void send(User from, String to, String chatType, String body, String ext) throws Exception {
        // /chat/send needs a token, so the sender logs in first and takes data.token from the JSON
        // reply.
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password",
                from.emchatPassword)).getJSONObject("data").getString("token");
        // Every message is sent as type txt. ext carries JSON attributes such as
        // action_contact_mingpian or action_group_leave, which the tests expect to select special
        // chat rows.
        post("/chat/send", "username", from.emchatName, "token", token, "to", to, "chat_type", chatType,
                "type", "txt", "body", body, "ext", ext);
    }

    /** The contacts tab's friend list, loaded. */
    public static ListView friendList(MainActivity main, int friends) {
        main.findViewById(R.id.tab_contact).performClick();
        ListView list = ((EaseContactList) main.findViewById(R.id.contact_list)).getListView();
        idleUntil(() -> list.getAdapter().getCount() == friends);
        return list;
    }

    /** contacts tab → the friend's row → 详细资料 → 发消息: the chat, with the friend's name as its title. */
    public static ActivityController<ChatActivity> chatFromProfile(MainActivity main, int friends, String name) {
        ListView list = friendList(main, friends);
        for (int i = 0; i < friends; i++) {
            // Rows are built fresh from the adapter instead of read as children, because the list
            // may not be laid out yet.
            View row = list.getAdapter().getView(i, null, list);
            // Every row whose name matches is clicked, so a unique name means exactly one click.
            if (name.equals(text(row, R.id.name))) list.performItemClick(row, i, 0);
        }
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        // The send-message button is not visible right away, so the test waits for it before
        // clicking.
        idleUntil(() -> profile.findViewById(R.id.ll_send_msg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.ll_send_msg).performClick();
        // Robolectric does not start the next activity itself, so the chat is built from the
        // intent the profile started, and setup takes it to resumed.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        idleUntil(() -> name.equals(text(chat.get().getWindow().getDecorView(), R.id.tv_title_name)));
        return chat;
    }

    /** The messages tab's conversation list, once it shows `count` conversations. */
    public static ListView conversations(MainActivity main, int count) {
        main.findViewById(R.id.tab_message).performClick();
        ListView list = main.findViewById(R.id.list);
        // The adapter can still be null before conversations load, so that is checked before the
        // count.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    public static View row(ListView rows, int position) {
        // Makes a detached row for position from the adapter's current data. It works for rows
        // that are off screen and reflects changes without a new layout.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Lays the list out so that its rows are its children. */
    public static ListView laidOut(ListView list) {
        // After this layout, child 0 is the first visible row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Long-presses a row of the list and picks the menu item with this title. */
    public static void longPressAndPick(ListView list, int position, String item) {
        laidOut(list);
        // Children exist only for visible rows, so the child index is position minus the first
        // visible position. showContextMenuForChild returns false if no menu was built, and then
        // the assert fails.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
        // Idle the main looper so the menu dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The framework shows a view's context menu as an android.app.AlertDialog list, not as the
        // support AlertDialog imported above.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // A menu item's toString is its title, so this matches by title.
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void friendsChat_textsGoBothWays_andAMessageWhileClosedCountsAsUnread() throws Exception {
        User me = signUp("13800138101", "小明");
        User friend = otherUser("13800138102", "王芳");
        server.makeFriends(me, friend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<ChatActivity> controller = chatFromProfile(main, 1, "王芳");
        ChatActivity chat = controller.get();
        ListView rows = chat.findViewById(R.id.list);

        // A blank text sends nothing. The server count of 2 below confirms it.
        type(chat, "   "); // nothing to send
        type(chat, "明天几点出发？");
        type(chat, "我带水");
        idleUntil(() -> server.chat.messages.size() == 2);
        assertEquals(2, rows.getAdapter().getCount());
        Chat.Message first = server.chat.messages.get(0);
        assertEquals(me.emchatName, first.from);
        assertEquals(friend.emchatName, first.to);
        assertEquals("single", first.chatType);
        assertEquals("明天几点出发？", first.body);
        assertEquals("我带水", server.chat.messages.get(1).body);
        // After a send the input is empty again.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // A reply that arrives while the chat is open becomes the third row.
        send(friend, me.emchatName, "single", "八点，地铁站见", "{}");
        idleUntil(() -> rows.getAdapter().getCount() == 3);
        // The user's own rows are labelled 我, not with the nickname.
        assertEquals("我", text(row(rows, 0), R.id.tv_userid));
        assertEquals("明天几点出发？", text(row(rows, 0), R.id.tv_chatcontent));
        assertEquals("王芳", text(row(rows, 2), R.id.tv_userid));
        assertEquals("八点，地铁站见", text(row(rows, 2), R.id.tv_chatcontent));

        // the chat closed: the next message waits in the conversation list, counted unread
        controller.pause().stop().destroy();
        send(friend, me.emchatName, "single", "到了吗", "{}");
        ListView list = conversations(main, 1);
        TextView badge = main.findViewById(R.id.tv_unread);
        idleUntil(() -> "到了吗".equals(text(row(list, 0), R.id.message)));
        assertEquals("王芳", text(row(list, 0), R.id.name));
        // The conversation row's count and the tab badge both read 1.
        assertEquals("1", text(row(list, 0), R.id.unread_msg_number));
        assertEquals("1", badge.getText().toString());

        list.performItemClick(row(list, 0), 0, 0);
        ChatActivity reopened = next(main, ChatActivity.class);
        ListView again = reopened.findViewById(R.id.list);
        // 4 rows: the three earlier messages plus the one that arrived while the chat was closed.
        assertEquals(4, again.getAdapter().getCount());
        assertEquals("到了吗", text(row(again, 3), R.id.tv_chatcontent));
        // Opening the conversation cleared its unread count, and the rebuilt row hides the number.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals(4, server.chat.messages.size());
    }

    @Test
    public void groupChat_fromMyGroups_showsEachSendersName() throws Exception {
        User me = signUp("13800138111", "小明");
        User wang = otherUser("13800138112", "王芳");
        User li = otherUser("13800138113", "李雷");
        // The other two are added straight to the group's members on the server before they send
        // to it.
        Group group = server.createGroup(me, "周末爬山群");
        group.members.add(wang.id);
        group.members.add(li.id);
        send(wang, group.emchatId, "group", "几点集合？", "{}");
        send(li, group.emchatId, "group", "七点山脚下", "{}");

        ChatActivity chat = RedPacketTest.groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        ListView rows = chat.findViewById(R.id.list);
        // Wait for both the title and the first row's sender name, which need not appear at the
        // same time.
        idleUntil(() -> "周末爬山群".equals(text(chat, R.id.tv_title_name)) && "王芳".equals(text(row(rows, 0), R.id.tv_userid)));
        assertEquals("几点集合？", text(row(rows, 0), R.id.tv_chatcontent));
        assertEquals("李雷", text(row(rows, 1), R.id.tv_userid));
        assertEquals("七点山脚下", text(row(rows, 1), R.id.tv_chatcontent));

        type(chat, "收到");
        // 3 messages: two incoming and the user's own.
        idleUntil(() -> server.chat.messages.size() == 3);
        Chat.Message mine = server.chat.messages.get(2);
        assertEquals(group.emchatId, mine.to);
        assertEquals("group", mine.chatType);
        assertEquals("我", text(row(rows, 2), R.id.tv_userid));
    }

    @Test
    public void forward_aTextGoesToTheFriendPicked() throws Exception {
        User me = signUp("13800138121", "小明");
        User wang = otherUser("13800138122", "王芳");
        User li = otherUser("13800138123", "李雷");
        server.makeFriends(me, wang);
        server.makeFriends(me, li);
        // The only message is incoming, so the messages tab lists one conversation.
        send(wang, me.emchatName, "single", "周六聚餐，六点老地方", "{}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(main, 1);
        list.performItemClick(row(list, 0), 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        ListView rows = chat.findViewById(R.id.list);
        // Long-press the received message at row 0 and pick 转发 from its menu.
        longPressAndPick(rows, 0, "转发");

        ContactListActivity picker = next(chat, ContactListActivity.class);
        ListView friends = picker.findViewById(R.id.list);
        idleUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // The test does not fix the picker's order, so the wanted friend's index comes from row
        // 0's name: 0 if it matches, otherwise 1.
        int li0 = "李雷".equals(text(row(friends, 0), R.id.name)) ? 0 : 1;
        friends.performItemClick(row(friends, li0), li0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirm the forward. After idling, the source chat is finishing.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());

        // The forward opens a chat with the picked friend, started from the picker.
        ChatActivity toLi = next(picker, ChatActivity.class);
        // 2 messages: the received one and the forwarded copy, which has the same body and goes
        // from the user to the picked friend.
        idleUntil(() -> server.chat.messages.size() == 2);
        Chat.Message forwarded = server.chat.messages.get(1);
        assertEquals(me.emchatName, forwarded.from);
        assertEquals(li.emchatName, forwarded.to);
        assertEquals("周六聚餐，六点老地方", forwarded.body);
        ListView liRows = toLi.findViewById(R.id.list);
        assertEquals("周六聚餐，六点老地方", text(row(liRows, 0), R.id.tv_chatcontent));

        // on 李雷's device it is in the conversation with me
        logIn(li);
        MainActivity liMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView liList = conversations(liMain, 1);
        assertEquals("周六聚餐，六点老地方", text(row(liList, 0), R.id.message));
    }

    @Test
    public void businessCard_ofAThirdFriend_showsTheirNameInBothChats() throws Exception {
        User me = signUp("13800138131", "小明");
        User wang = otherUser("13800138132", "王芳");
        User li = otherUser("13800138133", "李雷");
        server.makeFriends(me, wang);
        server.makeFriends(me, li);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatActivity chat = chatFromProfile(main, 2, "王芳").get();
        // btn_more opens the extra panel that holds item_card.
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.item_card).performClick();
        ContactListActivity picker = next(chat, ContactListActivity.class);
        ListView friends = picker.findViewById(R.id.list);
        idleUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        int li0 = "李雷".equals(text(row(friends, 0), R.id.name)) ? 0 : 1;
        friends.performItemClick(row(friends, li0), li0, 0);
        // Picking a friend finishes the picker right away with a result.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered to the chat by hand, answering the request the chat started.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        idleUntil(() -> server.chat.messages.size() == 1);
        Chat.Message card = server.chat.messages.get(0);
        assertEquals(wang.emchatName, card.to);
        // The card is a message whose ext sets action_contact_mingpian true and carries the carded
        // friend's name.
        assertEquals(Boolean.TRUE, JSON.parseObject(card.ext).getBoolean("action_contact_mingpian"));
        assertEquals("李雷", JSON.parseObject(card.ext).getString("name"));
        ListView rows = chat.findViewById(R.id.list);
        View sent = row(rows, 0);
        // The app builds that message's row as ChatRowMingpianAck, and the row shows the name in
        // tv_money_msg.
        assertTrue(sent instanceof ChatRowMingpianAck);
        assertEquals("李雷", text(sent, R.id.tv_money_msg));

        // 王芳's chat with me shows the same card
        logIn(wang);
        MainActivity wangMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(wangMain, 1);
        list.performItemClick(row(list, 0), 0, 0);
        ListView wangRows = next(wangMain, ChatActivity.class).findViewById(R.id.list);
        View received = row(wangRows, 0);
        assertTrue(received instanceof ChatRowMingpianAck);
        assertEquals("李雷", text(received, R.id.tv_money_msg));
    }

    @Test
    public void groupLeaveMessage_showsAsTheGroupLeaveRow() throws Exception {
        User me = signUp("13800138141", "小明");
        User wang = otherUser("13800138142", "王芳");
        // Empty body with ext action_group_leave true. UserId and fromUser are the receiver's chat
        // name, and nickname is the sender's.
        send(wang, me.emchatName, "single", "", "{\"action_group_leave\":true,\"UserId\":\"" + me.emchatName
                + "\",\"nickname\":\"王芳\",\"fromUser\":\"" + me.emchatName + "\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(main, 1);
        list.performItemClick(row(list, 0), 0, 0);
        ListView rows = next(main, ChatActivity.class).findViewById(R.id.list);
        View notice = row(rows, 0);
        assertTrue(notice instanceof ChatRowGroupLeaveAck);
        // The row shows the ext nickname followed by the fixed text asserted here.
        assertEquals("王芳领取了你的红包", text(notice, R.id.ease_tv_money_msg));
    }

    @Test
    public void videoButton_opensTheChatAndShowsHowTheCallEnded() throws Exception {
        User me = signUp("13800138151", "小明");
        User wang = otherUser("13800138152", "王芳");
        server.makeFriends(me, wang);
        // Clear earlier toasts so the latest one comes from this test.
        ShadowToast.reset();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = friendList(main, 1);
        row(list, 0).findViewById(R.id.iv_video).performClick();
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals("toVideo", started.getStringExtra("toDo"));
        ChatActivity chat = next(main, ChatActivity.class);
        // The call cannot run here, and the chat reports this in a toast.
        idleUntil(() -> "视频通话已结束：本机无法通话（没有麦克风、摄像头和通话服务）".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> "王芳".equals(text(chat.getWindow().getDecorView(), R.id.tv_title_name)));
        // No message is sent for the call that failed.
        assertEquals(0, server.chat.messages.size());
    }
}
