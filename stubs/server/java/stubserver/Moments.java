// Stand-in for the app's server: moments (朋友圈) with their pictures or video, likes and comments; the friends' feed
// (Community/get_community_list_1_1), the new-notice count (Community/notice) and the notices themselves
// (Community/noticeList), liking (a toggle), commenting and posting (Community/post_uppdate, pictures and video as
// keys of the object store, Files); deleting one's moment or comment, and one moment (Community/articleDetails).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * JSON shapes (the app's CircleBean reads these names):
 *   feed     {"community":[moment…], "user_info":{"user_id","nickname","user_logo"}}
 *   moment   {"community_id","user_id","nickname","user_logo","community_content","create_time",
 *             "community_type":0 text|1 pictures|2 video, "images":[url…],"images_width","images_height",
 *             "video_width","video_height","community_video_url","community_video_thumb","community_address",
 *             "sign":"1" when the asking user likes it else "0", "like":[like…], "comment":[comment…]}
 *   like     {"user_id","nickname","user_logo"}                                  in the order given
 *   comment  {"community_comment_id","user_id","reply_user_id","community_id","comment_content","nickname",
 *             "reply_nickname"}                                                  oldest first
 *   notice   {"count","notice_count","user_logo","new_logo"}
 *   notices  [{"type":"1" like|"2" comment,"user_id","nickname","user_logo","comment_content","community_id",
 *              "community_content","community_img","create_time"}…]                newest first
 * Who sees a moment: its author, and the author's friends when it is public (can_see 1). The feed holds the moments
 * the asking user sees, newest first, PAGE_SIZE a page; with user_id, only that user's.
 * Notices of a user: the likes and comments others gave the user's moments, and others' replies to the user's
 * comments, while they stand (an unlike or a deleted comment takes its notice away). count and notice_count are the
 * number of those the user has not seen yet; user_logo is the avatar of the latest unseen one's author, new_logo the
 * avatar of the author of the newest moment of a friend. Reading the notices (noticeList) marks them all seen.
 * Posting: photo is the comma-joined object keys of the pictures, community_video_url / community_video_thumb the keys
 * of the video and its first frame; can_see 1 public, otherwise only the author; lat/lng where it was posted.
 */
public final class Moments {
    static final int PAGE_SIZE = 10;

    /** One moment. */
    public static final class Moment {
        public String id;
        public String userId;
        public String content = "";
        public final List<String> images = new ArrayList<String>();
        public String imagesWidth = "";
        public String imagesHeight = "";
        public String videoUrl = "";
        public String videoThumb = "";
        public String videoWidth = "";
        public String videoHeight = "";
        public String address = "";
        /** 1 public (friends see it), otherwise only the author. */
        public int canSee = 1;
        /** Where it was posted from. */
        public String lat = "";
        public String lng = "";
        public long createdAt;
        /** Its likes, in the order given. */
        public final List<Like> likes = new ArrayList<Like>();
        public final List<Comment> comments = new ArrayList<Comment>();

        public int type() {
            if (!videoUrl.isEmpty()) return 2;
            return images.isEmpty() ? 0 : 1;
        }
    }

    public static final class Like {
        public String userId;
        public long createdAt;
    }

    public static final class Comment {
        public String id;
        public String momentId;
        public String userId;
        /** The author of the comment this one answers, "" for a comment on the moment itself. */
        public String replyUserId = "";
        public String content;
        public long createdAt;
    }

    private final StubServer s;
    /** Every moment, oldest first. */
    public final List<Moment> all = new ArrayList<Moment>();
    private int nextMomentId = 1;
    private int nextCommentId = 1;
    /** Strictly increasing times, so that "newest" is well defined within one millisecond. */
    private long lastTime;
    /** By user id: the time up to which the user has seen the notices. */
    private final Map<String, Long> noticesSeenAt = new HashMap<String, Long>();

