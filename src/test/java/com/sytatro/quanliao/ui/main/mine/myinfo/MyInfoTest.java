/*
 * Edits the profile through 我的 → 个人信息 and follows each change to the server, the screen, the local
 * cache and a friend's view. Nickname and signature go through `InfoInputActivity`, which the
 * `input` helper fills and saves. It pauses and resumes the info controller around the input so
 * the info screen sees the lifecycle of a screen coming back. Gender and region are chosen in
 * dialogs, and the region's city wheel is found with `views`. The avatar is tried with a missing
 * file, which must show 上传失败, and then with a real one. The test checks the upload key, the stored
 * bytes and the profile avatar, then the 我的 tab, and at last the profile as seen by the friend
 * logged in on the same device.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 个人信息: avatar, nickname, signature, gender and region, kept by the server and shown to a friend. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest extends AppTestSupport {

    /**
     * The input a row of 个人信息 opened: types the text and saves it; once the server took it the input closes and
     * 个人信息 shows again.
     */
    static void input(ActivityController<MyInfoActivity> info, String value) {
        // The row tap must already have started the input screen from the info activity.
        InfoInputActivity input = next(info.get(), InfoInputActivity.class);
        // The info screen is paused while the input is in front, matching what Android does when
        // another activity covers it.
        info.pause();
        EditText content = input.findViewById(R.id.et_content);
        content.requestFocus();
        content.setText(value);
        input.findViewById(R.id.tv_right).performClick();
        // The input finishes only once the server has accepted the value, so waiting on
        // `isFinishing` also waits for the save.
        idleUntil(input::isFinishing);
        info.resume();
    }

    /**
     * Collects every view of the given type in the tree, the root first and then each child's
     * subtree in order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void editsMyProfile_theServerKeepsItAndAFriendSeesIt() throws Exception {
        User me = signUp("13800001401", "小明");
        User friend = otherUser("13800001402", "小红");
        server.makeFriends(me, friend);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_mine).performClick();
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        mine.findViewById(R.id.cl_MyInfo).performClick();
        // `MyInfoActivity` is built from the intent that 我的 started, through a controller, so
        // `input` can pause and resume it.
        ActivityController<MyInfoActivity> infoScreen = Robolectric.buildActivity(MyInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyInfoActivity info = infoScreen.get();

        info.findViewById(R.id.layout_nick).performClick();
        input(infoScreen, "大明");
        info.findViewById(R.id.layout_sign).performClick();
        input(infoScreen, "天天向上");

        info.findViewById(R.id.layout_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.layout_woman).performClick();
        idleUntil(() -> "女".equals(text(info, R.id.tv_sex)));

        // the city picker opens at 山东 临沂: turn the city wheel to 青岛
        info.findViewById(R.id.layout_address).performClick();
        AlertDialog cities = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The second `NumberPicker` in the dialog is the city wheel.
        NumberPicker city = views(cities.getWindow().getDecorView(), NumberPicker.class).get(1);
        // The wheel's value is an index into its displayed names, so the index of 青岛 selects that
        // city.
        city.setValue(Arrays.asList(city.getDisplayedValues()).indexOf("青岛"));
        cities.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The region is checked on the server's user, which shows that the positive button saved
        // it remotely.
        idleUntil(() -> "山东青岛".equals(me.address));

        // a picked picture gone before its upload: the store can't take it, and the screen says so
        info.findViewById(R.id.llHeader).performClick();
        // This picker result names a cache file that was never written, so the upload cannot read
        // it.
        Intent gone = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gone, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"))));
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // the avatar: a picture picked in the system's picker goes to the object store, then to the profile
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        info.findViewById(R.id.llHeader).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil(() -> !me.avatar.isEmpty());
        // The avatar value is cut from `head/` onward to get the file store key.
        String key = me.avatar.substring(me.avatar.indexOf("head/"));
        assertTrue(key.matches("head/" + me.id + "_\\d+head\\.jpg")); // one user's key is no other's
        assertArrayEquals(bytes, server.files.get(key).data);
        // The cached user's avatar thumbnail catches up with the server's avatar asynchronously.
        idleUntil(() -> me.avatar.equals(AccountUtils.getUser().getUser_logo_thumb()));

        assertEquals("大明", me.nickname);
        assertEquals("天天向上", me.signature);
        // Choosing 女 is stored as gender "2" on the server.
        assertEquals("2", me.gender);
        assertEquals("大明", text(info, R.id.tv_name));
        assertEquals("天天向上", text(info, R.id.tv_sign));
        assertEquals("山东青岛", text(info, R.id.tv_address));

        // back on 我的
        info.finish();
        // Pausing and resuming the main activity brings 我的 back, and the test then polls for the
        // new name there.
        screen.pause().resume();
        idleUntil(() -> "大明".equals(text(mine, R.id.tvName)));
        assertEquals("地区：山东青岛", text(mine, R.id.tvArea));

        // the friend, on this device, opens my profile
        logIn(friend);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userId", me.id)).setup().get();
        idleUntil(() -> "大明".equals(text(profile, R.id.tv_user_nickname)));
        assertEquals("地区：山东青岛", text(profile, R.id.tv_user_address));
    }
}
