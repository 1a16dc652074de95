/*
 * Tests the 群管理 screen as seen by a group's owner: adding and removing an admin, handing the group
 * over to a member, and copying the group, including a copy the server refuses. Each test sets up
 * its users and group directly on the stub server and opens GroupAdminActivity through
 * GroupInfoTest.openGroupInfo. It drives the member picker and the confirmation dialogs with pick
 * and confirm, then checks both the server's Group object and the screens. groupInfo fetches a
 * group as a given user's token sees it, so a change of role can be checked for each user.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.openContactsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 群管理 as the group's owner: admins, handing the group over, copying it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest extends AppTestSupport {

    /** The group's info from its chat (GroupInfoTest), then 群管理. */
    static GroupAdminActivity openAdmin(String groupName) {
        // Opens the group's info screen from its chat.
        GroupDetailActivity info = GroupInfoTest.openGroupInfo(groupName);
        // The manage row turns visible only once the info has loaded for the owner; for a member
        // it stays gone.
        idleUntil(() -> info.ll_manage.getVisibility() == View.VISIBLE);
        info.ll_manage.performClick();
        return next(info, GroupAdminActivity.class);
    }

    /** Taps the positive button of the dialog shown last (a platform or a support AlertDialog). */
    static void confirm() {
        // The app shows both the platform and the support AlertDialog, and the two have no common
        // type with getButton, so each is cast apart.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Taps the row of a GroupMember2Activity list that shows this name. */
    static void pick(GroupMember2Activity members, String name) {
        ListView list = members.findViewById(R.id.list);
        // The member list fills from the server, so this waits for at least one row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row is built from the adapter to read its name, and the item click is then sent
            // with position and id both i.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row, R.id.name))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test when no row shows the name.
        throw new AssertionError("no row " + name);
    }

    /** The group info's data as this user's token gets it from the server. */
    JSONObject groupInfo(User u, Group g) throws Exception {
        // The whole answer is parsed and only its data object returned.
        return JSON.parseObject(post("/Api/Group/get_group_info", "token", u.token, "group_emchat_id", g.emchatId))
                .getJSONObject("data");
    }

    @Test
    public void makesAMemberAnAdminWhoSeesJoinRequestsAndTakesItBack() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        User li = otherUser("13800138003", "李雷");
        User zhao = otherUser("13800138004", "赵敏");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.addAll(Arrays.asList(wang.id, li.id));
        // isAuther "2" and a pending request from 赵敏, status "0", give the admin-to-be a join
        // request to see.
        hiking.isAuther = "2";
        hiking.joinRequests.put(zhao.id, "0");

        GroupAdminActivity admin = openAdmin("周末爬山群");
        admin.findViewById(R.id.tv_admin).performClick();
        AdminUpActivity admins = next(admin, AdminUpActivity.class);
        // The owner's name filled in marks the screen as loaded; no admins are listed yet.
        idleUntil(() -> "小明".contentEquals(admins.tvName.getText()));
        assertEquals(0, admins.mListView.getAdapter().getCount());

        // ll_1 opens the member picker, titled 添加管理员.
        admins.findViewById(R.id.ll_1).performClick();
        GroupMember2Activity members = next(admins, GroupMember2Activity.class);
        assertEquals("添加管理员", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        pick(members, "王芳");
        confirm();
        // After the confirm, the list reloads to show one admin.
        idleUntil(() -> admins.mListView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(wang.id), new ArrayList<>(hiking.admins));
        // The picker closes itself once the admin is added.
        assertTrue(members.isFinishing());
        assertEquals("王芳", text(admins.mListView.getAdapter().getView(0, null, admins.mListView), R.id.tv_name));
        // the new admin gets the group's join requests
        assertTrue(post("/Api/Group/groupMemberList", "token", wang.token).contains("赵敏"));

        // tvRightBlue turns on editing, which shows a remove icon on each admin row.
        admins.tvRightBlue.performClick();
        View row = admins.mListView.getAdapter().getView(0, null, admins.mListView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_remove).getVisibility());
        row.findViewById(R.id.iv_remove).performClick();
        confirm();
        idleUntil(() -> admins.mListView.getAdapter().getCount() == 0);
        assertTrue(hiking.admins.isEmpty());
        // Once removed, the former admin's request list comes back empty.
        assertTrue(post("/Api/Group/groupMemberList", "token", wang.token).contains("\"data\":[]"));
    }

    @Test
    public void handsTheGroupToAMemberAndStaysInItAsAMember() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(wang.id);

        GroupAdminActivity admin = openAdmin("周末爬山群");
        admin.findViewById(R.id.tv_specify).performClick();
        GroupMember2Activity members = next(admin, GroupMember2Activity.class);
        assertEquals("群主转让", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        pick(members, "王芳");
        confirm();
        // The picker finishing marks that the handover went through.
        idleUntil(members::isFinishing);
        assertEquals(wang.id, hiking.ownerId);
        // The server now answers family "2" for the new owner and "0" for the former owner.
        assertEquals("2", groupInfo(wang, hiking).getString("family"));
        assertEquals("0", groupInfo(me, hiking).getString("family"));

        GroupDetailActivity info = GroupInfoTest.openGroupInfo("周末爬山群");
        // Reopened, the info screen offers to leave the group and hides 群管理 from the former owner.
        assertEquals("退出该群", info.btnCreate.getText().toString());
        assertEquals(View.GONE, info.ll_manage.getVisibility());
    }

    @Test
    public void copiesTheGroupWithItsMembersIntoMyGroups() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        User li = otherUser("13800138003", "李雷");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.addAll(Arrays.asList(wang.id, li.id));

        GroupAdminActivity admin = openAdmin("周末爬山群");
        admin.findViewById(R.id.tv_copy).performClick();
        confirm();
        // Waits for the copy to exist on the server and for the request to have been logged.
        idleUntil(() -> server.groups.size() == 2 && server.requests.contains("/Api/Group/copyGroup"));
        Group copy = null;
        // The copy is whichever group is not the original.
        for (Group g : server.groups.values()) if (g != hiking) copy = g;
        assertEquals("周末爬山群", copy.name);
        assertEquals(me.id, copy.ownerId);
        // The copy holds the same members in the same order as the original.
        assertEquals(new ArrayList<>(hiking.members), new ArrayList<>(copy.members));
        assertEquals("2", copy.isAuther);

        MainActivity main = openContactsTab();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // Waits until both rows are real group rows with names, the original and its copy.
        idleUntil(() -> laidOut(groups).getChildCount() == 2 && groups.getChildAt(1).findViewById(R.id.tv_group_name) != null);
        assertEquals("周末爬山群", text(groups.getChildAt(0), R.id.tv_group_name));
        assertEquals("周末爬山群", text(groups.getChildAt(1), R.id.tv_group_name));
    }

    @Test
    public void aCopyTheServerRefusesClosesItsProgressDialog() throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        Group hiking = server.createGroup(me, "周末爬山群");

        GroupAdminActivity admin = openAdmin("周末爬山群");
        hiking.ownerId = wang.id; // handed over on another device meanwhile
        admin.findViewById(R.id.tv_copy).performClick();
        confirm();
        // The screen's progress dialog is read by field name, so its closing can be watched.
        Dialog progress = ReflectionHelpers.getField(admin, "progressDialog");
        // Passes once the refused copy request has been served and the progress dialog is no
        // longer showing.
        idleUntil(() -> server.requests.contains("/Api/Group/copyGroup") && !progress.isShowing());
    }
}
