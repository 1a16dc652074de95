/*
 * Drives the recharge screen from the wallet: it waits for the five amounts the stub server
 * supplies, picks the second, and presses recharge once with the default Alipay choice and once
 * after switching to WeChat. Each press is checked by its toast and by the order the stub server
 * recorded on the user. At the end neither order is paid, the balance of 20.00 is unchanged and
 * the screen is still open.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stubserver.User;

import static com.sytatro.quanliao.ui.main.mine.pay.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 钱包 → 充值: the server's amounts; paying by Alipay or WeChat ends unpaid here, and the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTestSupport {

    @Test
    public void theAmountsShowAndPayingEitherWayEndsUnpaid() throws Exception {
        User me = signUp("13800000125", "小明");
        me.balance = new BigDecimal("20.00");
        WalletActivity wallet = WalletTest.openWallet().get();
        wallet.findViewById(R.id.tv_charge).performClick();
        RechargeActivity screen = next(wallet, RechargeActivity.class);
        RecyclerView amounts = screen.findViewById(R.id.rv_money);
        // The amounts arrive from the server after the screen opens, so the list is laid out again
        // on each poll until all five rows are attached.
        idleUntil(() -> rows(amounts).size() == 5);
        List<View> shown = rows(amounts);
        assertEquals("10.00元", text(shown.get(0), R.id.tv_money));
        assertEquals("500.00元", text(shown.get(4), R.id.tv_money));

        shown.get(1).performClick(); // 50.00, by Alipay (chosen at first)
        // The rows are read again after the click, so the check sees the list's current views
        // rather than the ones captured before it.
        assertTrue(rows(amounts).get(1).findViewById(R.id.tv_money).isSelected());
        // Clearing toasts first keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_recharge).performClick();
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", me.rechargeOrders.get(0).way);
        assertEquals(new BigDecimal("50.00"), me.rechargeOrders.get(0).money);

        screen.findViewById(R.id.rb_wechat).performClick();
        ShadowToast.reset();
        screen.findViewById(R.id.btn_recharge).performClick();
        idleUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat order is the second entry, so orders are kept in the order they were
        // requested.
        assertEquals("wxpay", me.rechargeOrders.get(1).way);

        assertFalse(me.rechargeOrders.get(0).paid || me.rechargeOrders.get(1).paid);
        assertEquals(new BigDecimal("20.00"), me.balance);
        assertFalse(screen.isFinishing());
    }
}
