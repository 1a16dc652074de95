// Stand-in for the app's server: running a group (群管理): admins, transfer, switches, black list, red-packet limits, games.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * The app names a group by its chat id (group_emchat_id, or group_id in set_anonymous, forbidden_say, get_limt_money
 * and max_min_money) except in closeNearby and the game paths, whose group_id is the server's id.
 * - a black list entry (GroupBlackMemberBean): user_emchat_name, nickname, user_logo_thumb, type ("2" black list),
 *   operator_emchat_name, operator_id, operator_logo_thumb, operator_nickname, create_date (seconds), group_emchat_id.
 * - a member to pick (GroupMemberBean): user_id, user_emchat_name, nickname, user_logo_thumb, type ("2" owner,
 *   "1" admin, "0" member).
 * - limits (GiftLimitBean): min_limit_money, max_limit_money.
 * - group info (Groups.info) also carries is_anonymous and forbidden_say (1 on, 0 off), reward_user_id, game_flag and
 *   game_type.
 * - copyGroup: the copy is a group the chat part made (/chat/group/create) with the source's members; it takes the
 *   source's avatar and place.
 * - the games' settings, by path: cleanThunderGame (count, num), niuniuGame (user_arr "user_id-money,..."),
 *   veryHappyGame (exclude_num, tail_control 1-3), howMoneyGame (sum_money, count, money_arr "[a,b]" or ""), each
 *   with game_type, which must be the group's; randomRedMoney (sum_money, count, money_arr) answers count amounts:
 *   the given ones first, the rest at random, adding up to sum_money.
 */
public final class GroupAdmin {
    private static final BigDecimal CENT = new BigDecimal("0.01");
    private final StubServer s;

    GroupAdmin(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/Group/addDelManager", this::addDelManager);
        s.route("/Api/Group/groupTransfer", this::transfer);
        s.route("/Api/Group/copyGroup", this::copy);
        s.route("/Api/Group/closeNearby", this::closeNearby);
        s.route("/Api/Group/set_anonymous", this::anonymous);
        s.route("/Api/Group/forbidden_say", this::forbiddenSay);
        s.route("/Api/Group/group_list", this::pickable);
        s.route("/Api/Group/set_group_black_list", this::blacken);
        s.route("/Api/Group/select_black_list", this::blackList);
        s.route("/Api/Group/clear_group_black", this::clearBlack);
        s.route("/Api/Group/get_limt_money", this::limits);
        s.route("/Api/Group/max_min_money", this::setLimits);
        s.route("/Api/Group/cleanThunderGame", r -> game(r, 1, "count", "num"));
        s.route("/Api/Group/niuniuGame", r -> game(r, 3, "user_arr"));
        s.route("/Api/Group/veryHappyGame", r -> game(r, 4, "exclude_num", "tail_control"));
        s.route("/Api/Group/howMoneyGame", r -> game(r, 5, "sum_money", "count", "money_arr"));
        s.route("/Api/GiftApi/randomRedMoney", this::randomMoney);
    }

    // ---- lookups and roles ----

    private Group byChatId(String id) {
        Group g = s.groups.get(id);
        if (g == null) throw new Refusal("群组不存在");
        return g;
    }

    private Group byServerId(String id) {
        Group g = s.groupById(id);
        if (g == null) throw new Refusal("群组不存在");
        return g;
    }

