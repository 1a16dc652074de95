// Stand-in for the app's server: the emoticon packs on offer, the packs each user added and the emoticons the user
// collected (/Api/UserApi/*Emoticon*), and their pictures (/emoticon/img).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/*
 * JSON shapes (chosen here; the app's EmoticonBean / CollectEmoticonBean are missing):
 *   emoticon item       {"id","name","image_url"}
 *   EmoticonBean        {"id","name","image_url","list":[item…]}   one added pack (image_url = its cover)
 *   CollectEmoticonBean {"list":[item…]}                            the user's collected single emoticons
 *   ExpressionBean      {"id","name","use_count","image_url","is_add":1|0}   a pack on offer (is_add: the asking user
 *                                                                   added it; use_count: how many users did)
 * emoticonDetails answers a pack's pictures as a list of addresses.
 */
public final class Emoticons {
    /** Packs on offer a page of emoticonList holds. */
    static final int PAGE_SIZE = 10;
    /** The packs on offer: name, then its emoticons' names. */
    private static final String[][] SEED = {
            {"开心小熊", "大笑", "比心", "转圈", "鼓掌"},
            {"办公室日常", "加班", "摸鱼", "开会"},
            {"节日快乐", "新年好", "红包拿来", "干杯", "放鞭炮", "元宵"},
    };

    /** A pack on offer. */
    public static final class Pack {
        public String id;
        public String name;
        /** Its emoticons: item maps. */
        public final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    }

    private final StubServer s;
    /** The packs on offer, in the order shown. */
    public final List<Pack> packs = new ArrayList<Pack>();

    Emoticons(StubServer s) {
        this.s = s;
        int nextItem = 1;
        for (int i = 0; i < SEED.length; i++) {
            Pack p = new Pack();
            p.id = String.valueOf(i + 1);
            p.name = SEED[i][0];
            for (int j = 1; j < SEED[i].length; j++) {
                String id = String.valueOf(nextItem++);
                p.items.add(item(id, SEED[i][j], "/emoticon/img?id=" + id));
            }
            packs.add(p);
        }
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/myEmoticonList", this::myEmoticonList);
        s.route("/Api/UserApi/myCollectionEmoticon", this::myCollectionEmoticon);
        s.route("/Api/UserApi/emoticonList", this::emoticonList);
        s.route("/Api/UserApi/addEmoticon", this::addEmoticon);
        s.route("/Api/UserApi/emoticonDetails", this::emoticonDetails);
        s.route("/emoticon/img", this::img);
    }

    public static Map<String, Object> item(String id, String name, String imageUrl) {
        return Json.obj("id", id, "name", name, "image_url", imageUrl);
    }

    public static Map<String, Object> pack(String id, String name, String coverUrl, List<Map<String, Object>> items) {
        return Json.obj("id", id, "name", name, "image_url", coverUrl, "list", items);
    }

    Reply myEmoticonList(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", new ArrayList<Map<String, Object>>(u.emoticonPacks));
    }

    Reply myCollectionEmoticon(Request r) {
        User u = s.requireUser(r);
        return Reply.ok("获取成功", Json.obj("list", new ArrayList<Map<String, Object>>(u.collectedEmoticons)));
    }

    public Pack packById(String id) {
        for (Pack p : packs) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    /** An emoticon's address on this server (items keep the path). */
    private String url(Map<String, Object> item) {
        return s.baseUrl() + item.get("image_url");
    }

    private static boolean added(User u, Pack p) {
        for (Map<String, Object> mine : u.emoticonPacks) {
            if (p.id.equals(mine.get("id"))) return true;
        }
        return false;
    }

    /** The packs on offer, page p (from 1), as the asking user sees them. */
    Reply emoticonList(Request r) {
        User u = s.requireUser(r);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Object> list = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(packs.size(), page * PAGE_SIZE); i++) {
            Pack p = packs.get(i);
            int users = 0;
            for (User other : s.users.values()) {
                if (added(other, p)) users++;
            }
            list.add(Json.obj("id", p.id, "name", p.name, "use_count", users + "人在用",
                    "image_url", url(p.items.get(0)), "is_add", added(u, p) ? 1 : 0));
        }
        return Reply.ok("获取成功", list);
    }

    /** Adds a pack on offer to the user's packs (myEmoticonList) and answers it as the user's pack. */
    Reply addEmoticon(Request r) {
        User u = s.requireUser(r);
        Pack p = packById(r.p("id"));
        if (p == null) return Reply.refuse("表情包不存在");
        if (added(u, p)) return Reply.refuse("已添加该表情包");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : p.items) {
            items.add(item((String) item.get("id"), (String) item.get("name"), url(item)));
        }
        Map<String, Object> mine = pack(p.id, p.name, url(p.items.get(0)), items);
        u.emoticonPacks.add(mine);
        return Reply.ok("添加成功", mine);
    }

    /** The pictures of a pack on offer. */
    Reply emoticonDetails(Request r) {
        s.requireUser(r);
        Pack p = packById(r.p("id"));
        if (p == null) return Reply.refuse("表情包不存在");
        List<String> urls = new ArrayList<String>();
        for (Map<String, Object> item : p.items) urls.add(url(item));
        return Reply.ok("获取成功", urls);
    }

    /** An emoticon's picture: a square in a colour of its own. */
    Reply img(Request r) throws Exception {
        int n;
        try {
            n = Integer.parseInt(r.p("id"));
        } catch (NumberFormatException e) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((n * 0.17f) % 1f, 0.6f, 0.95f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
