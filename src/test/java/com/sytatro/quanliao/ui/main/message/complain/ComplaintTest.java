/*
 * Runs the complaint flow from a friend's profile and checks what reaches the stub server. The
 * `complaint` helper opens the main screen, goes to the only friend's settings, taps 投诉 and types
 * the text. The first test writes a small JPEG to a temp file and hands it back as the picker's
 * result. It then waits for the upload's key and compares the stored bytes with that JPEG. Finally
 * it sends the complaint and checks the single report saved on the user. The second test sends
 * text alone and checks that the report carries an empty picture path and that the file store
 * stays empty.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.SetUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import stubserver.User;
import stubserver.Users;

import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.profile;
import static com.sytatro.quanliao.ui.main.message.FriendProfileTest.settings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 投诉 (profile → more → 投诉): a complaint about a friend with its text and, picked first, a picture. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest extends AppTestSupport {

    /** The complaint screen about the user's one friend, with the text typed in. */
    static ComplaintActivity complaint(String text) {
        // Friend index 0 is the friend `makeFriends` gave the user, so each test must set up that
        // friendship before calling this helper.
        SetUserInfoActivity settings = settings(profile(Robolectric.buildActivity(MainActivity.class).setup().get(), 0).get());
        settings.findViewById(R.id.ll_tousu).performClick();
        // `next` takes the screen that the 投诉 row started from the settings activity.
        ComplaintActivity complaint = next(settings, ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.et_content)).setText(text);
        return complaint;
    }

    @Test
    public void aComplaintIsKeptWithThePictureUploadedToTheStore() throws Exception {
        User me = signUp("13800138501", "小明");
        User friend = otherUser("13800138502", "王芳");
        server.makeFriends(me, friend);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 16×16 bitmap is compressed as JPEG at quality 90, and the bytes are kept so the upload
        // can be compared byte for byte.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File picture = File.createTempFile("screenshot", ".jpg");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg.toByteArray());
        }

        ComplaintActivity complaint = complaint("发广告骚扰");
        complaint.findViewById(R.id.image).performClick();
        // The picture tap must start a picker for a result; its intent is answered below as if the
        // user had chosen the temp file.
        ShadowActivity.IntentForResult pick = shadowOf(complaint).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(complaint).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload follows the picker result asynchronously, so the test polls until the
        // activity records the stored key in `path`.
        idleUntil(() -> complaint.path != null);
        // The key is `photo/`, then digits, then `.jpg`, for example `photo/42.jpg`.
        assertTrue(complaint.path.matches("photo/\\d+\\.jpg"));
        assertArrayEquals(jpeg.toByteArray(), server.files.get(complaint.path).data);

        complaint.findViewById(R.id.ll_send).performClick();
        // The activity finishing is the signal that the report was sent.
        idleUntil(complaint::isFinishing);
        assertEquals(1, me.reports.size());
        Users.Report report = me.reports.get(0);
        assertEquals(friend.id, report.toUserId);
        assertEquals("发广告骚扰", report.content);
        assertEquals(complaint.path, report.photoPath);
    }

    @Test
    public void aComplaintSentBeforeAnyPictureGoesWithItsTextAlone() throws Exception {
        User me = signUp("13800138511", "小明");
        User friend = otherUser("13800138512", "王芳");
        server.makeFriends(me, friend);

        ComplaintActivity complaint = complaint("冒充客服");
        complaint.findViewById(R.id.ll_send).performClick();
        idleUntil(complaint::isFinishing);
        assertEquals(1, me.reports.size());
        assertEquals("冒充客服", me.reports.get(0).content);
        // With no picture picked, the report's photo path is the empty string rather than null.
        assertEquals("", me.reports.get(0).photoPath);
        assertTrue(server.files.objects.isEmpty());
    }
}
