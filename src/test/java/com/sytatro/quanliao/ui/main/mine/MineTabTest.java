/*
 * Checks the header of the 我的 tab against the account the stub server holds. One test renames the
 * user on the server after sign-up and expects the tab to show the server's name and to update the
 * cached user. The other sets a user name, address and verified flag, logs in again, and expects
 * the account, region and 已认证 labels.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.view.View;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.User;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestSupport {

    /**
     * Taps the 我的 tab and returns the view of the fragment tagged "tab4", which the tap makes
     * current.
     */
    static View mine(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    @Test
    public void newUserSeesTheNameTheServerHolds() throws Exception {
        User me = signUp("13800000031", "小明");
        me.nickname = "大明"; // renamed since, on another device
        View page = mine(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The name comes from a server call after the tab opens, so the test polls for it.
        idleUntil(() -> "大明".equals(text(page, R.id.tvName)));
        // With no address on the server, the region shows `- -` after the 地区： prefix.
        assertEquals("地区：- -", text(page, R.id.tvArea));
        assertEquals("未认证", text(page, R.id.tv_real_verify));
        // The server's nickname also replaces the one in the locally cached user.
        assertEquals("大明", AccountUtils.getUser().getNickname());
    }

    @Test
    public void accountAreaAndVerifiedStateOfALoggedInUser() throws Exception {
        User me = signUp("13800000032", "小红");
        me.userName = "xiaohong01";
        me.address = "广东深圳";
        me.authenticated = 1;
        logIn(me); // again on this device, as LoginActivity stores the server's answer
        View page = mine(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The verified state comes from the server, so once it shows 已认证 the other fields are
        // read.
        idleUntil(() -> "已认证".equals(text(page, R.id.tv_real_verify)));
        assertEquals("小红", text(page, R.id.tvName));
        assertEquals("圈聊号：xiaohong01", text(page, R.id.tvAccount));
        assertEquals("地区：广东深圳", text(page, R.id.tvArea));
    }
}
