/*
 * Tests the setup screens of a red-packet game group, reached by tapping the title of the group's
 * info screen. gameGroup builds a group of three with gameFlag set and the given game type. The
 * type chooses the screen: 1 opens the mine-sweeper setup, 4 VeryHappy, 3 NiuNiu and 5
 * HowMoneyCount. Each test fills in the form, submits it, waits for the screen to finish and
 * compares the string form of the server's gameSettings. Amounts go through the ChangeMoneyDialog
 * with enterMoney.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.redpacket.HowMoneyCountGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.NiuNiuGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.SetThunderGameActivity;
import com.sytatro.quanliao.ui.main.redpacket.VeryHappyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import stubserver.Group;
import stubserver.User;

import static com.sytatro.quanliao.ui.main.contact.ContactsTabTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A game group's title opens its game's setup screen; the settings entered are kept by the server for the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameTest extends AppTestSupport {

    /** The owner's game group of this game type, with two more members. */
    Group gameGroup(int gameType) throws Exception {
        User me = signUp("13800138001", "小明");
        User wang = otherUser("13800138002", "王芳");
        User li = otherUser("13800138003", "李雷");
        Group game = server.createGroup(me, "红包游戏群");
        game.members.addAll(Arrays.asList(wang.id, li.id));
        // gameFlag 1 marks the group as a game group, so tapping its title opens a game setup
        // screen instead of doing nothing.
        game.gameFlag = 1;
        game.gameType = gameType;
        return game;
    }

    /** The group's info, then a tap on its title. */
    static GroupDetailActivity tapTitle() {
        GroupDetailActivity info = GroupInfoTest.openGroupInfo("红包游戏群");
        info.tvTitle.performClick();
        return info;
    }

    /** Types an amount into the ChangeMoneyDialog shown last and confirms it. */
    static void enterMoney(String money) {
        // Only the newest dialog is used, so each enterMoney must follow the tap that opens its
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_money)).setText(money);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Game member rows show their name in R.id.name, not tv_name, so the black list's row helper
     * cannot be used here.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void keepsTheMineSweeperSettings() throws Exception {
        Group game = gameGroup(1);
        SetThunderGameActivity thunder = next(tapTitle(), SetThunderGameActivity.class);
        ((EditText) thunder.findViewById(R.id.et_thunder_count)).setText("5");
        ((EditText) thunder.findViewById(R.id.et_thunder_num)).setText("7");
        thunder.findViewById(R.id.btn_submit).performClick();
        idleUntil(thunder::isFinishing);
        // The settings are read in the map's string form, so the keys must appear in this order.
        assertEquals("{game_type=1, count=5, num=7}", game.gameSettings.toString());
    }

    @Test
    public void keepsTheVeryHappySettings() throws Exception {
        Group game = gameGroup(4);
        VeryHappyGameActivity happy = next(tapTitle(), VeryHappyGameActivity.class);
        ((EditText) happy.findViewById(R.id.et_exclude_num)).setText("3");
        // Selecting double_tail is stored as tail_control=2.
        happy.findViewById(R.id.double_tail).performClick();
        happy.findViewById(R.id.btn_submit).performClick();
        idleUntil(happy::isFinishing);
        assertEquals("{game_type=4, exclude_num=3, tail_control=2}", game.gameSettings.toString());
    }

    @Test
    public void keepsTheNiuNiuMembersWithTheirAmounts() throws Exception {
        Group game = gameGroup(3);
        NiuNiuGameActivity niuniu = next(tapTitle(), NiuNiuGameActivity.class);
        RecyclerView members = niuniu.findViewById(R.id.member_recycle);
        // Three rows: the owner and the two added members.
        idleUntil(() -> laidOut(members).getChildCount() == 3);

        row(members, "王芳").performClick();
        enterMoney("1.5");
        // Waits for the entered amount to appear on the row before that row is selected.
        idleUntil(() -> "1.5".equals(text(row(members, "王芳"), R.id.tv_money)));
        row(members, "王芳").findViewById(R.id.iv_checked).performClick();
        // The confirm button counts the selected members, one here.
        assertEquals("完成(1)", ((TextView) niuniu.findViewById(R.id.tv_right)).getText().toString());
        niuniu.findViewById(R.id.tv_right).performClick();
        idleUntil(niuniu::isFinishing);
        String wang = server.users.get("13800138002").id;
        // Each selected member is stored as "userId-amount", so one selected member gives a single
        // entry.
        assertEquals("{game_type=3, user_arr=" + wang + "-1.5}", game.gameSettings.toString());
    }

    @Test
    public void keepsTheAmountOfEachOfTwoMembersWithTheSameName() throws Exception {
        Group game = gameGroup(3);
        // With two members sharing a nickname, rows can be told apart only by position, and the
        // server must still key each amount by user id.
        server.users.get("13800138003").nickname = "王芳";
        NiuNiuGameActivity niuniu = next(tapTitle(), NiuNiuGameActivity.class);
        RecyclerView members = niuniu.findViewById(R.id.member_recycle);
        idleUntil(() -> laidOut(members).getChildCount() == 3);

        // Rows 1 and 2 are the two members; row 0 is the owner, and each row gets its own index as
        // its amount.
        for (int row = 1; row <= 2; row++) {
            // The lambda cannot capture the changing loop variable, so the amount string is
            // captured and parsed back into the row index it equals.
            String money = String.valueOf(row);
            laidOut(members).getChildAt(row).performClick();
            enterMoney(money);
            idleUntil(() -> money.equals(text(laidOut(members).getChildAt(Integer.parseInt(money)), R.id.tv_money)));
            laidOut(members).getChildAt(row).findViewById(R.id.iv_checked).performClick();
        }
        niuniu.findViewById(R.id.tv_right).performClick();
        idleUntil(niuniu::isFinishing);
        String wang = server.users.get("13800138002").id, li = server.users.get("13800138003").id;
        // Different ids carry different amounts, so entries of members with the same name are not
        // merged.
        assertEquals("{game_type=3, user_arr=" + wang + "-1," + li + "-2}", game.gameSettings.toString());
    }

    @Test
    public void splitsTheSumAtRandomAroundASetAmountAndKeepsIt() throws Exception {
        Group game = gameGroup(5);
        HowMoneyCountGameActivity howMoney = next(tapTitle(), HowMoneyCountGameActivity.class);
        ((EditText) howMoney.findViewById(R.id.et_sum_money)).setText("10");
        ((EditText) howMoney.findViewById(R.id.et_redpack_count)).setText("3");
        RecyclerView packets = howMoney.findViewById(R.id.red_money_recycle);
        idleUntil(() -> laidOut(packets).getChildCount() == 3);
        // Fixes the first packet at 2 before the random split.
        packets.getChildAt(0).performClick();
        enterMoney("2");
        idleUntil(() -> "2".equals(text(laidOut(packets).getChildAt(0), R.id.tv_red_money)));

        howMoney.findViewById(R.id.btn_random_money).performClick();
        // After the split, the amounts are shown to two decimals, so the fixed 2 now reads "2.00".
        idleUntil(() -> "2.00".equals(text(laidOut(packets).getChildAt(0), R.id.tv_red_money)));
        BigDecimal sum = BigDecimal.ZERO;
        StringBuilder amounts = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            String amount = text(packets.getChildAt(i), R.id.tv_red_money);
            // Each packet is at least 0.01.
            assertTrue(new BigDecimal(amount).compareTo(new BigDecimal("0.01")) >= 0);
            sum = sum.add(new BigDecimal(amount));
            amounts.append(i == 0 ? "" : ",").append(amount);
        }
        // BigDecimal equality also compares scale: two-decimal amounts sum to scale 2, so the
        // total must be exactly "10.00", e.g. 2.00 + 3.71 + 4.29.
        assertEquals(new BigDecimal("10.00"), sum);

        howMoney.findViewById(R.id.btn_submit).performClick();
        idleUntil(howMoney::isFinishing);
        // The stored money_arr lists the amounts in the order the packets are shown.
        assertEquals("{game_type=5, sum_money=10, count=3, money_arr=[" + amounts + "]}", game.gameSettings.toString());
    }
}
