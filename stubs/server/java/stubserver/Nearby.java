// Stand-in for the app's server: what is near the asking user (UserApi/getNearby, Group/getNearby,
// Community/getNeatbyCommunityList): real distances from the user's position to each user's and group's stored one.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * JSON shapes (the app's NearPeopleBean / NearGroupBean / NearDynamicBean read these names):
 *   person  {"user_id","nickname","user_logo","gender","distance"}
 *   group   {"group_emchat_id","group_name","group_logo","distance"}
 *   moment  the moment as Moments.row writes it, plus "distance"
 * The asking user's position is the request's lat/lng (the device's last fix), else the one stored at register/login;
 * a fix sent is stored as the user's position. Only what lies within RADIUS_KM is near; nearest first, PAGE_SIZE a page.
 * A user who hides himself (设置's switch, UserApi/show_nearby 0, Mine) is not on the others' nearby people page.
 */
public final class Nearby {
    static final double RADIUS_KM = 50;
    static final int PAGE_SIZE = 10;
    private static final double EARTH_KM = 6371.0;

    private final StubServer s;

    Nearby(StubServer s) {
        this.s = s;
    }

    void routes(StubServer s) {
        s.route("/Api/UserApi/getNearby", this::people);
        s.route("/Api/Group/getNearby", this::groups);
        s.route("/Api/Community/getNeatbyCommunityList", this::moments);
    }

    /** Great-circle distance in km (haversine); NaN when a position is missing or not a number. */
    public static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1));
            double p2 = Math.toRadians(Double.parseDouble(lat2));
            double dp = p2 - p1;
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(a)));
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /** "350m" under a kilometre, else "2.4km". */
    static String distanceText(double km) {
        if (km < 1) return Math.round(km * 1000) + "m";
        return String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** The asking user's position: the fix the request carries (stored as the user's), else the stored one. */
    String[] position(User u, Request r) {
        if (!Double.isNaN(km(r.p("lat"), r.p("lng"), "0", "0"))) {
            u.lat = r.p("lat");
            u.lng = r.p("lng");
        }
        return new String[]{u.lat, u.lng};
    }

    static boolean near(double km) {
        return !Double.isNaN(km) && km <= RADIUS_KM;
    }

    /** The p-th page (from 1) of a list sorted nearest first. */
    static <T> List<T> page(List<T> all, Request r) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException ignored) {
            // no page asked: the first
        }
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Rows with their distance, nearest first. */
    private static final class Found {
        final double km;
        final Map<String, Object> row;

        Found(double km, Map<String, Object> row) {
            this.km = km;
            this.row = row;
        }
    }

    static List<Map<String, Object>> sorted(List<Found> found) {
        Collections.sort(found, new Comparator<Found>() {
            @Override
            public int compare(Found a, Found b) {
                return Double.compare(a.km, b.km);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Found f : found) rows.add(f.row);
        return rows;
    }

    Reply people(Request r) {
        User me = s.requireUser(r);
        String[] at = position(me, r);
        List<Found> found = new ArrayList<Found>();
        for (User u : s.users.values()) {
            if (u == me || u.nearbyStatus == 0) continue;
            double km = km(at[0], at[1], u.lat, u.lng);
            if (!near(km)) continue;
            found.add(new Found(km, Json.obj("user_id", u.id, "nickname", u.nickname, "user_logo", u.avatar,
                    "gender", u.gender, "distance", distanceText(km))));
        }
        return Reply.ok("获取成功", page(sorted(found), r));
    }

    Reply groups(Request r) {
        User me = s.requireUser(r);
        String[] at = position(me, r);
        String keyword = r.p("keyword");
        List<Found> found = new ArrayList<Found>();
        for (Group g : s.groups.values()) {
            if (!g.openNearby) continue;
            if (!keyword.isEmpty() && !g.name.contains(keyword)) continue;
            double km = km(at[0], at[1], g.lat, g.lng);
            if (!near(km)) continue;
            found.add(new Found(km, Json.obj("group_emchat_id", g.emchatId, "group_name", g.name,
                    "group_logo", g.logo, "distance", distanceText(km))));
        }
        return Reply.ok("获取成功", page(sorted(found), r));
    }

    /** Public moments of the others, posted within the radius (from where each was posted, else the author's place). */
    Reply moments(Request r) {
        User me = s.requireUser(r);
        String[] at = position(me, r);
        String only = r.p("user_id");
        List<Found> found = new ArrayList<Found>();
        for (int i = s.moments.all.size() - 1; i >= 0; i--) {
            Moments.Moment m = s.moments.all.get(i);
            if (m.userId.equals(me.id) || m.canSee != 1) continue;
            if (!only.isEmpty() && !m.userId.equals(only)) continue;
            User author = s.userById(m.userId);
            boolean placed = !Double.isNaN(km(m.lat, m.lng, "0", "0"));
            double km = km(at[0], at[1], placed ? m.lat : author.lat, placed ? m.lng : author.lng);
            if (!near(km)) continue;
            Map<String, Object> row = s.moments.row(m, me);
            row.put("distance", distanceText(km));
            found.add(new Found(km, row));
        }
        return Reply.ok("获取成功", page(sorted(found), r));
    }
}
