package com.sytatro.quanliao.ui.main.redpacket;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowRedAck;
import com.sytatro.quanliao.ui.main.contact.red.SingleRedActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Chat;
import stubserver.RedPackets;
import stubserver.User;

import static com.hyphenate.chatuidemo.ui.ChatTest.row;
import static com.hyphenate.chatuidemo.ui.ChatTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Red packets: sent in a group or to a friend, paid from the wallet, taken share by share; their detail and records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends AppTestSupport {

    /** A user with a pay password and a balance (given on the server, as an operator would), logged in here. */
    User payer(String phone, String nickname, String balance) throws Exception {
        User me = signUp(phone, nickname);
        me.payPwd = "123456";
        me.balance = new BigDecimal(balance);
        logIn(me);
        return me;
    }

    /** This device logs in as the user, as the login screen does (the stored user, then the chat login). */
    void logIn(User user) throws Exception {
        LoginBean bean = JSON.parseObject(post("/Api/PublicApi/login", "mobile", user.mobile, "user_pwd", "secret1",
                "user_lat", "22.54", "user_lng", "114.05")).getObject("data", LoginBean.class);
        AccountUtils.saveUserCache(bean);
        DemoHelper.getInstance().setCurrentUserName(bean.getUser_emchat_name());
        boolean[] done = new boolean[1];
        EMClient.getInstance().login(bean.getUser_emchat_name(), bean.getUser_emchat_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String error) {
                fail(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> done[0]);
    }

    /** The chat's "+" → 红包: the screen it opens. */
    public static <T extends FragmentActivity> T redPacketItem(ChatActivity chat, Class<T> screen) {
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.item_red_packet).performClick();
        return next(chat, screen);
    }

    /** 红包封面 → the cover at this position → 确定. */
    static void chooseCover(FragmentActivity screen, int position) {
        screen.findViewById(R.id.ll_red_pack_type).performClick();
        SetRedPacketTypeActivity covers = next(screen, SetRedPacketTypeActivity.class);
        RecyclerView list = covers.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        covers.findViewById(R.id.btn_sure).performClick();
    }

    /** The pay dialog the send button opened: the balance it shows, then the password typed into it. */
    public static DialogFragment pay(FragmentActivity screen, String balance, String password) {
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("myAlert");
        idleUntil(() -> ("余额：" + balance).equals(text(dialog.getView(), R.id.tv_cur_balance)));
        ((EditText) dialog.getView().findViewById(R.id.edit_hollow)).setText(password);
        return dialog;
    }

    static JSONObject ext(Chat.Message message) {
        return JSON.parseObject(message.ext);
    }

    @Test
    public void oneToOne_theFriendSeesIt_andMoreThanTheBalanceIsRefused() throws Exception {
        User me = payer("13800001111", "小明", "10.00");
        User wang = otherUser("13800001112", "王芳");
        server.makeFriends(me, wang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatActivity chat = ChatTest.chatFromProfile(main, 1, "王芳").get();

        SingleRedActivity single = redPacketItem(chat, SingleRedActivity.class);
        assertEquals("-- 给王芳的红包 --", text(single.getWindow().getDecorView(), R.id.tv_to_user));
        ((EditText) single.findViewById(R.id.et_price)).setText("1.5");
        ((EditText) single.findViewById(R.id.et_context)).setText("新年快乐");
        chooseCover(single, 1);
        assertEquals("金玉满堂", text(single.getWindow().getDecorView(), R.id.tv_cover));
        single.findViewById(R.id.btn_1).performClick();
        pay(single, "10.00", "123456");
        idleUntil(() -> single.isFinishing() && server.chat.messages.size() == 1);

        assertEquals(new BigDecimal("8.50"), me.balance);
        RedPackets.Packet packet = server.redPackets.packets.values().iterator().next();
        assertEquals(new BigDecimal("1.50"), packet.total);
        assertEquals("新年快乐", packet.title);
        Chat.Message sent = server.chat.messages.get(0);
        assertEquals(wang.emchatName, sent.to);
        assertEquals(packet.id, ext(sent).getString("red_id"));
        assertTrue(ext(sent).getString("background_close").endsWith("id=2&kind=close"));
        ListView rows = chat.findViewById(R.id.list);
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(row(rows, 0) instanceof ChatRowRedAck);
        assertEquals("新年快乐", text(row(rows, 0), R.id.tv_money_greeting));

        // more than the balance: the server's answer, nothing paid
        SingleRedActivity again = redPacketItem(chat, SingleRedActivity.class);
        ((EditText) again.findViewById(R.id.et_price)).setText("20");
        again.findViewById(R.id.btn_1).performClick();
        pay(again, "8.50", "123456");
        idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("8.50"), me.balance);
        assertEquals(1, server.redPackets.packets.size());

        // 王芳 sees the packet in her chat with me
        logIn(wang);
        MainActivity wangMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ChatTest.conversations(wangMain, 1);
        list.performItemClick(row(list, 0), 0, 0);
        ListView wangRows = next(wangMain, ChatActivity.class).findViewById(R.id.list);
        assertTrue(row(wangRows, 0) instanceof ChatRowRedAck);
        assertEquals("新年快乐", text(row(wangRows, 0), R.id.tv_money_greeting));
    }
}