    Moments(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/Community/get_community_list_1_1", this::feed);
        s.route("/Api/Community/notice", this::notice);
        s.route("/Api/CommunityLiike/post_uppdate", this::likeToggle);
        s.route("/Api/CommunityComment/post_uppdate", this::addComment);
        s.route("/Api/Community/noticeList", this::noticeList);
        s.route("/Api/Community/post_uppdate", this::postMoment);
        s.route("/Api/Community/post_deelete", this::deleteMoment);
        s.route("/Api/CommunityComment/post_deelete", this::deleteComment);
        s.route("/Api/Community/articleDetails", this::detail);
    }

    // ---- the model, also for tests ----

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** A public moment of text and pictures (addresses), posted from the author's position. */
    public Moment post(User author, String text, String... images) {
        synchronized (s.lock) {
            Moment m = new Moment();
            m.id = String.valueOf(nextMomentId++);
            m.userId = author.id;
            m.content = text == null ? "" : text;
            m.images.addAll(Arrays.asList(images));
            m.lat = author.lat;
            m.lng = author.lng;
            m.createdAt = now();
            all.add(m);
            return m;
        }
    }

    public Moment byId(String id) {
        for (Moment m : all) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public boolean sees(User viewer, Moment m) {
        if (m.userId.equals(viewer.id)) return true;
        // not to a friend the author hides his moments from (不让他看我的朋友圈)
        return m.canSee == 1 && viewer.friends.contains(m.userId)
                && !s.userById(m.userId).momentsHiddenFrom.contains(viewer.id);
    }

    /** Whether the user may like and comment on it: he sees it in his feed, or it is public (the nearby page). */
    boolean reaches(User u, Moment m) {
        return sees(u, m) || m.canSee == 1;
    }

    /** Likes the moment, or takes the like back when the user already likes it; true when it is liked now. */
    public boolean toggleLike(User u, Moment m) {
        synchronized (s.lock) {
            for (Like l : m.likes) {
                if (l.userId.equals(u.id)) {
                    m.likes.remove(l);
                    return false;
                }
            }
            Like l = new Like();
            l.userId = u.id;
            l.createdAt = now();
            m.likes.add(l);
            return true;
        }
    }

    /** A comment on the moment, or with replyTo an answer to that comment. */
    public Comment comment(User u, Moment m, String text, Comment replyTo) {
        synchronized (s.lock) {
            Comment c = new Comment();
            c.id = String.valueOf(nextCommentId++);
            c.momentId = m.id;
            c.userId = u.id;
            c.replyUserId = replyTo == null ? "" : replyTo.userId;
            c.content = text;
            c.createdAt = now();
            m.comments.add(c);
            return c;
        }
    }

    Comment commentById(String id) {
        for (Moment m : all) {
            for (Comment c : m.comments) {
                if (c.id.equals(id)) return c;
            }
        }
        return null;
    }

    /** The moment as the app's CircleBean.CommunityBean reads it, for the asking user. */
    public Map<String, Object> row(Moment m, User viewer) {
        User author = s.userById(m.userId);
        List<Object> likes = new ArrayList<Object>();
        boolean liked = false;
        for (Like l : m.likes) {
            User u = s.userById(l.userId);
            likes.add(Json.obj("user_id", u.id, "nickname", u.nickname, "user_logo", u.avatar));
            liked |= u.id.equals(viewer.id);
        }
        List<Object> comments = new ArrayList<Object>();
        for (Comment c : m.comments) {
            User u = s.userById(c.userId);
            User to = c.replyUserId.isEmpty() ? null : s.userById(c.replyUserId);
            comments.add(Json.obj("community_comment_id", c.id, "user_id", u.id, "reply_user_id", c.replyUserId,
                    "community_id", m.id, "comment_content", c.content, "nickname", u.nickname,
                    "reply_nickname", to == null ? "" : to.nickname));
        }
        return Json.obj("community_id", m.id, "user_id", author.id, "nickname", author.nickname,
                "user_logo", author.avatar, "community_content", m.content, "create_time", timeText(m.createdAt),
                "community_type", m.type(), "images", new ArrayList<String>(m.images),
                "images_width", m.imagesWidth, "images_height", m.imagesHeight,
                "video_width", m.videoWidth, "video_height", m.videoHeight,
                "community_video_url", m.videoUrl, "community_video_thumb", m.videoThumb,
                "community_address", m.address, "sign", liked ? "1" : "0", "like", likes, "comment", comments);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", then the date. */
    static String timeText(long at) {
        long minutes = (System.currentTimeMillis() - at) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return (minutes / 60) + "小时前";
        if (minutes < 7 * 24 * 60) return (minutes / (24 * 60)) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(at));
    }

    /**
     * The likes and comments of others on the user's moments and the replies of others to the user's comments, given
     * after `after` (a time), each as {time, author id, moment, comment or null for a like}, newest first.
     */
    private List<Object[]> notices(User u, long after) {
        List<Object[]> found = new ArrayList<Object[]>();
        for (Moment m : all) {
            boolean mine = m.userId.equals(u.id);
            if (mine) {
                for (Like l : m.likes) {
                    if (!l.userId.equals(u.id)) found.add(new Object[]{l.createdAt, l.userId, m, null});
                }
            }
            for (Comment c : m.comments) {
                if (c.userId.equals(u.id)) continue;
                if (mine || c.replyUserId.equals(u.id)) found.add(new Object[]{c.createdAt, c.userId, m, c});
            }
        }
        List<Object[]> newer = new ArrayList<Object[]>();
        for (Object[] n : found) {
            if ((Long) n[0] > after) newer.add(n);
        }
        Collections.sort(newer, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        return newer;
    }

    private long seenAt(User u) {
        Long at = noticesSeenAt.get(u.id);
        return at == null ? 0 : at;
    }

    // ---- routes ----

    Reply feed(Request r) {
        User me = s.requireUser(r);
        String only = r.p("user_id");
        User shown = only.isEmpty() ? me : s.userById(only);
        if (shown == null) throw new Refusal("用户不存在");
        List<Object> rows = new ArrayList<Object>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Moment m = all.get(i);
            if (!only.isEmpty() && !m.userId.equals(only)) continue;
            // the friends' feed leaves out those whose moments the user chose not to see (不看他的朋友圈)
            if (only.isEmpty() && me.momentsNotSeen.contains(m.userId)) continue;
            if (sees(me, m)) rows.add(row(m, me));
        }
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException ignored) {
            // no page asked: the first
        }
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        List<Object> page = new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
        return Reply.ok("获取成功", Json.obj("community", page,
                "user_info", Json.obj("user_id", shown.id, "nickname", shown.nickname, "user_logo", shown.avatar)));
    }

