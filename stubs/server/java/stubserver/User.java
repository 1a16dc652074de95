// Stand-in for the app's server: one registered user, as the server keeps it in memory.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class User {
    public String id;
    public String mobile;
    public String countryCode = "86";
    public String nickname;
    public String password;
    /** The single current token; a new login replaces it. */
    public String token;
    public String emchatName;
    public String emchatPassword;
    /** Six-digit pay password, null until set. */
    public String payPwd;
    /** Avatar URL on this server, "" until one is uploaded. */
    public String avatar = "";
    public String avatarThumb = "";
    public String gender = "";
    public String userName = "";
    public String signature = "";
    public String address = "";
    public String qrCode = "";
    public int authenticated;
    public String lat = "";
    public String lng = "";
    public long createdAt = System.currentTimeMillis();
    /** Emoticon packs the user added (EmoticonBean maps: id, name, image_url, list). */
    public final List<Map<String, Object>> emoticonPacks = new ArrayList<Map<String, Object>>();
    /** Single emoticons the user collected (id, name, image_url). */
    public final List<Map<String, Object>> collectedEmoticons = new ArrayList<Map<String, Object>>();
    /** The wallet's balance (Wallet), 0 for a new user. */
    public java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
    /** The user's collections (Collect), oldest first. */
    public final List<Collect.Item> collections = new ArrayList<Collect.Item>();

    /** Ids of the user's friends (both sides hold each other). */
    public final Set<String> friends = new LinkedHashSet<String>();
    /** The remark (alias) this user gave each friend, by the friend's id; none means "". */
    public final Map<String, String> aliases = new java.util.HashMap<String, String>();
    /** Ids of the users this user blacklisted, in the order added. */
    public final Set<String> blacklist = new LinkedHashSet<String>();
    /** Ids of the circle directory entries the user follows (Circles), in the order followed. */
    public final Set<String> circleInterests = new LinkedHashSet<String>();
    /** Real-name verification (Mine): the name and ID number verified, "" until then. */
    public String realName = "";
    public String idCard = "";
    /** 设置's switches (Mine): shown to nearby people; moments shown. 1 on (the default), 0 off. */
    public int nearbyStatus = 1;
    public int communityStatus = 1;
    /** Withdrawals from the wallet (Wallet), oldest first. */
    public final List<Wallet.Withdrawal> withdrawals = new ArrayList<Wallet.Withdrawal>();
    /** Bank cards bound for withdrawal (Wallet), in the order bound. */
    public final List<Wallet.Account> withdrawAccounts = new ArrayList<Wallet.Account>();
    /** Recharge orders (Wallet), none of them paid. */
    public final List<Wallet.Order> rechargeOrders = new ArrayList<Wallet.Order>();
    /** Ids of the friends this user doesn't let see the user's moments (不让他看我的朋友圈). */
    public final Set<String> momentsHiddenFrom = new LinkedHashSet<String>();
    /** Ids of the friends whose moments this user doesn't see in the feed (不看他的朋友圈). */
    public final Set<String> momentsNotSeen = new LinkedHashSet<String>();
    /** The complaints this user made about others (Users), oldest first. */
    public final List<Users.Report> reports = new ArrayList<Users.Report>();

    @Override
    public String toString() {
        return "User{" + id + " " + mobile + " " + nickname + "}";
    }
}
