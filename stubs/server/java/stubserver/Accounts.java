// Stand-in for the app's server: sign-up, sign-in, SMS codes and password reset (/Api/PublicApi/*).
package stubserver;

import java.util.Map;

/**
 * Keeps users in s.users keyed by mobile; an SMS code is looked up per mobile and type and
 * consumed only by register and password reset, while checkPhoneNumber accepts a register or reset
 * code without consuming it; registration also opens a chat account, every login issues a new
 * token, and the WxLogin route is always refused.
 */
public final class Accounts {
    static final String TYPE_REGISTER = "1";
    static final String TYPE_RESET = "2";
    /** A code for setting the pay password (SetPayPwdActivity). */
    static final String TYPE_PAY = "4";

    private final StubServer s;
    private int nextId = 10001;

    Accounts(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/PublicApi/smsCode", this::smsCode);
        s.route("/Api/PublicApi/checkPhoneIsExt", this::checkPhoneIsExt);
        s.route("/Api/PublicApi/checkPhoneNumber", this::checkPhoneNumber);
        s.route("/Api/PublicApi/register", this::register);
        s.route("/Api/PublicApi/login", this::login);
        s.route("/Api/PublicApi/findPwdSave", this::findPwdSave);
        s.route("/Api/PublicApi/WxLogin", r -> Reply.refuse("第三方登录不可用"));
    }

    static boolean validMobile(String m) {
        return m != null && m.matches("\\d{11}");
    }

    Reply smsCode(Request r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        if (!validMobile(mobile)) return Reply.refuse("手机号格式不正确");
        boolean registered = s.users.containsKey(mobile);
        if (TYPE_REGISTER.equals(type)) {
            if (registered) return Reply.refuse("该手机号已注册");
        } else if (TYPE_RESET.equals(type) || TYPE_PAY.equals(type) || Wallet.TYPE_WITHDRAW_CODE.equals(type)) {
            if (!registered) return Reply.refuse("该手机号未注册");
        } else {
            return Reply.refuse("验证码类型错误");
        }
        s.sendSmsCode(mobile, type);
        return Reply.ok("验证码已发送", null);
    }

    Reply checkPhoneIsExt(Request r) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) return Reply.refuse("手机号格式不正确");
        boolean registered = s.users.containsKey(mobile);
        return Reply.ok(registered ? "该手机号已注册" : "该手机号可以注册",
                Json.obj("status", registered ? 0 : 1, "msg", registered ? "该手机号已注册" : "该手机号可以注册"));
    }

    Reply checkPhoneNumber(Request r) {
        String mobile = r.p("mobile");
        String code = r.p("sms_code");
        if (!code.isEmpty() && (code.equals(s.lastSmsCode(mobile, TYPE_REGISTER))
                || code.equals(s.lastSmsCode(mobile, TYPE_RESET)))) {
            return Reply.ok("验证通过", null);
        }
        return Reply.refuse("验证码错误");
    }

    Reply register(Request r) {
        String mobile = r.p("mobile");
        String code = r.p("phone_code");
        String pwd = r.raw("user_pwd");
        if (!validMobile(mobile)) return Reply.refuse("手机号格式不正确");
        if (s.users.containsKey(mobile)) return Reply.refuse("该手机号已注册");
        if (code.isEmpty() || !code.equals(s.lastSmsCode(mobile, TYPE_REGISTER))) return Reply.refuse("验证码错误");
        if (pwd == null || pwd.isEmpty()) return Reply.refuse("请输入密码");
        String nickname = r.p("nickname");
        if (nickname.isEmpty()) return Reply.refuse("请输入昵称");

        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        if (!r.p("country_code").isEmpty()) u.countryCode = r.p("country_code");
        u.nickname = nickname;
        u.password = pwd;
        u.token = s.randomHex(32);
        u.emchatName = "u" + u.id;
        u.emchatPassword = s.randomHex(12);
        u.lat = r.p("user_lat");
        u.lng = r.p("user_lng");
        u.qrCode = Mine.qrCode(u);
        s.users.put(mobile, u);
        s.chat.register(u.emchatName, u.emchatPassword);
        s.smsCodes.remove(mobile + "|" + TYPE_REGISTER);
        return Reply.ok("注册成功", loginBean(u));
    }

    Reply login(Request r) {
        User u = s.users.get(r.p("mobile"));
        if (u == null) return Reply.refuse("该手机号未注册");
        String pwd = r.raw("user_pwd");
        if (pwd == null || pwd.isEmpty()) return Reply.refuse("请输入密码");
        if (!pwd.equals(u.password)) return Reply.refuse("密码错误");
        u.token = s.randomHex(32);
        if (r.has("user_lat")) u.lat = r.p("user_lat");
        if (r.has("user_lng")) u.lng = r.p("user_lng");
        return Reply.ok("登录成功", loginBean(u));
    }

    Reply findPwdSave(Request r) {
        String mobile = r.p("mobile");
        User u = s.users.get(mobile);
        if (u == null) return Reply.refuse("该手机号未注册");
        String code = r.p("sms_code");
        if (code.isEmpty() || !code.equals(s.lastSmsCode(mobile, TYPE_RESET))) return Reply.refuse("验证码错误");
        String pwd = r.raw("user_pwd");
        if (pwd == null || pwd.isEmpty()) return Reply.refuse("请输入密码");
        u.password = pwd;
        s.smsCodes.remove(mobile + "|" + TYPE_RESET);
        return Reply.ok("密码修改成功", null);
    }

    /** The LoginBean the app caches: every value a string, as a PHP server sends it (is_authentication: number). */
    public Map<String, Object> loginBean(User u) {
        return Json.obj(
                "user_id", u.id,
                "token", u.token,
                "nickname", u.nickname,
                "mobile", u.mobile,
                "user_logo", u.avatar,
                "user_logo_thumb", u.avatarThumb.isEmpty() ? u.avatar : u.avatarThumb,
                "user_emchat_name", u.emchatName,
                "user_emchat_password", u.emchatPassword,
                "pay_pwd", u.payPwd == null ? "0" : "1",
                "gender", u.gender,
                "user_name", u.userName,
                "user_signature", u.signature,
                "user_address", u.address,
                "qr_code", u.qrCode,
                "is_authentication", u.authenticated,
                "share_url", s.baseUrl() + "/home/index/share?user_id=" + u.id,
                "share_title", u.nickname + "邀请你一起聊天",
                "share_content", "用手机号注册，加我为好友，一起聊天吧。");
    }
}
