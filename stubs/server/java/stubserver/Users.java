// Stand-in for the app's server: other users as the profile, search, remark, friend-request, friend-deletion,
// moments-permission, blacklist and complaint screens see them.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * JSON shapes, named as the app's beans read them:
 * - a profile (FriendInfobean): user_id, user_emchat_name, nickname, user_logo_thumb, gender, mobile, user_name,
 *   user_signature, user_address, alias, is_black, no_see, no_let_see, friend_state (0 friend, 1 stranger,
 *   2 in my blacklist, 3 myself), pull_nickname, community_image (pictures of the user's moments I may see).
 * - a friend request (NewfriendBean): id, user_id, user_emchat_name, nickname, user_logo_thumb, msg,
 *   status ("0" waiting, "1" accepted; a deleted one is gone).
 * - a blacklist answer (BlackBean): data = rows of black_user_id, nickname, user_logo_thumb.
 */
public final class Users {
    /** Rows per page of the blacklist. */
    static final int BLACK_PER_PAGE = 10;
    /** Moment pictures a profile shows. */
    static final int PROFILE_IMAGES = 4;

    /** A friend request from one user to another. */
    public static final class Apply {
        public String id;
        public String fromId;
        public String toId;
        public String msg;
        /** "0" waiting, "1" accepted. */
        public String status = "0";
    }

    /** A complaint about a user: the text, and the object-store key of a picture ("" without one). */
    public static final class Report {
        public String toUserId;
        public String content;
        public String photoPath;
    }

    private final StubServer s;
    public final List<Apply> applies = new ArrayList<Apply>();
    private int nextApplyId = 1;

    Users(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/getInfo", this::getInfo);
        s.route("/Api/FriendsApi/searchUser", this::searchUser);
        s.route("/Api/FriendsApi/setFriendsRemark", this::setRemark);
        s.route("/Api/FriendsApi/submitApply", this::submitApply);
        s.route("/Api/FriendsApi/getNewFriendList", this::newFriendList);
        s.route("/Api/FriendsApi/doHandleApply", this::handleApply);
        s.route("/Api/FriendsApi/delFriends", this::deleteFriend);
        s.route("/Api/BlackListApi/addBlackList", this::addBlack);
        s.route("/Api/BlackListApi/removeBlackList", this::removeBlack);
        s.route("/Api/BlackListApi/blackList", this::blackList);
        s.route("/Api/Community/communityPermissionSet", this::momentsPermission);
        s.route("/Api/UserApi/report", this::report);
    }

    /** The user a request names by user_id, or else by user_emchat_name; otherwise refuses. */
    private User target(Request r) {
        User u = r.p("user_id").isEmpty() ? s.userByEmchatName(r.p("user_emchat_name")) : s.userById(r.p("user_id"));
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    /** The user's profile as `me` sees it; in a group (group_id) also the name the user has there. */
    Map<String, Object> profile(User me, User u) {
        int state = u == me ? 3 : me.blacklist.contains(u.id) ? 2 : me.friends.contains(u.id) ? 0 : 1;
        String alias = me.aliases.containsKey(u.id) ? me.aliases.get(u.id) : "";
        List<String> images = new ArrayList<String>();
        for (int i = s.moments.all.size() - 1; i >= 0 && images.size() < PROFILE_IMAGES; i--) {
            Moments.Moment m = s.moments.all.get(i);
            if (!m.userId.equals(u.id) || !s.moments.sees(me, m)) continue;
            for (String img : m.images) {
                if (images.size() < PROFILE_IMAGES) images.add(img);
            }
        }
        return Json.obj(
                "user_id", u.id,
                "user_emchat_name", u.emchatName,
                "nickname", u.nickname,
                "user_logo_thumb", u.avatarThumb.isEmpty() ? u.avatar : u.avatarThumb,
                "gender", u.gender,
                "mobile", u.mobile,
                "user_name", u.userName,
                "user_signature", u.signature,
                "user_address", u.address,
                "alias", alias,
                "is_black", me.blacklist.contains(u.id) ? 1 : 0,
                "no_see", me.momentsNotSeen.contains(u.id) ? 1 : 0,
                "no_let_see", me.momentsHiddenFrom.contains(u.id) ? 1 : 0,
                "friend_state", state,
                "pull_nickname", u.nickname,
                "community_image", images);
    }

    /** A user's profile by user_id, or by user_emchat_name (group_id: seen from that group). */
    Reply getInfo(Request r) {
        User me = s.requireUser(r);
        return Reply.ok("获取成功", profile(me, target(r)));
    }

    /** The user whose mobile or 圈聊号 (user_name) is the keyword. */
    Reply searchUser(Request r) {
        User me = s.requireUser(r);
        String keyword = r.p("keyword");
        if (keyword.isEmpty()) return Reply.refuse("请输入手机号/圈聊号");
        for (User u : s.users.values()) {
            if (keyword.equals(u.mobile) || keyword.equals(u.userName)) return Reply.ok("获取成功", profile(me, u));
        }
        return Reply.refuse("该用户不存在");
    }

    /** The remark (alias) the user gives a friend (user_id, remark_name; empty clears it). */
    Reply setRemark(Request r) {
        User me = s.requireUser(r);
        User friend = target(r);
        if (!me.friends.contains(friend.id)) return Reply.refuse("对方不是你的好友");
        if (r.p("remark_name").isEmpty()) me.aliases.remove(friend.id);
        else me.aliases.put(friend.id, r.p("remark_name"));
        return Reply.ok("设置成功", null);
    }

    /** A friend request to user_id / user_emchat_name with a greeting (msg); a newer one replaces a waiting one. */
    Reply submitApply(Request r) {
        User me = s.requireUser(r);
        User to = target(r);
        if (to == me) return Reply.refuse("不能添加自己为好友");
        if (me.friends.contains(to.id)) return Reply.refuse("对方已是你的好友");
        if (to.blacklist.contains(me.id)) return Reply.refuse("对方拒绝了你的好友申请");
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.fromId.equals(me.id) && a.toId.equals(to.id) && "0".equals(a.status)) applies.remove(i);
        }
        Apply a = new Apply();
        a.id = String.valueOf(nextApplyId++);
        a.fromId = me.id;
        a.toId = to.id;
        a.msg = r.p("msg");
        applies.add(a);
        return Reply.ok("申请已发送", null);
    }

    /** The requests made to the user, newest first. */
    Reply newFriendList(Request r) {
        User me = s.requireUser(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            User from = s.userById(a.fromId);
            if (!a.toId.equals(me.id) || from == null) continue;
            list.add(Json.obj(
                    "id", a.id,
                    "user_id", from.id,
                    "user_emchat_name", from.emchatName,
                    "nickname", from.nickname,
                    "user_logo_thumb", from.avatarThumb.isEmpty() ? from.avatar : from.avatarThumb,
                    "msg", a.msg,
                    "status", a.status));
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * Accepts a waiting request made to the user (state 1: the two become friends), or deletes one from the user's list
     * (state 2), which makes no friendship.
     */
    Reply handleApply(Request r) {
        User me = s.requireUser(r);
        Apply apply = null;
        for (Apply a : applies) {
            if (a.id.equals(r.p("id")) && a.toId.equals(me.id)) apply = a;
        }
        if (apply == null) return Reply.refuse("申请不存在");
        User from = s.userById(apply.fromId);
        if ("1".equals(r.p("state"))) {
            if (!"0".equals(apply.status)) return Reply.refuse("申请已处理");
            s.makeFriends(me, from);
            apply.status = "1";
            return Reply.ok("已添加", null);
        }
        if ("2".equals(r.p("state"))) {
            applies.remove(apply);
            return Reply.ok("已删除", null);
        }
        return Reply.refuse("参数错误");
    }

    /** Ends a friendship (user_id), on both sides, with the remarks they gave each other. */
    Reply deleteFriend(Request r) {
        User me = s.requireUser(r);
        User u = target(r);
        if (!me.friends.remove(u.id)) return Reply.refuse("对方不是你的好友");
        u.friends.remove(me.id);
        me.aliases.remove(u.id);
        u.aliases.remove(me.id);
        return Reply.ok("删除成功", new ArrayList<Object>());
    }

    Reply addBlack(Request r) {
        User me = s.requireUser(r);
        User u = s.userById(r.p("black_user_id"));
        if (u == null) return Reply.refuse("用户不存在");
        if (u == me) return Reply.refuse("不能拉黑自己");
        me.blacklist.add(u.id);
        return Reply.ok("已加入黑名单", new ArrayList<Object>());
    }

    Reply removeBlack(Request r) {
        User me = s.requireUser(r);
        if (!me.blacklist.remove(r.p("black_user_id"))) return Reply.refuse("该用户不在黑名单中");
        return Reply.ok("已移出黑名单", new ArrayList<Object>());
    }

    /** The user's blacklist, in the order added, page p (from 1). */
    Reply blackList(Request r) {
        User me = s.requireUser(r);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<String> ids = new ArrayList<String>(me.blacklist);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * BLACK_PER_PAGE; i < Math.min(ids.size(), page * BLACK_PER_PAGE); i++) {
            User u = s.userById(ids.get(i));
            if (u == null) continue;
            list.add(Json.obj(
                    "black_user_id", u.id,
                    "nickname", u.nickname,
                    "user_logo_thumb", u.avatarThumb.isEmpty() ? u.avatar : u.avatarThumb));
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * Turns one of the user's moments settings for a friend (user_id) over: type 2 不让他看我的朋友圈 (my moments hidden
     * from him), type 1 不看他的朋友圈 (his left out of my feed).
     */
    Reply momentsPermission(Request r) {
        User me = s.requireUser(r);
        User u = target(r);
        Set<String> set;
        if ("2".equals(r.p("type"))) set = me.momentsHiddenFrom;
        else if ("1".equals(r.p("type"))) set = me.momentsNotSeen;
        else return Reply.refuse("参数错误");
        if (!set.remove(u.id)) set.add(u.id);
        return Reply.ok("设置成功", new ArrayList<Object>());
    }

    /** A complaint about to_user_id with its text (content) and, optionally, a picture's key (photo_path). */
    Reply report(Request r) {
        User me = s.requireUser(r);
        User u = s.userById(r.p("to_user_id"));
        if (u == null) return Reply.refuse("用户不存在");
        if (r.p("content").isEmpty()) return Reply.refuse("请填写举报原因");
        Report report = new Report();
        report.toUserId = u.id;
        report.content = r.p("content");
        report.photoPath = r.p("photo_path");
        me.reports.add(report);
        return Reply.ok("举报成功", new ArrayList<Object>());
    }
}
