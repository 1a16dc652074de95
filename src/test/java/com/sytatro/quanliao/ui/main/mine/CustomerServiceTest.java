/*
 * Covers the two customer-service entries on 我的. 在线客服 must open a chat titled 在线客服, and a typed
 * message must reach the stub chat server from the user's chat name to the service chat name. 设置 →
 * 联系客户 opens `CustomerServiceActivity`, where tapping call must start a dial intent for the
 * service number. The `click` helper runs the main looper after each tap, so work the tap posts
 * happens before the next assertion.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Chat;
import stubserver.Mine;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 在线客服: a chat with the service account; 设置 → 联系客户: the service phone in the dialer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends AppTestSupport {

    /**
     * Idling the main looper after the click runs the handlers and transactions the click queued,
     * such as a fragment switch or an activity start.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlineServiceIsAChatWithTheServiceAccount_contactOffersThePhone() throws Exception {
        User me = signUp("13800001451", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        // "tab4" is the fragment tag for 我的; its view is only looked up after the tab click has
        // been idled.
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();

        click(mine.findViewById(R.id.txt_ql_service));
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("在线客服", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("怎么修改绑定的手机号？");
        click(chat.findViewById(R.id.btn_send));
        // Sending is asynchronous, so the test polls for exactly one message on the server.
        idleUntil(() -> server.chat.messages.size() == 1);
        Chat.Message sent = server.chat.messages.get(0);
        assertEquals(me.emchatName, sent.from);
        assertEquals(Mine.SERVICE_CHAT_NAME, sent.to);
        assertEquals("怎么修改绑定的手机号？", sent.body);
        // The chat is finished so the settings path below starts again from 我的.
        chat.finish();

        click(mine.findViewById(R.id.txt_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.layout_contact));
        CustomerServiceActivity contact = next(setting, CustomerServiceActivity.class);
        click(contact.findViewById(R.id.tv_call));
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // `ACTION_DIAL` only fills in the dialer, and its data is the `tel:` URI of the service
        // number.
        assertEquals("tel:12345678", dial.getDataString());
    }
}
