// Stand-in for the app's server: 我的 and 设置: editing my profile and my 圈聊号, my QR code picture, real-name
// verification, my album, the nearby and moments switches, logging out, deleting the account, and the customer-service
// chat account.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/*
 * JSON shapes, named as the app reads them:
 *   editUserInfo      data for a new avatar (LogoBean): {"user_logo","user_logo_thumb","qr_code"}, else null
 *   select_has_auth   RealVerifyBean {"name","idcard","mobile"}
 *   photoAlbum        [{"month":"本月"|"<month number>","list":[{"community_image"|"community_video_thumb",
 *                     "community_id"}…]}…]   my moments' pictures (type 0) or videos (type 1), newest month first
 *   the switches      select_nearby_status / get_community_status: data "1" on, "0" off
 * qr_code is a path on the app's host (the app puts its host before it); the picture there is a QR code of the text
 * the app's scanner reads as a user: "…?t=1&id=<user id>&liuniu".
 */
public final class Mine {
    /** The chat account 我的 → 在线客服 writes to (MineFragment). */
    public static final String SERVICE_CHAT_NAME = "20210430_192219_523118";
    /** The SMS code type of real-name verification (SendSms/real_name_authentication_sms). */
    public static final String SMS_REAL_NAME = "real_name";
    /** Where the users' QR pictures are: QR_PATH + user id + ".png". */
    static final String QR_PATH = "/qrcode/user/";
    /** Months an album page holds. */
    static final int MONTHS_PER_PAGE = 6;

    private final StubServer s;

    Mine(StubServer s) {
        this.s = s;
        s.chat.register(SERVICE_CHAT_NAME, s.randomHex(12));
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/editUserInfo", this::editUserInfo);
        s.routeBelow(QR_PATH, this::qrPicture);
        s.route("/Api/SendSms/real_name_authentication_sms", this::realNameSms);
        s.route("/Api/RealNameAuthentication/authentication", this::authenticate);
        s.route("/Api/RealNameAuthentication/select_has_auth", this::authInfo);
        s.route("/Api/UserApi/photoAlbum", this::album);
        s.route("/Api/UserApi/show_nearby", this::setNearby);
        s.route("/Api/UserApi/select_nearby_status", r -> Reply.ok("获取成功", String.valueOf(s.requireUser(r).nearbyStatus)));
        s.route("/Api/Community/set_community_status", this::setCommunity);
        s.route("/Api/Community/get_community_status",
                r -> Reply.ok("获取成功", String.valueOf(s.requireUser(r).communityStatus)));
        s.route("/Api/UserApi/logout", this::logout);
        s.route("/Api/UserApi/AccCancell", this::deleteAccount);
    }

    /** The path of the user's QR picture, as qr_code carries it. */
    public static String qrCode(User u) {
        return QR_PATH + u.id + ".png";
    }

    /**
     * Any of nickname (2-16 characters), user_signature, gender ("1" 男, "2" 女), user_address, user_logo (the object
     * key of an uploaded picture) and user_name (the 圈聊号: set once, and no other user's); empty values are left out.
     */
    Reply editUserInfo(Request r) {
        User u = s.requireUser(r);
        String nickname = r.p("nickname");
        String gender = r.p("gender");
        String logo = r.p("user_logo");
        String userName = r.p("user_name");
        if (nickname.isEmpty() && gender.isEmpty() && logo.isEmpty() && userName.isEmpty()
                && r.p("user_signature").isEmpty() && r.p("user_address").isEmpty()) {
            return Reply.refuse("请输入要修改的内容");
        }
        if (!nickname.isEmpty() && (nickname.length() < 2 || nickname.length() > 16)) {
            return Reply.refuse("昵称为2-16个字符");
        }
        if (!gender.isEmpty() && !gender.equals("1") && !gender.equals("2")) return Reply.refuse("性别参数错误");
        if (!logo.isEmpty() && !s.files.objects.containsKey(logo)) return Reply.refuse("头像上传失败");
        if (!userName.isEmpty() && !userName.equals(u.userName)) {
            if (!u.userName.isEmpty()) return Reply.refuse("圈聊号只能设置一次");
            for (User other : s.users.values()) {
                if (userName.equals(other.userName)) return Reply.refuse("该圈聊号已被使用");
            }
            u.userName = userName;
        }
        if (!nickname.isEmpty()) u.nickname = nickname;
        if (!gender.isEmpty()) u.gender = gender;
        if (!r.p("user_signature").isEmpty()) u.signature = r.p("user_signature");
        if (!r.p("user_address").isEmpty()) u.address = r.p("user_address");
        if (logo.isEmpty()) return Reply.ok("修改成功", null);
        u.avatar = s.files.url(logo);
        u.avatarThumb = u.avatar;
        return Reply.ok("修改成功", Json.obj("user_logo", u.avatar, "user_logo_thumb", u.avatarThumb,
                "qr_code", u.qrCode));
    }

