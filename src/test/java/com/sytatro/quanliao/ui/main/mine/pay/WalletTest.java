/*
 * Checks the wallet screen against the stub server. Helpers open the wallet from the 我的 tab, lay
 * out a RecyclerView so its rows can be read, and create balance movements by calling the
 * red-packet endpoints directly. One test checks that the shown balance is refreshed on resume
 * after a packet of 10.00 goes out and one of 5.00 comes in. The other opens 零钱明细, checks both
 * rows, the totals line and a row's link to the packet detail, then picks the previous year and
 * expects an empty month. Both start from meAndFriendWithMoney, which sets balances and pay
 * passwords on the server's users.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.RedPackets;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 钱包: the balance the server holds, and 零钱明细 with the balance's movements. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {

    /** 我的 → 钱包, from the app's main screen; the wallet screen as the system runs it (it can be left and resumed). */
    static ActivityController<WalletActivity> openWallet() {
        // The condition is already true, so the wallet row is tapped as soon as the tab is shown.
        return openWallet(() -> true);
    }

    /** 我的 → 钱包, once the condition holds (the 我的 tab has loaded what it needs). */
    static ActivityController<WalletActivity> openWallet(BooleanSupplier ready) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Waiting before the tap lets a caller hold off until the tab has loaded what the wallet
        // needs, as the withdrawal test does for the verification flag.
        idleUntil(ready);
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_my_money).performClick();
        // The intent the main screen started is checked and then used to build the wallet through
        // a controller, so tests can pause and resume it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WalletActivity.class, intent).setup();
    }

    /** A list's rows, after a layout pass. */
    static List<View> rows(RecyclerView list) {
        // A fixed 480 by 1600 measure and layout makes the RecyclerView attach its child views;
        // without it getChildCount stays 0. Only rows that fit in that height are returned, not
        // every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Sends a red packet as the app's pay dialog does; returns its id. */
    String sendRedPacket(User from, String money, User to) throws Exception {
        // Posts straight to the server with the sender's own pay password, bypassing the screens;
        // the reply's data field is the new packet's id, which the tests use to receive it.
        return JSON.parseObject(post("/Api/GiftApi/give_gift", "token", from.token, "quantity", "1", "title", "恭喜发财",
                "money", money, "pay_pwd", from.payPwd, "allow_get_user_id", to.id, "icon_id", "1")).getString("data");
    }

    /** The user has a balance and a pay password, as an operator gives them; a friend with a balance too. */
    User[] meAndFriendWithMoney() throws Exception {
        User me = signUp("13800000121", "小明");
        User friend = otherUser("13800000122", "王芳");
        server.makeFriends(me, friend);
        // Starting at 100.00, sending 10.00 and receiving 5.00 gives the 95.00 expected later:
        // 100.00 − 10.00 + 5.00.
        me.balance = new BigDecimal("100.00");
        me.payPwd = "123456";
        friend.balance = new BigDecimal("50.00");
        friend.payPwd = "654321";
        return new User[]{me, friend};
    }

    @Test
    public void showsTheBalanceAndItAgainAfterARedPacketSentAndAShareTaken() throws Exception {
        User[] users = meAndFriendWithMoney();
        User me = users[0];
        ActivityController<WalletActivity> wallet = openWallet();
        View screen = wallet.get().findViewById(android.R.id.content);
        idleUntil(() -> "¥ 100.00".equals(text(screen, R.id.tv_wallet_balance)));

        sendRedPacket(me, "10.00", users[1]);
        String fromFriend = sendRedPacket(users[1], "5.00", me);
        post("/Api/GiftApi/receive_gift", "token", me.token, "gift_id", fromFriend);
        // The balance on screen must change only through the resume, since the movements were made
        // behind the app's back.
        wallet.pause().resume(); // back on the wallet from another screen

        idleUntil(() -> "¥ 95.00".equals(text(screen, R.id.tv_wallet_balance)));
        assertEquals(new BigDecimal("95.00"), me.balance);
    }

    @Test
    public void detailsListTheMovementsOpenTheRedPacketAndAMonthWithNoneIsEmpty() throws Exception {
        User[] users = meAndFriendWithMoney();
        User me = users[0];
        String mine = sendRedPacket(me, "10.00", users[1]);
        String fromFriend = sendRedPacket(users[1], "5.00", me);
        post("/Api/GiftApi/receive_gift", "token", me.token, "gift_id", fromFriend);
        RedPackets.Packet taken = server.redPackets.packets.get(fromFriend);
        // The expected time is the server's recorded grab time formatted to the minute in the
        // default zone, as the row's tv_time shows it.
        String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(taken.grabs.get(0).at));

        WalletActivity wallet = openWallet().get();
        wallet.findViewById(R.id.ll_lqb).performClick();
        BalanceActivity details = next(wallet, BalanceActivity.class);
        RecyclerView list = details.findViewById(R.id.balance_recycle);
        // Requiring a tv_title in the first row keeps an empty-state row or a not-yet-bound row
        // from passing.
        idleUntil(() -> rows(list).size() == 2 && rows(list).get(0).findViewById(R.id.tv_title) != null);
        List<View> shown = rows(list);
        // The received 5.00, the later movement, is listed first, above the 10.00 sent.
        assertEquals("收到红包", text(shown.get(0), R.id.tv_title));
        assertEquals("+5.00", text(shown.get(0), R.id.tv_money));
        assertEquals(when, text(shown.get(0), R.id.tv_time));
        assertEquals("发出红包", text(shown.get(1), R.id.tv_title));
        assertEquals("-10.00", text(shown.get(1), R.id.tv_money));
        // 支出 is the 10.00 sent and 收入 the 5.00 received.
        assertEquals("支出￥10.00 收入￥5.00", text(details.findViewById(android.R.id.content), R.id.tv_details));

        shown.get(1).performClick();
        Intent detail = shadowOf(details).getNextStartedActivity();
        assertEquals(RedPaketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes my sent packet's id under "redId".
        assertEquals(mine, detail.getStringExtra("redId"));

        // the same month a year ago: nothing moved then
        details.findViewById(R.id.tv_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's first child is taken as the year picker.
        NumberPicker year = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // Only the year changes, so the same month a year earlier is asked for, a month with no
        // movements.
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty month shows one row reading 暂无数据, and both totals drop to 0.00.
        idleUntil(() -> rows(list).size() == 1 && "暂无数据".equals(allText(rows(list).get(0))));
        assertEquals("支出￥0.00 收入￥0.00", text(details.findViewById(android.R.id.content), R.id.tv_details));
        assertEquals(new BigDecimal("95.00"), me.balance);
    }
}
