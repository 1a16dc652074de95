/*
 * Tests the member grid's add and remove tiles on the group info screen. They walk through both
 * picker activities and check the grid, the stub server's member list and the other users' group
 * lists. returnResult stands in for the system's result delivery: it waits for the picker to
 * finish, then passes the picker's result code and intent to the info screen. The intent that
 * started each picker is peeked before the picker is built, so the same intent can be handed back
 * with the result. Grid positions depend on the member count, because the two tiles follow the
 * members.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.names;
import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.openGroupInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member grid's + and − tiles of 群聊信息: friends invited in, a member removed. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends AppTestSupport {

    /** Hands the picker's answer back to the group info, as the system does when the picker closes. */
    static void returnResult(Activity picker, Intent request, GroupDetailActivity info) {
        idleUntil(picker::isFinishing);
        // Robolectric matches the given request intent to the request code the info screen started
        // the picker with. A different intent would not reach the right branch of its result
        // handling.
        shadowOf(info).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The names of the groups the user's 我的群组 lists, from the server. */
    String myGroups(User u) throws Exception {
        return post("/Api/Group/myGroups", "token", u.token, "p", "1");
    }

    @Test
    public void invitesTwoFriendsWithPlusAndRemovesOneWithMinus() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        User li = otherUser("13800138003", "李雷");
        User han = otherUser("13800138004", "韩梅梅");
        server.makeFriends(me, wang);
        server.makeFriends(me, li);
        server.makeFriends(me, han);
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(han.id);

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        assertEquals(4, info.mGridView.getAdapter().getCount()); // two members, +, −
        // With two members the + tile sits at position 2, right after them.
        info.mGridView.performItemClick(null, 2, 2);
        Intent pickRequest = shadowOf(info).peekNextStartedActivity();
        GroupPickContactsActivity pick = next(info, GroupPickContactsActivity.class);
        ListView friends = pick.findViewById(R.id.list);
        // Three friends, one of whom is already a member, leave two rows, so the picker shows only
        // friends outside the group.
        idleUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // A freshly built row is passed as the clicked view, so the click works even if the
            // list was never laid out.
            friends.performItemClick(friends.getAdapter().getView(i, null, friends), i, i);
        }
        // The title bar's right button submits the picked friends.
        pick.findViewById(R.id.tv_right).performClick();
        returnResult(pick, pickRequest, info);
        // Four members plus the two tiles make six grid items.
        idleUntil(() -> info.mGridView.getAdapter().getCount() == 6);
        assertEquals("小明,韩梅梅,李雷,王芳", names(info.mGridView));
        assertTrue(hiking.members.contains(wang.id) && hiking.members.contains(li.id));
        assertTrue(myGroups(wang).contains("周末爬山群"));

        // With four members followed by +, the − tile is at position 5, the last of six.
        info.mGridView.performItemClick(null, 5, 5);
        Intent removeRequest = shadowOf(info).peekNextStartedActivity();
        GroupPickDeleteContactsActivity remove = next(info, GroupPickDeleteContactsActivity.class);
        ListView members = remove.findViewById(R.id.list);
        // All four members are offered, matching the grid's member count.
        idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 4);
        int row = 0;
        while (!"李雷".equals(((EaseUser) members.getAdapter().getItem(row)).getNickname())) row++;
        // Clicking the checkbox of a freshly built row marks that member through the adapter's own
        // listener.
        members.getAdapter().getView(row, null, members).findViewById(R.id.checkbox).performClick();
        remove.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(remove, removeRequest, info);
        // Three members plus the two tiles make five items.
        idleUntil(() -> info.mGridView.getAdapter().getCount() == 5);
        assertEquals("小明,韩梅梅,王芳", names(info.mGridView));
        assertFalse(hiking.members.contains(li.id));
        assertFalse(myGroups(li).contains("周末爬山群"));
    }
}
