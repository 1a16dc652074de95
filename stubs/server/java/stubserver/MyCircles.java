// Stand-in for the app's server: "my circles" (我的全聊), the circle directory entries a user follows (Circles,
// User.circleInterests), grouped by directory type (/Api/Circle/myInterest) and one type paged (/Api/Circle/myMore).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * JSON shapes (the app's MyQuanInfoBean and its DataBean are read by these names):
 *   group   {"type":"2","info":"商家","data":[entry…]}      one per type the user follows entries of
 *   entry   {"collect_id","collect_name","collect_url","collect_picture_url"}
 */
public final class MyCircles {
    /** Entries a myInterest group shows (two rows of three); "更多" pages through all of them. */
    static final int PREVIEW = 6;
    /** Entries a myMore page holds. */
    static final int PAGE_SIZE = 10;
    /** The directory types and their titles. */
    private static final String[][] TYPES = {{"2", "商家"}, {"3", "便民服务"}};

    private final StubServer s;

    MyCircles(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/Circle/myInterest", this::myInterest);
        s.route("/Api/Circle/myMore", this::myMore);
    }

    /** For each type the user follows entries of: its title and the latest followed entries. */
    Reply myInterest(Request r) {
        User u = s.requireUser(r);
        List<Object> groups = new ArrayList<Object>();
        for (String[] type : TYPES) {
            List<Circles.Entry> followed = followed(u, type[0]);
            if (followed.isEmpty()) continue;
            List<Object> data = new ArrayList<Object>();
            for (int i = 0; i < followed.size() && i < PREVIEW; i++) data.add(json(followed.get(i)));
            groups.add(Json.obj("type", type[0], "info", type[1], "data", data));
        }
        return Reply.ok("获取成功", groups);
    }

    /** One page (p, from 1) of the entries of a type the user follows, the latest followed first. */
    Reply myMore(Request r) {
        User u = s.requireUser(r);
        List<Circles.Entry> followed = followed(u, r.p("type"));
        int p = r.p("p").isEmpty() ? 1 : Integer.parseInt(r.p("p"));
        List<Object> page = new ArrayList<Object>();
        for (int i = (p - 1) * PAGE_SIZE; i >= 0 && i < followed.size() && i < p * PAGE_SIZE; i++) {
            page.add(json(followed.get(i)));
        }
        return Reply.ok("获取成功", page);
    }

    /** The entries of the type the user follows, the latest followed first. */
    private List<Circles.Entry> followed(User u, String type) {
        List<Circles.Entry> list = new ArrayList<Circles.Entry>();
        for (String id : u.circleInterests) {
            Circles.Entry e = s.circles.entry(id);
            if (e != null && e.type.equals(type)) list.add(0, e);
        }
        return list;
    }

    private Map<String, Object> json(Circles.Entry e) {
        return Json.obj("collect_id", e.id, "collect_name", e.name, "collect_url", s.circles.url(e),
                "collect_picture_url", s.circles.img(e));
    }
}
