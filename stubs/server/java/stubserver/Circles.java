// Stand-in for the app's server: the circle directory (商家 type 2, 便民 type 3), its categories and entries, the
// entries users follow (collect), the lottery draws (type 4, drawn by this server when first asked), and circle search with each user's search history (/Api/Circle/*).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/*
 * JSON shapes (the app's QuanClassBean / QuanInfoBean / SearchHistoryBean are read by these names):
 *   category   {"id","name"}
 *   entry      {"id","name","img_file","url","interest":"1"|"0"}        interest: the asking user follows it
 *   history    {"search_history":[term…],"recommend_search":[term…]}
 * The entries a user follows are User.circleInterests (entry ids, in the order followed); entry(id) gives each one.
 */
public final class Circles {
    /** Entries a detailedList page holds (the app asks for more while a page comes back full). */
    static final int PAGE_SIZE = 10;

    /** The directory as the server keeps it: type, category, then that category's entries ("" for none). */
    private static final String[][] SEED = {
            {"2", "美食", "老王面馆", "川味小馆", "早点铺"},
            {"2", "超市", "邻里便利店", "鲜果超市"},
            {"2", "酒店"},
            {"3", "家政", "保洁到家", "月嫂之家"},
            {"3", "维修", "家电维修", "开锁换锁"},
            {"3", "快递"},
            {"4", "彩票", "双色球", "大乐透", "七星彩"},
    };
    /** Recommended search terms per type. */
    private static final String[][] RECOMMEND = {
            {"2", "面馆", "超市", "水果"},
            {"3", "保洁", "维修", "开锁"},
    };

    public static final class Category {
        public String id;
        public String type;
        public String name;
    }

    public static final class Entry {
        public String id;
        public String type;
        public String categoryId;
        public String name;
    }

    private final StubServer s;
    /** Categories by id, in directory order. */
    public final Map<String, Category> categories = new LinkedHashMap<String, Category>();
    /** Entries by id, in directory order. */
    public final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
    /** Search terms per user id and type, the latest first. */
    private final Map<String, List<String>> history = new LinkedHashMap<String, List<String>>();
    private int nextId = 1;
    /** The latest draw of each lottery entry: its numbers, and the time it was drawn. */
    private final Map<String, String[]> draws = new LinkedHashMap<String, String[]>();

    Circles(StubServer s) {
        this.s = s;
        for (String[] row : SEED) {
            Category c = addCategory(row[0], row[1]);
            for (int i = 2; i < row.length; i++) addEntry(c, row[i]);
        }
    }

    void routes(StubServer s) {
        s.route("/Api/Circle/classifyList", this::classifyList);
        s.route("/Api/Circle/detailedList", this::detailedList);
        s.route("/Api/Circle/interest", this::interest);
        s.route("/Api/Circle/search", this::search);
        s.route("/Api/Circle/lottery", this::lottery);
        s.route("/index.php/Table/Table/table", this::lotteryPage);
        s.route("/Api/Circle/getSearchHistory", this::getSearchHistory);
        s.route("/Api/Circle/delSearchHistory", this::delSearchHistory);
        s.route("/circle/page", this::page);
        s.route("/circle/img", this::img);
    }

    public Category addCategory(String type, String name) {
        Category c = new Category();
        c.id = String.valueOf(nextId++);
        c.type = type;
        c.name = name;
        categories.put(c.id, c);
        return c;
    }

    public Entry addEntry(Category c, String name) {
        Entry e = new Entry();
        e.id = String.valueOf(nextId++);
        e.type = c.type;
        e.categoryId = c.id;
        e.name = name;
        entries.put(e.id, e);
        return e;
    }

    public Entry entry(String id) {
        return entries.get(id);
    }

    /** The entry's web page on this server. */
    public String url(Entry e) {
        return s.baseUrl() + "/circle/page?id=" + e.id;
    }

    public String img(Entry e) {
        return s.baseUrl() + "/circle/img?id=" + e.id;
    }

    /** The entry as the app reads it, with interest for this user. */
    public Map<String, Object> json(Entry e, User u) {
        return Json.obj("id", e.id, "name", e.name, "img_file", img(e), "url", url(e),
                "interest", u.circleInterests.contains(e.id) ? "1" : "0");
    }

    Reply classifyList(Request r) {
        s.requireUser(r);
        String type = r.p("type");
        List<Object> list = new ArrayList<Object>();
        for (Category c : categories.values()) {
            if (c.type.equals(type)) list.add(Json.obj("id", c.id, "name", c.name));
        }
        return Reply.ok("获取成功", list);
    }

    Reply detailedList(Request r) {
        User u = s.requireUser(r);
        Category c = categories.get(r.p("id"));
        if (c == null) return Reply.refuse("分类不存在");
        int p = r.p("p").isEmpty() ? 1 : Integer.parseInt(r.p("p"));
        List<Entry> all = new ArrayList<Entry>();
        for (Entry e : entries.values()) {
            if (e.categoryId.equals(c.id)) all.add(e);
        }
        List<Object> page = new ArrayList<Object>();
        for (int i = (p - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < p * PAGE_SIZE; i++) {
            page.add(json(all.get(i), u));
        }
        return Reply.ok("获取成功", page);
    }

    /** Follows the entry, or unfollows it when already followed. */
    Reply interest(Request r) {
        User u = s.requireUser(r);
        Entry e = entries.get(r.p("id"));
        if (e == null) return Reply.refuse("该圈子不存在");
        if (u.circleInterests.remove(e.id)) return Reply.ok("已取消关注", null);
        u.circleInterests.add(e.id);
        return Reply.ok("关注成功", null);
    }

    /** Each lottery's latest draw (seven numbers of 1..35), followed through interest like any entry. */
    Reply lottery(Request r) {
        User u = s.requireUser(r);
        List<Object> list = new ArrayList<Object>();
        for (Entry e : entries.values()) {
            if (!e.type.equals("4")) continue;
            String[] draw = draws.get(e.id);
            if (draw == null) {
                StringBuilder numbers = new StringBuilder();
                for (int i = 0; i < 7; i++) numbers.append(i == 0 ? "" : ",").append(1 + s.random.nextInt(35));
                draw = new String[]{numbers.toString(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())};
                draws.put(e.id, draw);
            }
            list.add(Json.obj("id", e.id, "cai_id", e.id, "type", e.id, "ticket_name", e.name, "img_file", img(e),
                    "issue", draw[1].substring(0, 10).replace("-", "") + e.id, "add_time", draw[1],
                    "opening_number", draw[0], "interest", u.circleInterests.contains(e.id) ? "1" : "0"));
        }
        return Reply.ok("获取成功", list);
    }

    /** A lottery's statistics page: its latest draw. */
    Reply lotteryPage(Request r) {
        Entry e = entries.get(r.p("type"));
        String[] draw = draws.get(r.p("type"));
        return Reply.html(e == null ? "统计" : e.name, draw == null ? "暂无开奖数据。" : "最近一期（" + draw[1] + "）：" + draw[0]);
    }

    /** Entries whose name holds the words, of the type when it is a directory type (2, 3), else of any type. */
    Reply search(Request r) {
        User u = s.requireUser(r);
        String type = r.p("type");
        String content = r.p("content");
        if (content.isEmpty()) return Reply.refuse("请输入搜索内容");
        List<String> terms = terms(u, type);
        terms.remove(content);
        terms.add(0, content);
        boolean typed = "2".equals(type) || "3".equals(type);
        List<Object> list = new ArrayList<Object>();
        for (Entry e : entries.values()) {
            if ((!typed || e.type.equals(type)) && e.name.contains(content)) list.add(json(e, u));
        }
        return Reply.ok("获取成功", list);
    }

    Reply getSearchHistory(Request r) {
        User u = s.requireUser(r);
        String type = r.p("type");
        List<String> recommend = new ArrayList<String>();
        for (String[] row : RECOMMEND) {
            if (row[0].equals(type) || !("2".equals(type) || "3".equals(type))) {
                for (int i = 1; i < row.length; i++) recommend.add(row[i]);
            }
        }
        return Reply.ok("获取成功", Json.obj("search_history", new ArrayList<String>(terms(u, type)),
                "recommend_search", recommend));
    }

    Reply delSearchHistory(Request r) {
        User u = s.requireUser(r);
        terms(u, r.p("type")).clear();
        return Reply.ok("清除成功", null);
    }

    private List<String> terms(User u, String type) {
        String key = u.id + "|" + type;
        List<String> list = history.get(key);
        if (list == null) {
            list = new ArrayList<String>();
            history.put(key, list);
        }
        return list;
    }

    Reply page(Request r) {
        Entry e = entries.get(r.p("id"));
        if (e == null) return Reply.html("圈子", "该圈子不存在。");
        Category c = categories.get(e.categoryId);
        return Reply.html(e.name, ("2".equals(e.type) ? "商家" : "便民服务") + " · " + c.name + "：欢迎光临" + e.name + "。");
    }

    /** The entry's picture: a plain square in a colour of its own. */
    Reply img(Request r) throws Exception {
        Entry e = entries.get(r.p("id"));
        int n = e == null ? 0 : Integer.parseInt(e.id);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((n * 0.13f) % 1f, 0.45f, 0.9f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