    private User byChatName(String name) {
        User u = s.userByEmchatName(name);
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    private static void requireOwner(User u, Group g) {
        if (!g.ownerId.equals(u.id)) throw new Refusal("只有群主可以操作");
    }

    private static void requireRunner(User u, Group g) {
        if (!g.ownerId.equals(u.id) && !g.admins.contains(u.id)) throw new Refusal("只有群主或管理员可以操作");
    }

    private static void requireMember(User u, Group g) {
        if (!g.members.contains(u.id)) throw new Refusal("你不是该群成员");
    }

    static String role(Group g, String userId) {
        return g.ownerId.equals(userId) ? "2" : g.admins.contains(userId) ? "1" : "0";
    }

    // ---- admins and owner ----

    /** type 1 makes a member an admin, 2 takes it back, 3 makes him the one who receives tips; the owner's call. */
    Reply addDelManager(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireOwner(me, g);
        User u = byChatName(r.p("user_emchat_name"));
        if (!g.members.contains(u.id)) throw new Refusal("该用户不是群成员");
        switch (r.p("type")) {
            case "1":
                if (g.ownerId.equals(u.id)) throw new Refusal("群主不能设为管理员");
                if (!g.admins.add(u.id)) throw new Refusal("该成员已是管理员");
                return Reply.ok("设置管理员成功", null);
            case "2":
                if (!g.admins.remove(u.id)) throw new Refusal("该成员不是管理员");
                return Reply.ok("已取消管理员", null);
            case "3":
                g.rewardUserId = u.id;
                return Reply.ok("设置打赏人成功", null);
            default:
                throw new Refusal("参数错误");
        }
    }

    /** The owner hands the group to a member, and stays in it as a member. */
    Reply transfer(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireOwner(me, g);
        User u = byChatName(r.p("user_emchat_name"));
        if (!g.members.contains(u.id)) throw new Refusal("该用户不是群成员");
        if (u == me) throw new Refusal("你已是群主");
        g.ownerId = u.id;
        g.admins.remove(u.id);
        // the owner is the first member
        Set<String> rest = new LinkedHashSet<String>(g.members);
        rest.remove(u.id);
        g.members.clear();
        g.members.add(u.id);
        g.members.addAll(rest);
        return Reply.ok("转让成功", null);
    }

    /** The owner's copy of his group, made in the chat part, gets the source group's avatar and place. */
    Reply copy(Request r) {
        User me = s.requireUser(r);
        Group source = byChatId(r.p("group_emchat_id"));
        requireOwner(me, source);
        Group copy = byChatId(r.p("copy_group_emchat_id"));
        requireOwner(me, copy);
        if (copy == source) throw new Refusal("参数错误");
        copy.logo = source.logo;
        copy.lat = source.lat;
        copy.lng = source.lng;
        return Reply.ok("复制成功", null);
    }

    // ---- switches ----

    /** Shows the group on the nearby page or takes it off (group_id: the server's id). */
    Reply closeNearby(Request r) {
        User me = s.requireUser(r);
        Group g = byServerId(r.p("group_id"));
        requireRunner(me, g);
        g.openNearby = !g.openNearby;
        return Reply.ok(g.openNearby ? "已开启附近的群显示" : "已关闭附近的群显示", null);
    }

    Reply anonymous(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_id"));
        requireRunner(me, g);
        g.anonymous = status(r);
        return Reply.ok(g.anonymous ? "已开启匿名聊天" : "已关闭匿名聊天", null);
    }

    Reply forbiddenSay(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_id"));
        requireRunner(me, g);
        g.forbiddenSay = status(r);
        return Reply.ok(g.forbiddenSay ? "已开启全员禁言" : "已关闭全员禁言", null);
    }

    private static boolean status(Request r) {
        if (!"0".equals(r.p("status")) && !"1".equals(r.p("status"))) throw new Refusal("参数错误");
        return "1".equals(r.p("status"));
    }

    // ---- black list ----

    /** The members the user may put on the black list: all but the owner and the user. */
    Reply pickable(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireRunner(me, g);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : g.members) {
            User u = s.userById(id);
            if (u == null || u == me || g.ownerId.equals(id)) continue;
            list.add(Json.obj("user_id", u.id, "user_emchat_name", u.emchatName, "nickname", u.nickname,
                    "user_logo_thumb", Groups.thumb(u), "type", role(g, id)));
        }
        return Reply.ok("获取成功", list);
    }

    /** Puts the named members (comma list) on the group's black list and out of the group. */
    Reply blacken(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireRunner(me, g);
        List<User> named = new ArrayList<User>();
        for (String name : r.p("user_emchat_names").split(",")) {
            if (name.trim().isEmpty()) continue;
            User u = byChatName(name.trim());
            if (!g.members.contains(u.id)) throw new Refusal("该用户不是群成员");
            if (g.ownerId.equals(u.id) || u == me) throw new Refusal("不能拉黑群主或自己");
            if (g.admins.contains(u.id) && !g.ownerId.equals(me.id)) throw new Refusal("只有群主可以拉黑管理员");
            named.add(u);
        }
        if (named.isEmpty()) throw new Refusal("请选择群成员");
        for (User u : named) {
            Groups.leave(g, u.id);
            if (g.rewardUserId.equals(u.id)) g.rewardUserId = "";
            g.blackList.put(u.id, new String[]{me.id, String.valueOf(System.currentTimeMillis())});
        }
        return Reply.ok("设置成功", null);
    }

