// Stand-in for the app's server: the contacts tab's lists, the user's friends and the user's groups.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Contacts {
    /** Groups per page of /Api/Group/myGroups. */
    static final int GROUPS_PER_PAGE = 10;

    private final StubServer s;

    Contacts(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/FriendsApi/getUserFriendList", this::friendList);
        s.route("/Api/Group/myGroups", this::myGroups);
    }

    /** The user's friends, those whose nickname or alias contains the keyword when one is given. */
    Reply friendList(Request r) {
        User me = s.requireUser(r);
        String keyword = r.p("keyword");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : me.friends) {
            User f = s.userById(id);
            if (f == null) continue;
            String alias = me.aliases.containsKey(id) ? me.aliases.get(id) : "";
            if (!keyword.isEmpty() && !f.nickname.contains(keyword) && !alias.contains(keyword)) continue;
            list.add(Json.obj(
                    "user_id", f.id,
                    "user_emchat_name", f.emchatName,
                    "nickname", f.nickname,
                    "real_nickname", f.nickname,
                    "alias", alias,
                    "user_logo_thumb", f.avatarThumb.isEmpty() ? f.avatar : f.avatarThumb));
        }
        return Reply.ok("获取成功", list);
    }

    /** The groups the user is a member of, oldest first, page p (from 1) of GROUPS_PER_PAGE. */
    Reply myGroups(Request r) {
        User me = s.requireUser(r);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Group> mine = new ArrayList<Group>();
        for (Group g : s.groups.values()) {
            if (g.members.contains(me.id)) mine.add(g);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * GROUPS_PER_PAGE; i < Math.min(mine.size(), page * GROUPS_PER_PAGE); i++) {
            Group g = mine.get(i);
            list.add(Json.obj(
                    "group_id", g.id,
                    "group_emchat_id", g.emchatId,
                    "group_name", g.name,
                    "group_logo", g.logo));
        }
        return Reply.ok("获取成功", list);
    }
}