    /** The QR picture of a registered user. */
    Reply qrPicture(Request r) {
        String name = r.path.substring(QR_PATH.length());
        User u = name.endsWith(".png") ? s.userById(name.substring(0, name.length() - 4)) : null;
        if (u == null || !r.path.equals(u.qrCode)) return new Reply(404, "text/plain", new byte[0]);
        return Reply.bytes("image/png", QrPicture.png("https://www.app.example/user?t=1&id=" + u.id + "&liuniu"));
    }

    /** An SMS code to the user's phone for real-name verification. */
    Reply realNameSms(Request r) {
        User u = s.requireUser(r);
        if (u.authenticated == 1) return Reply.refuse("您已完成实名认证");
        s.sendSmsCode(u.mobile, SMS_REAL_NAME);
        return Reply.ok("验证码已发送", null);
    }

    /** Verifies the user's real name and ID number (18 characters) with the SMS code last sent for it. */
    Reply authenticate(Request r) {
        User u = s.requireUser(r);
        if (u.authenticated == 1) return Reply.refuse("您已完成实名认证");
        if (r.p("name").isEmpty()) return Reply.refuse("请输入真实姓名");
        if (!r.p("idcard").matches("\\d{17}[\\dXx]")) return Reply.refuse("身份证号格式不正确");
        String code = s.lastSmsCode(u.mobile, SMS_REAL_NAME);
        if (r.p("code").isEmpty() || !r.p("code").equals(code)) return Reply.refuse("验证码错误");
        s.smsCodes.remove(u.mobile + "|" + SMS_REAL_NAME);
        u.realName = r.p("name");
        u.idCard = r.p("idcard").toUpperCase(Locale.ROOT);
        u.authenticated = 1;
        return Reply.ok("认证成功", null);
    }

    Reply authInfo(Request r) {
        User u = s.requireUser(r);
        if (u.authenticated != 1) return Reply.refuse("您还未实名认证");
        return Reply.ok("获取成功", Json.obj("name", u.realName, "idcard", u.idCard, "mobile", u.mobile));
    }

    /** My moments' pictures (type 0) or videos (type 1) by month, newest first; page p of MONTHS_PER_PAGE months. */
    Reply album(Request r) {
        User u = s.requireUser(r);
        boolean videos = "1".equals(r.p("type"));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Moments.Moment> mine = new ArrayList<Moments.Moment>();
        for (Moments.Moment m : s.moments.all) {
            if (m.userId.equals(u.id)) mine.add(m);
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.createdAt, a.createdAt));
        SimpleDateFormat monthOf = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        String thisMonth = monthOf.format(new Date());
        Map<String, List<Object>> months = new LinkedHashMap<String, List<Object>>();
        for (Moments.Moment m : mine) {
            List<Object> items = new ArrayList<Object>();
            if (videos && !m.videoUrl.isEmpty()) {
                items.add(Json.obj("community_video_thumb", m.videoThumb, "community_id", m.id));
            } else if (!videos) {
                for (String image : m.images) items.add(Json.obj("community_image", image, "community_id", m.id));
            }
            if (items.isEmpty()) continue;
            String month = monthOf.format(new Date(m.createdAt));
            if (!months.containsKey(month)) months.put(month, new ArrayList<Object>());
            months.get(month).addAll(items);
        }
        List<Object> out = new ArrayList<Object>();
        List<String> keys = new ArrayList<String>(months.keySet());
        for (int i = (page - 1) * MONTHS_PER_PAGE; i < Math.min(keys.size(), page * MONTHS_PER_PAGE); i++) {
            String month = keys.get(i);
            String label = month.equals(thisMonth) ? "本月" : String.valueOf(Integer.parseInt(month.substring(5)));
            out.add(Json.obj("month", label, "list", months.get(month)));
        }
        return Reply.ok("获取成功", out);
    }

    /** 附近的人: nearby_status 1 shows me to nearby people, 0 hides me. */
    Reply setNearby(Request r) {
        User u = s.requireUser(r);
        if (!r.p("nearby_status").equals("0") && !r.p("nearby_status").equals("1")) return Reply.refuse("参数错误");
        u.nearbyStatus = Integer.parseInt(r.p("nearby_status"));
        return Reply.ok("设置成功", null);
    }

    /** 朋友圈: status 1 shows my moments, 0 hides them. */
    Reply setCommunity(Request r) {
        User u = s.requireUser(r);
        if (!r.p("status").equals("0") && !r.p("status").equals("1")) return Reply.refuse("参数错误");
        u.communityStatus = Integer.parseInt(r.p("status"));
        return Reply.ok("设置成功", null);
    }

    /** Ends the session: the token is refused from now on. */
    Reply logout(Request r) {
        User u = s.requireUser(r);
        u.token = null;
        return Reply.ok("退出成功", null);
    }

    /** Deletes the account: the user, the chat account, and the user in the others' friends and black lists. */
    Reply deleteAccount(Request r) {
        User u = s.requireUser(r);
        s.users.remove(u.mobile);
        s.chat.accounts.remove(u.emchatName);
        for (User other : s.users.values()) {
            other.friends.remove(u.id);
            other.blacklist.remove(u.id);
            other.aliases.remove(u.id);
        }
        return Reply.ok("注销成功", null);
    }
}
