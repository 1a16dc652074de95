// Stand-in for the app's server: one answer, either the JSON envelope {"status","info","data"} or raw bytes.
package stubserver;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int httpCode;
    public final String contentType;
    public final byte[] body;

    Reply(int httpCode, String contentType, byte[] body) {
        this.httpCode = httpCode;
        this.contentType = contentType;
        this.body = body;
    }

    /** status 1 with an info text and data (any value Json can write). */
    public static Reply ok(String info, Object data) {
        return envelope(200, 1, info, data);
    }

    /** status 0 with the Chinese message the app toasts. */
    public static Reply refuse(String info) {
        return envelope(200, 0, info, null);
    }

    static Reply envelope(int httpCode, int status, String info, Object data) {
        String json = Json.write(Json.obj("status", status, "info", info == null ? "" : info, "data", data));
        return new Reply(httpCode, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String title, String paragraph) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + paragraph + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }
}
