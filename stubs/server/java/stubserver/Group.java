// Stand-in for the app's server: one group (a chat group with the server's own data about it).
package stubserver;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Group {
    /** The server's id (group_id). */
    public String id;
    /** The chat service's id (group_emchat_id). */
    public String emchatId;
    public String name;
    public String logo = "";
    public String about = "";
    public String ownerId;
    /** Member user ids, the owner first. */
    public final Set<String> members = new LinkedHashSet<String>();
    public final Set<String> admins = new LinkedHashSet<String>();
    /** Requests to join, by the applicant's user id: "0" waiting, "1" let in. */
    public final java.util.Map<String, String> joinRequests = new java.util.LinkedHashMap<String, String>();
    public String lat = "";
    public String lng = "";
    /** Listed on the nearby page. */
    public boolean openNearby = true;
    public long createdAt = System.currentTimeMillis();
    // ---- group administration (GroupAdmin) ----
    /** 匿名聊天 and 全员禁言. */
    public boolean anonymous;
    public boolean forbiddenSay;
    /** The member who receives the group's tips (reward_user_id), "" for none. */
    public String rewardUserId = "";
    /** The group's black list: by user id, who put him there (operator's id) and when (ms). */
    public final java.util.Map<String, String[]> blackList = new java.util.LinkedHashMap<String, String[]>();
    /** Red-packet limits in yuan, null until the group's owner or an admin sets them. */
    public java.math.BigDecimal minMoney;
    public java.math.BigDecimal maxMoney;
    /** A game group (game_flag 1) plays one red-packet game (game_type: 1 扫雷, 3 牛牛, 4 快乐十分, 5 几元几包). */
    public int gameFlag;
    public int gameType;
    /** The settings last kept for the group's game, as sent (count, num, user_arr, exclude_num, ...). */
    public final java.util.Map<String, String> gameSettings = new java.util.LinkedHashMap<String, String>();
}