    Reply notice(Request r) {
        User me = s.requireUser(r);
        List<Object[]> found = notices(me, seenAt(me));
        String latestLogo = found.isEmpty() ? "" : s.userById((String) found.get(0)[1]).avatar;
        String newLogo = "";
        for (int i = all.size() - 1; i >= 0; i--) {
            Moment m = all.get(i);
            if (!m.userId.equals(me.id) && sees(me, m)) {
                newLogo = s.userById(m.userId).avatar;
                break;
            }
        }
        String count = String.valueOf(found.size());
        return Reply.ok("获取成功", Json.obj("count", count, "notice_count", count, "user_logo", latestLogo,
                "new_logo", newLogo));
    }

    Reply likeToggle(Request r) {
        User me = s.requireUser(r);
        Moment m = byId(r.p("community_id"));
        if (m == null || !reaches(me, m)) throw new Refusal("动态不存在");
        return Reply.ok(toggleLike(me, m) ? "点赞成功" : "取消点赞", Collections.emptyList());
    }

    Reply addComment(Request r) {
        User me = s.requireUser(r);
        String text = r.p("comment_content");
        if (text.isEmpty()) throw new Refusal("评论内容不能为空");
        Comment replyTo = null;
        Moment m;
        if (!r.p("community_comment_id").isEmpty()) {
            replyTo = commentById(r.p("community_comment_id"));
            if (replyTo == null) throw new Refusal("评论不存在");
            m = byId(replyTo.momentId);
        } else {
            m = byId(r.p("community_id"));
        }
        if (m == null || !reaches(me, m)) throw new Refusal("动态不存在");
        return Reply.ok("评论成功", comment(me, m, text, replyTo).id);
    }

