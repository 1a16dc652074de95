/*
 * Exercises red packets end to end under Robolectric. A payer is given a pay password and a
 * balance on the stub server, then sends a packet from a chat through the pay dialog. The tests
 * check the server's packets, balances and chat messages, and the rows each user's chat shows.
 * Other users act either through the app after logIn or as raw chat clients through sendAs and
 * packet, which create packets on the server directly. Shares are taken by tapping the packet row,
 * and tap reports either the refusal toast or that the detail screen opened.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowRedAck;
import com.sytatro.quanliao.ui.main.contact.chatrow.ChatRowRedPacketReturnAck;
import com.sytatro.quanliao.ui.main.contact.red.SingleRedActivity;
import com.sytatro.quanliao.ui.main.mine.pay.RedRecordActivity;
import com.sytatro.quanliao.ui.main.mine.pay.RedRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Chat;
import stubserver.Group;
import stubserver.RedPackets;
import stubserver.User;

import static com.hyphenate.chatuidemo.ui.ChatTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets: sent in a group or to a friend, paid from the wallet, taken share by share; their detail and records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends AppTestSupport {

    /** A user with a pay password and a balance (given on the server, as an operator would), logged in here. */
    User payer(String phone, String nickname, String balance) throws Exception {
        // The pay password and balance are set on the server's user record before logIn, so the
        // app sees them from its first request.
        User me = signUp(phone, nickname);
        me.payPwd = "123456";
        me.balance = new BigDecimal(balance);
        logIn(me);
        return me;
    }

    /** The chat's "+" → 红包: the screen it opens. */
    public static <T extends FragmentActivity> T redPacketItem(ChatActivity chat, Class<T> screen) {
        // The "+" panel must be opened first, because the red packet item is tapped inside it.
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.item_red_packet).performClick();
        return next(chat, screen);
    }

    /** 红包封面 → the cover at this position → 确定. */
    static void chooseCover(FragmentActivity screen, int position) {
        screen.findViewById(R.id.ll_red_pack_type).performClick();
        SetRedPacketTypeActivity covers = next(screen, SetRedPacketTypeActivity.class);
        RecyclerView list = covers.findViewById(R.id.rv);
        // Three covers are expected. The list is then laid out by hand, since a RecyclerView that
        // was never laid out has no view holders and the lookup at the position would return null.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        covers.findViewById(R.id.btn_sure).performClick();
    }

    /** The pay dialog the send button opened: the balance it shows, then the password typed into it. */
    public static DialogFragment pay(FragmentActivity screen, String balance, String password) {
        // The dialog is added through a fragment transaction, so its tag may not resolve right
        // after the click.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("myAlert");
        // The dialog's balance loads after it opens; for a balance of "10.00", the text awaited is
        // "余额：10.00".
        idleUntil(() -> ("余额：" + balance).equals(text(dialog.getView(), R.id.tv_cur_balance)));
        ((EditText) dialog.getView().findViewById(R.id.edit_hollow)).setText(password);
        return dialog;
    }

    /**
     * Parses the message's ext attribute string as JSON so that fields such as red_id can be read.
     */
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
        // The send screen names the receiver it was opened for.
        assertEquals("-- 给王芳的红包 --", text(single.getWindow().getDecorView(), R.id.tv_to_user));
        ((EditText) single.findViewById(R.id.et_price)).setText("1.5");
        ((EditText) single.findViewById(R.id.et_context)).setText("新年快乐");
        chooseCover(single, 1);
        assertEquals("金玉满堂", text(single.getWindow().getDecorView(), R.id.tv_cover));
        // a pay dialog closed before its balance comes back: nothing breaks when it comes
        single.findViewById(R.id.btn_1).performClick();
        // Pending transactions are run so the dialog can be found by tag right after the click,
        // and again after dismiss so it is really gone before the looper delivers the late balance
        // reply.
        single.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) single.getSupportFragmentManager().findFragmentByTag("myAlert")).dismiss();
        single.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        single.findViewById(R.id.btn_1).performClick();
        // The second click opens a fresh dialog; its password field is kept so it can be typed
        // into again below.
        EditText digits = pay(single, "10.00", "123456").getView().findViewById(R.id.edit_hollow);
        // the last digit typed again while the payment is on its way pays nothing more
        digits.setText("12345");
        digits.setText("123456");
        // A finishing screen alone does not show that the payment reached the chat, so exactly one
        // sent message is also awaited.
        idleUntil(() -> single.isFinishing() && server.chat.messages.size() == 1);

        // 10.00 minus 1.5 leaves 8.50; a second charge from the retyped digit would have left
        // 7.00.
        assertEquals(new BigDecimal("8.50"), me.balance);
        RedPackets.Packet packet = server.redPackets.packets.values().iterator().next();
        assertEquals(new BigDecimal("1.50"), packet.total);
        assertEquals("新年快乐", packet.title);
        Chat.Message sent = server.chat.messages.get(0);
        assertEquals(wang.emchatName, sent.to);
        assertEquals(packet.id, ext(sent).getString("red_id"));
        // In both tests, the cover URL in ext carries the chosen position plus one as its id:
        // position 1 here gives id=2, and position 2 in the group test gives id=3.
        assertTrue(ext(sent).getString("background_close").endsWith("id=2&kind=close"));
        ListView rows = chat.findViewById(R.id.list);
        // The sender's own chat must show the packet as a red packet row with its greeting.
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(row(rows, 0) instanceof ChatRowRedAck);
        assertEquals("新年快乐", text(row(rows, 0), R.id.tv_money_greeting));

        // more than the balance: the server's answer, nothing paid
        SingleRedActivity again = redPacketItem(chat, SingleRedActivity.class);
        ((EditText) again.findViewById(R.id.et_price)).setText("20");
        again.findViewById(R.id.btn_1).performClick();
        pay(again, "8.50", "123456");
        // 20 is more than the 8.50 left, so the server's refusal toast is expected, with the
        // balance and the packet count unchanged.
        idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("8.50"), me.balance);
        assertEquals(1, server.redPackets.packets.size());

        // 王芳 sees the packet in her chat with me
        logIn(wang);
        MainActivity wangMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The friend's main screen is expected to list one conversation, the one with the sender.
        ListView list = ChatTest.conversations(wangMain, 1);
        list.performItemClick(row(list, 0), 0, 0);
        ListView wangRows = next(wangMain, ChatActivity.class).findViewById(R.id.list);
        assertTrue(row(wangRows, 0) instanceof ChatRowRedAck);
        assertEquals("新年快乐", text(row(wangRows, 0), R.id.tv_money_greeting));
    }

    @Test
    public void group_threeSharesToChosenMembers_withTitleAndCover_showsInEveryMembersChat() throws Exception {
        User me = payer("13800001151", "小明", "10.00");
        User wang = otherUser("13800001152", "王芳");
        User li = otherUser("13800001153", "李雷");
        User zhao = otherUser("13800001154", "赵四");
        User sun = otherUser("13800001155", "孙六");
        Group group = server.createGroup(me, "红包群");
        // Four more members are added to the group on the server, making five with its creator.
        for (User u : new User[]{wang, li, zhao, sun}) group.members.add(u.id);
        // A message from a member gives the creator's device a group conversation to open, so
        // groupChat can wait for one message.
        sendAs(wang, group.emchatId, "group", "发个红包吧", "{}");
        ChatActivity chat = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        ListView rows = chat.findViewById(R.id.list);
        // the group's info has come (its members' names show): the packet is sent for this group
        idleUntil(() -> "王芳".equals(text(row(rows, 0), R.id.tv_userid)));

        SendRedpackActivity send = redPacketItem(chat, SendRedpackActivity.class);
        assertEquals(View.VISIBLE, send.findViewById(R.id.ll_red_count).getVisibility());
        ((EditText) send.findViewById(R.id.et_red_count)).setText("3");
        ((EditText) send.findViewById(R.id.et_red_money)).setText("1");
        ((EditText) send.findViewById(R.id.et_red_content)).setText("周末快乐");
        // 谁可以领: three of the members
        send.findViewById(R.id.ll_can_receive_user).performClick();
        PickRecieveUserActivity pick = next(send, PickRecieveUserActivity.class);
        RecyclerView members = pick.findViewById(R.id.member_recycle);
        // Five candidates are listed: the sender and the four members.
        idleUntil(() -> members.getAdapter().getItemCount() == 5);
        layOut(members);
        for (int i = 0; i < 5; i++) {
            View member = members.findViewHolderForAdapterPosition(i).itemView;
            // Clicks every member except the sender and the last member added, which leaves three
            // chosen.
            if (!"小明".equals(text(member, R.id.name)) && !"孙六".equals(text(member, R.id.name))) member.performClick();
        }
        pick.findViewById(R.id.tv_sure).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself, so the picker's
        // result code and intent are delivered to the send screen by hand, against the intent it
        // started.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // With members chosen, the hint text hides and the three chosen members are listed.
        assertEquals(View.GONE, send.findViewById(R.id.tv_check_user).getVisibility());
        assertEquals(3, ((RecyclerView) send.findViewById(R.id.user_recycle)).getAdapter().getItemCount());
        chooseCover(send, 2);
        assertEquals("步步高升", text(send.getWindow().getDecorView(), R.id.tv_cover));
        send.findViewById(R.id.send_red_packet).performClick();
        pay(send, "10.00", "123456");
        // Two messages are expected in all: the member's earlier text and the packet.
        idleUntil(() -> send.isFinishing() && server.chat.messages.size() == 2);

        // 10.00 less the 1 sent leaves 9.00; that 1 is the packet's whole total, split into three
        // shares.
        assertEquals(new BigDecimal("9.00"), me.balance);
        RedPackets.Packet packet = server.redPackets.packets.values().iterator().next();
        assertEquals(3, packet.quantity);
        assertEquals(new BigDecimal("1.00"), packet.total);
        assertEquals(group.id, packet.groupId);
        // Only the three picked ids are allowed; the unpicked member's id is not among them.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(wang.id, li.id, zhao.id)), packet.allowed);
        Chat.Message sent = server.chat.messages.get(1);
        assertEquals(group.emchatId, sent.to);
        assertEquals("group", sent.chatType);
        assertTrue(ext(sent).getString("background_open").endsWith("id=3&kind=open"));
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("周末快乐", text(row(rows, 1), R.id.tv_money_greeting));

        // every member's group chat shows it, the member not chosen too
        for (User member : new User[]{wang, li, zhao, sun}) {
            // The packet is the second message in every member's group chat, the unpicked member's
            // included; whether a member is allowed is checked only when taking a share.
            logIn(member);
            ListView theirs = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), 2)
                    .findViewById(R.id.list);
            assertTrue(row(theirs, 1) instanceof ChatRowRedAck);
            assertEquals("周末快乐", text(row(theirs, 1), R.id.tv_money_greeting));
        }
    }

    /** Another user's chat client: logs in to the chat server and sends a message (ext: JSON attributes). */
    void sendAs(User from, String to, String chatType, String body, String ext) throws Exception {
        // Logs in to the stub chat server as that user; the token read from the response's data
        // object authorizes the send.
        String token = JSON.parseObject(post("/chat/login", "username", from.emchatName, "password",
                from.emchatPassword)).getJSONObject("data").getString("token");
        post("/chat/send", "username", from.emchatName, "token", token, "to", to, "chat_type", chatType,
                "type", "txt", "body", body, "ext", ext);
    }

    /** A packet the sender paid on the server and sent as his chat client does (to a group's chat id or a user). */
    RedPackets.Packet packet(User sender, String to, String chatType, String groupId, String total, int shares,
                             String allowed, String title) throws Exception {
        // The server creates the packet itself, and the sender's balance drops by the total, so no
        // pay dialog is involved; allowed is a comma list of who may take it, or empty.
        RedPackets.Packet p = server.redPackets.send(sender, new BigDecimal(total), shares, title, groupId, allowed);
        // The ext marks the message as a red packet, links it to the server's packet by red_id,
        // and carries the title under redtitel.
        sendAs(sender, to, chatType, "[红包]" + title, "{\"action_contact_red\":true,\"red_id\":\"" + p.id
                + "\",\"redtitel\":\"" + title + "\",\"users_avatar\":\"\"}");
        return p;
    }

    /** 通讯录 → 我的群组 → the only group: its chat, once it shows `messages` messages. */
    public static ChatActivity groupChat(MainActivity main, int messages) {
        // Goes through the contacts tab to the group list.
        main.findViewById(R.id.tab_contact).performClick();
        main.findViewById(R.id.tv_group).performClick();
        RecyclerView groups = main.findViewById(R.id.group_recycle);
        // Waits until the list, laid out on each check, shows exactly one group row with its name
        // view bound.
        idleUntil(() -> layOut(groups).getChildCount() == 1 && groups.getChildAt(0).findViewById(R.id.tv_group_name) != null);
        groups.getChildAt(0).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        ListView rows = chat.findViewById(R.id.list);
        // Returns only after the chat shows the given number of messages, which callers count from
        // what was sent before.
        idleUntil(() -> rows.getAdapter().getCount() == messages);
        return chat;
    }

    static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Taps the chat's row at this position (a red packet); returns the toast, or "" once the detail opened. */
    static String tap(ChatActivity chat, int position) {
        // Clears earlier toasts so that one left over from a previous tap is not mistaken for this
        // tap's answer.
        ShadowToast.reset();
        ListView rows = chat.findViewById(R.id.list);
        rows.performItemClick(row(rows, position), position, 0);
        // A tap ends either in a started screen (the detail) or in a toast (a refusal), so either
        // one is awaited.
        idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        if (shadowOf(chat).peekNextStartedActivity() == null) return ShadowToast.getTextOfLatestToast();
        // the receipt, sent last, has reached the server
        idleUntil(() -> ((EMMessage) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).status()
                == EMMessage.Status.SUCCESS);
        // Reached only once the detail has opened and the receipt sent last shows SUCCESS; the
        // empty string marks this case for callers.
        return "";
    }

    /** The user, logged in here, takes a share of the group's packet (the chat's first row): its detail. */
    RedPaketDetailActivity takeInGroup(User user, int messages) throws Exception {
        logIn(user);
        ChatActivity chat = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), messages);
        assertEquals("", tap(chat, 0));
        ListView rows = chat.findViewById(R.id.list);
        // A taken packet is expected to show its got-gift mark on the row.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_got_gift).getVisibility());
        return next(chat, RedPaketDetailActivity.class);
    }

    /** The user, logged in here, taps the group's packet and gets the server's answer. */
    String refusedInGroup(User user, int messages) throws Exception {
        logIn(user);
        ChatActivity chat = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), messages);
        String answer = tap(chat, 0);
        // A refused packet stays without that mark.
        assertEquals(View.GONE, row(chat.findViewById(R.id.list), 0).findViewById(R.id.tv_got_gift).getVisibility());
        return answer;
    }

    static String ids(User... users) {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas, with none before the first; for three users it gives first
        // id, comma, second id, comma, third id.
        for (User u : users) sb.append(sb.length() == 0 ? "" : ",").append(u.id);
        return sb.toString();
    }

    /**
     * Returns the amount of the user's first grab of the packet, or null if the user took none;
     * the sums below use it only for users who took a share.
     */
    static BigDecimal taken(RedPackets.Packet p, User u) {
        for (RedPackets.Grab g : p.grabs) {
            if (g.userId.equals(u.id)) return g.amount;
        }
        return null;
    }

    @Test
    public void membersTakeShares_untilNoneAreLeft_andTheSenderGetsTheReceipts() throws Exception {
        User me = payer("13800001121", "小明", "10.00");
        User wang = otherUser("13800001122", "王芳");
        User li = otherUser("13800001123", "李雷");
        User zhao = otherUser("13800001124", "赵四");
        User qian = otherUser("13800001125", "钱五");
        User sun = otherUser("13800001126", "孙六");
        Group group = server.createGroup(me, "红包群");
        for (User u : new User[]{wang, li, zhao, qian, sun}) group.members.add(u.id);
        // Three shares of 1.00 go to four allowed members; the fifth member is not allowed.
        RedPackets.Packet p = packet(me, group.emchatId, "group", group.id, "1.00", 3, ids(wang, li, zhao, qian), "大吉大利");

        // The expected message count grows by one receipt per taker: 1 before the first take, 2
        // before the second, 3 for the refused member and for the third taker, since a refusal
        // sends nothing, then 4.
        takeInGroup(wang, 1);
        takeInGroup(li, 2);
        assertEquals("你不能领取该红包", refusedInGroup(sun, 3)); // not among the members chosen
        takeInGroup(zhao, 3);
        assertEquals("手慢了，红包派完了", refusedInGroup(qian, 4)); // chosen, but all three are taken

        assertEquals(3, p.grabs.size());
        // The three shares together make up the whole 1.00 total.
        assertEquals(new BigDecimal("1.00"), taken(p, wang).add(taken(p, li)).add(taken(p, zhao)));
        // The second taker's balance equals exactly his share, so the share was credited to him.
        assertEquals(taken(p, li), li.balance);
        assertEquals(new BigDecimal("9.00"), me.balance);

        // the sender's chat: the packet, then a receipt from each taker
        logIn(me);
        // Four rows are expected: the packet, then three receipts in the order the shares were
        // taken.
        ChatActivity chat = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        ListView rows = chat.findViewById(R.id.list);
        assertTrue(row(rows, 1) instanceof ChatRowRedPacketReturnAck);
        assertEquals("王芳领取了你的红包", text(row(rows, 1), R.id.ease_tv_money_msg));
        assertEquals("李雷领取了你的红包", text(row(rows, 2), R.id.ease_tv_money_msg));
        assertEquals("赵四领取了你的红包", text(row(rows, 3), R.id.ease_tv_money_msg));
    }

    @Test
    public void detail_whoTookHowMuch_andBestLuckOnceAllAreTaken() throws Exception {
        User me = payer("13800001131", "小明", "10.00");
        User wang = otherUser("13800001132", "王芳");
        Group group = server.createGroup(me, "红包群");
        group.members.add(wang.id);
        // Two shares of 2.00 with an empty allowed list, so any member may take one.
        RedPackets.Packet p = packet(me, group.emchatId, "group", group.id, "2.00", 2, "", "手气最佳");
        logIn(me); // again: sending as his chat client took over his chat session

        // the sender takes the first share himself: one of two taken, no best luck yet
        ChatActivity chat = groupChat(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        assertEquals("", tap(chat, 0));
        RedPaketDetailActivity detail = next(chat, RedPaketDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        idleUntil(() -> "小明的红包".equals(text(page, R.id.tv_user_nickname)));
        assertEquals("手气最佳", text(page, R.id.tv_red_title));
        assertEquals(taken(p, me).toPlainString(), text(page, R.id.tv_red_money));
        // With one share taken, the line reads "已领取1/2个    共", then the sender's amount, then
        // "/2.00元  ".
        assertEquals("已领取1/2个    共" + taken(p, me).toPlainString() + "/2.00元  ", text(page, R.id.tv_receive_result));
        RecyclerView list = layOut(detail.findViewById(R.id.red_receive_recycle));
        assertEquals(1, list.getChildCount());
        // Best luck is not marked while shares remain.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.tv_the_best).getVisibility());

        // 王芳 takes the last one: both listed with their amounts, the larger one marked best luck
        detail = takeInGroup(wang, 2);
        View wangPage = detail.getWindow().getDecorView();
        // After both shares are taken, the line shows 2/2 and the full 2.00, and ends with 抢完.
        idleUntil(() -> text(wangPage, R.id.tv_receive_result).startsWith("已领取2/2个    共2.00/2.00元  "));
        assertTrue(text(wangPage, R.id.tv_receive_result).endsWith("抢完"));
        assertEquals(taken(p, wang).toPlainString(), text(wangPage, R.id.tv_red_money));
        RecyclerView all = layOut(detail.findViewById(R.id.red_receive_recycle));
        assertEquals(2, all.getChildCount());
        // Best luck goes to the larger share; on a tie, this picks the member rather than the
        // sender.
        User best = taken(p, me).compareTo(taken(p, wang)) > 0 ? me : wang;
        for (int i = 0; i < 2; i++) {
            View receiver = all.getChildAt(i);
            // Rows are matched to users by name, because their order is not assumed.
            User who = text(receiver, R.id.name).equals("小明") ? me : wang;
            assertEquals(taken(p, who).toPlainString() + "元", text(receiver, R.id.tv_money));
            assertEquals(who == best ? View.VISIBLE : View.INVISIBLE, receiver.findViewById(R.id.tv_the_best).getVisibility());
        }
    }

    @Test
    public void records_fromTheDetail_theReceivedAndTheSentWithTheirSums() throws Exception {
        User me = payer("13800001141", "小明", "10.00");
        User wang = otherUser("13800001142", "王芳");
        // Gives the member a balance so that her own packet can be created on the server.
        wang.balance = new BigDecimal("5.00");
        server.makeFriends(me, wang);
        Group group = server.createGroup(me, "红包群");
        group.members.add(wang.id);
        // Two packets from the sender are made directly on the server, 1.00 in the group and 0.50
        // to the member; they become the 1.50 over 2 packets shown later as sent.
        server.redPackets.send(me, new BigDecimal("1.00"), 2, "群红包", group.id, "");
        server.redPackets.send(me, new BigDecimal("0.50"), 1, "给王芳", "", wang.emchatName);
        // The only packet sent to the sender, 2.00 from the member, becomes the one received.
        packet(wang, me.emchatName, "single", "", "2.00", 1, me.emchatName, "回你一个");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView conversations = ChatTest.conversations(main, 1);
        conversations.performItemClick(row(conversations, 0), 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        idleUntil(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount() == 1);
        assertEquals("", tap(chat, 0));
        RedPaketDetailActivity detail = next(chat, RedPaketDetailActivity.class);
        // Once loaded, the detail shows 2.00, the single share of the member's packet.
        idleUntil(() -> "2.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_red_money)));
        detail.findViewById(R.id.btn_red_pack_detail).performClick();
        RedRecordActivity records = next(detail, RedRecordActivity.class);

        // The records screen's decor view is laid out by hand before reading, and the wait below
        // lays it out again on each check.
        View received = layOut(records.getWindow().getDecorView());
        idleUntil(() -> "收到红包".equals(text(layOut(records.getWindow().getDecorView()), R.id.tv_red_count_title)));
        assertEquals("2.00", text(received, R.id.tv_sum_money));
        assertEquals("1", text(received, R.id.tv_red_count));

        // Switches to the sent tab, which is the pager's second page; its view exists only after
        // that fragment is created.
        records.findViewById(R.id.tv_my_send).performClick();
        ViewPager pager = records.findViewById(R.id.viewpager);
        idleUntil(() -> {
            View sent = ((RedRecordFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView();
            return sent != null && "发出红包".equals(text(sent, R.id.tv_red_count_title));
        });
        View sent = ((RedRecordFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        // 1.00 plus 0.50 sent makes 1.50 over two packets.
        assertEquals("1.50", text(sent, R.id.tv_sum_money));
        assertEquals("2", text(sent, R.id.tv_red_count));
        // 10.00, less 1.00 and 0.50 sent, plus 2.00 received, leaves 10.50.
        assertEquals(new BigDecimal("10.50"), me.balance);
    }
}
