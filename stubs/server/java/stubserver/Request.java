// Stand-in for the app's server: one parsed request (query and form params merged, multipart files).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    /** Normalised path as routed (trailing blanks and slashes trimmed, original case). */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    /** The body as sent, and its Content-Type ("" when none): an object store upload (Files). */
    public byte[] body = new byte[0];
    public String contentType = "";

    Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The parameter's value, trimmed; "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter's value as sent (untrimmed), or null when absent. */
    public String raw(String name) {
        return params.get(name);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Upload file(String name) {
        return files.get(name);
    }
}
