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
}
