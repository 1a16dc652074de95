// Stand-in for the app's object store (Aliyun OSS, bucket quanliaoresult): the OSS client's PUT /<bucket>/<object key>
// stores the bytes, GET (or HEAD) /<bucket>/<object key> serves them back. With an endpoint that is an IP address
// (http://127.0.0.1:PORT) the OSS SDK puts the bucket in the path.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Files {
    /** The bucket the app uploads to (OSSOperUtils). */
    public static final String BUCKET = "quanliaoresult";

    /** One stored object. */
    public static final class StoredObject {
        public final String contentType;
        public final byte[] data;

        StoredObject(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final StubServer s;
    /** Objects by key ("photo/1700000000.jpg"), in the order stored. */
    public final Map<String, StoredObject> objects = new LinkedHashMap<String, StoredObject>();

    Files(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.routeBelow("/" + BUCKET + "/", this::object);
    }

    /** The address this server serves the object under. */
    public String url(String key) {
        return s.baseUrl() + "/" + BUCKET + "/" + key;
    }

    public StoredObject get(String key) {
        synchronized (s.lock) {
            return objects.get(key);
        }
    }

    Reply object(Request r) {
        String key = r.path.substring(BUCKET.length() + 2);
        if ("PUT".equals(r.method)) {
            String type = r.contentType.isEmpty() ? "application/octet-stream" : r.contentType;
            objects.put(key, new StoredObject(type, r.body));
            return new Reply(200, "text/plain", new byte[0]);
        }
        StoredObject o = objects.get(key);
        if (o == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>";
            return new Reply(404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.bytes(o.contentType, o.data);
    }
}
