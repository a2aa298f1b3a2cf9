/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the coupon part (coupon/bindedList and the coupon rules other route groups
 * use) and the visit part (workstageVisit/*, the visit/* detail pages).
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.Raw;
import static backend.StandInBackend.Req;
import static backend.StandInBackend.id;
import static backend.StandInBackend.num;
import static backend.StandInBackend.ok;
import static backend.StandInBackend.page;
import static backend.StandInBackend.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Coupon and visit handlers.
 * <p>
 * Coupon row (table "coupons"): id, userId, couponCode, status (0 unused, 1 or 2 used, 3
 * invalid, 4 expired), price, startDate / endDate (epoch ms; an unused coupon past endDate
 * becomes expired when next read), workstageId, couponBatch {couponName, money, type (what it
 * pays for, comma separated: 1 meeting rooms, 2 hourly desks, 3 long-term desks, 4 venues,
 * 5 lockers; 0 or empty for anything), remark}. Booking with a coupon marks it 2 (used);
 * cancelling the booking gives it back (0). The app's status filters: 0 unused, 1 used (1 or 2),
 * 4 invalid (3 or 4), none for all.
 * <p>
 * Visit row (table "visits"): id, type (1 a booked visit, 2 an invitation), hostUserId (the one
 * visited), guestUserId (0 for a guest without an account), guestName, workstageId, visitTime
 * (epoch ms; seed rows may give visitInHours instead), status (1 waiting for the host, 2
 * agreed, 3 refused, 4 signed in, 5 finished, 6 expired: a waiting visit whose time has passed),
 * channel ("app", "pad"), visitCode (given when agreed). Tour booking row (table
 * "tourBookings"): id, userId, workstageId, visitTime (or visitInHours), status, channel,
 * visitCode.
 * <p>
 * Codes: -2 not logged in; 10 no such visit; 12 the visit is no longer waiting for an answer.
 */
final class CouponVisitRoutes {
    static final String COUPONS = "coupons";
    /** Coupon use codes (couponBatch.type) of the bookings that take coupons. */
    static final String FOR_MEETING = "1", FOR_PLACE = "4";
    private static final long HOUR = 3_600_000L;
    private static final String[] VISIT_STATUS = {"", "Waiting for reply", "Booked", "Refused", "Signed in", "Finished", "Expired"};

    private final StandInBackend b;

    private CouponVisitRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        CouponVisitRoutes c = new CouponVisitRoutes(b);
        long now = System.currentTimeMillis();
        for (String table : new String[]{"visits", "tourBookings"}) {
            for (JsonObject v : b.rows(table)) {
                if (v.has("visitInHours")) {
                    v.addProperty("visitTime", now + num(v, "visitInHours", 0) * HOUR);
                    v.remove("visitInHours");
                }
            }
        }
        b.route("GET", "coupon/bindedList", c::couponList);
        b.route("GET", "workstageVisit/visitList", c::visitList);
        b.route("GET", "workstageVisit/agree", r -> c.answer(r, 2));
        b.route("GET", "workstageVisit/refuse", r -> c.answer(r, 3));
        b.route("GET", "workstageVisit/bookingVisitList", c::tourList);
        b.route("GET", "visit/orderDetail", r -> c.detailPage(c.visitJson(c.visit(r, false), b.requireUser(r))));
        b.route("GET", "visit/visitDetail", r -> c.detailPage(c.tourJson(c.tour(r))));
    }

    // ------------------------------------------------------------------ coupons

    /** Marks the user's unused coupons past their end date expired (4). */
    private static void expire(StandInBackend b, int userId) {
        long now = System.currentTimeMillis();
        for (JsonObject c : b.rows(COUPONS)) {
            if (num(c, "userId", 0) == userId && num(c, "status", 0) == 0 && c.has("endDate") && c.get("endDate").getAsLong() < now) {
                c.addProperty("status", 4);
            }
        }
    }

    /** The user's unused, unexpired coupons that pay for the given use (couponBatch.type). */
    static List<JsonObject> usable(StandInBackend b, JsonObject user, String use) {
        expire(b, id(user));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.rows(COUPONS)) {
            if (num(c, "userId", 0) != id(user) || num(c, "status", 0) != 0 || !c.has("price")) continue;
            String type = c.has("couponBatch") ? str(c.getAsJsonObject("couponBatch"), "type", "") : "";
            if (type.isEmpty() || type.equals("0") || Arrays.asList(type.split(",")).contains(use)) out.add(c);
        }
        return out;
    }

    /** Marks a coupon used (2). */
    static void use(StandInBackend b, String code) {
        for (JsonObject c : b.rows(COUPONS)) if (code.equals(str(c, "couponCode"))) c.addProperty("status", 2);
    }

    /** Gives used coupons (comma separated codes) back: unused again (0). */
    static void giveBack(StandInBackend b, String codes) {
        for (String code : codes.split(",")) {
            for (JsonObject c : b.rows(COUPONS)) {
                if (!code.isEmpty() && code.equals(str(c, "couponCode")) && num(c, "status", 0) == 2) c.addProperty("status", 0);
            }
        }
    }

    /** Whether a coupon status matches the app's filter (see the class comment). */
    static boolean matches(int status, int filter) {
        switch (filter) {
            case -1:
                return true;
            case 1:
                return status == 1 || status == 2;
            case 4:
                return status == 3 || status == 4;
            default:
                return status == filter;
        }
    }

    /** bindedList: currentPageNo, couponStatus (see matches) -> a page of the caller's coupons. */
    private Object couponList(Req r) {
        JsonObject user = b.requireUser(r);
        expire(b, id(user));
        int filter = r.i("couponStatus", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.rows(COUPONS)) {
            if (num(c, "userId", 0) != id(user) || !matches(num(c, "status", 0), filter)) continue;
            JsonObject d = c.deepCopy();
            if (!d.has("couponBatch")) d.add("couponBatch", new JsonObject());
            JsonObject batch = d.getAsJsonObject("couponBatch");
            if (!batch.has("money")) batch.addProperty("money", str(c, "price", "0"));
            out.add(d);
        }
        return page(out, r);
    }

    // ------------------------------------------------------------------ visits

    private String userName(int userId) {
        JsonObject u = b.byId("users", userId);
        String name = str(u, "realname", "");
        return name.isEmpty() ? str(u, "nickname", str(u, "mobile", "")) : name;
    }

    private static void expireVisit(JsonObject v) {
        if (num(v, "status", 0) == 1 && v.has("visitTime") && v.get("visitTime").getAsLong() < System.currentTimeMillis()) {
            v.addProperty("status", 6);
        }
    }

    /** A visit as the app's OrderVo, seen by the user (host: flag "r", guest: flag "s"). */
    private JsonObject visitJson(JsonObject v, JsonObject user) {
        expireVisit(v);
        boolean host = num(v, "hostUserId", 0) == id(user);
        JsonObject s = b.byId("workStages", num(v, "workstageId", 0));
        int status = num(v, "status", 0);
        JsonObject d = new JsonObject();
        d.addProperty("id", id(v));
        d.addProperty("visitType", num(v, "type", 1));
        d.addProperty("visitTypeName", num(v, "type", 1) == 1 ? "Visit booking" : "Invitation");
        d.addProperty("name", str(s, "stageName", ""));
        d.addProperty("workstageName", str(s, "stageName", ""));
        d.add("visitedDate", v.get("visitTime"));
        d.addProperty("status", status);
        d.addProperty("strStatus", status >= 0 && status < VISIT_STATUS.length ? VISIT_STATUS[status] : "");
        d.addProperty("visitedName", userName(num(v, "hostUserId", 0)));
        int guest = num(v, "guestUserId", 0);
        d.addProperty("guestNameStr", guest != 0 ? userName(guest) : str(v, "guestName", ""));
        d.addProperty("sendOrReceiveFlag", host ? "r" : "s");
        d.addProperty("visitCode", !host && status == 2 ? str(v, "visitCode", "") : "");
        d.addProperty("channel", str(v, "channel", "app"));
        return d;
    }

    /** visitList: currentPageNo -> the caller's visits as host or guest, latest visit first. */
    private Object visitList(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : b.rows("visits")) {
            if (num(v, "hostUserId", 0) == id(user) || num(v, "guestUserId", 0) == id(user)) out.add(visitJson(v, user));
        }
        out.sort((x, y) -> Long.compare(y.get("visitedDate").getAsLong(), x.get("visitedDate").getAsLong()));
        return page(out, r);
    }

    /** The caller's visit with the request's id, as host only when asked (code 10 otherwise). */
    private JsonObject visit(Req r, boolean asHost) {
        JsonObject user = b.requireUser(r);
        JsonObject v = b.byId("visits", r.i("id", -1));
        boolean host = v != null && num(v, "hostUserId", 0) == id(user);
        if (v == null || !host && (asHost || num(v, "guestUserId", 0) != id(user))) throw new Fail(10, "No such visit");
        return v;
    }

    /** agree / refuse: id -> the host answers a visit waiting for them (2 agreed, 3 refused). */
    private Object answer(Req r, int status) {
        JsonObject v = visit(r, true);
        expireVisit(v);
        if (num(v, "status", 0) != 1) throw new Fail(12, "This visit is no longer waiting for an answer");
        v.addProperty("status", status);
        if (status == 2) v.addProperty("visitCode", String.valueOf(100000 + StandInBackend.RANDOM.nextInt(900000)));
        return ok(null);
    }

    private JsonObject tour(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject t = b.byId("tourBookings", r.i("id", -1));
        if (t == null || num(t, "userId", 0) != id(user)) throw new Fail(10, "No such visit");
        return t;
    }

    /** A tour booking as the app's VisitVo. */
    private JsonObject tourJson(JsonObject t) {
        expireVisit(t);
        int status = num(t, "status", 0);
        JsonObject d = new JsonObject();
        d.addProperty("id", id(t));
        d.addProperty("workstageName", str(b.byId("workStages", num(t, "workstageId", 0)), "stageName", ""));
        d.add("visitTime", t.get("visitTime"));
        d.addProperty("status", status);
        d.addProperty("strStatus", status >= 0 && status < VISIT_STATUS.length ? VISIT_STATUS[status] : "");
        d.addProperty("channel", str(t, "channel", "app"));
        d.addProperty("visitCode", status == 2 ? str(t, "visitCode", "") : "");
        return d;
    }

    /** bookingVisitList: currentPageNo -> the caller's tour bookings, latest first. */
    private Object tourList(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.rows("tourBookings")) if (num(t, "userId", 0) == id(user)) out.add(tourJson(t));
        out.sort((x, y) -> Long.compare(y.get("visitTime").getAsLong(), x.get("visitTime").getAsLong()));
        return page(out, r);
    }

    /** visit/orderDetail, visit/visitDetail (web pages): id -> the visit's fields. */
    private Raw detailPage(JsonObject d) {
        StringBuilder sb = new StringBuilder("<h2>Visit</h2>");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String[][] rows = {{"Kind", "visitTypeName"}, {"State", "strStatus"}, {"Place", "workstageName"}, {"Host", "visitedName"},
                {"Guests", "guestNameStr"}, {"Visit code", "visitCode"}};
        for (String[] row : rows) {
            String v = str(d, row[1], "");
            if (!v.isEmpty()) sb.append("<p>").append(row[0]).append(": <span id='").append(row[1]).append("'>").append(esc(v)).append("</span></p>");
        }
        String time = d.has("visitedDate") ? "visitedDate" : "visitTime";
        if (d.has(time)) sb.append("<p>Time: ").append(f.format(new Date(d.get(time).getAsLong()))).append("</p>");
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'></head><body>"
                + sb + "</body></html>";
        return new Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
