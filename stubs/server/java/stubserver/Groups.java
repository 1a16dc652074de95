// Stand-in for the app's server: groups: their info, members and roles, joining (with requests to the groups a user
// runs), invitations and removals, each member's nickname and notification setting, edits by the owner, quitting and
// dissolving, and the group's QR code picture.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * JSON shapes, named as the app's beans read them:
 * - group info (AddGroupBean): group_id, group_emchat_id, group_name, group_about, group_logo, group_create_user_id,
 *   member_count (int), head_sculpture (members: user_emchat_name, nickname (the group nickname), user_logo_thumb,
 *   type), user_emchat_name (the owner's), family (the asking user's role: "2" owner, "1" admin, "0" member, "" none),
 *   group_number, group_create_time, group_qr_code, is_protect, is_auther, is_block ("1" the user muted it), open_nearby.
 * - a member (GroupMemberBean / GrpupPeopleBean.DataBean): user_id, user_emchat_name, nickname, user_logo_thumb, type.
 * - a search result (NearGroupBean): group_emchat_id, group_name, group_logo, distance (from the user, "" when a
 *   position is missing).
 * - a join request (GroupApplyInfoBean): id ("<group_id>_<user_id>"), group_name, nickname, user_logo_thumb,
 *   status ("0" waiting, "1" let in).
 */
public final class Groups {
    private final StubServer s;

    Groups(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/Group/get_group_info", this::info);
        s.route("/Api/Group/groupMemberList", this::joinRequests);
        s.route("/Api/Group/auditMember", this::audit);
        s.route("/Api/Group/select_group_info", this::search);
        s.route("/Api/Group/joinGroup", this::join);
        s.route("/Api/Group/getGroupMemberList", this::memberList);
        s.route("/Api/Group/inviteFriends", this::invite);
        s.route("/Api/Group/deeleteGroupMember", this::removeMember);
        s.route("/Api/Group/post_uppdate_group", this::update);
        s.route("/Api/Group/exitNickName", this::nickname);
        s.route("/Api/Group/blockedGroupNotifications", this::mute);
        s.route("/Api/Group/getQrCode", this::qrCode);
        s.route("/Api/Group/quitGroup", this::quit);
        s.route("/Api/Group/post_deelete", this::dissolve);
    }

    static String thumb(User u) {
        return u.avatarThumb.isEmpty() ? u.avatar : u.avatarThumb;
    }

    /** A group by its chat id (group_emchat_id), as the asking user sees it. */
    Reply info(Request r) {
        User me = s.requireUser(r);
        Group g = s.groups.get(r.p("group_emchat_id"));
        if (g == null) return Reply.refuse("群组不存在");
        List<Map<String, Object>> heads = new ArrayList<Map<String, Object>>();
        for (String id : g.members) {
            User u = s.userById(id);
            if (u != null) heads.add(Json.obj("user_emchat_name", u.emchatName, "nickname", nickname(g, u),
                    "user_logo_thumb", thumb(u), "type", family(u, g)));
        }
        User owner = s.userById(g.ownerId);
        return Reply.ok("获取成功", Json.obj(
                "group_id", g.id,
                "group_emchat_id", g.emchatId,
                "group_name", g.name,
                "group_about", g.about,
                "group_logo", g.logo,
                "group_create_user_id", g.ownerId,
                "member_count", g.members.size(),
                "head_sculpture", heads,
                "user_emchat_name", owner == null ? "" : owner.emchatName,
                "family", family(me, g),
                "group_number", g.id,
                "group_create_time", String.valueOf(g.createdAt / 1000),
                "group_qr_code", qrPath(g),
                "is_protect", g.isProtect,
                "is_auther", g.isAuther,
                "is_block", g.mutedBy.contains(me.id) ? "1" : "0",
                "open_nearby", g.openNearby ? 1 : 0,
                "is_anonymous", g.anonymous ? 1 : 0,
                "forbidden_say", g.forbiddenSay ? 1 : 0,
                "reward_user_id", g.rewardUserId,
                "game_flag", g.gameFlag,
                "game_type", g.gameType));
    }

