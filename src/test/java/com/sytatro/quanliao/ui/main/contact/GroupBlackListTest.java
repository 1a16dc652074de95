/*
 * Drives the group black list end to end against the stub server: the owner opens 群管理, goes to the
 * black list screen, picks members from its picker and confirms, then takes one back off. The
 * names and row helpers read a RecyclerView's laid-out rows by their tv_name text and are shared
 * with other tests. Each step waits with idleUntil on either the server's recorded state or the
 * visible rows, because the screens load asynchronously. The calls must run in this order: the
 * black list screen loads before any member is added, so it is refreshed by hand before its rows
 * are checked.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chatuidemo.ui.GroupPickBlackActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.GroupAdminTest.confirm;
import static com.sytatro.quanliao.ui.main.contact.GroupAdminTest.openAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 群管理 → 群黑名单: members picked are put on it and out of the group; one is taken off again. */
@RunWith(RobolectricTestRunner.class)
public class GroupBlackListTest extends AppTestSupport {

    /** The names (tv_name) of a list's rows after a layout pass. */
    static List<String> names(RecyclerView list) {
        laidOut(list);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows outside the visible area are not included in
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_name));
        return names;
    }

    /**
     * Returns the first laid-out row whose tv_name equals the name exactly.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        }
        // An AssertionError rather than a null keeps a missing row a plain test failure that names
        // the row.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void picksTwoMembersForTheBlackListAndClearsOne() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        User li = otherUser("13800138003", "李雷");
        User zhao = otherUser("13800138004", "赵敏");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.addAll(Arrays.asList(wang.id, li.id, zhao.id));

        GroupAdminActivity admin = openAdmin("周末爬山群");
        admin.findViewById(R.id.tv_group_black_list).performClick();
        GroupBlackActivity black = next(admin, GroupBlackActivity.class);
        RecyclerView blackList = black.findViewById(R.id.rv);
        // The stub server records each request path, so this waits until the black list screen has
        // sent its first load (still empty) before the picker is opened.
        idleUntil(() -> server.requests.contains("/Api/Group/select_black_list"));
        black.findViewById(R.id.iv_right).performClick();
        GroupPickBlackActivity pick = next(black, GroupPickBlackActivity.class);
        RecyclerView members = pick.findViewById(R.id.rv);
        // The picker lists the three other members and not the owner, as the expected list shows.
        idleUntil(() -> names(members).equals(Arrays.asList("王芳", "李雷", "赵敏")));

        row(members, "王芳").performClick();
        row(members, "李雷").performClick();
        pick.findViewById(R.id.tv_right).performClick();
        // Confirming removes the picked members from the picker, leaving only the one not picked.
        idleUntil(() -> names(members).equals(Arrays.asList("赵敏")));
        // The black list is keyed by user id, and the comparison relies on its key order following
        // the order of the picks.
        assertEquals(Arrays.asList(wang.id, li.id), new ArrayList<>(hiking.blackList.keySet()));
        // Being black-listed also takes a member out of the group: only the owner and the unpicked
        // member remain.
        assertEquals(Arrays.asList(me.id, zhao.id), new ArrayList<>(hiking.members));

        // The black list screen loaded while the list was empty, so after the picker closes it is
        // refreshed by hand to show the two new entries.
        pick.finish();
        ((SmartRefreshLayout) black.findViewById(R.id.refreshLayout)).autoRefresh();
        idleUntil(() -> names(blackList).equals(Arrays.asList("王芳", "李雷")));

        // Each black list row has its own remove button; the shared confirm helper then accepts
        // the confirmation prompt that follows.
        row(blackList, "王芳").findViewById(R.id.tv_remove).performClick();
        confirm();
        idleUntil(() -> names(blackList).equals(Arrays.asList("李雷")));
        assertEquals(Arrays.asList(li.id), new ArrayList<>(hiking.blackList.keySet()));
        // Taking someone off the black list does not put them back into the group.
        assertFalse(hiking.members.contains(wang.id));
    }
}