    /** The group's black list, in the order the users were put on it. */
    Reply blackList(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireRunner(me, g);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, String[]> e : g.blackList.entrySet()) {
            User u = s.userById(e.getKey());
            User by = s.userById(e.getValue()[0]);
            if (u == null || by == null) continue;
            list.add(Json.obj("user_emchat_name", u.emchatName, "nickname", u.nickname,
                    "user_logo_thumb", Groups.thumb(u), "type", "2",
                    "operator_emchat_name", by.emchatName, "operator_id", by.id,
                    "operator_logo_thumb", Groups.thumb(by), "operator_nickname", by.nickname,
                    "create_date", String.valueOf(Long.parseLong(e.getValue()[1]) / 1000),
                    "group_emchat_id", g.emchatId));
        }
        return Reply.ok("获取成功", list);
    }

    /** Takes the named users (comma list) off the black list; they may be let into the group again. */
    Reply clearBlack(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_emchat_id"));
        requireRunner(me, g);
        int cleared = 0;
        for (String name : r.p("user_emchat_names").split(",")) {
            if (name.trim().isEmpty()) continue;
            if (g.blackList.remove(byChatName(name.trim()).id) != null) cleared++;
        }
        if (cleared == 0) throw new Refusal("该用户不在黑名单中");
        return Reply.ok("已移出黑名单", null);
    }

    // ---- red-packet limits ----

    Reply limits(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_id"));
        requireMember(me, g);
        if (g.minMoney == null) throw new Refusal("暂未设置红包金额限制");
        return Reply.ok("获取成功", Json.obj("min_limit_money", g.minMoney.toPlainString(),
                "max_limit_money", g.maxMoney.toPlainString()));
    }

    Reply setLimits(Request r) {
        User me = s.requireUser(r);
        Group g = byChatId(r.p("group_id"));
        requireRunner(me, g);
        BigDecimal min = amount(r.p("min_money"), "最小金额");
        BigDecimal max = amount(r.p("max_money"), "最大金额");
        if (min.compareTo(max) > 0) throw new Refusal("最小金额不能大于最大金额");
        g.minMoney = min;
        g.maxMoney = max;
        return Reply.ok("设置成功", null);
    }

    /** A sum of at least 0.01 yuan with at most two places, else refuses naming the field. */
    private static BigDecimal amount(String text, String field) {
        BigDecimal v;
        try {
            v = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal("请输入正确的" + field);
        }
        if (v.scale() > 2 || v.compareTo(CENT) < 0) throw new Refusal("请输入正确的" + field);
        return v.setScale(2, RoundingMode.UNNECESSARY);
    }

    private static int count(String text) {
        try {
            int n = Integer.parseInt(text);
            if (n >= 1 && n <= 100) return n;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("红包个数为1-100个");
    }

    /** The amounts of "[a,b]" ("" for none). */
    private static List<BigDecimal> amounts(String text) {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        String inner = text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1) : text;
        for (String a : inner.split(",")) {
            if (!a.trim().isEmpty()) list.add(amount(a.trim(), "红包金额"));
        }
        return list;
    }

    // ---- games ----

    /** Keeps a game's settings for a game group of that game, after the game's rules; the owner's or an admin's call. */
    Reply game(Request r, int type, String... fields) {
        User me = s.requireUser(r);
        Group g = byServerId(r.p("group_id"));
        requireRunner(me, g);
        if (g.gameFlag != 1) throw new Refusal("该群不是游戏群");
        if (g.gameType != type || !String.valueOf(type).equals(r.p("game_type"))) throw new Refusal("游戏类型不符");
        switch (type) {
            case 1:
                count(r.p("count"));
                if (!r.p("num").matches("[0-9]")) throw new Refusal("雷号为0-9的数字");
                break;
            case 3:
                if (r.p("user_arr").isEmpty()) throw new Refusal("请设置领取人员");
                for (String pair : r.p("user_arr").split(",")) {
                    String[] idMoney = pair.split("-", 2);
                    if (idMoney.length < 2 || !g.members.contains(idMoney[0].trim())) throw new Refusal("领取人员不是群成员");
                    amount(idMoney[1].trim(), "金额");
                }
                break;
            case 4:
                if (!r.p("exclude_num").matches("[0-9]")) throw new Refusal("排除的数字为0-9");
                if (!r.p("tail_control").matches("[123]")) throw new Refusal("请选择尾数");
                break;
            default:
                split(amount(r.p("sum_money"), "总金额"), count(r.p("count")), amounts(r.p("money_arr")), false);
                break;
        }
        g.gameSettings.clear();
        g.gameSettings.put("game_type", String.valueOf(type));
        for (String f : fields) g.gameSettings.put(f, r.p(f));
        return Reply.ok("设置成功", null);
    }

    /** count amounts adding up to the sum: the given ones first, the rest at random (each at least 0.01). */
    Reply randomMoney(Request r) {
        s.requireUser(r);
        List<BigDecimal> all = split(amount(r.p("sum_money"), "总金额"), count(r.p("count")), amounts(r.p("money_arr")), true);
        List<String> out = new ArrayList<String>();
        for (BigDecimal a : all) out.add(a.toPlainString());
        return Reply.ok("获取成功", out);
    }

    /** Checks the given amounts fit the sum and count; with fill, adds random ones for the packets left. */
    private List<BigDecimal> split(BigDecimal sum, int count, List<BigDecimal> given, boolean fill) {
        if (given.size() > count) throw new Refusal("金额个数多于红包个数");
        BigDecimal left = sum;
        for (BigDecimal a : given) left = left.subtract(a);
        int open = count - given.size();
        if (open == 0 && left.signum() != 0) throw new Refusal("红包金额之和须等于总金额");
        if (left.compareTo(CENT.multiply(BigDecimal.valueOf(open))) < 0) throw new Refusal("红包金额之和超过总金额");
        List<BigDecimal> all = new ArrayList<BigDecimal>(given);
        if (!fill || open == 0) return all;
        // each open packet gets a cent, the rest is spread by random weights
        long cents = left.movePointRight(2).longValue() - open;
        double[] w = new double[open];
        double total = 0;
        for (int i = 0; i < open; i++) total += (w[i] = s.random.nextDouble() + 0.01);
        long spread = 0;
        for (int i = 0; i < open; i++) {
            long c = i == open - 1 ? cents - spread : (long) Math.floor(cents * w[i] / total);
            spread += c;
            all.add(BigDecimal.valueOf(c + 1, 2));
        }
        return all;
    }
}
