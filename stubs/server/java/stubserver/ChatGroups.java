// Stand-in for the app's server: the chat service part's groups, which are the server's groups (Group): a group as the
// chat SDK reads it, its name, announcement (the group's notice) and extension changed by its owner or admins, a member
// blocking its messages, and a member removed.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/*
 * JSON shape of a group (EMGroup): group_id, name, owner (chat name), admins and members (chat names, the owner
 * first), announcement, extension, msg_blocked (whether the asking user blocked its messages).
 */
public final class ChatGroups {
    private final StubServer s;

    ChatGroups(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/chat/group/info", this::info);
        s.route("/chat/group/name", this::name);
        s.route("/chat/group/announcement", this::announcement);
        s.route("/chat/group/extension", this::extension);
        s.route("/chat/group/block", this::block);
        s.route("/chat/group/remove", this::remove);
        s.route("/chat/group/create", this::create);
    }

    /** The app user of the request's chat session (username, token). */
    private User sessionUser(Request r) {
        User u = s.userByEmchatName(s.chat.requireAccount(r).username);
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    private Group group(Request r) {
        Group g = s.groups.get(r.p("group_id"));
        if (g == null) throw new Refusal("群组不存在");
        return g;
    }

    /** The group of the request, if the session's user is its owner or an admin; otherwise refuses. */
    private Group runGroup(User u, Request r) {
        Group g = group(r);
        if (!g.ownerId.equals(u.id) && !g.admins.contains(u.id)) throw new Refusal("没有权限");
        return g;
    }

    private List<String> names(Iterable<String> ids) {
        List<String> names = new ArrayList<String>();
        for (String id : ids) {
            User u = s.userById(id);
            if (u != null) names.add(u.emchatName);
        }
        return names;
    }

    Reply info(Request r) {
        User me = sessionUser(r);
        Group g = group(r);
        User owner = s.userById(g.ownerId);
        return Reply.ok("", Json.obj("group_id", g.emchatId, "name", g.name,
                "owner", owner == null ? "" : owner.emchatName, "admins", names(g.admins), "members", names(g.members),
                "announcement", g.about, "extension", g.extension, "msg_blocked", g.blockedBy.contains(me.id)));
    }

    Reply name(Request r) {
        Group g = runGroup(sessionUser(r), r);
        if (r.p("name").isEmpty()) return Reply.refuse("群名称不能为空");
        g.name = r.p("name");
        return Reply.ok("", null);
    }

    Reply announcement(Request r) {
        Group g = runGroup(sessionUser(r), r);
        g.about = r.p("announcement");
        return Reply.ok("", null);
    }

    Reply extension(Request r) {
        Group g = runGroup(sessionUser(r), r);
        g.extension = r.p("extension");
        return Reply.ok("", null);
    }

    /** A member blocks (block 1) or unblocks (block 0) the group's messages. */
    Reply block(Request r) {
        User me = sessionUser(r);
        Group g = group(r);
        if (!g.members.contains(me.id)) return Reply.refuse("你不是该群成员");
        if ("1".equals(r.p("block"))) g.blockedBy.add(me.id);
        else g.blockedBy.remove(me.id);
        return Reply.ok("", null);
    }

    /** The owner removes a member (username), or an admin an ordinary member. */
    Reply remove(Request r) {
        User me = sessionUser(r);
        Group g = group(r);
        User u = s.userByEmchatName(r.p("username"));
        if (u == null || !g.members.contains(u.id)) return Reply.refuse("该用户不是群成员");
        if (g.ownerId.equals(u.id) || !g.ownerId.equals(me.id) && !(g.admins.contains(me.id) && !g.admins.contains(u.id))) {
            return Reply.refuse("没有权限");
        }
        Groups.leave(g, u.id);
        return Reply.ok("", null);
    }

    /**
     * A new group owned by the session's user, with the members (chat names, comma separated) who are users; a group
     * whose style is EMGroupStylePublicJoinNeedApproval verifies those who join (is_auther "2").
     */
    Reply create(Request r) {
        User me = sessionUser(r);
        if (r.p("name").isEmpty()) return Reply.refuse("群名称不能为空");
        List<String> ids = new ArrayList<String>();
        for (String name : r.p("members").split(",")) {
            if (name.trim().isEmpty()) continue;
            User u = s.userByEmchatName(name.trim());
            if (u == null) return Reply.refuse("用户不存在");
            ids.add(u.id);
        }
        Group g = s.createGroup(me, r.p("name"));
        g.about = r.p("desc");
        g.members.addAll(ids);
        if ("EMGroupStylePublicJoinNeedApproval".equals(r.p("style"))) g.isAuther = "2";
        r.params.put("group_id", g.emchatId);
        return info(r);
    }
}
