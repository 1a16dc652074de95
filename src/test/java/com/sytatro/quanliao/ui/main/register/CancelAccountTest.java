/*
 * Walks the user-cancel flow end to end under Robolectric. It signs up one user and befriends a
 * second, then goes from the main screen's mine tab through settings to the cancel screen and
 * confirms the dialog. It then checks two sides: the app starts a login screen with no stored
 * user, and the stub server no longer has the account, the friend link or a working login for that
 * mobile.
 */
package com.sytatro.quanliao.ui.main.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.login.LoginActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置 → 用户注销: the server deletes the account and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest extends AppTestSupport {

    /**
     * Runs the main looper after the click, so activity starts, fragment changes and dialogs the
     * click posted exist before the next lookup.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletesMyAccount_itsPhoneAndPasswordNoLongerLogIn() throws Exception {
        User me = signUp("13800001441", "小明");
        User friend = otherUser("13800001442", "小红");
        // The friend link lets the end of the test check that deleting one user also drops that id
        // from the other user's friend list.
        server.makeFriends(me, friend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        // The mine fragment is looked up by its tag "tab4"; its view only exists after the tab
        // click above has run.
        click(main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.txt_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.layout_cancel_account));
        CancelAccountActivity cancel = next(setting, CancelAccountActivity.class);

        click(cancel.findViewById(R.id.btn_sure));
        // btn_sure opens a confirm dialog, and the flow only goes on once that dialog's positive
        // button is pressed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The next activity may be started later than the click, so the test idles until one is
        // recorded instead of checking at once.
        idleUntil(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        Intent login = shadowOf(cancel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AccountUtils.getUser());

        // The server's user map is keyed by mobile, so a removed account gives null here.
        assertNull(server.users.get(me.mobile));
        assertFalse(friend.friends.contains(me.id));
        assertEquals("该手机号未注册", JSON.parseObject(post("/Api/PublicApi/login", "mobile", me.mobile,
                "user_pwd", "secret1")).getString("info"));
    }
}
