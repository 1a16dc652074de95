// Stand-in for the app's server: a group's public info, and the requests to join the groups a user runs.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * JSON shapes, named as the app's beans read them:
 * - group info (AddGroupBean): group_id, group_emchat_id, group_name, group_about, group_logo, group_create_user_id,
 *   member_count (int), head_sculpture (members: user_emchat_name, nickname, user_logo_thumb).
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
    }

    static String thumb(User u) {
        return u.avatarThumb.isEmpty() ? u.avatar : u.avatarThumb;
    }

    /** A group by its chat id (group_emchat_id). */
    Reply info(Request r) {
        s.requireUser(r);
        Group g = s.groups.get(r.p("group_emchat_id"));
        if (g == null) return Reply.refuse("群组不存在");
        List<Map<String, Object>> heads = new ArrayList<Map<String, Object>>();
        for (String id : g.members) {
            User u = s.userById(id);
            if (u != null) heads.add(Json.obj("user_emchat_name", u.emchatName, "nickname", u.nickname,
                    "user_logo_thumb", thumb(u)));
        }
        return Reply.ok("获取成功", Json.obj(
                "group_id", g.id,
                "group_emchat_id", g.emchatId,
                "group_name", g.name,
                "group_about", g.about,
                "group_logo", g.logo,
                "group_create_user_id", g.ownerId,
                "member_count", g.members.size(),
                "head_sculpture", heads));
    }

    /** Groups whose name or id holds the keyword (all for none), oldest first, page p (from 1). */
    Reply search(Request r) {
        User me = s.requireUser(r);
        String keyword = r.p("keyword");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Group g : s.groups.values()) {
            if (!g.name.contains(keyword) && !g.id.equals(keyword)) continue;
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
}
