package com.hyphenate.chatuidemo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.MyGroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Chat;
import stubserver.Group;
import stubserver.User;

import static org.junit.Assert.assertEquals;

/** The chat screen: a message typed there reaches the server for the others, and what they send shows there. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void sendsATextToTheGroupAndShowsWhatAFriendSends() throws Exception {
        User me = signUp("13800138101", "小明");
        User friend = otherUser("13800138102", "王芳");
        server.makeFriends(me, friend);
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(friend.id);

        MyGroupsActivity groups = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        RecyclerView groupList = groups.findViewById(R.id.group_recycle);
        idleUntil(() -> laidOut(groupList).getChildCount() == 1
                && groupList.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        groupList.getChildAt(0).performClick();
        ChatActivity chat = next(groups, ChatActivity.class);
        idleUntil(() -> "周末爬山群".equals(((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString()));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天几点出发？");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> server.chat.messages.size() == 1);
        Chat.Message sent = server.chat.messages.get(0);
        assertEquals(me.emchatName, sent.from);
        assertEquals(hiking.emchatId, sent.to);
        assertEquals("group", sent.chatType);
        assertEquals("明天几点出发？", sent.body);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        String token = JSON.parseObject(post("/chat/login", "username", friend.emchatName, "password",
                friend.emchatPassword)).getJSONObject("data").getString("token");
        post("/chat/send", "username", friend.emchatName, "token", token, "to", hiking.emchatId,
                "chat_type", "group", "body", "八点，地铁站见");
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
