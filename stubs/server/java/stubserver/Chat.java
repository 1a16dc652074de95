// Stand-in for the app's server: the chat service part: accounts with a session token, and messages between users
// (single chats) and to groups, which each user's client fetches with /chat/sync (a long poll: it waits for new ones).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Chat {
    /** Chat account: user name and password, created when an app user registers; token of the last login. */
    public static final class Account {
        public final String username;
        public String password;
        public String token;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** One message as the chat service keeps it; seq orders all messages, a client syncs from the last it has. */
    public static final class Message {
        public long seq;
        public String from;
        /** The receiving user name (single) or group chat id (group). */
        public String to;
        /** "single" or "group". */
        public String chatType;
        /** Body type: "txt" (text), "cmd" (an action, body = action name). */
        public String type;
        public String body;
        /** Extension attributes as a JSON object text ("{}" when none). */
        public String ext;
        public long time;

        Map<String, Object> json() {
            return Json.obj("msg_id", String.valueOf(seq), "from", from, "to", to, "chat_type", chatType,
                    "type", type, "body", body, "ext", ext, "time", String.valueOf(time));
        }
    }

    /** Longest a sync waits for a new message, in seconds. */
    static final int MAX_WAIT = 25;

    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    /** Every message sent, in seq order. */
    public final List<Message> messages = new CopyOnWriteArrayList<Message>();
    private long nextSeq = 1;
    private StubServer s;

    void routes(StubServer s) {
        this.s = s;
        s.route("/chat/login", this::login);
        s.route("/chat/send", this::send);
        s.route("/chat/sync", this::sync);
    }

    /** Creates (or replaces) the chat account; called by Accounts on register. */
    public Account register(String username, String password) {
        Account a = new Account(username, password);
        accounts.put(username, a);
        return a;
    }

    public Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    Reply login(Request r) {
        Account a = accounts.get(r.p("username"));
        if (a == null || !a.password.equals(r.raw("password"))) return Reply.refuse("用户名或密码错误");
        a.token = s.randomHex(32);
        return Reply.ok("登录成功", Json.obj("username", a.username, "token", a.token));
    }

    /** The account whose session the request carries (username, token); otherwise refuses. */
    Account requireAccount(Request r) {
        Account a = accounts.get(r.p("username"));
        if (a == null || a.token == null || !a.token.equals(r.p("token"))) throw new Refusal("请重新登录");
        return a;
    }

    /** Sends a message from the session's user: to a user (chat_type single) or a group it is a member of. */
    Reply send(Request r) {
        Account from = requireAccount(r);
        String to = r.p("to");
        String chatType = r.p("chat_type").isEmpty() ? "single" : r.p("chat_type");
        if ("group".equals(chatType)) {
            Group g = s.groups.get(to);
            if (g == null) return Reply.refuse("群组不存在");
            if (!memberNames(g).contains(from.username)) return Reply.refuse("你不是该群成员");
        } else if ("single".equals(chatType)) {
            if (accounts.get(to) == null) return Reply.refuse("用户不存在");
        } else {
            return Reply.refuse("会话类型错误");
        }
        Message m = new Message();
        m.seq = nextSeq++;
        m.from = from.username;
        m.to = to;
        m.chatType = chatType;
        m.type = r.p("type").isEmpty() ? "txt" : r.p("type");
        m.body = r.p("body");
        m.ext = r.p("ext").isEmpty() ? "{}" : r.p("ext");
        m.time = System.currentTimeMillis();
        messages.add(m);
        s.lock.notifyAll();
        return Reply.ok("发送成功", Json.obj("msg_id", String.valueOf(m.seq), "time", String.valueOf(m.time)));
    }

    /**
     * The session user's messages after `since` (sent by or to the user, and to the groups the user is in), oldest
     * first. With `wait` seconds and none yet, it waits until one is sent or the time is up.
     */
    Reply sync(Request r) {
        Account a = requireAccount(r);
        long since = r.p("since").isEmpty() ? 0 : Long.parseLong(r.p("since"));
        int wait = r.p("wait").isEmpty() ? 0 : Math.min(MAX_WAIT, Integer.parseInt(r.p("wait")));
        long deadline = System.currentTimeMillis() + wait * 1000L;
        List<Map<String, Object>> found = visible(a.username, since);
        // Handlers run holding s.lock; waiting on it lets /chat/send in and wakes this one.
        try {
            while (found.isEmpty() && System.currentTimeMillis() < deadline) {
                s.lock.wait(Math.max(1, deadline - System.currentTimeMillis()));
                found = visible(a.username, since);
            }
        } catch (InterruptedException stopping) {
            // the server is stopping: answer with what there is
        }
        return Reply.ok("", found);
    }

    private List<Map<String, Object>> visible(String username, long since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Message m : messages) {
            if (m.seq <= since) continue;
            boolean mine;
            if ("group".equals(m.chatType)) {
                Group g = s.groups.get(m.to);
                mine = g != null && memberNames(g).contains(username) && !blocked(g, username);
            } else {
                mine = username.equals(m.to) || username.equals(m.from);
            }
            if (mine) out.add(m.json());
        }
        return out;
    }

    /** Whether the user blocked the group's messages (ChatGroups): they are not delivered to him. */
    private boolean blocked(Group g, String username) {
        for (String id : g.blockedBy) {
            User u = s.userById(id);
            if (u != null && u.emchatName.equals(username)) return true;
        }
        return false;
    }

    /** Chat user names of the group's members. */
    private List<String> memberNames(Group g) {
        List<String> names = new ArrayList<String>();
        for (String id : g.members) {
            User u = s.userById(id);
            if (u != null) names.add(u.emchatName);
        }
        return names;
    }
}
