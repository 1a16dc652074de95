// Stand-in for the app's server: the chat service part (accounts now; messages, contacts, groups later).
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Chat {
    /** Chat account: user name and password, created when an app user registers. */
    public static final class Account {
        public final String username;
        public String password;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();

    void routes(StubServer s) {
        s.route("/chat/login", this::login);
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
        return Reply.ok("登录成功", Json.obj("username", a.username));
    }
}
