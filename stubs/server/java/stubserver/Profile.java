// Stand-in for the app's server: my own profile as the 我的 tab loads it (/Api/UserApi/getUserinfo).
package stubserver;

import java.util.Map;

/*
 * JSON shape: the LoginBean fields (Accounts.loginBean) without the session's secrets; the app's MineBean reads
 * nickname, user_logo, user_logo_thumb, share_url, share_title, share_content, pay_pwd, is_authentication.
 */
public final class Profile {
    private final StubServer s;

    Profile(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/getUserinfo", this::getUserinfo);
    }

    Reply getUserinfo(Request r) {
        User u = s.requireUser(r);
        Map<String, Object> profile = s.accounts.loginBean(u);
        profile.remove("token");
        profile.remove("user_emchat_password");
        return Reply.ok("获取成功", profile);
    }
}
