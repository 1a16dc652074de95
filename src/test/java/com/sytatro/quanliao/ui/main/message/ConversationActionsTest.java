/*
 * Sets up a user with a friend, a third user and a group the user is added to, and has the others
 * send three messages at distinct times through the server's chat endpoints. It then works the
 * home screen's conversation list through its long-press menu. send logs the sender in for a chat
 * token and posts one message. names joins the rows' name texts, so the order of the list can be
 * compared as one string. The rows are ordered by message time, which is why the test idles
 * between sends.
 */
package com.sytatro.quanliao.ui.main.message;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Group;
import stubserver.User;

import static com.hyphenate.chatuidemo.ui.ChatTest.chatFromProfile;
import static com.hyphenate.chatuidemo.ui.ChatTest.conversations;
import static com.hyphenate.chatuidemo.ui.ChatTest.longPressAndPick;
import static com.hyphenate.chatuidemo.ui.ChatTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversation list's long-press menu: pin, unpin, delete, delete with the messages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActionsTest extends AppTestSupport {

    /** Another user's chat client sends a text to `to`, a user's or a group's chat id. */
    void send(User from, String to, String text) throws Exception {
        // The token is read from the reply's data object; a reply without data makes this line
        // throw a NullPointerException.
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password", from.emchatPassword))
                .getJSONObject("data").getString("token");
        // chat_type is chosen by the first letter of the target id: an id starting with "g" is
        // sent as a group message, and any other id as a single chat.
        post("/chat/send", "username", from.emchatName, "token", token, "to", to, "chat_type", to.startsWith("g") ? "group" : "single", "body", text);
    }

    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Each row's name text is followed by ';', so three rows read as "a;b;c;".
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(text(row(list, i), R.id.name)).append(';');
        return names.toString();
    }

    @Test
    public void pinUnpinDeleteAndDeleteWithMessages() throws Exception {
        User me = signUp("13800138201", "小明");
        User wang = otherUser("13800138202", "王芳");
        User li = otherUser("13800138203", "李雷");
        server.makeFriends(me, wang);
        Group hiking = server.createGroup(wang, "周末爬山群");
        hiking.members.add(me.id);
        send(wang, hiking.emchatId, "大家好");
        // Idling until the clock passes the first message's time makes the next message's time
        // strictly later, so the rows have a fixed order.
        idleUntil(() -> System.currentTimeMillis() > server.chat.messages.get(0).time);
        send(wang, me.emchatName, "早上好");
        idleUntil(() -> System.currentTimeMillis() > server.chat.messages.get(1).time); // li's comes later
        send(li, me.emchatName, "下午开会");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = conversations(main, 3);
        // a friend by his name and a group by its name, once they are kept (通讯录 is not opened)
        idleUntil(() -> names(list).contains("王芳") && names(list).contains("周末爬山群"));
        // The third user's row shows his chat name rather than a nickname, ahead of the friend and
        // the group.
        assertEquals(li.emchatName + ";王芳;周末爬山群;", names(list)); // the latest first

        // Pinning the second row moves the friend to the top and marks his conversation's ext
        // field with the "is_top_" prefix.
        longPressAndPick(list, 1, "置顶聊天");
        idleUntil(() -> names(list).startsWith("王芳"));
        assertTrue(EMClient.getInstance().chatManager().getConversation(wang.emchatName).getExtField().startsWith("is_top_"));

        // Unpinning empties the ext field, and the list falls back to the third user first.
        longPressAndPick(list, 0, "取消置顶");
        idleUntil(() -> names(list).startsWith(li.emchatName));
        assertEquals("", EMClient.getInstance().chatManager().getConversation(wang.emchatName).getExtField());

        // Deleting the top row leaves the other two rows in their order.
        longPressAndPick(list, 0, "删除会话");
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("王芳;周末爬山群;", names(list));

        // The fuller delete removes the friend's row. Opening his chat from the profile below then
        // shows that the local messages are gone too.
        longPressAndPick(list, 0, "删除会话和聊天记录");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(3, server.chat.messages.size()); // deleting is this device's: the server keeps what was sent

        ChatActivity chat = chatFromProfile(main, 1, "王芳").get();
        assertEquals(0, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
    }
}
