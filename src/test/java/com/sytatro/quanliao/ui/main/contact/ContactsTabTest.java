/*
 * Tests the contacts tab against the stub server: the user's friends listed on its first page and
 * the groups the user belongs to on the second, and empty lists for a user with neither.
 * openContactsTab and laidOut are reused by GroupAdminTest. answered tells when the app's OkGo
 * client has finished its calls to a path, so emptiness is checked only after the server has
 * replied.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.widget.EaseContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import stubserver.Group;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab: the user's friends on its first page, the user's groups on the second. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends AppTestSupport {

    /**
     * Opens the tab without waiting; callers wait for whatever list they read.
     */
    static MainActivity openContactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_contact).performClick();
        return main;
    }

    /** The group page's rows, after a layout pass. */
    static RecyclerView laidOut(RecyclerView list) {
        // A fixed 480×800 pass makes the RecyclerView create its row views, which it does only
        // when laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The server served the path and the app's client holds no call to it any more. */
    boolean answered(String path) {
        // The dispatcher holds both running and queued calls, so both are gathered.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        List<Call> open = new ArrayList<>(calls.runningCalls());
        open.addAll(calls.queuedCalls());
        for (Call call : open) {
            // Any call still open whose path ends with this one means the answer has not been
            // handled yet.
            if (call.request().url().encodedPath().endsWith(path)) return false;
        }
        // The server must also have logged the path, so a call not yet made does not count as
        // answered.
        return server.requests.contains(path);
    }

    @Test
    public void showsTheFriendsAndThenTheGroupsOfTheUser() throws Exception {
        User me = signUp("13800138001", "小明");
        User friend = otherUser("13800138002", "王芳");
        User stranger = otherUser("13800138003", "Stranger");
        // Only the friend's group with me added should show; the stranger's group, without me,
        // must not.
        server.makeFriends(me, friend);
        Group hiking = server.createGroup(friend, "周末爬山群");
        hiking.members.add(me.id);
        server.createGroup(stranger, "别人的群");

        MainActivity main = openContactsTab();
        ListView friends = ((EaseContactList) main.findViewById(R.id.contact_list)).getListView();
        idleUntil(() -> friends.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so it can be read without the list being
        // laid out.
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("王芳", text(row, R.id.name));
        // The row's header shows the letter of the name's section, W here.
        assertEquals("W", text(row, R.id.header));

        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // Waits for a real group row with a name view, not the empty view that can appear first.
        idleUntil(() -> laidOut(groups).getChildCount() == 1 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        assertEquals("周末爬山群", text(groups.getChildAt(0), R.id.tv_group_name));
        // The 群 label turns the selected colour once its page is shown.
        assertEquals(main.getResources().getColor(R.color.top_tab_Selected_color),
                ((TextView) main.findViewById(R.id.tv_group)).getCurrentTextColor());
    }

    @Test
    public void showsEmptyListsToAUserWithoutFriendsOrGroups() throws Exception {
        User me = signUp("13800138001", "小明");
        User other = otherUser("13800138002", "王芳");
        server.createGroup(other, "周末爬山群");

        MainActivity main = openContactsTab();
        // Both lists start empty, so only after both calls are answered does an empty list prove
        // anything.
        idleUntil(() -> answered("/Api/FriendsApi/getUserFriendList") && answered("/Api/Group/myGroups"));
        // Delivers the callbacks those answers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        idleUntil(() -> laidOut(groups).getChildCount() == 1);
        // The one row is the empty view, and its joined text is 暂无数据.
        assertEquals("暂无数据", allText(groups.getChildAt(0)));
        assertEquals(0, ((EaseContactList) main.findViewById(R.id.contact_list)).getListView().getAdapter().getCount());
    }
}
