// Stand-in for the app's server: the user's collections (收藏) of texts, pictures and videos from moments
// (/Api/UserApi/addCollection, collectionList, delCollection).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * JSON shapes (the app's CollectBean reads them):
 *   list        {"list":[collection…]}   the user's collections, newest first, PAGE_SIZE a page (p from 1), only those
 *                                        whose text holds the keyword when one is given
 *   collection  {"id","type":"1" text|"2" picture|"3" video,"content","img_url","video_url","video_url_thumb","add_time"}
 * addCollection takes one of content, img_url or video_url; a video's thumbnail is the one of the moment it is from.
 */
public final class Collect {
    static final int PAGE_SIZE = 10;

    /** One collection of a user. */
    public static final class Item {
        public String id;
        public String type;
        public String content = "";
        public String imgUrl = "";
        public String videoUrl = "";
        public String videoThumb = "";
        public long createdAt;
    }

    private final StubServer s;
    private int nextId = 1;

    Collect(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/addCollection", this::addCollection);
        s.route("/Api/UserApi/collectionList", this::collectionList);
        s.route("/Api/UserApi/delCollection", this::delCollection);
    }

    /** Adds a collection of the given type ("1" text, "2" picture, "3" video) with its text or address. */
    public Item add(User u, String type, String value) {
        Item it = new Item();
        it.id = String.valueOf(nextId++);
        it.type = type;
        if ("1".equals(type)) {
            it.content = value;
        } else if ("2".equals(type)) {
            it.imgUrl = value;
        } else {
            it.videoUrl = value;
            for (Moments.Moment m : s.moments.all) {
                if (value.equals(m.videoUrl)) it.videoThumb = m.videoThumb;
            }
        }
        it.createdAt = System.currentTimeMillis();
        u.collections.add(it);
        return it;
    }

    Reply addCollection(Request r) {
        User u = s.requireUser(r);
        if (!r.p("content").isEmpty()) add(u, "1", r.p("content"));
        else if (!r.p("img_url").isEmpty()) add(u, "2", r.p("img_url"));
        else if (!r.p("video_url").isEmpty()) add(u, "3", r.p("video_url"));
        else throw new Refusal("收藏内容不能为空");
        return Reply.ok("收藏成功", new ArrayList<Object>());
    }

    Reply collectionList(Request r) {
        User u = s.requireUser(r);
        String keyword = r.p("keyword");
        List<Item> found = new ArrayList<Item>();
        for (int i = u.collections.size() - 1; i >= 0; i--) {
            Item it = u.collections.get(i);
            if (keyword.isEmpty() || it.content.contains(keyword)) found.add(it);
        }
        int page = r.p("p").isEmpty() ? 1 : Integer.parseInt(r.p("p"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            rows.add(row(found.get(i)));
        }
        return Reply.ok("获取成功", Json.obj("list", rows));
    }

    Reply delCollection(Request r) {
        User u = s.requireUser(r);
        for (Item it : u.collections) {
            if (it.id.equals(r.p("id"))) {
                u.collections.remove(it);
                return Reply.ok("删除成功", new ArrayList<Object>());
            }
        }
        throw new Refusal("该收藏不存在");
    }

    static Map<String, Object> row(Item it) {
        return Json.obj("id", it.id, "type", it.type, "content", it.content, "img_url", it.imgUrl,
                "video_url", it.videoUrl, "video_url_thumb", it.videoThumb,
                "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(it.createdAt)));
    }
}
