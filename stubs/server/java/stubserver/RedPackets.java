// Stand-in for the app's server: red packets, paid from the sender's wallet, split at random and grabbed share by share.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/*
 * Paths (the app's own ones are not visible for the detail and the group check, so they sit next to give_gift):
 * - /Api/GiftApi/give_gift (quantity, title, money, pay_pwd, allow_get_user_id, group_id?, icon_id): pays a packet
 *   from the balance; data is its id.
 * - /Api/GiftApi/gift_detail (gift_id, group_chat_id) -> RedReceivedDetailBean: id, user_id, add_time, gift_title,
 *   gift_money, gift_quantity, user_nick_name, user_logo_thumb, my_money ("0" when the user took none), left_money
 *   (the amount taken so far: the screen shows "已领取n/m个 共<left_money>/<gift_money>元"), is_over ("1" all taken),
 *   no_get_gift (shares left), yes_get_gift (int, shares taken), take_gift_end_time (when the last share went, ""
 *   before), child (get_user_id, gift_money, add_time, user_nick_name, user_logo_thumb, best_luck int: 1 for the
 *   largest share once all are taken).
 * - /Api/GiftApi/check_power (group_chat_id): data 1 when the user is a member of the group (may take its packets),
 *   else 0.
 * - /Api/GiftApi/myGift (type "1" received / "2" sent, month "yyyy-MM" or empty for all, p) -> RedBean: nickname,
 *   user_logo_thumb, count, gift_count (sum), gift_list (gift_type, add_time, gift_money, nickname, user_logo_thumb).
 * - /Api/GiftApi/receive_gift (gift_id): the user takes the next share (the chat screen's tap on a packet); data
 *   {gift_money}.
 * - /Api/GiftApi/get_gift_money (gift_id, p) -> RedPackPriceBean list: the shares taken so far (gift_name the
 *   taker's nickname, gift_money), first taken first, 10 a page.
 * - /Admin/Redenvelopes/show_all -> CoverBean list: the covers an operator offers (id, describe, background: the
 *   preview's path on this server; background_close, background_open, background_close_me, background_open_me: the
 *   pictures the chat's packet row shows, closed and opened, received and sent). /Admin/Redenvelopes/img (id, kind)
 *   serves them: a plain picture in the cover's colour, lighter once opened.
 */
public final class RedPackets {
    /** One taken share. */
    public static final class Grab {
        public String userId;
        public BigDecimal amount;
        public long at;
    }

    public static final class Packet {
        public String id;
        public String senderId;
        /** The group's id as the app sent it (group_id), "" for a packet to one person. */
        public String groupId = "";
        /** Who may take it (user ids or chat names); empty: anyone who sees it. */
        public final Set<String> allowed = new LinkedHashSet<String>();
        public String title;
        public BigDecimal total;
        public int quantity;
        public long createdAt = System.currentTimeMillis();
        /** The shares not yet taken, in the order they will be handed out. */
        public final List<BigDecimal> shares = new ArrayList<BigDecimal>();
        public final List<Grab> grabs = new ArrayList<Grab>();

        public boolean over() {
            return shares.isEmpty();
        }

        public BigDecimal taken() {
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (Grab g : grabs) sum = sum.add(g.amount);
            return sum;
        }
    }

    /** A cover an operator offers: its id, name and colour (a hue). */
    static final class Cover {
        final int id;
        final String describe;
        final float hue;

        Cover(int id, String describe, float hue) {
            this.id = id;
            this.describe = describe;
            this.hue = hue;
        }
    }

    static final Cover[] COVERS = {
            new Cover(1, "大吉大利", 0.0f), new Cover(2, "金玉满堂", 0.12f), new Cover(3, "步步高升", 0.58f)};

    private final StubServer s;
    /** Packets by id, oldest first. */
    public final Map<String, Packet> packets = new LinkedHashMap<String, Packet>();
    private int nextId = 50001;

    RedPackets(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/GiftApi/give_gift", this::give);
        s.route("/Api/GiftApi/gift_detail", this::detail);
        s.route("/Api/GiftApi/check_power", this::checkPower);
        s.route("/Api/GiftApi/myGift", this::myGift);
        s.route("/Api/GiftApi/receive_gift", this::receive);
        s.route("/Api/GiftApi/get_gift_money", this::shares);
        s.route("/Admin/Redenvelopes/show_all", this::covers);
        s.route("/Admin/Redenvelopes/img", this::coverImage);
    }

    /** A group by the id the app gave: the server's group_id or the chat id. */
    Group group(String id) {
        return s.groups.containsKey(id) ? s.groups.get(id) : s.groupById(id);
    }

    static String money(BigDecimal m) {
        return m.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(at));
    }

    /**
     * A new packet paid from the sender's balance, its total within the group's limits where the group has them, split
     * at random into quantity shares of at least 0.01.
     */
    public Packet send(User sender, BigDecimal total, int quantity, String title, String groupId, String allowed) {
        total = total.setScale(2, java.math.RoundingMode.DOWN);
        if (quantity < 1) throw new Refusal("请填写红包个数");
        if (total.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(quantity))) < 0) {
            throw new Refusal("单个红包金额不可低于0.01元");
        }
        Group group = groupId == null ? null : group(groupId);
        if (group != null && group.minMoney != null
                && (total.compareTo(group.minMoney) < 0 || total.compareTo(group.maxMoney) > 0)) {
            throw new Refusal("本群红包金额为" + money(group.minMoney) + "-" + money(group.maxMoney) + "元");
        }
        if (sender.balance.compareTo(total) < 0) throw new Refusal("余额不足");
        sender.balance = sender.balance.subtract(total);
        Packet p = new Packet();
        p.id = String.valueOf(nextId++);
        p.senderId = sender.id;
        p.groupId = groupId == null ? "" : groupId;
        if (allowed != null) {
            for (String a : allowed.split(",")) {
                if (!a.trim().isEmpty()) p.allowed.add(a.trim());
            }
        }
        p.title = title == null || title.isEmpty() ? "恭喜发财，大吉大利" : title;
        p.total = total;
        p.quantity = quantity;
        // each share gets a cent, the rest is spread by random weights
        long cents = total.movePointRight(2).longValue() - quantity;
        double[] w = new double[quantity];
        double sum = 0;
        for (int i = 0; i < quantity; i++) sum += (w[i] = s.random.nextDouble() + 0.01);
        long given = 0;
        for (int i = 0; i < quantity; i++) {
            long c = i == quantity - 1 ? cents - given : (long) Math.floor(cents * w[i] / sum);
            given += c;
            p.shares.add(BigDecimal.valueOf(c + 1, 2));
        }
        packets.put(p.id, p);
        return p;
    }

    /**
     * The user takes the next share: once each, while shares are left, a member of the packet's group, if allowed;
     * the share goes to the balance.
     */
    public BigDecimal grab(User u, Packet p) {
        for (Grab g : p.grabs) {
            if (g.userId.equals(u.id)) throw new Refusal("你已领取过该红包");
        }
        if (p.over()) throw new Refusal("手慢了，红包派完了");
        if (p.groupId.isEmpty() && p.senderId.equals(u.id)) throw new Refusal("不能领取自己发的红包");
        Group group = group(p.groupId);
        if (group != null && !group.members.contains(u.id)) throw new Refusal("你不在该群中");
        if (!p.allowed.isEmpty() && !p.allowed.contains(u.id) && !p.allowed.contains(u.emchatName)) {
            throw new Refusal("你不能领取该红包");
        }
        Grab g = new Grab();
        g.userId = u.id;
        g.amount = p.shares.remove(0);
        g.at = System.currentTimeMillis();
        p.grabs.add(g);
        u.balance = u.balance.add(g.amount);
        return g.amount;
    }

    Reply give(Request r) {
        User me = s.requireUser(r);
        if (me.payPwd == null) return Reply.refuse("请先设置支付密码");
        if (!me.payPwd.equals(r.p("pay_pwd"))) return Reply.refuse("支付密码错误");
        int quantity;
        BigDecimal total;
        try {
            quantity = Integer.parseInt(r.p("quantity"));
            total = new BigDecimal(r.p("money"));
        } catch (NumberFormatException e) {
            return Reply.refuse("请输入红包金额和个数");
        }
        Packet p = send(me, total, quantity, r.p("title"), r.p("group_id"), r.p("allow_get_user_id"));
        return Reply.ok("发送成功", p.id);
    }

    Reply receive(Request r) {
        User me = s.requireUser(r);
        BigDecimal share = grab(me, packet(r));
        return Reply.ok("领取成功", Json.obj("gift_money", money(share)));
    }

    Reply shares(Request r) {
        s.requireUser(r);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Grab g : packet(r).grabs) {
            User u = s.userById(g.userId);
            rows.add(Json.obj("gift_name", u == null ? "" : u.nickname, "gift_money", money(g.amount)));
        }
        return Reply.ok("获取成功", Nearby.page(rows, r));
    }

    Reply covers(Request r) {
        s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Cover c : COVERS) {
            String img = s.baseUrl() + "/Admin/Redenvelopes/img?id=" + c.id + "&kind=";
            list.add(Json.obj("id", c.id, "describe", c.describe,
                    "background", "/Admin/Redenvelopes/img?id=" + c.id + "&kind=preview",
                    "background_close", img + "close", "background_open", img + "open",
                    "background_close_me", img + "close_me", "background_open_me", img + "open_me"));
        }
        return Reply.ok("获取成功", list);
    }

    Reply coverImage(Request r) throws Exception {
        Cover cover = COVERS[0];
        for (Cover c : COVERS) {
            if (String.valueOf(c.id).equals(r.p("id"))) cover = c;
        }
        boolean open = r.p("kind").startsWith("open");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 60,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(cover.hue, open ? 0.35f : 0.8f, 0.9f);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }

    private Packet packet(Request r) {
        Packet p = packets.get(r.p("gift_id"));
        if (p == null) throw new Refusal("红包不存在");
        return p;
    }

    Reply detail(Request r) {
        User me = s.requireUser(r);
        Packet p = packet(r);
        User sender = s.userById(p.senderId);
        Grab best = null;
        for (Grab g : p.grabs) {
            if (best == null || g.amount.compareTo(best.amount) > 0) best = g;
        }
        String mine = "0";
        List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
        for (Grab g : p.grabs) {
            User u = s.userById(g.userId);
            if (g.userId.equals(me.id)) mine = money(g.amount);
            child.add(Json.obj("get_user_id", g.userId, "gift_money", money(g.amount), "add_time", time(g.at),
                    "user_nick_name", u == null ? "" : u.nickname, "user_logo_thumb", u == null ? "" : Groups.thumb(u),
                    "best_luck", p.over() && g == best ? 1 : 0));
        }
        return Reply.ok("获取成功", Json.obj(
                "id", p.id,
                "user_id", p.senderId,
                "add_time", time(p.createdAt),
                "gift_title", p.title,
                "gift_money", money(p.total),
                "gift_quantity", String.valueOf(p.quantity),
                "user_nick_name", sender == null ? "" : sender.nickname,
                "user_logo_thumb", sender == null ? "" : Groups.thumb(sender),
                "my_money", mine,
                "left_money", money(p.taken()),
                "is_over", p.over() ? "1" : "0",
                "no_get_gift", String.valueOf(p.shares.size()),
                "yes_get_gift", p.grabs.size(),
                "take_gift_end_time", p.over() ? time(p.grabs.get(p.grabs.size() - 1).at) : "",
                "child", child));
    }

    Reply checkPower(Request r) {
        User me = s.requireUser(r);
        Group g = s.groups.get(r.p("group_chat_id"));
        if (g == null) return Reply.refuse("群组不存在");
        return Reply.ok("获取成功", g.members.contains(me.id) ? 1 : 0);
    }

    /** The packets the user received ("1") or sent ("2"), newest first, in the month given (all when empty). */
    Reply myGift(Request r) {
        User me = s.requireUser(r);
        boolean received = !"2".equals(r.p("type"));
        String month = r.p("month");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        BigDecimal sum = BigDecimal.ZERO;
        List<Packet> all = new ArrayList<Packet>(packets.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Packet p = all.get(i);
            User sender = s.userById(p.senderId);
            String sname = sender == null ? "" : sender.nickname;
            String slogo = sender == null ? "" : Groups.thumb(sender);
            if (received) {
                for (Grab g : p.grabs) {
                    if (!g.userId.equals(me.id) || !time(g.at).startsWith(month)) continue;
                    sum = sum.add(g.amount);
                    rows.add(Json.obj("gift_type", "1", "add_time", time(g.at), "gift_money", money(g.amount),
                            "nickname", sname, "user_logo_thumb", slogo));
                }
            } else if (p.senderId.equals(me.id) && time(p.createdAt).startsWith(month)) {
                sum = sum.add(p.total);
                rows.add(Json.obj("gift_type", "2", "add_time", time(p.createdAt), "gift_money", money(p.total),
                        "nickname", sname, "user_logo_thumb", slogo));
            }
        }
        return Reply.ok("获取成功", Json.obj(
                "nickname", me.nickname,
                "user_logo_thumb", Groups.thumb(me),
                "count", String.valueOf(rows.size()),
                "gift_count", money(sum),
                "gift_list", Nearby.page(rows, r)));
    }
}
