/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the meeting-room part: searching rooms (meetingroom/*), a room's comments,
 * booking (meetingroomOrder/orderCreate, orderDetail, orderList, orderCancel, saveParticipants)
 * and meeting-room refunds (meetingroomRefund/*). Paying a booking is OrderRoutes' work.
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.Req;
import static backend.StandInBackend.arr;
import static backend.StandInBackend.id;
import static backend.StandInBackend.num;
import static backend.StandInBackend.ok;
import static backend.StandInBackend.page;
import static backend.StandInBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Meeting-room handlers.
 * <p>
 * Times of a day are half-hour slots as the app counts them: slot s runs from s*30 to s*30+30
 * minutes after midnight (19 = 09:30-10:00). Room row (table "meetingRooms"): id, workstageId
 * (a "workStages" row: stageName, cityName, provinceName, geoCode = city code, address, lat, lng,
 * phone, trafficWay), name, floor, peopleCount, price (per hour), projector / stereo / phone /
 * television (1 = has one), startTime / endTime (opening hours, whole hours: 8 and 22 open
 * 08:00-22:00), isRent, isLong, score, img (upload key or URL), imgs (more pictures), detail.
 * <p>
 * A booking is a row of OrderRoutes' "orders" table with type "meeting" (amount = what is to be
 * paid): meetingroomId, reserveDate (yyyy-MM-dd), startSlot, endSlot, theme, note,
 * isSMSReminder, paySource (1 person, 2 company), companyId, companyName, couponCodes,
 * totalAmount (room cost), couponAmount, payAmount (cost less coupons), participants [{realname,
 * mobile, nationalCode}], plus the display fields the app's order list reads, refreshed on every
 * meeting request: meetingroomName, workStageName, address, img, startTime / endTime (epoch ms),
 * count (hours), price, isCancel, isComment. Seed rows without reserveDate are booked for
 * tomorrow when unpaid, else for the day they were made; without slots 10:00-11:00.
 * orderStatus: 1 unpaid, 2 paid and not yet begun, 3 in use, 4 finished, 5 cancelled. A booking
 * holds its slots until it is cancelled (an unpaid one also when its pay window or its start has
 * passed). It is paid at once when nothing is left to pay or when a company pays and the
 * caller's membership has the company account (accountAuth not 0, as the app reads it).
 * <p>
 * Cancel rule: an unpaid booking, or a paid one that has not begun, may be cancelled; the
 * coupons go back, and for a paid booking a refund row (table "meetingRefunds") is made and paid
 * out at once: id, userId, orderId, status (1 in review, 2 approved, 3 rejected, 4 refunded,
 * 5 failed), totalAmount (room cost), amount (refunded = payAmount), applyTime, refundTime,
 * answered with the booking's room, stage, address, picture and times (in the field names of
 * both refund screens of the app).
 * <p>
 * Coupons are rows of the table "coupons" with the caller's userId, status 0 (unused), not expired,
 * for meeting rooms (couponBatch.type) and a couponCode and price; a booking marks its coupons
 * status 2 (used).
 * <p>
 * Codes: -2 not logged in; 1 bad input; 10 no such room / order / refund; 12 the booking can no
 * longer be cancelled or changed; 15 the time is taken, past or outside opening hours.
 */
final class MeetingRoutes {
    private static final long MINUTE = 60_000L;
    private static final String TYPE = "meeting";
    static final String REFUNDS = "meetingRefunds";

    private final StandInBackend b;

    private MeetingRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        MeetingRoutes m = new MeetingRoutes(b);
        b.route("GET", "meetingroom/getCityList", m::cityList);
        b.route("GET", "meetingroom/getMeetingroomList", m::roomList);
        b.route("GET", "meetingroom/getMeetingroom", m::roomDetail);
        b.route("GET", "meetingroom/reserve", m::reserve);
        b.route("GET", "meetingroomComment/getList", m::comments);
        b.route("GET", "meetingroomOrder/orderCreate", m::orderCreate);
        b.route("GET", "meetingroomOrder/orderDetail", m::orderDetail);
        // Registered before OrderRoutes, so this list refreshes the bookings before OrderRoutes
        // pages them.
        b.route("GET", "meetingroomOrder/orderList", r -> {
            m.refreshAll(r);
            return OrderRoutes.list(b, r, TYPE, "orderStatus", -1);
        });
        b.route("GET", "meetingroomOrder/orderCancel", m::orderCancel);
        b.route("GET", "meetingroomOrder/saveParticipants", m::saveParticipants);
        b.route("GET", "meetingroomRefund/getRefundList", m::refundList);
        b.route("GET", "meetingroomRefund/getRefundInfo", m::refundInfo);
    }

    // ------------------------------------------------------------------ rooms

    /**
     * getCityList -> [{code: "Hot", list: cities by room count}, {code: first letter, list}...],
     * a city being {cityCode, cityName, provinceName, count (rooms), type 0}.
     */
    private Object cityList(Req r) {
        Map<String, JsonObject> cities = new TreeMap<>();
        for (JsonObject room : b.rows("meetingRooms")) {
            JsonObject s = stage(room);
            String code = str(s, "geoCode", "");
            JsonObject c = cities.get(code);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("cityCode", code);
                c.addProperty("cityName", str(s, "cityName", ""));
                c.addProperty("provinceName", str(s, "provinceName", ""));
                c.addProperty("count", 0);
                c.addProperty("type", 0);
                cities.put(code, c);
            }
            c.addProperty("count", num(c, "count", 0) + 1);
        }
        List<JsonObject> all = new ArrayList<>(cities.values());
        JsonArray hot = new JsonArray();
        List<JsonObject> byCount = new ArrayList<>(all);
        byCount.sort((x, y) -> num(y, "count", 0) - num(x, "count", 0));
        for (JsonObject c : byCount) hot.add(c);
        Map<String, JsonArray> letters = new TreeMap<>();
        all.sort((x, y) -> str(x, "cityName", "").compareToIgnoreCase(str(y, "cityName", "")));
        for (JsonObject c : all) {
            String name = str(c, "cityName", "#");
            String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            letters.computeIfAbsent(letter, k -> new JsonArray()).add(c);
        }
        JsonArray out = new JsonArray();
        out.add(group("Hot", hot));
        for (Map.Entry<String, JsonArray> e : letters.entrySet()) out.add(group(e.getKey(), e.getValue()));
        return ok(out);
    }

    private static JsonObject group(String code, JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.add("list", list);
        return g;
    }

    /**
     * getMeetingroomList: date (default today), cityCode, minPeople, maxPeople, currentPageNo,
     * pageSize -> a page of rooms, each with the day's taken slots.
     */
    private Object roomList(Req r) {
        LocalDate date = date(r.p("date"));
        String city = r.p("cityCode", "");
        int min = r.i("minPeople", 0);
        int max = r.i("maxPeople", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : b.rows("meetingRooms")) {
            if (!city.isEmpty() && !city.equals(str(stage(room), "geoCode", ""))) continue;
            int people = num(room, "peopleCount", 0);
            if (min > 0 && people < min || max > 0 && people > max) continue;
            out.add(roomJson(r, room, date));
        }
        return page(out, r);
    }

    /** getMeetingroom: id, date -> the room with its stage, pictures, taken slots and similar rooms. */
    private Object roomDetail(Req r) {
        JsonObject room = room(r.need("id"));
        LocalDate date = date(r.p("date"));
        JsonObject s = stage(room);
        JsonObject d = roomJson(r, room, date);
        d.addProperty("reserveDate", date.toString());
        d.addProperty("workstageId", num(room, "workstageId", 0));
        d.addProperty("stagePhone", str(s, "phone", ""));
        d.addProperty("trafficWay", str(s, "trafficWay", ""));
        d.addProperty("detail", str(room, "detail", ""));
        d.add("memberPrice", room.get("price"));
        d.addProperty("latitude", s == null || !s.has("lat") ? 0 : s.get("lat").getAsDouble());
        d.addProperty("longitude", s == null || !s.has("lng") ? 0 : s.get("lng").getAsDouble());
        JsonArray imgs = new JsonArray();
        if (!str(room, "img", "").isEmpty()) imgs.add(AccountRoutes.url(r, str(room, "img")));
        if (room.has("imgs")) for (JsonElement e : room.getAsJsonArray("imgs")) imgs.add(AccountRoutes.url(r, e.getAsString()));
        d.add("imgs", imgs);
        d.addProperty("commentCount", commentsOf(id(room)).size());
        // Similar rooms: the other rooms of the same city.
        JsonArray likes = new JsonArray();
        for (JsonObject other : b.rows("meetingRooms")) {
            if (id(other) == id(room) || !str(stage(other), "geoCode", "").equals(str(s, "geoCode", ""))) continue;
            JsonObject l = new JsonObject();
            l.addProperty("id", id(other));
            l.addProperty("name", str(other, "name"));
            l.addProperty("img", AccountRoutes.url(r, str(other, "img", "")));
            l.add("price", other.get("price"));
            likes.add(l);
        }
        d.add("likeList", likes);
        return ok(d);
    }

    /**
     * reserve: id, start, end (slots), date -> the booking to confirm (the app's
     * MeetingRoomReserveVo): opening and chosen slots, taken slots, price per slot (the confirm
     * screen multiplies it by the slot count), totalAmount, the caller's companies (with
     * accountAuth and their coupons, none here) and the caller's unused coupons.
     */
    private Object reserve(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject room = room(r.need("id"));
        LocalDate date = date(r.p("date"));
        int start = r.i("start", -1);
        int end = r.i("end", -1);
        int open = openSlot(room), close = closeSlot(room);
        if (start < open || end > close || start >= end) throw new Fail(15, "Please choose a time within the opening hours");
        JsonObject d = roomJson(r, room, date);
        d.addProperty("openStartTime", open);
        d.addProperty("openEndTime", close);
        d.addProperty("startTime", start);
        d.addProperty("endTime", end);
        d.addProperty("reserveDate", date.toString());
        BigDecimal slotPrice = slotPrice(room);
        d.addProperty("price", slotPrice);
        d.addProperty("totalAmount", slotPrice.multiply(BigDecimal.valueOf(end - start)));
        d.addProperty("limitCompany", false);
        d.add("list", companies(r, user));
        JsonArray coupons = coupons(user);
        d.add("listCouponsVo", coupons);
        d.addProperty("isCoupons", coupons.size() > 0 ? 1 : 0);
        return ok(d);
    }

    /** The room as the app's MeetingRoomVo, with the date's taken slots (see used). */
    private JsonObject roomJson(Req r, JsonObject room, LocalDate date) {
        JsonObject s = stage(room);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "peopleCount", "floor", "price", "projector", "stereo", "phone", "television", "isLong", "isRent", "score"}) {
            if (room.has(k)) d.add(k, room.get(k));
        }
        d.addProperty("img", AccountRoutes.url(r, str(room, "img", "")));
        d.addProperty("startTime", openSlot(room));
        d.addProperty("endTime", closeSlot(room));
        d.addProperty("workstageName", str(s, "stageName", ""));
        d.addProperty("address", str(s, "address", ""));
        d.addProperty("cityName", str(s, "cityName", ""));
        d.addProperty("provinceName", str(s, "provinceName", ""));
        d.addProperty("isCompanyInside", 0);
        d.addProperty("inLimit", false);
        d.addProperty("companyRule", "");
        used(r, room, date, d);
        return d;
    }

    /**
     * Writes the taken slots of the room on the date into d as the app reads them: usedArrays
     * (slots, ascending, comma separated) and, at the same positions, userNameArrays,
     * companyNameArrays and themeArrays of the booking holding each slot. Slots already begun
     * (today) or of a past day are taken too, with empty names.
     */
    private void used(Req r, JsonObject room, LocalDate date, JsonObject d) {
        TreeMap<Integer, JsonObject> taken = new TreeMap<>();
        int nowSlot = Integer.MIN_VALUE;
        LocalDate today = LocalDate.now();
        if (date.isBefore(today)) nowSlot = Integer.MAX_VALUE;
        else if (date.equals(today)) nowSlot = LocalDateTime.now().getHour() * 2 + LocalDateTime.now().getMinute() / 30;
        for (int s = openSlot(room); s < closeSlot(room); s++) if (s <= nowSlot) taken.put(s, null);
        for (JsonObject o : bookings(r, id(room), date)) {
            for (int s = num(o, "startSlot", 0); s < num(o, "endSlot", 0); s++) taken.put(s, o);
        }
        StringBuilder slots = new StringBuilder(), users = new StringBuilder(), companies = new StringBuilder(), themes = new StringBuilder();
        for (Map.Entry<Integer, JsonObject> e : taken.entrySet()) {
            String sep = slots.length() == 0 ? "" : ",";
            JsonObject o = e.getValue();
            JsonObject u = o == null ? null : b.byId("users", num(o, "userId", 0));
            slots.append(sep).append(e.getKey());
            users.append(sep).append(clean(u == null ? "" : str(u, "realname", str(u, "nickname", ""))));
            companies.append(sep).append(clean(o == null ? "" : str(o, "companyName", "")));
            themes.append(sep).append(clean(o == null ? "" : str(o, "theme", "")));
        }
        d.addProperty("usedArrays", slots.toString());
        d.addProperty("userNameArrays", users.toString());
        d.addProperty("companyNameArrays", companies.toString());
        d.addProperty("themeArrays", themes.toString());
    }

    /** The live bookings (unpaid or paid) of a room on a date. */
    private List<JsonObject> bookings(Req r, int roomId, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!TYPE.equals(str(o, "type")) || num(o, "meetingroomId", 0) != roomId) continue;
            refresh(r, o);
            if (!OrderRoutes.CANCELLED.equals(str(o, "state")) && date.toString().equals(str(o, "reserveDate"))) out.add(o);
        }
        return out;
    }

    /** The parallel name lists are comma separated, so a comma inside a name would shift them. */
    private static String clean(String s) {
        return s.replace(',', ' ');
    }

    // ------------------------------------------------------------------ comments

    /**
     * meetingroomComment/getList: meetingroomId, currentPageNo -> the comments written on the
     * room's bookings (OrderRoutes' createComment), newest first: username, icon, score, comment,
     * createTime, imgs.
     */
    private Object comments(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : commentsOf(num(room(r.need("meetingroomId")), "id", 0))) {
            JsonObject c = o.getAsJsonObject("comment");
            JsonObject u = b.byId("users", num(o, "userId", 0));
            JsonObject d = new JsonObject();
            d.addProperty("username", str(u, "nickname", str(u, "realname", "")));
            d.addProperty("icon", AccountRoutes.url(r, str(u, "headImage", "")));
            d.add("score", c.get("score"));
            d.addProperty("comment", str(c, "comment", ""));
            d.add("createTime", c.get("createTime"));
            JsonArray imgs = new JsonArray();
            for (String key : str(c, "img", "").split(",")) if (!key.trim().isEmpty()) imgs.add(AccountRoutes.url(r, key.trim()));
            d.add("imgs", imgs);
            out.add(d);
        }
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return page(out, r);
    }

    private List<JsonObject> commentsOf(int roomId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (TYPE.equals(str(o, "type")) && num(o, "meetingroomId", 0) == roomId && o.has("comment")) out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ bookings

    /**
     * orderCreate: meetingRoomId, reserveDate, startTime, endTime (slots), theme, note,
     * isSMSReminder, paySource (1 / 2), companyId, couponCode (comma separated),
     * meetingUserName / meetingUserMobile / nationalCode (comma separated, same order) ->
     * {orderId, totalAmount (what the caller still has to pay)}.
     */
    private Object orderCreate(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject room = room(r.need("meetingRoomId"));
        LocalDate date = date(r.need("reserveDate"));
        int start = r.i("startTime", -1);
        int end = r.i("endTime", -1);
        String theme = r.need("theme");
        if (start < openSlot(room) || end > closeSlot(room) || start >= end) throw new Fail(15, "Please choose a time within the opening hours");
        JsonObject probe = new JsonObject();
        used(r, room, date, probe);
        for (String s : str(probe, "usedArrays", "").split(",")) {
            if (!s.isEmpty() && Integer.parseInt(s) >= start && Integer.parseInt(s) < end) {
                throw new Fail(15, "This time is already booked or has passed, please choose another");
            }
        }
        int paySource = r.i("paySource", 1);
        JsonObject company = null;
        boolean companyAccount = false;
        if (paySource == 2) {
            company = b.byId("companies", r.i("companyId", -1));
            JsonObject member = member(company, id(user));
            if (member == null) throw new Fail(1, "You are not a member of this company");
            companyAccount = num(member, "accountAuth", 0) != 0;
        } else if (paySource != 1) {
            throw new Fail(1, "Unknown pay source");
        }
        BigDecimal total = slotPrice(room).multiply(BigDecimal.valueOf(end - start));
        BigDecimal couponAmount = BigDecimal.ZERO;
        List<JsonObject> used = new ArrayList<>();
        if (!companyAccount) {
            for (String code : r.p("couponCode", "").split(",")) {
                if (code.trim().isEmpty()) continue;
                JsonObject c = coupon(user, code.trim());
                if (c == null) throw new Fail(1, "This coupon cannot be used");
                used.add(c);
                couponAmount = couponAmount.add(c.get("price").getAsBigDecimal());
            }
        }
        BigDecimal pay = total.subtract(couponAmount).max(BigDecimal.ZERO);
        JsonObject f = new JsonObject();
        f.addProperty("meetingroomId", id(room));
        f.addProperty("reserveDate", date.toString());
        f.addProperty("startSlot", start);
        f.addProperty("endSlot", end);
        f.addProperty("theme", theme);
        f.addProperty("note", r.p("note", ""));
        f.addProperty("isSMSReminder", "true".equalsIgnoreCase(r.p("isSMSReminder")));
        f.addProperty("paySource", paySource);
        f.addProperty("companyId", company == null ? 0 : id(company));
        f.addProperty("companyName", company == null ? "" : str(company, "name", ""));
        f.addProperty("totalAmount", total);
        f.addProperty("couponAmount", couponAmount);
        f.addProperty("payAmount", pay);
        StringBuilder codes = new StringBuilder();
        for (JsonObject c : used) {
            c.addProperty("status", 2);
            codes.append(codes.length() == 0 ? "" : ",").append(str(c, "couponCode"));
        }
        f.addProperty("couponCodes", codes.toString());
        f.add("participants", participants(r));
        JsonObject order = OrderRoutes.create(b, user, TYPE, pay.doubleValue(), f);
        boolean paidNow = companyAccount || pay.signum() == 0;
        if (paidNow) OrderRoutes.setState(order, OrderRoutes.PAID);
        refresh(r, order);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(order));
        d.addProperty("totalAmount", paidNow ? BigDecimal.ZERO : pay);
        return ok(d);
    }

    /** orderDetail: orderId -> the booking (the app's MeetingOrderDetailVo). */
    private Object orderDetail(Req r) {
        JsonObject o = booking(r);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"meetingroomId", "meetingroomName", "workStageName", "address", "latitude", "longitude", "img",
                "reserveDate", "startTime", "endTime", "createTime", "count", "couponAmount", "payAmount", "paySource", "companyName",
                "note", "orderStatus", "isCancel", "isComment", "orderNo", "theme"}) {
            if (o.has(k)) d.add(k, o.get(k));
        }
        d.addProperty("id", id(o));
        d.add("amount", o.get("totalAmount"));
        // The room's equipment under the names OrderMeetDetailsVO reads.
        JsonObject room = b.byId("meetingRooms", num(o, "meetingroomId", 0));
        String[][] kit = {{"tel", "phone"}, {"projector", "projector"}, {"sound", "stereo"}, {"video", "television"}};
        for (String[] k : kit) d.addProperty(k[0], room == null ? 0 : num(room, k[1], 0));
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(o, "participants")) list.add(e);
        d.add("list", list);
        return ok(d);
    }

    /** orderCancel: orderId -> cancels by the cancel rule (see the class comment). */
    private Object orderCancel(Req r) {
        JsonObject o = booking(r);
        if (num(o, "isCancel", 0) != 1) throw new Fail(12, "This booking can no longer be cancelled");
        boolean paid = OrderRoutes.PAID.equals(str(o, "state"));
        OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        for (String code : str(o, "couponCodes", "").split(",")) {
            for (JsonObject c : b.rows("coupons")) if (!code.isEmpty() && code.equals(str(c, "couponCode"))) c.addProperty("status", 0);
        }
        if (paid) {
            long now = System.currentTimeMillis();
            JsonObject f = new JsonObject();
            f.addProperty("userId", num(o, "userId", 0));
            f.addProperty("orderId", id(o));
            f.addProperty("status", 4);
            f.add("totalAmount", o.get("totalAmount"));
            f.add("amount", o.get("payAmount"));
            f.addProperty("applyTime", now);
            f.addProperty("refundTime", now);
            b.insert(REFUNDS, f);
        }
        refresh(r, o);
        return ok(null);
    }

    /**
     * saveParticipants: orderId, meetingUserName, meetingUserMobile, nationalCode (comma
     * separated, same order; empty clears) -> replaces the booking's participants while it has
     * not finished or been cancelled.
     */
    private Object saveParticipants(Req r) {
        JsonObject o = booking(r);
        int status = num(o, "orderStatus", 0);
        if (status == 4 || status == 5) throw new Fail(12, "This booking can no longer be changed");
        o.add("participants", participants(r));
        return ok(null);
    }

    private JsonArray participants(Req r) {
        String[] names = r.p("meetingUserName", "").split(",");
        String[] mobiles = r.p("meetingUserMobile", "").split(",");
        String[] codes = r.p("nationalCode", "").split(",");
        JsonArray list = new JsonArray();
        for (int i = 0; i < mobiles.length; i++) {
            if (mobiles[i].trim().isEmpty()) continue;
            JsonObject p = new JsonObject();
            p.addProperty("realname", i < names.length ? names[i].trim() : "");
            p.addProperty("mobile", mobiles[i].trim());
            p.addProperty("nationalCode", i < codes.length && !codes[i].trim().isEmpty() ? codes[i].trim() : "86");
            list.add(p);
        }
        return list;
    }

    /** The caller's booking of the orderId parameter, refreshed; code 10 when there is none. */
    private JsonObject booking(Req r) {
        JsonObject user = b.requireUser(r);
        String orderId = r.need("orderId");
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (TYPE.equals(str(o, "type")) && num(o, "userId", 0) == id(user)
                    && (orderId.equals(String.valueOf(id(o))) || orderId.equals(str(o, "orderNo")))) {
                refresh(r, o);
                return o;
            }
        }
        throw new Fail(10, "No such order");
    }

    private void refreshAll(Req r) {
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) if (TYPE.equals(str(o, "type"))) refresh(r, o);
    }

    /**
     * Brings a booking's display fields and status up to date: an unpaid booking whose pay window
     * or start has passed is cancelled; a paid one is 2 before its start, 3 while it runs and 4
     * after it (then commentable until commented).
     */
    private void refresh(Req r, JsonObject o) {
        JsonObject room = b.byId("meetingRooms", num(o, "meetingroomId", 0));
        JsonObject s = stage(room);
        long now = System.currentTimeMillis();
        if (!o.has("reserveDate") && o.has("createTime")) {
            LocalDate made = Instant.ofEpochMilli(o.get("createTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            o.addProperty("reserveDate", (OrderRoutes.UNPAID.equals(str(o, "state")) ? LocalDate.now().plusDays(1) : made).toString());
        }
        if (!o.has("startSlot")) {
            o.addProperty("startSlot", 20);
            o.addProperty("endSlot", 22);
        }
        if (!o.has("totalAmount")) o.add("totalAmount", o.get("amount"));
        if (!o.has("payAmount")) o.add("payAmount", o.get("amount"));
        LocalDate date = date(str(o, "reserveDate"));
        long start = slotTime(date, num(o, "startSlot", 0));
        long end = slotTime(date, num(o, "endSlot", 0));
        String state = str(o, "state");
        if (OrderRoutes.UNPAID.equals(state) && (OrderRoutes.expire(o) || start <= now)) {
            OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        }
        state = str(o, "state");
        if (OrderRoutes.PAID.equals(state)) o.addProperty("orderStatus", now < start ? 2 : now < end ? 3 : 4);
        boolean finished = num(o, "orderStatus", 0) == 4;
        o.addProperty("isCancel", OrderRoutes.UNPAID.equals(state) || OrderRoutes.PAID.equals(state) && now < start ? 1 : 0);
        o.addProperty("isComment", finished && !o.has("comment") ? 1 : 0);
        o.addProperty("isCanComment", num(o, "isComment", 0));
        o.addProperty("meetingroomName", str(room, "name", str(o, "meetingroomName", "")));
        o.addProperty("workStageName", str(s, "stageName", str(o, "workstageName", "")));
        o.addProperty("workstageName", str(o, "workStageName"));
        o.addProperty("address", str(s, "address", ""));
        o.addProperty("latitude", s == null || !s.has("lat") ? 0 : s.get("lat").getAsDouble());
        o.addProperty("longitude", s == null || !s.has("lng") ? 0 : s.get("lng").getAsDouble());
        o.addProperty("img", AccountRoutes.url(r, str(room, "img", "")));
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        o.addProperty("count", (num(o, "endSlot", 0) - num(o, "startSlot", 0)) / 2.0);
        if (room != null) o.add("price", room.get("price"));
    }

    // ------------------------------------------------------------------ refunds

    /** getRefundList: currentPageNo -> the caller's meeting-room refunds, newest first. */
    private Object refundList(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : b.rows(REFUNDS)) if (num(f, "userId", 0) == id(user)) out.add(0, refundJson(r, f));
        return page(out, r);
    }

    /** getRefundInfo: refundId (or id) -> one of the caller's refunds. */
    private Object refundInfo(Req r) {
        JsonObject user = b.requireUser(r);
        String refundId = r.p("refundId", r.p("id", ""));
        for (JsonObject f : b.rows(REFUNDS)) {
            if (num(f, "userId", 0) == id(user) && refundId.equals(String.valueOf(id(f)))) return ok(refundJson(r, f));
        }
        throw new Fail(10, "No such refund");
    }

    /** A refund with its booking's room and times, in the fields of both refund screens. */
    private JsonObject refundJson(Req r, JsonObject f) {
        JsonObject o = null;
        for (JsonObject x : b.rows(OrderRoutes.TABLE)) if (id(x) == num(f, "orderId", 0) && TYPE.equals(str(x, "type"))) o = x;
        if (o != null) refresh(r, o);
        JsonObject room = b.byId("meetingRooms", o == null ? 0 : num(o, "meetingroomId", 0));
        JsonObject d = f.deepCopy();
        d.remove("userId");
        d.addProperty("refundId", id(f));
        d.add("refundStatus", f.get("status"));
        d.add("refundAmt", f.get("amount"));
        d.addProperty("refundChannel", 1);
        d.add("createAt", f.get("applyTime"));
        d.addProperty("name", str(o, "meetingroomName", ""));
        d.addProperty("roomName", str(o, "meetingroomName", ""));
        d.addProperty("roomId", o == null ? 0 : num(o, "meetingroomId", 0));
        d.addProperty("floor", num(room, "floor", 0));
        d.addProperty("workstageName", str(o, "workStageName", ""));
        d.addProperty("stageName", str(o, "workStageName", ""));
        d.addProperty("address", str(o, "address", ""));
        d.addProperty("img", str(o, "img", ""));
        d.addProperty("pic", str(o, "img", ""));
        if (o != null) {
            d.add("startTime", o.get("startTime"));
            d.add("endTime", o.get("endTime"));
            d.addProperty("scheduledTime", str(o, "reserveDate") + " " + hhmm(num(o, "startSlot", 0)) + "-" + hhmm(num(o, "endSlot", 0)));
        }
        return d;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject room(String id) {
        JsonObject room;
        try {
            room = b.byId("meetingRooms", Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            room = null;
        }
        if (room == null) throw new Fail(10, "No such meeting room");
        return room;
    }

    private JsonObject stage(JsonObject room) {
        return room == null ? null : b.byId("workStages", num(room, "workstageId", 0));
    }

    private static int openSlot(JsonObject room) {
        return num(room, "startTime", 8) * 2;
    }

    private static int closeSlot(JsonObject room) {
        return num(room, "endTime", 22) * 2;
    }

    /** Half of the hourly price: the app prices bookings per half-hour slot. */
    private static BigDecimal slotPrice(JsonObject room) {
        return room.get("price").getAsBigDecimal().divide(BigDecimal.valueOf(2));
    }

    /** yyyy-MM-dd, today when missing; code 1 when malformed. */
    private static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) return LocalDate.now();
        try {
            return LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            throw new Fail(1, "Bad date " + s);
        }
    }

    /** Epoch ms of a slot's start on a date, in this machine's time zone. */
    static long slotTime(LocalDate date, int slot) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + slot * 30L * MINUTE;
    }

    private static String hhmm(int slot) {
        return String.format("%02d:%s", slot / 2, slot % 2 == 0 ? "00" : "30");
    }

    private static JsonObject member(JsonObject company, int userId) {
        if (company == null || !company.has("members")) return null;
        for (JsonElement e : company.getAsJsonArray("members")) {
            if (num(e.getAsJsonObject(), "userId", 0) == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The caller's companies as the app's CompanyVo (id, companyId, name, logo, accountAuth, listCoupon). */
    private JsonArray companies(Req r, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.rows("companies")) {
            JsonObject m = member(c, id(user));
            if (m == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("id", id(c));
            d.addProperty("companyId", id(c));
            d.addProperty("name", str(c, "name", ""));
            d.addProperty("logo", AccountRoutes.url(r, str(c, "logo", "")));
            d.addProperty("accountAuth", num(m, "accountAuth", 0));
            d.add("listCoupon", new JsonArray());
            out.add(d);
        }
        return out;
    }

    private JsonArray coupons(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : CouponVisitRoutes.usable(b, user, CouponVisitRoutes.FOR_MEETING)) out.add(c);
        return out;
    }

    private JsonObject coupon(JsonObject user, String code) {
        for (JsonElement e : coupons(user)) if (code.equals(str(e.getAsJsonObject(), "couponCode"))) return e.getAsJsonObject();
        return null;
    }
}