    /** Groups whose name or id holds the keyword (all for none), oldest first, page p (from 1). */
    Reply search(Request r) {
        User me = s.requireUser(r);
        String keyword = r.p("keyword");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Group g : s.groups.values()) {
            if (!g.name.contains(keyword) && !g.id.equals(keyword)) continue;
            if ("2".equals(g.visibility) && !g.members.contains(me.id) && !me.friends.contains(g.ownerId)) continue;
            double km = Nearby.km(me.lat, me.lng, g.lat, g.lng);
            found.add(Json.obj("group_emchat_id", g.emchatId, "group_name", g.name, "group_logo", g.logo,
                    "distance", Double.isNaN(km) ? "" : Nearby.distanceText(km)));
        }
        return Reply.ok("获取成功", Nearby.page(found, r));
    }

    private boolean runs(User u, Group g) {
        return g.ownerId.equals(u.id) || g.admins.contains(u.id);
    }

    /** The requests to join the groups the user owns or manages, newest group first. */
    Reply joinRequests(Request r) {
        User me = s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Group g : s.groups.values()) {
            if (!runs(me, g)) continue;
            for (Map.Entry<String, String> e : g.joinRequests.entrySet()) {
                User u = s.userById(e.getKey());
                if (u == null) continue;
                list.add(0, Json.obj("id", g.id + "_" + u.id, "group_name", g.name, "nickname", u.nickname,
                        "user_logo_thumb", thumb(u), "status", e.getValue()));
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** Lets a waiting applicant (id "<group_id>_<user_id>") into the group; type 1 is the only answer the app sends. */
    Reply audit(Request r) {
        User me = s.requireUser(r);
        String[] id = r.p("id").split("_", 2);
        Group group = null;
        for (Group g : s.groups.values()) {
            if (g.id.equals(id[0])) group = g;
        }
        if (group == null || id.length < 2 || !group.joinRequests.containsKey(id[1])) return Reply.refuse("申请不存在");
        if (!runs(me, group)) return Reply.refuse("只有群主或管理员可以审核");
        if (!"0".equals(group.joinRequests.get(id[1]))) return Reply.refuse("申请已处理");
        if (!"1".equals(r.p("type"))) return Reply.refuse("参数错误");
        group.joinRequests.put(id[1], "1");
        group.members.add(id[1]);
        return Reply.ok("已通过", null);
    }

    /** The user's role in the group: "2" owner, "1" admin, "0" member, "" not a member. */
    static String family(User u, Group g) {
        if (!g.members.contains(u.id)) return "";
        if (g.ownerId.equals(u.id)) return "2";
        return g.admins.contains(u.id) ? "1" : "0";
    }

    /** The member's nickname in the group, else his own. */
    static String nickname(Group g, User u) {
        String name = g.nicknames.get(u.id);
        return name == null || name.isEmpty() ? u.nickname : name;
    }

    /** The group (group_emchat_id) if the user is one of its members; otherwise refuses. */
    private Group memberGroup(User me, String emchatId) {
        Group g = s.groups.get(emchatId);
        if (g == null) throw new Refusal("群组不存在");
        if (!g.members.contains(me.id)) throw new Refusal("你不是该群成员");
        return g;
    }

    /** Takes the member out of the group with his settings in it. */
    static void leave(Group g, String userId) {
        g.members.remove(userId);
        g.admins.remove(userId);
        g.nicknames.remove(userId);
        g.mutedBy.remove(userId);
        g.blockedBy.remove(userId);
    }

    /** Joins a group: at once, or, where the group verifies members, as a request its owner or admins let in. */
    Reply join(Request r) {
        User me = s.requireUser(r);
        Group g = s.groups.get(r.p("group_emchat_id"));
        if (g == null) return Reply.refuse("群组不存在");
        if (g.members.contains(me.id)) return Reply.refuse("你已是群成员");
        if (g.blackList.containsKey(me.id)) return Reply.refuse("你已被该群拉黑");
        if ("2".equals(g.isAuther)) {
            if ("0".equals(g.joinRequests.get(me.id))) return Reply.refuse("已申请，请等待群主审核");
            g.joinRequests.put(me.id, "0");
            return Reply.ok("已发送入群申请，请等待群主审核", Json.obj("joined", 0));
        }
        g.members.add(me.id);
        return Reply.ok("已加入群聊", Json.obj("joined", 1));
    }

    /**
     * The group's members, owner first, then admins, then the others; type 1 only ordinary members, 2 only admins,
     * 3 or none all; with a keyword those whose group nickname or nickname holds it.
     */
    Reply memberList(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        String type = r.p("type");
        String keyword = r.p("keyword");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String role : new String[]{"2", "1", "0"}) {
            if ("1".equals(type) && !"0".equals(role) || "2".equals(type) && !"1".equals(role)) continue;
            for (String id : g.members) {
                User u = s.userById(id);
                if (u == null || !role.equals(family(u, g))) continue;
                String name = nickname(g, u);
                if (!keyword.isEmpty() && !name.contains(keyword) && !u.nickname.contains(keyword)) continue;
                list.add(Json.obj("user_id", u.id, "user_emchat_name", u.emchatName, "nickname", name,
                        "user_logo_thumb", thumb(u), "type", role));
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** A member brings friends (ids: their chat names, comma separated) into the group. */
    Reply invite(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        List<User> invited = new ArrayList<User>();
        for (String name : r.p("ids").split(",")) {
            if (name.trim().isEmpty()) continue;
            User u = s.userByEmchatName(name.trim());
            if (u == null) return Reply.refuse("用户不存在");
            if (!me.friends.contains(u.id)) return Reply.refuse("只能邀请好友入群");
            if (g.blackList.containsKey(u.id)) return Reply.refuse(u.nickname + "已被该群拉黑");
            if (!g.members.contains(u.id)) invited.add(u);
        }
        if (invited.isEmpty()) return Reply.refuse("请选择要邀请的好友");
        for (User u : invited) g.members.add(u.id);
        return Reply.ok("邀请成功", null);
    }

    /** The owner removes anyone but himself; an admin removes ordinary members. */
    Reply removeMember(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        User u = s.userByEmchatName(r.p("user_emchat_name"));
        if (u == null || !g.members.contains(u.id)) return Reply.refuse("该用户不是群成员");
        if (g.ownerId.equals(u.id)) return Reply.refuse("不能移除群主");
        if (!g.ownerId.equals(me.id) && !(g.admins.contains(me.id) && !g.admins.contains(u.id))) {
            return Reply.refuse("没有权限移除该成员");
        }
        leave(g, u.id);
        return Reply.ok("移除成功", null);
    }

    /**
     * Edits the group: the owner its logo (an object store key), name, notice (group_about) and visibility
     * (low_amount 1/2); the owner or an admin member verification (is_auther) and member protection (is_protect).
     */
    Reply update(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        boolean ownerEdit = r.has("group_logo") || r.has("group_name") || r.has("group_about") || r.has("low_amount");
        if (ownerEdit && !g.ownerId.equals(me.id)) return Reply.refuse("只有群主可以修改群资料");
        if ((r.has("is_auther") || r.has("is_protect")) && !runs(me, g)) return Reply.refuse("只有群主或管理员可以修改");
        if (r.has("group_name") && r.p("group_name").isEmpty()) return Reply.refuse("群名称不能为空");
        if (r.has("group_logo") && s.files.get(r.p("group_logo")) == null) return Reply.refuse("图片不存在");
        for (String flag : new String[]{"low_amount", "is_auther", "is_protect"}) {
            if (r.has(flag) && !"1".equals(r.p(flag)) && !"2".equals(r.p(flag))) return Reply.refuse("参数错误");
        }
        if (r.has("group_logo")) g.logo = s.files.url(r.p("group_logo"));
        if (r.has("group_name")) g.name = r.p("group_name");
        if (r.has("group_about")) g.about = r.p("group_about");
        if (r.has("low_amount")) g.visibility = r.p("low_amount");
        if (r.has("is_auther")) g.isAuther = r.p("is_auther");
        if (r.has("is_protect")) g.isProtect = r.p("is_protect");
        return Reply.ok("修改成功", Json.obj("group_name", g.name, "group_logo", g.logo, "group_about", g.about,
                "is_protect", g.isProtect, "is_auther", g.isAuther));
    }

    /** A member's nickname in the group. */
    Reply nickname(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        if (r.p("group_nickname").isEmpty()) return Reply.refuse("群昵称不能为空");
        g.nicknames.put(me.id, r.p("group_nickname"));
        return Reply.ok("修改成功", null);
    }

    /** Mutes (type 1) or unmutes (type 0) the group's notifications for the user; data: the groups he muted. */
    Reply mute(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        if ("1".equals(r.p("type"))) g.mutedBy.add(me.id);
        else if ("0".equals(r.p("type"))) g.mutedBy.remove(me.id);
        else return Reply.refuse("参数错误");
        List<Map<String, Object>> muted = new ArrayList<Map<String, Object>>();
        for (Group each : s.groups.values()) {
            if (each.mutedBy.contains(me.id)) muted.add(Json.obj("group_emchat_id", each.emchatId));
        }
        return Reply.ok("设置成功", muted);
    }

    /** Where this server serves the group's QR code picture, as the app takes it (a path on the same host). */
    static String qrPath(Group g) {
        return "/" + Files.BUCKET + "/" + qrKey(g);
    }

    private static String qrKey(Group g) {
        return "qrcode/group_" + g.emchatId + ".png";
    }

    /** The group's QR code (emchat_id, type 2 for a group): its picture, made and stored on first asking, logo, name. */
    Reply qrCode(Request r) {
        s.requireUser(r);
        Group g = s.groups.get(r.p("emchat_id"));
        if (g == null || !"2".equals(r.p("type"))) return Reply.refuse("群组不存在");
        if (s.files.get(qrKey(g)) == null) {
            String link = s.baseUrl() + "/share?type=2&id=" + g.emchatId + "&liuniu";
            s.files.objects.put(qrKey(g), new Files.StoredObject("image/png", QrPicture.png(link)));
        }
        return Reply.ok("获取成功", Json.obj("group_qr_code", qrPath(g), "group_logo", g.logo, "group_name", g.name));
    }

    /** A member leaves the group; its owner can only dissolve it. */
    Reply quit(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        if (g.ownerId.equals(me.id)) return Reply.refuse("群主不能退出群聊，请解散该群");
        leave(g, me.id);
        return Reply.ok("已退出群聊", null);
    }

    /** The owner dissolves the group: it is gone for every member. */
    Reply dissolve(Request r) {
        User me = s.requireUser(r);
        Group g = memberGroup(me, r.p("group_emchat_id"));
        if (!g.ownerId.equals(me.id)) return Reply.refuse("只有群主可以解散该群");
        s.groups.remove(g.emchatId);
        return Reply.ok("群已解散", null);
    }
}
