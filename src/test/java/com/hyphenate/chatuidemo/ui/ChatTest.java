package com.hyphenate.chatuidemo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.widget.EaseContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Chat;
import stubserver.User;

import static org.junit.Assert.assertEquals;

/** The chat with a friend: a text typed there reaches the server for the friend, and what the friend sends shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsATextToAFriendAndShowsTheReply() throws Exception {
        User me = signUp("13800138101", "小明");
        User friend = otherUser("13800138102", "王芳");
        server.makeFriends(me, friend);

        // contacts tab → the friend's row → 详细资料 → 发消息
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_contact).performClick();
        ListView friends = ((EaseContactList) main.findViewById(R.id.contact_list)).getListView();
        idleUntil(() -> friends.getAdapter().getCount() == 1);
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        idleUntil(() -> profile.findViewById(R.id.ll_send_msg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.ll_send_msg).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        idleUntil(() -> "王芳".equals(((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString()));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天几点出发？");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> server.chat.messages.size() == 1);
        Chat.Message sent = server.chat.messages.get(0);
        assertEquals(me.emchatName, sent.from);
        assertEquals(friend.emchatName, sent.to);
        assertEquals("single", sent.chatType);
        assertEquals("明天几点出发？", sent.body);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        String token = JSON.parseObject(post("/chat/login", "username", friend.emchatName, "password",
                friend.emchatPassword)).getJSONObject("data").getString("token");
        post("/chat/send", "username", friend.emchatName, "token", token, "to", me.emchatName, "body", "八点，地铁站见");
        ListView rows = chat.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        View mine = rows.getAdapter().getView(0, null, rows);
        View theirs = rows.getAdapter().getView(1, null, rows);
        assertEquals("我", text(mine, R.id.tv_userid));
        assertEquals("明天几点出发？", text(mine, R.id.tv_chatcontent));
        assertEquals("王芳", text(theirs, R.id.tv_userid));
        assertEquals("八点，地铁站见", text(theirs, R.id.tv_chatcontent));
    }
}