    /** The user's notices, newest first; afterwards they count as seen. */
    Reply noticeList(Request r) {
        User me = s.requireUser(r);
        List<Object> rows = new ArrayList<Object>();
        for (Object[] n : notices(me, 0)) {
            User by = s.userById((String) n[1]);
            Moment m = (Moment) n[2];
            Comment c = (Comment) n[3];
            String img = m.images.isEmpty() ? m.videoThumb : m.images.get(0);
            rows.add(Json.obj("type", c == null ? "1" : "2", "user_id", by.id, "nickname", by.nickname,
                    "user_logo", by.avatar, "comment_content", c == null ? "" : c.content, "community_id", m.id,
                    "community_content", m.content, "community_img", img, "create_time", timeText((Long) n[0])));
        }
        noticesSeenAt.put(me.id, now());
        return Reply.ok("获取成功", rows);
    }

    /** A single picture's size (images_width/height, the feed shapes the picture by it), read from the stored object. */
    private void measure(Moment m, String key) {
        Files.StoredObject o = s.files.get(key);
        try {
            java.awt.image.BufferedImage picture = o == null ? null
                    : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(o.data));
            if (picture == null) return;
            m.imagesWidth = String.valueOf(picture.getWidth());
            m.imagesHeight = String.valueOf(picture.getHeight());
        } catch (java.io.IOException unreadable) {
            // not a picture: no size
        }
    }

    /** A new moment of the asking user; pictures and video arrive as object store keys. */
    Reply postMoment(Request r) {
        User me = s.requireUser(r);
        String photos = r.p("photo");
        String video = r.p("community_video_url");
        if (r.p("community_content").isEmpty() && photos.isEmpty() && video.isEmpty()) {
            throw new Refusal("内容不能为空");
        }
        Moment m = post(me, r.p("community_content"));
        for (String key : photos.split(",")) {
            if (!key.trim().isEmpty()) m.images.add(s.files.url(key.trim()));
        }
        if (m.images.size() == 1) measure(m, photos.trim());
        if (!video.isEmpty()) {
            m.videoUrl = s.files.url(video);
            m.videoThumb = r.p("community_video_thumb").isEmpty() ? "" : s.files.url(r.p("community_video_thumb"));
        }
        m.address = r.p("community_address");
        m.canSee = "1".equals(r.p("can_see")) ? 1 : 2;
        if (!r.p("lat").isEmpty()) {
            m.lat = r.p("lat");
            m.lng = r.p("lng");
        }
        return Reply.ok("发布成功", m.id);
    }

    /** The asking user's own moment, with its likes and comments. */
    Reply deleteMoment(Request r) {
        User me = s.requireUser(r);
        Moment m = byId(r.p("community_id"));
        if (m == null) throw new Refusal("动态不存在");
        if (!m.userId.equals(me.id)) throw new Refusal("只能删除自己的动态");
        all.remove(m);
        return Reply.ok("删除成功", Collections.emptyList());
    }

    /** A comment of the asking user (the answers to it stay). */
    Reply deleteComment(Request r) {
        User me = s.requireUser(r);
        Comment c = commentById(r.p("community_comment_id"));
        if (c == null) throw new Refusal("评论不存在");
        if (!c.userId.equals(me.id)) throw new Refusal("只能删除自己的评论");
        byId(c.momentId).comments.remove(c);
        return Reply.ok("删除成功", Collections.emptyList());
    }

    /** One moment the asking user sees. */
    Reply detail(Request r) {
        User me = s.requireUser(r);
        Moment m = byId(r.p("community_id"));
        if (m == null || !sees(me, m)) throw new Refusal("动态不存在");
        return Reply.ok("获取成功", row(m, me));
    }
}
