// Stand-in for the app's server: HTTP plumbing, body parsing, routing and the shared in-memory state.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Route handler: returns the reply, or throws Refusal for a status-0 answer. */
    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    // ---- shared state, readable by tests ----
    /** Registered users keyed by mobile. */
    public final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** Issued SMS codes keyed by mobile + "|" + type. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** The path of every request served, in order. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** Groups keyed by their chat id (group_emchat_id). */
    public final Map<String, Group> groups = new java.util.LinkedHashMap<String, Group>();
    public final Chat chat = new Chat();
    public final Accounts accounts = new Accounts(this);
    public final Emoticons emoticons = new Emoticons(this);
    public final Moments moments = new Moments(this);
    public final Circles circles = new Circles(this);
    public final Files files = new Files(this);
    public final RedPackets redPackets = new RedPackets(this);

    final Random random = new SecureRandom();
    /** Every request runs under this lock, so handlers need no further locking. */
    final Object lock = new Object();

    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    /** Handlers for every path below a prefix (the object store's bucket, Files), by prefix. */
    private final Map<String, Handler> routesBelow = new ConcurrentHashMap<String, Handler>();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer() {
        accounts.routes(this);
        emoticons.routes(this);
        chat.routes(this);
        moments.routes(this);
        new Pages().routes(this);
        new Contacts(this).routes(this);
        new Nearby(this).routes(this);
        circles.routes(this);
        new Profile(this).routes(this);
        new Wallet(this).routes(this);
        redPackets.routes(this);
        new Collect(this).routes(this);
        new MyCircles(this).routes(this);
        new Users(this).routes(this);
        new Groups(this).routes(this);
        files.routes(this);
        new ChatGroups(this).routes(this);
        new GroupAdmin(this).routes(this);
        new Mine(this).routes(this);
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException("cannot bind port " + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of this server, used in URLs it hands out (avatars, share pages). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubServer [port] [--forever]. Runs until stdin closes, or forever with --forever. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        boolean forever = args.length > 1 && "--forever".equals(args[1]);
        StubServer s = start(port);
        System.out.println("PORT " + s.port());
        System.out.flush();
        if (forever) {
            Thread.currentThread().join();
        }
        InputStream in = System.in;
        byte[] buf = new byte[256];
        while (in.read(buf) >= 0) {
            // keep running until stdin closes
        }
        s.stop();
    }

    // ---- state helpers ----

    /** "Sends" an SMS code, as the SMS gateway would: keeps it for the phone and type, and prints it. */
    void sendSmsCode(String mobile, String type) {
        String code = randomDigits(6);
        smsCodes.put(mobile + "|" + type, code);
        System.out.println("SMS " + mobile + " " + code);
        System.out.flush();
    }

    public String lastSmsCode(String mobile, String type) {
        return smsCodes.get(mobile + "|" + type);
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    /** The user with this chat account name, or null. */
    public User userByEmchatName(String name) {
        for (User u : users.values()) {
            if (u.emchatName != null && u.emchatName.equals(name)) return u;
        }
        return null;
    }

    /** The group with this server id (group_id), or null; groups are keyed by their chat id. */
    public Group groupById(String id) {
        for (Group g : groups.values()) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** Makes two users friends of each other. */
    public void makeFriends(User a, User b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
    }

    /** A new group with its owner as first member. */
    public Group createGroup(User owner, String name) {
        Group g = new Group();
        g.id = String.valueOf(nextGroupId++);
        g.emchatId = "g" + g.id;
        g.name = name;
        g.ownerId = owner.id;
        g.members.add(owner.id);
        g.lat = owner.lat;
        g.lng = owner.lng;
        groups.put(g.emchatId, g);
        return g;
    }

    private int nextGroupId = 20001;

    /** The user the request's token belongs to; otherwise refuses with 请重新登录. */
    public User requireUser(Request r) {
        User u = userByToken(r.p("token"));
        if (u == null) throw new Refusal("请重新登录");
        return u;
    }

    String randomHex(int chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + random.nextInt(10)));
        return sb.toString();
    }

    // ---- routing ----

    /** Registers a handler; paths match case-insensitively. */
    public void route(String path, Handler h) {
        routes.put(key(normalise(path)), h);
    }

    static String normalise(String path) {
        String p = path == null ? "/" : path.trim();
        while (p.endsWith("%20")) p = p.substring(0, p.length() - 3).trim();
        p = p.replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.startsWith("/") ? p : "/" + p;
    }

    /** Registers a handler for every path that starts with the prefix and has no route of its own. */
    public void routeBelow(String prefix, Handler h) {
        routesBelow.put(prefix, h);
    }

    private static String key(String path) {
        return path.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = parse(ex);
            requests.add(r.path);
            Handler h = routes.get(key(r.path));
            for (Map.Entry<String, Handler> below : routesBelow.entrySet()) {
                if (h == null && r.path.startsWith(below.getKey())) h = below.getValue();
            }
            if (h == null) {
                System.err.println("stubserver: no route for " + ex.getRequestMethod() + " " + r.path);
                reply = Reply.envelope(404, 0, "接口不存在", null);
            } else {
                synchronized (lock) {
                    try {
                        reply = h.handle(r);
                    } catch (Refusal refusal) {
                        reply = Reply.refuse(refusal.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.envelope(500, 0, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.httpCode, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    // ---- request parsing ----

    private static Request parse(HttpExchange ex) throws IOException {
        java.net.URI uri = ex.getRequestURI();
        String rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
        // A request line "//Api/..." parses as authority "Api": put it back into the path.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) rawPath = "//" + uri.getRawAuthority() + rawPath;
        String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        Request r = new Request(ex.getRequestMethod(), normalise(path));
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return r;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        r.body = body;
        r.contentType = ct == null ? "" : ct;
        String lower = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(ct), r);
        } else if (lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                addPart(headers, content, r);
            }
            pos = next;
        }
    }

    private static void addPart(String headers, byte[] content, Request r) {
        String name = null, filename = null, type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) r.files.put(name, new Upload(name, filename, type, content));
        else r.params.put(name, new String(content, StandardCharsets.UTF_8));
    }

    private static String attribute(String header, String attr) {
        for (String part : header.split(";")) {
            String t = part.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                String v = t.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
