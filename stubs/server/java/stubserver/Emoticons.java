// Stand-in for the app's server: the user's emoticon packs and collected emoticons (/Api/UserApi/*Emoticon*).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * JSON shapes (chosen here; the app's EmoticonBean / CollectEmoticonBean are missing):
 *   emoticon item       {"id","name","image_url"}
 *   EmoticonBean        {"id","name","image_url","list":[item…]}   one added pack (image_url = its cover)
 *   CollectEmoticonBean {"list":[item…]}                            the user's collected single emoticons
 */
public final class Emoticons {
    private final StubServer s;

    Emoticons(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/myEmoticonList", this::myEmoticonList);
        s.route("/Api/UserApi/myCollectionEmoticon", this::myCollectionEmoticon);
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
}
