/*
 * Checks that the group owner can edit a group from its info screen and that the server keeps the
 * change. The editor helper waits for the bottom-sheet fragment tagged "myAlert", which both the
 * name field and the notice field open. The avatar is changed through a content picker result
 * built with Robolectric. Finally a member logs in and checks that the new name, notice and logo
 * show up for them.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.GroupInfoTest.openGroupInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner edits the group from 群聊信息: its name, avatar and notice. */
@RunWith(RobolectricTestRunner.class)
public class GroupEditTest extends AppTestSupport {

    /** The bottom-sheet editor the group info shows, once it is up. */
    static DialogFragment editor(GroupDetailActivity info) {
        // Both conditions are needed: the fragment is added before its view exists, and the
        // callers call getView().findViewById at once.
        idleUntil(() -> info.getSupportFragmentManager().findFragmentByTag("myAlert") != null
                && info.getSupportFragmentManager().findFragmentByTag("myAlert").getView() != null);
        return (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("myAlert");
    }

    @Test
    public void theOwnerRenamesTheGroupChangesItsAvatarAndSetsANoticeThatMembersSee() throws Exception {
        User me = signUp("13800138001", "小明");
        User member = signUp("13800138002", "王芳");
        Group hiking = server.createGroup(me, "周末爬山群");
        hiking.members.add(member.id);
        // Logs the owner in before the info screen opens, since the owner's session is the one
        // that may edit.
        logIn(server.users.get("13800138001"));

        GroupDetailActivity info = openGroupInfo("周末爬山群");
        info.findViewById(R.id.ll_name).performClick();
        DialogFragment name = editor(info);
        ((EditText) name.getView().findViewById(R.id.et_name)).setText("周末登山队");
        name.getView().findViewById(R.id.btn_save).performClick();
        // Waits for both the server's copy and the title on screen, so the rename is checked end
        // to end.
        idleUntil(() -> "周末登山队".equals(hiking.name) && "周末登山队".contentEquals(info.tvGroupName.getText()));

        info.findViewById(R.id.rl_notice).performClick();
        DialogFragment notice = editor(info);
        ((EditText) notice.getView().findViewById(R.id.et_notice)).setText("周六早上八点集合");
        notice.getView().findViewById(R.id.btn_save).performClick();
        // The server keeps the notice in the group's about field.
        idleUntil(() -> "周六早上八点集合".equals(hiking.about));

        File picture = File.createTempFile("head", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        info.ivGroupHead.performClick();
        // Tapping the avatar starts a system content picker, and that picker's result is then fed
        // back as if the temp file had been chosen.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the server has both a new logo and an avatar entry in the group's extension
        // data.
        idleUntil(() -> hiking.logo.endsWith("group.jpg") && hiking.extension.contains("avatar"));
        // The object store key is the logo URL from "photo/" onward; for example
        // ".../photo/a/group.jpg" gives "photo/a/group.jpg".
        String key = hiking.logo.substring(hiking.logo.indexOf("photo/"));
        assertNotNull(server.files.get(key));
        assertEquals(7, server.files.get(key).data.length);
        // The extension holds the key without its "photo/" prefix, "a/group.jpg" in the example
        // above.
        assertTrue(hiking.extension.contains(key.substring("photo/".length()))); // the chat group's avatar too

        // A second member then reopens the info under the new name, which shows that the edits are
        // stored on the server and not only on screen.
        logIn(server.users.get("13800138002"));
        GroupDetailActivity seen = openGroupInfo("周末登山队");
        assertEquals("周末登山队", seen.tvGroupName.getText().toString());
        assertEquals("周六早上八点集合", seen.tvAnnouncement.getText().toString());
        assertTrue(seen.beans.getGroup_logo().endsWith(key));
    }
}
