/*
 * Drives the Alipay withdrawal screen from the wallet. openWithdraw waits until the screen shows
 * the server's balance and a fee rate; withdraw types account, name and amount, asks for an SMS
 * code of type "3", types the code the stub server recorded and presses 下一步. An unverified user
 * gets a dialog whose confirm opens real-name verification, with no money moved. A verified user
 * withdraws 50 with a 0.6% fee, finds the account filled in next time, and is refused the whole
 * remaining balance because the fee would not fit.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.verify.RealVerifyActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包 → 提现 (AlipayWithdrawActivity): to an Alipay account, with the SMS code, once the user is verified. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTestSupport {

    static void type(AlipayWithdrawActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 钱包 → 提现, once the balance the server holds shows there. */
    static AlipayWithdrawActivity openWithdraw(WalletActivity wallet, String balance) {
        wallet.findViewById(R.id.tv_cash_out).performClick();
        AlipayWithdrawActivity screen = next(wallet, AlipayWithdrawActivity.class);
        View page = screen.findViewById(android.R.id.content);
        // Also waiting for a non-empty rate ensures the rate request has answered, not only the
        // balance.
        idleUntil(() -> balance.equals(text(page, R.id.tv_cur_balance)) && text(page, R.id.tv_rate).length() > 0);
        return screen;
    }

    /** Account, name and amount typed, the SMS code asked for and typed in, 下一步. */
    void withdraw(AlipayWithdrawActivity screen, User me, String account, String name, String amount) {
        type(screen, R.id.et_alipay_account, account);
        type(screen, R.id.et_name, name);
        type(screen, R.id.et_money, amount);
        // Dropping the stored code first means the code read below can only be one sent for this
        // attempt, not one left from an earlier withdrawal.
        server.smsCodes.remove(me.mobile + "|3");
        screen.findViewById(R.id.tv_code).performClick();
        // the app has the server's answer (its countdown runs), not only the server the code
        idleUntil(() -> !screen.findViewById(R.id.tv_code).isEnabled());
        type(screen, R.id.et_code, server.lastSmsCode(me.mobile, "3"));
        // Reset right before the press so a caller's toast wait sees only this press's result.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void withoutRealNameVerificationTheScreenSendsTheUserToVerify() throws Exception {
        User me = signUp("13800000123", "小明");
        me.balance = new BigDecimal("100.00");
        AlipayWithdrawActivity screen = openWithdraw(WalletTest.openWallet().get(), "100.00");

        withdraw(screen, me, "xiaoming@example.com", "王小明", "10");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RealVerifyActivity verify = next(screen, RealVerifyActivity.class);

        // The verification screen is opened with a "type" extra of 0; the -1 default would show it
        // was missing.
        assertEquals(0, verify.getIntent().getIntExtra("type", -1));
        assertEquals(new BigDecimal("100.00"), me.balance);
        assertTrue(me.withdrawals.isEmpty());
    }

    @Test
    public void aVerifiedUserWithdrawsWithTheFeeAndIsOfferedTheAccountButNotMoreThanTheBalance() throws Exception {
        User me = signUp("13800000124", "小明");
        me.balance = new BigDecimal("100.00");
        me.authenticated = 1; // verified since, as the 我的 tab learns from the server
        // The wallet is opened only once the user cached by AccountUtils shows is_authentication
        // 1, so the withdrawal screen sees the verified state.
        WalletActivity wallet = WalletTest.openWallet(() -> AccountUtils.getUser().is_authentication == 1).get();
        AlipayWithdrawActivity screen = openWithdraw(wallet, "100.00");
        assertEquals("费率：0.6%", text(screen.findViewById(android.R.id.content), R.id.tv_rate));

        withdraw(screen, me, "xiaoming@example.com", "王小明", "50");
        idleUntil(() -> "提现成功，50.00元已转入支付宝账户".equals(ShadowToast.getTextOfLatestToast()));
        // 600 ms of main-looper time lets the screen's delayed close run before isFinishing is
        // checked.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        // The 0.6% fee on 50.00 is 0.30, taken on top of the amount: 100.00 − 50.00 − 0.30 =
        // 49.70.
        assertEquals(new BigDecimal("49.70"), me.balance);
        assertEquals(new BigDecimal("0.30"), me.withdrawals.get(0).fee);

        AlipayWithdrawActivity again = openWithdraw(wallet, "49.70");
        View page = again.findViewById(android.R.id.content);
        // Waits for the account and name from the previous withdrawal to be filled in.
        idleUntil(() -> "xiaoming@example.com".equals(text(page, R.id.et_alipay_account)));
        assertEquals("王小明", text(page, R.id.et_name));

        withdraw(again, me, text(page, R.id.et_alipay_account), text(page, R.id.et_name), "49.70");
        // Withdrawing all 49.70 would need another 0.30 for the fee, so it is refused: the balance
        // and the single withdrawal stay, and 下一步 is enabled for another try.
        idleUntil(() -> "余额不足，提现49.70元需另付手续费0.30元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("49.70"), me.balance);
        assertEquals(1, me.withdrawals.size());
        assertTrue(again.findViewById(R.id.btn_next).isEnabled());
    }
}
