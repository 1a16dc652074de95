/*
 * Opens the older wallet and account activities of mine/pay directly with their extras and checks
 * what each shows from the stub server. `open` points the given intent at the screen, `shown`
 * reads a text under the activity's content, and `touch` sends a single raw touch event. The first
 * test drags a card row left until its 删除 menu is fully open, taps the menu, and expects the
 * remaining card to take that place closed. The second seeds a balance and a bank card and walks
 * through balance, withdrawal with its fee dialog, card choice with its result, account list, bank
 * list, add account and Alipay binding.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.money.MoneyActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import stubserver.User;

import static com.sytatro.quanliao.ui.main.mine.pay.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older wallet and account screens of mine/pay, which nothing in the app starts: each opens with the server's
 * data when started with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestSupport {

    /**
     * `setClass` fills in the component on the caller's intent, so its extras reach the screen,
     * which is then created, started and resumed.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(),
                screen)).setup().get();
    }

    static String shown(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    /** The finger at (x, y) on the view. */
    static void touch(View view, int action, float x, float y) {
        // An event with down time, event time and meta state all 0 at (x, y) relative to the view
        // it is dispatched to.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // `recycle` hands the event back to the `MotionEvent` pool once dispatch has returned.
        event.recycle();
    }

    @Test
    public void aCardSlidOpenIsDeleted_andTheRowInItsPlaceShowsClosed() throws Exception {
        User me = signUp("13800000127", "小明");
        // Two bank cards are added through the API, each with type "2" and bank_id "5".
        for (String account : new String[]{"6225880012346789", "6222020012341234"}) {
            post("/Api/UserApi/editUserAccoount", "token", me.token, "type", "2", "openid", "",
                    "account", account, "name", "王小明", "bank_id", "5");
        }
        ExtractAccountActivity cards = open(ExtractAccountActivity.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.account_recycle);
        idleUntil(() -> rows(list).size() == 2 && rows(list).get(1).findViewById(R.id.tv_drawout_account) != null);
        // The second card's number is remembered to check that it moves up into the deleted card's
        // place.
        String other = text(rows(list).get(1), R.id.tv_drawout_account);

        // the first row dragged left shows 删除 at the right edge; a tap on it deletes that card
        int menu = rows(list).get(0).findViewById(R.id.delete_account).getWidth();
        touch(list, MotionEvent.ACTION_DOWN, 400, 40);
        // The finger moves from x = 400 to 200 in steps of 20 at y = 40, a drag of 200 pixels to
        // the left on the first row.
        for (int x = 380; x >= 200; x -= 20) touch(list, MotionEvent.ACTION_MOVE, x, 40);
        touch(list, MotionEvent.ACTION_UP, 200, 40);
        // An opened row is scrolled exactly by the menu width.
        assertEquals(menu, rows(list).get(0).getScrollX());
        // A tap at x = 470 on the opened first row is what deletes that card.
        touch(list, MotionEvent.ACTION_DOWN, 470, 40);
        touch(list, MotionEvent.ACTION_UP, 470, 40);
        idleUntil(() -> rows(list).size() == 1 && other.equals(text(rows(list).get(0), R.id.tv_drawout_account)));
        // The row that now holds the remaining card is not left scrolled open.
        assertEquals(0, rows(list).get(0).getScrollX());
    }

    @Test
    public void eachOpensWithTheServersData() throws Exception {
        User me = signUp("13800000126", "小明");
        me.balance = new BigDecimal("100.00");
        post("/Api/UserApi/editUserAccoount", "token", me.token, "type", "2", "openid", "",
                "account", "6225880012346789", "name", "王小明", "bank_id", "5");

        MoneyActivity money = open(MoneyActivity.class, new Intent());
        // The balance of 100.00 shows as `¥ 100.00`.
        idleUntil(() -> "¥ 100.00".equals(shown(money, R.id.tv_money)));

        WithdrawalActivity withdrawal = open(WithdrawalActivity.class,
                new Intent().putExtra("money", "100.00").putExtra("describe", ""));
        // A card with bank_id 5 shows as the bank name plus the last four digits, so
        // 6225880012346789 gives 招商银行（6789）.
        idleUntil(() -> "招商银行（6789）".equals(shown(withdrawal, R.id.tv_bank_name)));
        assertEquals("100.00", shown(withdrawal, R.id.tv_money));
        LoginBean user = AccountUtils.getUser();
        // A pay password is set in the cached user before submitting, so submit goes on to the
        // dialog with the fee.
        user.setPay_pwd("1");
        AccountUtils.saveUserCache(user);
        ((EditText) withdrawal.findViewById(R.id.et_price)).setText("2.50");
        withdrawal.findViewById(R.id.submit).performClick();
        // Withdrawing 2.50 shows an extra service charge of ￥0.02.
        assertEquals("额外扣除￥0.02服务费", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.tv_service_charge));

        // With "flog" set to 1, tapping a card returns result code 200 and the chosen card as the
        // "bank" extra.
        ExtractAccountActivity cards = open(ExtractAccountActivity.class, new Intent().putExtra("flog", 1));
        RecyclerView cardList = cards.findViewById(R.id.account_recycle);
        idleUntil(() -> rows(cardList).size() == 1 && rows(cardList).get(0).findViewById(R.id.tv_drawout_account) != null);
        View card = rows(cardList).get(0);
        assertEquals("6789", text(card, R.id.tv_drawout_account));
        assertEquals("招商银行", text(card, R.id.tv_account_name));
        card.performClick();
        assertEquals(200, shadowOf(cards).getResultCode());
        assertEquals("王小明", ((ExtractAccountBean) shadowOf(cards).getResultIntent().getSerializableExtra("bank")).getName());

        ChooseAccountActivity accounts = open(ChooseAccountActivity.class, new Intent());
        RecyclerView accountList = accounts.findViewById(R.id.account_recycle);
        idleUntil(() -> rows(accountList).size() == 1 && rows(accountList).get(0).findViewById(R.id.tv_drawout_account) != null);
        // This list shows the full card number rather than the last four digits.
        assertEquals("6225880012346789", text(rows(accountList).get(0), R.id.tv_drawout_account));

        BankActivity banks = open(BankActivity.class, new Intent());
        RecyclerView bankList = banks.findViewById(R.id.account_recycle);
        // The bank list holds five banks, and its first row is 中国工商银行.
        idleUntil(() -> rows(bankList).size() == 5 && rows(bankList).get(0).findViewById(R.id.tv_bank_name) != null);
        List<View> bankRows = rows(bankList);
        assertEquals("中国工商银行", text(bankRows.get(0), R.id.tv_bank_name));

        AddAccountActivity add = open(AddAccountActivity.class, new Intent());
        // The user's phone 13800000126 is shown masked as 138****0126, keeping the first three and
        // last four digits.
        assertEquals("手机验证码将发送至138****0126手机上", shown(add, R.id.phone_tip_tv));

        // Given an Alipay user name, the screen shows that name and makes the unbind button
        // visible.
        BindAlipayActivity alipay = open(BindAlipayActivity.class, new Intent().putExtra("alipay_user_name", "xiaoming@example.com"));
        assertEquals("xiaoming@example.com", shown(alipay, R.id.tv_bind_msg));
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.btn_unbind_alipay).getVisibility());
    }
}
