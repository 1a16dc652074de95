/*
 * Tests the home screen's first tab: the conversation list with its unread counts, and the second
 * page that lists the circle entries the user follows. Messages arrive from another user through
 * the server's chat endpoints, and following is posted straight to the server, so the screens only
 * show what the server holds. Rows are read either straight from the adapter or after a manual
 * layout pass done by layOut.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Circles;
import stubserver.User;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends AppTestSupport {

    /** Another user's chat client: logs in to the chat server and sends a text message. */
    void send(User from, User to, String text) throws Exception {
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password", from.emchatPassword))
                .getJSONObject("data").getString("token");
        // Unlike the other send helpers, this one names the single chat type and a text type
        // explicitly.
        post("/chat/send", "username", from.emchatName, "token", token, "to", to.emchatName, "chat_type", "single",
                "type", "txt", "body", text);
    }

    /**
     * Builds the home screen and clicks the message tab.
     */
    static MainActivity openMessagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        return main;
    }

    @Test
    public void conversations_showWhoWroteAndWhat_andTheUnreadBadgeCounts() throws Exception {
        User me = signUp("13800000001", "小明");
        User other = otherUser("13800000002", "小红");
        send(other, me, "你好");

        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.list);
        TextView badge = main.findViewById(R.id.tv_unread);
        // Waits until the adapter exists, holds one row and the badge is shown, because the list
        // fills in after the message arrives.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && badge.isShown());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(other.emchatName, text(row, R.id.name)); // not a contact: shown by the chat name
        assertEquals("你好", text(row, R.id.message));
        // With one message, the row's unread count and the tab badge both read 1.
        assertEquals("1", text(row, R.id.unread_msg_number));
        assertEquals("1", badge.getText().toString());

        // while the tab is open: the row and the badge follow the next message
        send(other, me, "在吗");
        // The badge goes to 2 while the tab stays open, and a freshly built row shows the newest
        // text.
        idleUntil(() -> "2".equals(badge.getText().toString()));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("在吗", text(row, R.id.message));
        assertEquals("2", text(row, R.id.unread_msg_number));
    }

    @Test
    public void myCircles_showTheEntriesIFollow_andUnfollowingTheLastLeavesNothing() throws Exception {
        User me = signUp("13800000003", "小明");
        Circles.Entry shop = null;
        // Takes the first entry of type "2" in the order the server's map iterates; the server
        // must hold at least one such entry.
        for (Circles.Entry e : server.circles.entries.values()) {
            if (shop == null && e.type.equals("2")) shop = e;
        }
        // Following is posted straight to the server with the user's token, before the home screen
        // is built.
        post("/Api/Circle/interest", "token", me.token, "id", shop.id);

        MainActivity main = openMessagesTab();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.fragmentPager.setCurrentItem(1); // page 1 (我的全聊): HomeFragment has no control that turns to it
        RecyclerView circles = main.findViewById(R.id.quan_recycle);
        // Waits for one group and for a laid-out child that has a name view. The layout pass
        // inside the condition runs again on each poll.
        idleUntil(() -> circles.getAdapter().getItemCount() == 1 && layOut(circles).findViewById(R.id.tv_quan_name) != null);
        View group = circles.getChildAt(0);
        // The group heading for the followed type reads "商家", and its inner list shows the entry's
        // name.
        assertEquals("商家", text(group, R.id.tv_quan_name));
        RecyclerView entries = group.findViewById(R.id.data_recycle);
        assertEquals(shop.name, text(entries.getChildAt(0), R.id.info_name));

        // 更多: all the followed entries of that type, on their own page
        group.findViewById(R.id.ll_more).performClick();
        // The more page is titled with the type's name and lists the same single entry.
        MyQuanMoreActivity more = next(main, MyQuanMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.more_info_recycle);
        idleUntil(() -> all.getAdapter().getItemCount() == 1 && layOut(all).getChildCount() == 1);
        assertEquals("商家", text(more.getWindow().getDecorView(), R.id.tv_title_name));
        assertEquals(shop.name, text(all.getChildAt(0), R.id.info_name));

        // the collect icon unfollows it: the server forgets it and the page shows its empty view
        entries.getChildAt(0).findViewById(R.id.collect_img).performClick();
        // After unfollowing, the list still has one child but no name view, and the server holds
        // no interests for the user.
        idleUntil(() -> layOut(circles).findViewById(R.id.tv_quan_name) == null && circles.getChildCount() == 1);
        assertEquals(0, me.circleInterests.size());
        assertEquals("暂无数据", ((TextView) ((ViewGroup) circles.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /** A layout pass, so the list has its row views. */
    static RecyclerView layOut(RecyclerView rv) {
        // Measures exactly at 720 by 1280 and lays out at that size, so the rows are bound and
        // attached as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }
}
