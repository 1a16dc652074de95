/*
 * Walks a newly signed-up user through real-name verification from the main screen's 我的 tab,
 * reading the SMS code from the stub server rather than from a phone. A wrong code must be refused
 * and leave the user unauthenticated on the server. The right code must mark the user
 * authenticated, store the name and ID number, and close the form. After the main screen is paused
 * and resumed, the tab must show 已认证, and reopening the form shows the stored details.
 */
package com.sytatro.quanliao.ui.main.mine.verify;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Mine;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 实名认证: name, ID number and the SMS code the server sent; 我的 shows 已认证 afterwards. */
@RunWith(RobolectricTestRunner.class)
public class RealVerifyTest extends AppTestSupport {

    /**
     * Idles the main looper after the click so that work the click posted runs before the test
     * reads the screen.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifiesWithTheServersCode_aWrongCodeIsRefused() throws Exception {
        User me = signUp("13800001431", "小明");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        click(main.findViewById(R.id.tab_mine));
        // The 我的 tab's fragment is looked up by the tag "tab4"; its view holds the verification
        // row and its status text.
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        idleUntil(() -> "未认证".equals(text(mine, R.id.tv_real_verify)));

        click(mine.findViewById(R.id.cl_real_verify));
        RealVerifyActivity verify = next(main, RealVerifyActivity.class);
        View form = verify.getWindow().getDecorView();
        ((EditText) verify.findViewById(R.id.et_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.et_id_card)).setText("11010119900307123X");
        click(verify.findViewById(R.id.send_code));
        // Two things must hold before the code is read: the server has recorded a code for this
        // mobile, and the button's countdown shows "59s".
        idleUntil(() -> server.lastSmsCode(me.mobile, Mine.SMS_REAL_NAME) != null && "59s".equals(text(form, R.id.send_code)));
        // The code typed next must differ from this one: a code starting with 1 gets "000000", and
        // any other code gets "111111", which cannot match because that code does not start with
        // 1.
        String code = server.lastSmsCode(me.mobile, Mine.SMS_REAL_NAME);

        ((EditText) verify.findViewById(R.id.et_code)).setText(code.startsWith("1") ? "000000" : "111111");
        click(verify.findViewById(R.id.btn_commit));
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The commit button must be enabled again before the second attempt, or the next click
        // would do nothing.
        idleUntil(() -> verify.findViewById(R.id.btn_commit).isEnabled());
        assertEquals(0, me.authenticated);

        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        click(verify.findViewById(R.id.btn_commit));
        idleUntil(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the looper clock by 600 ms so that tasks posted with a delay in that span run
        // before the form is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(verify.isFinishing());
        assertEquals(1, me.authenticated);
        assertEquals("张三", me.realName);
        assertEquals("11010119900307123X", me.idCard);

        // Pausing and resuming the main screen lets its resume path reload the status that the tab
        // is then expected to show.
        mainScreen.pause().resume();
        idleUntil(() -> "已认证".equals(text(mine, R.id.tv_real_verify)));
        // opened again: the verified details the server holds
        click(mine.findViewById(R.id.cl_real_verify));
        RealVerifyActivity verified = next(main, RealVerifyActivity.class);
        assertEquals(View.VISIBLE, verified.findViewById(R.id.ll_real_verify).getVisibility());
        idleUntil(() -> "张三".equals(text(verified.getWindow().getDecorView(), R.id.tv_real_name)));
        assertEquals(me.mobile, text(verified.getWindow().getDecorView(), R.id.tv_real_phone));
    }
}
