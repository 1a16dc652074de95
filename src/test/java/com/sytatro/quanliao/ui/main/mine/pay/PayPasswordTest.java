package com.sytatro.quanliao.ui.main.mine.pay;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.red.SingleRedActivity;
import com.sytatro.quanliao.ui.main.redpacket.RedPacketTest;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay password: set with an SMS code (SetPayPwdActivity), changed with another (PayPwdSmsActivity); the old one
 * is refused by the pay dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AppTestSupport {

    /** 我的 → 钱包. */
    public static WalletActivity wallet(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_my_money)
                .performClick();
        return next(main, WalletActivity.class);
    }

    /** 钱包 → 支付密码 → 获取验证码, the code typed, then the six digits: the password the server keeps. */
    public static void setPayPassword(StubServer server, User me, MainActivity main, String password) {
        WalletActivity wallet = wallet(main);
        wallet.findViewById(R.id.ll_lqmx).performClick();
        SetPayPwdActivity set = next(wallet, SetPayPwdActivity.class);
        set.findViewById(R.id.tv_getCode).performClick();
        idleUntil(() -> server.lastSmsCode(me.mobile, "4") != null);
        ((EditText) set.findViewById(R.id.edt_code)).setText(server.lastSmsCode(me.mobile, "4"));
        ((EditText) set.findViewById(R.id.edit_hollow)).setText(password);
        idleUntil(set::isFinishing);
    }

    @Test
    public void setWithTheSmsCodeThenChangeWithANewOne() throws Exception {
        User me = signUp("13800001101", "小钱");
        server.makeFriends(me, otherUser("13800001102", "王芳"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        setPayPassword(server, me, main, "123456");
        assertEquals("123456", me.payPwd);
        assertEquals("1", AccountUtils.getUser().getPay_pwd());

        WalletActivity wallet = wallet(main);
        wallet.findViewById(R.id.ll_lqmx).performClick();
        PayPwdSmsActivity change = next(wallet, PayPwdSmsActivity.class);
        ((EditText) change.findViewById(R.id.et_password)).setText("654321");
        ((EditText) change.findViewById(R.id.et_sure_password)).setText("654321");
        change.findViewById(R.id.tv_code).performClick();
        // the app has the server's answer (its countdown runs, its toast shown), not only the server the code
        idleUntil(() -> !change.findViewById(R.id.tv_code).isEnabled());
        ((EditText) change.findViewById(R.id.et_code)).setText("000000"); // a wrong code first
        change.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", me.payPwd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(change.isFinishing()); // the screen stays for the right code

        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastSmsCode(me.mobile, Wallet.SMS_PAY_PASSWORD));
        change.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> "支付密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", me.payPwd);

        // the old password no longer pays: a red packet to a friend is refused by the pay dialog
        ChatActivity chat = ChatTest.chatFromProfile(main, 1, "王芳").get();
        SingleRedActivity red = RedPacketTest.redPacketItem(chat, SingleRedActivity.class);
        ((EditText) red.findViewById(R.id.et_price)).setText("1");
        red.findViewById(R.id.btn_1).performClick();
        RedPacketTest.pay(red, "0.00", "123456");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.redPackets.packets.isEmpty());
    }
}
