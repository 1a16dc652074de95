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
    /** Member verification (is_auther): "2" a join is a request the owner or an admin lets in; "1" lets in at once. */
    public String isAuther = "1";
    /** Member protection (is_protect): "1" members open each other's profiles from the group; "2" they don't. */
    public String isProtect = "1";
    /** Who finds the group in search (sent as low_amount): "1" everyone, "2" members and the owner's friends. */
    public String visibility = "1";
    /** Members' nicknames in this group, by user id; none means the user's own nickname. */
    public final java.util.Map<String, String> nicknames = new java.util.HashMap<String, String>();
    /** Ids of the members who muted the group's notifications (免打扰). */
    public final Set<String> mutedBy = new LinkedHashSet<String>();
    /** Ids of the members who blocked the group's messages (屏蔽): the chat part doesn't deliver them. */
    public final Set<String> blockedBy = new LinkedHashSet<String>();
    /** The chat service's extension of the group (a JSON text), "" until set. */
    public String extension = "";
}
