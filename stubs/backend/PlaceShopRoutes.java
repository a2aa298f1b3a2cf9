/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the venue part (leasePlace/*, leasePlaceOrder/* but pay, leasePlaceRefund/*),
 * the shop order part (productOrder/* but the list, productPay/*, product/addComments,
 * productRefund/*), event refunds (rentMeetingRoom/rentRefundList) and the "refunds" table they
 * share. Paying a venue order and listing shop orders are OrderRoutes' work.
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.Raw;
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Venue, shop order and refund handlers.
 * <p>
 * Venue row (table "venues"): id, workstageId (a "workStages" row: stageName, address, openTime /
 * closeTime as "08:00"), name, peopleCount, area, price (per hour), img, score; openTime /
 * closeTime (whole hours) when they differ from the stage's. A venue booking is a row of the
 * "orders" table with type "place" (amount = what is to be paid): placeId, reserveDate
 * (yyyy-MM-dd), startTime / endTime (whole hours: 14 and 18 book 14:00-18:00), hours, theme,
 * note, peopleNumber, paySource (1 person, 2 company), companyId, companyName, couponCodes,
 * totalAmount (venue cost), couponAmount, plus display fields refreshed on every venue request:
 * name, placeName, workstageId, workstageName, placeAddress, img, reservePrice, openTime,
 * closeTime, startTimeDate / endTimeDate (epoch ms), isCanCancel, isCanComment, payTime. Seed
 * rows without reserveDate are booked for tomorrow when unpaid, else for the day they were made.
 * orderStatus: 1 unpaid, 2 paid and not yet begun, 3 in use, 4 finished, 5 cancelled. A booking
 * holds its hours until it is cancelled (an unpaid one also when its pay window or its start has
 * passed): no two live bookings of a venue overlap. It is paid at once when nothing is left to
 * pay or when a company pays and the caller's membership has the company account (accountAuth
 * not 0). An unpaid booking, or a paid one that has not begun, may be cancelled; its coupons go
 * back and a paid one is refunded at once (a "refunds" row).
 * <p>
 * A shop order is a row of the "orders" table with type "shop" (made by the shop, seeded here):
 * orderStatus as the app's ShopConstant (1 unpaid, 2 paid, 3 shipped, 4 received, 5 finished,
 * 6 cancelled), list (lines: id, orderInfoId, orderId, spuId, skuId, skuImg, name, standard,
 * price, count, isComment, status), totalAmount, couponAmount, payAmount, note, userName,
 * userPhone, userAddress, expressName, expressId, payTime, deliveryTime, history (steps, newest
 * first: status, note, createTime), expressList (context, time, ftime), doComment (1 while a
 * received order has lines to review); seed steps and express entries may give minutesAgo
 * instead of createTime / time. Unpaid or paid-not-shipped orders may be cancelled (a paid one
 * is refunded at once, its lines then have status 3, refunded); a shipped one may be received; a received one is reviewed line by line
 * and finishes when every line is reviewed.
 * <p>
 * Refund row (table "refunds"): id, type ("place", "shop", "activity"), userId, orderId, status
 * (refunded: place 2, shop 4, activity 11, the app's codes), amount, orderAmount, refundReason,
 * createTime, refundTime (seed rows may give createdMinutesAgo instead); a shop refund answers
 * with its order's lines.
 * <p>
 * Codes: -2 not logged in; 1 bad input; 10 no such venue / order / refund; 11 already paid;
 * 12 the order can no longer be cancelled, received or reviewed; 15 the time is taken, past or
 * outside opening hours.
 */
final class PlaceShopRoutes {
    static final String REFUNDS = "refunds";
    private static final String PLACE = "place", SHOP = "shop";
    private static final long HOUR = 3_600_000L;

    private final StandInBackend b;

    private PlaceShopRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        PlaceShopRoutes p = new PlaceShopRoutes(b);
        long now = System.currentTimeMillis();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!SHOP.equals(str(o, "type"))) continue;
            for (JsonElement e : arr(o, "history")) minutesAgo(e.getAsJsonObject(), "createTime", now);
            for (JsonElement e : arr(o, "expressList")) minutesAgo(e.getAsJsonObject(), "time", now);
        }
        for (JsonObject f : b.rows(REFUNDS)) {
            if (f.has("createdMinutesAgo")) {
                f.addProperty("createTime", now - num(f, "createdMinutesAgo", 0) * 60_000L);
                f.add("refundTime", f.get("createTime"));
                f.remove("createdMinutesAgo");
            }
        }
        b.route("GET", "leasePlace/getListPage", p::listPage);
        b.route("GET", "leasePlace/reserve", r -> ok(p.reserve(r, b.requireUser(r), p.venue(r.need("id")),
                date(r.p("date")), r.i("start", -1), r.i("end", -1))));
        b.route("GET", "leasePlaceOrder/orderCreate", p::placeCreate);
        b.route("GET", "leasePlaceOrder/orderList", r -> {
            p.refreshPlaces(b.requireUser(r));
            return OrderRoutes.list(b, r, PLACE, "orderStatus", -1);
        });
        b.route("GET", "leasePlaceOrder/orderDetail", r -> ok(p.placeOrder(r)));
        b.route("GET", "leasePlaceOrder/orderCancel", p::placeCancel);
        b.route("GET", "leasePlaceRefund/getRefundList", r -> page(p.refunds(r, PLACE), r));
        b.route("GET", "leasePlaceRefund/getRefundInfo", r -> {
            for (JsonElement e : p.refunds(r, PLACE)) if (id(e.getAsJsonObject()) == r.i("id", -1)) return ok(e);
            throw new Fail(10, "No such refund");
        });

        b.route("GET", "productOrder/getOrder", p::shopOrder);
        b.route("GET", "productPay/pay", p::shopPay);
        b.route("GET", "productPay/payIng", p::shopPayIng);
        b.route("GET", "productOrder/receiptOrder", p::shopReceipt);
        b.route("GET", "productOrder/cancelOrder", p::shopCancel);
        b.route("GET", "productOrder/getCommentByOrderId", r -> ok(p.toReview(p.shop(r, r.need("orderId")))));
        b.route("POST", "product/addComments", p::shopComments);
        b.route("GET", "productOrder/getCanComment", p::canComment);
        b.route("GET", "productRefund/getRefundList", r -> page(p.refunds(r, SHOP), r));

        b.route("GET", "rentMeetingRoom/rentRefundList", r -> page("2".equals(r.p("refundOrderType"))
                ? p.refunds(r, "activity") : new ArrayList<JsonObject>(), r));
    }

    private static void minutesAgo(JsonObject o, String key, long now) {
        if (o.has("minutesAgo")) {
            o.addProperty(key, now - num(o, "minutesAgo", 0) * 60_000L);
            o.remove("minutesAgo");
        }
    }

    // ------------------------------------------------------------------ refunds

    /**
     * Records the refund of a cancelled paid order (any kind), paid out at once, and returns it.
     */
    static JsonObject refund(StandInBackend b, JsonObject order, String type, BigDecimal amount, String reason) {
        long now = System.currentTimeMillis();
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("userId", num(order, "userId", 0));
        f.addProperty("orderId", id(order));
        f.addProperty("status", type.equals(PLACE) ? 2 : type.equals(SHOP) ? 4 : 11);
        f.addProperty("amount", amount);
        f.add("orderAmount", order.has("totalAmount") ? order.get("totalAmount") : order.get("amount"));
        f.addProperty("refundReason", reason == null ? "" : reason);
        f.addProperty("createTime", now);
        f.addProperty("refundTime", now);
        return b.insert(REFUNDS, f);
    }

    /** The caller's refunds of a kind, newest first, in the field names of that kind's screens. */
    private List<JsonObject> refunds(Req r, String type) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : b.rows(REFUNDS)) {
            if (!type.equals(str(f, "type")) || num(f, "userId", 0) != id(user)) continue;
            JsonObject o = b.byId(OrderRoutes.TABLE, num(f, "orderId", 0));
            JsonObject d = new JsonObject();
            if (type.equals(PLACE)) {
                d.addProperty("id", id(f));
                d.addProperty("orderId", id(o));
                d.addProperty("status", num(f, "status", 2));
                d.add("amount", f.get("amount"));
                for (String k : new String[]{"reserveDate", "startTime", "endTime"}) d.add(k, o.get(k));
                d.addProperty("name", str(o, "placeName", ""));
                d.addProperty("address", str(o, "placeAddress", ""));
                d.addProperty("img", str(o, "img", ""));
                d.addProperty("refundReason", str(f, "refundReason", ""));
                d.addProperty("rejectReason", "");
                d.add("createTime", f.get("createTime"));
                d.add("refundTime", f.get("refundTime"));
            } else if (type.equals(SHOP)) {
                d.addProperty("id", id(f));
                d.addProperty("orderId", id(o));
                d.addProperty("refundStatus", num(f, "status", 4));
                d.add("amount", f.get("amount"));
                d.add("orderAmount", f.get("orderAmount"));
                d.addProperty("refundType", 2);
                d.addProperty("refundReason", toInt(str(f, "refundReason", "0")));
                d.addProperty("refundDesc", "");
                d.addProperty("rejectReason", "");
                d.add("createTime", f.get("createTime"));
                JsonArray list = new JsonArray();
                for (JsonElement e : arr(o, "list")) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.addProperty("refundId", id(f));
                    list.add(line);
                }
                d.add("list", list);
            } else {
                JsonObject t = b.byId("activityTickets", num(o, "ticketId", 0));
                JsonObject a = b.byId("activities", num(o, "activityId", 0));
                d.addProperty("refundId", id(f));
                d.addProperty("orderId", id(o));
                d.addProperty("refundChannel", num(o, "payWay", 1));
                d.addProperty("refundStatus", num(f, "status", 11));
                d.add("refundAmt", f.get("amount"));
                d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.get("createTime").getAsLong())));
                d.addProperty("stageName", str(a, "name", ""));
                d.addProperty("roomName", str(t, "ticketName", ""));
                d.addProperty("roomId", num(o, "activityId", 0));
                d.addProperty("type", num(t, "type", 1));
                d.addProperty("discountHours", 0);
            }
            out.add(0, d);
        }
        return out;
    }

    // ------------------------------------------------------------------ venues

    private JsonObject venue(String id) {
        JsonObject v = b.byId("venues", toInt(id));
        if (v == null) throw new Fail(10, "No such venue");
        return v;
    }

    private JsonObject stage(JsonObject venue) {
        return b.byId("workStages", num(venue, "workstageId", 0));
    }

    /** Opening hours of a venue: its own openTime / closeTime, else its stage's ("08:00"). */
    private int[] hours(JsonObject venue) {
        JsonObject s = stage(venue);
        return new int[]{num(venue, "openTime", hour(str(s, "openTime", "08:00"))), num(venue, "closeTime", hour(str(s, "closeTime", "22:00")))};
    }

    private static int hour(String hhmm) {
        return toInt(hhmm.split(":")[0]);
    }

    /** yyyy-MM-dd, tomorrow when missing; code 1 when malformed. */
    private static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) return LocalDate.now().plusDays(1);
        try {
            return LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            throw new Fail(1, "Bad date " + s);
        }
    }

    /** Epoch ms of a whole hour of a date, in this machine's time zone. */
    static long hourTime(String date, int hour) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + hour * HOUR;
    }

    /**
     * The booking that holds any hour of [start, end) of the venue on the date, or null; a
     * booking holds its hours until it is cancelled (see refresh).
     */
    JsonObject taken(JsonObject venue, LocalDate date, int start, int end) {
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!PLACE.equals(str(o, "type")) || num(o, "placeId", 0) != id(venue)) continue;
            refresh(o);
            if (OrderRoutes.CANCELLED.equals(str(o, "state")) || !date.toString().equals(str(o, "reserveDate"))) continue;
            if (num(o, "startTime", 0) < end && start < num(o, "endTime", 0)) return o;
        }
        return null;
    }

    /** Checks a wanted time: inside opening hours, not begun, not taken (code 15). */
    private void free(JsonObject venue, LocalDate date, int start, int end) {
        int[] open = hours(venue);
        if (start < open[0] || end > open[1] || start >= end) throw new Fail(15, "Please choose whole hours within the opening hours");
        if (hourTime(date.toString(), start) <= System.currentTimeMillis()) throw new Fail(15, "This time has already begun, please choose a later one");
        if (taken(venue, date, start, end) != null) throw new Fail(15, "This time is already booked, please choose another");
    }

    /**
     * reserve: id, date, start, end (whole hours) -> the booking to confirm (the app's
     * PlaceOrderConfirmVo): the venue, price per hour and total (both also as singlePrice and
     * siteTotalAmount), the caller's companies and unused venue coupons. user may be null (a
     * page opened without a session): no companies or coupons then.
     */
    private JsonObject reserve(Req r, JsonObject user, JsonObject venue, LocalDate date, int start, int end) {
        free(venue, date, start, end);
        BigDecimal price = venue.get("price").getAsBigDecimal();
        BigDecimal total = price.multiply(BigDecimal.valueOf(end - start));
        JsonObject d = new JsonObject();
        d.addProperty("id", id(venue));
        d.addProperty("siteName", str(venue, "name", ""));
        d.addProperty("date", date.toString());
        d.addProperty("start", start);
        d.addProperty("end", end);
        d.addProperty("imgUrl", AccountRoutes.url(r, str(venue, "img", "")));
        d.addProperty("score", venue.has("score") ? venue.get("score").getAsDouble() : 0);
        d.addProperty("price", price);
        d.addProperty("singlePrice", price);
        d.addProperty("totalAmount", total);
        d.addProperty("siteTotalAmount", total);
        JsonArray companies = new JsonArray();
        JsonArray coupons = new JsonArray();
        if (user != null) {
            for (JsonObject c : b.rows("companies")) {
                JsonObject m = member(c, id(user));
                if (m == null) continue;
                JsonObject cv = new JsonObject();
                cv.addProperty("id", id(c));
                cv.addProperty("companyId", id(c));
                cv.addProperty("name", str(c, "name", ""));
                cv.addProperty("logo", AccountRoutes.url(r, str(c, "logo", "")));
                cv.addProperty("accountAuth", num(m, "accountAuth", 0));
                cv.add("listCoupon", new JsonArray());
                companies.add(cv);
            }
            for (JsonObject c : CouponVisitRoutes.usable(b, user, CouponVisitRoutes.FOR_PLACE)) coupons.add(c);
        }
        d.add("list", companies);
        d.add("listCouponsVo", coupons);
        return d;
    }

    private static JsonObject member(JsonObject company, int userId) {
        if (company == null || !company.has("members")) return null;
        for (JsonElement e : company.getAsJsonArray("members")) {
            if (num(e.getAsJsonObject(), "userId", 0) == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * orderCreate: id, date, start, end, theme, note, peopleNumber, channel, paySource (1 / 2),
     * companyId, couponCode (comma separated) -> the new booking {id, name, createTime,
     * totalAmount (what the caller still has to pay)}.
     */
    private Object placeCreate(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject venue = venue(r.need("id"));
        LocalDate date = date(r.need("date"));
        int start = r.i("start", -1), end = r.i("end", -1);
        String theme = r.need("theme");
        int people = r.i("peopleNumber", 0);
        if (people <= 0) throw new Fail(1, "Please enter the number of people");
        free(venue, date, start, end);
        int paySource = r.i("paySource", 1);
        JsonObject company = null;
        boolean companyAccount = false;
        if (paySource == 2) {
            company = b.byId("companies", r.i("companyId", -1));
            JsonObject m = member(company, id(user));
            if (m == null) throw new Fail(1, "You are not a member of this company");
            companyAccount = num(m, "accountAuth", 0) != 0;
        } else if (paySource != 1) {
            throw new Fail(1, "Unknown pay source");
        }
        BigDecimal total = venue.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(end - start));
        BigDecimal couponAmount = BigDecimal.ZERO;
        List<JsonObject> used = new ArrayList<>();
        if (!companyAccount) {
            List<JsonObject> usable = CouponVisitRoutes.usable(b, user, CouponVisitRoutes.FOR_PLACE);
            for (String code : r.p("couponCode", "").split(",")) {
                if (code.trim().isEmpty()) continue;
                JsonObject c = null;
                for (JsonObject u : usable) if (code.trim().equals(str(u, "couponCode"))) c = u;
                if (c == null || used.contains(c)) throw new Fail(1, "This coupon cannot be used");
                used.add(c);
                couponAmount = couponAmount.add(c.get("price").getAsBigDecimal());
            }
        }
        BigDecimal pay = total.subtract(couponAmount).max(BigDecimal.ZERO);
        JsonObject f = new JsonObject();
        f.addProperty("placeId", id(venue));
        f.addProperty("reserveDate", date.toString());
        f.addProperty("startTime", start);
        f.addProperty("endTime", end);
        f.addProperty("theme", theme);
        f.addProperty("note", r.p("note", ""));
        f.addProperty("peopleNumber", people);
        f.addProperty("channel", r.i("channel", 3));
        f.addProperty("paySource", paySource);
        f.addProperty("companyId", company == null ? 0 : id(company));
        f.addProperty("companyName", company == null ? "" : str(company, "name", ""));
        f.addProperty("totalAmount", total);
        f.addProperty("couponAmount", couponAmount);
        StringBuilder codes = new StringBuilder();
        for (JsonObject c : used) {
            CouponVisitRoutes.use(b, str(c, "couponCode"));
            codes.append(codes.length() == 0 ? "" : ",").append(str(c, "couponCode"));
        }
        f.addProperty("couponCodes", codes.toString());
        JsonObject order = OrderRoutes.create(b, user, PLACE, pay.doubleValue(), f);
        boolean paidNow = companyAccount || pay.signum() == 0;
        if (paidNow) {
            OrderRoutes.setState(order, OrderRoutes.PAID);
            order.addProperty("payTime", System.currentTimeMillis());
        }
        refresh(order);
        JsonObject d = new JsonObject();
        d.addProperty("id", id(order));
        d.addProperty("name", str(order, "name", ""));
        d.add("createTime", order.get("createTime"));
        d.addProperty("totalAmount", paidNow ? BigDecimal.ZERO : pay);
        return ok(d);
    }

    /** Refreshes every venue booking of the user (see refresh). */
    private void refreshPlaces(JsonObject user) {
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (PLACE.equals(str(o, "type")) && num(o, "userId", 0) == id(user)) refresh(o);
        }
    }

    /**
     * Brings a venue booking up to date: display fields, an unpaid one cancelled once its pay
     * window or its start has passed (its coupons go back), a paid one in use / finished by the
     * clock, and what may be done with it now.
     */
    void refresh(JsonObject o) {
        JsonObject venue = b.byId("venues", num(o, "placeId", 0));
        JsonObject s = stage(venue);
        long now = System.currentTimeMillis();
        if (!o.has("reserveDate")) {
            long made = o.has("createTime") ? o.get("createTime").getAsLong() : now;
            LocalDate day = OrderRoutes.UNPAID.equals(str(o, "state")) ? LocalDate.now().plusDays(1)
                    : new Date(made).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            o.addProperty("reserveDate", day.toString());
            if (o.has("payWay") && !o.has("payTime")) o.addProperty("payTime", made);
        }
        int start = num(o, "startTime", 9), end = num(o, "endTime", 10);
        o.addProperty("hours", end - start);
        o.addProperty("name", str(venue, "name", str(o, "name", "")));
        o.addProperty("placeName", str(venue, "name", str(o, "placeName", "")));
        o.addProperty("workstageId", num(venue, "workstageId", 0));
        o.addProperty("workstageName", str(s, "stageName", ""));
        o.addProperty("placeAddress", str(s, "address", ""));
        o.addProperty("img", str(venue, "img", ""));
        if (venue != null) {
            o.add("reservePrice", venue.get("price"));
            o.addProperty("openTime", hours(venue)[0]);
            o.addProperty("closeTime", hours(venue)[1]);
        }
        if (!o.has("totalAmount")) o.add("totalAmount", o.get("amount"));
        if (!o.has("couponAmount")) o.addProperty("couponAmount", 0);
        long startMs = hourTime(str(o, "reserveDate"), start), endMs = hourTime(str(o, "reserveDate"), end);
        o.addProperty("startTimeDate", startMs);
        o.addProperty("endTimeDate", endMs);
        boolean unpaid = OrderRoutes.UNPAID.equals(str(o, "state"));
        if (unpaid && (OrderRoutes.expire(o) || now >= startMs)) {
            OrderRoutes.setState(o, OrderRoutes.CANCELLED);
            CouponVisitRoutes.giveBack(b, str(o, "couponCodes", ""));
            unpaid = false;
        }
        if (OrderRoutes.PAID.equals(str(o, "state"))) {
            o.addProperty("orderStatus", now < startMs ? 2 : now < endMs ? 3 : 4);
        }
        int status = num(o, "orderStatus", 0);
        o.addProperty("isCanCancel", (unpaid || status == 2) && now < startMs ? 1 : 0);
        o.addProperty("isCanComment", status == 4 && !o.has("comment") ? 1 : 0);
    }

    private JsonObject placeOrder(Req r) {
        JsonObject user = b.requireUser(r);
        String id = r.need("id");
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (PLACE.equals(str(o, "type")) && num(o, "userId", 0) == id(user) && id.equals(String.valueOf(id(o)))) {
                refresh(o);
                return o;
            }
        }
        throw new Fail(10, "No such order");
    }

    /** orderCancel: id, refundReason -> cancels by the cancel rule (see the class comment). */
    private Object placeCancel(Req r) {
        JsonObject o = placeOrder(r);
        if (num(o, "isCanCancel", 0) != 1) throw new Fail(12, "This booking can no longer be cancelled");
        boolean paid = OrderRoutes.PAID.equals(str(o, "state"));
        OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        CouponVisitRoutes.giveBack(b, str(o, "couponCodes", ""));
        if (paid) refund(b, o, PLACE, o.get("amount").getAsBigDecimal(), r.p("refundReason"));
        refresh(o);
        return ok(null);
    }

    /**
     * leasePlace/getListPage (web page): date (default tomorrow) -> every venue with its price,
     * taken hours and a booking link (lanlarex://bookingSite, data = the reserve answer) for each
     * free part of the day; id, start and end ask for one chosen time.
     */
    private Object listPage(Req r) throws UnsupportedEncodingException {
        JsonObject user = b.currentUser(r);
        LocalDate date = date(r.p("date"));
        StringBuilder sb = new StringBuilder("<h2>Venues on ").append(date).append("</h2>");
        sb.append("<form method='get'><input name='date' value='").append(date).append("'><input type='submit' value='Show'></form>");
        String token = r.p("token") == null ? "" : "&token=" + esc(r.p("token"));
        for (JsonObject v : b.rows("venues")) {
            int[] open = hours(v);
            JsonObject s = stage(v);
            sb.append("<div class='venue' id='venue-").append(id(v)).append("'><h3>").append(esc(str(v, "name", ""))).append("</h3><p>")
                    .append(esc(str(s, "stageName", ""))).append(" - ").append(esc(str(v, "price", ""))).append(" per hour, up to ")
                    .append(num(v, "peopleCount", 0)).append(" people, open ").append(open[0]).append(":00-").append(open[1]).append(":00</p>");
            int[][] parts = {{open[0], Math.min(12, open[1])}, {Math.max(13, open[0]), Math.min(17, open[1])}, {Math.max(18, open[0]), open[1]}};
            if (r.i("id", -1) == id(v)) parts = new int[][]{{r.i("start", -1), r.i("end", -1)}};
            for (int[] p : parts) {
                if (p[0] >= p[1] && r.i("id", -1) != id(v)) continue;
                String label = p[0] + ":00-" + p[1] + ":00";
                try {
                    JsonObject data = reserve(r, user, v, date, p[0], p[1]);
                    String link = "lanlarex://bookingSite?data=" + URLEncoder.encode(StandInBackend.GSON.toJson(data), "UTF-8");
                    sb.append("<p><a id='book-").append(id(v)).append('-').append(p[0]).append("' href='").append(esc(link)).append("'>Book ")
                            .append(label).append("</a></p>");
                } catch (Fail f) {
                    sb.append("<p class='taken'>").append(label).append(": ").append(esc(f.getMessage())).append("</p>");
                }
            }
            sb.append("<form method='get'><input type='hidden' name='id' value='").append(id(v)).append("'><input type='hidden' name='date' value='")
                    .append(date).append("'>").append(token.isEmpty() ? "" : "<input type='hidden' name='token' value='" + esc(r.p("token")) + "'>")
                    .append("From <input name='start' size='2'> to <input name='end' size='2'> <input type='submit' value='Choose'></form></div>");
        }
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'></head><body>"
                + sb + "</body></html>";
        return new Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ shop orders

    /** The caller's shop order with this id (code 10 when there is none), expired when due. */
    private JsonObject shop(Req r, String orderId) {
        JsonObject user = b.requireUser(r);
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (SHOP.equals(str(o, "type")) && num(o, "userId", 0) == id(user) && orderId.equals(String.valueOf(id(o)))) {
                // An order the shop list (OrderRoutes) expired has no closing step yet.
                JsonArray history = arr(o, "history");
                int top = history.size() == 0 ? 0 : num(history.get(0).getAsJsonObject(), "status", 0);
                if (OrderRoutes.expire(o) && top != 6 && top != 7) step(o, 7, "Closed: not paid in time");
                return o;
            }
        }
        throw new Fail(10, "No such order");
    }

    /** Moves a shop order to a status and records the step at the top of its history. */
    private static void step(JsonObject o, int status, String note) {
        o.addProperty("orderStatus", status);
        JsonObject h = new JsonObject();
        h.addProperty("status", status);
        h.addProperty("note", note);
        h.addProperty("createTime", System.currentTimeMillis());
        JsonArray history = new JsonArray();
        history.add(h);
        history.addAll(arr(o, "history"));
        o.add("history", history);
    }

    /** getOrder: orderId -> {order, orderHistory, expressList} (the app's ShopOrderDetailVo). */
    private Object shopOrder(Req r) {
        JsonObject o = shop(r, r.need("orderId"));
        JsonObject d = new JsonObject();
        d.add("order", o);
        d.add("orderHistory", arr(o, "history"));
        d.add("expressList", arr(o, "expressList"));
        return ok(d);
    }

    /**
     * productPay/pay: orderIds, payWay -> the pay payload of OrderRoutes' pay requests (orderId,
     * orderNo, payNumber, payWay, amount, channel, payStr, paymentStr); only for an unpaid order.
     */
    private Object shopPay(Req r) {
        JsonObject o = shop(r, r.need("orderIds"));
        String channel = OrderRoutes.channel(r.i("payWay", -1));
        if (channel == null) throw new Fail(1, "Unsupported pay way " + r.p("payWay"));
        if (OrderRoutes.CANCELLED.equals(str(o, "state"))) throw new Fail(12, "This order has been cancelled or has expired");
        if (num(o, "orderStatus", 0) != 1) throw new Fail(11, "This order has already been paid");
        String payNumber = "P" + System.currentTimeMillis() + id(o);
        o.addProperty("payWay", r.i("payWay", -1));
        o.addProperty("payNumber", payNumber);
        String payStr = "out_trade_no=" + payNumber + "&total_amount=" + str(o, "amount") + "&subject=shop-" + str(o, "orderNo") + "&channel=" + channel;
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(o));
        d.addProperty("orderNo", str(o, "orderNo"));
        d.addProperty("payNumber", payNumber);
        d.addProperty("payWay", r.i("payWay", -1));
        d.add("amount", o.get("amount"));
        d.addProperty("channel", channel);
        d.addProperty("payStr", payStr);
        d.addProperty("paymentStr", payStr);
        return ok(d);
    }

    /** productPay/payIng: payNumber -> {orderId, payNumber, state, orderStatus, paid}. */
    private Object shopPayIng(Req r) {
        JsonObject user = b.requireUser(r);
        String payNumber = r.need("payNumber");
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (SHOP.equals(str(o, "type")) && num(o, "userId", 0) == id(user) && payNumber.equals(str(o, "payNumber"))) {
                JsonObject d = new JsonObject();
                d.addProperty("orderId", id(o));
                d.addProperty("payNumber", payNumber);
                d.addProperty("state", str(o, "state"));
                d.addProperty("orderStatus", num(o, "orderStatus", 0));
                d.addProperty("paid", num(o, "orderStatus", 0) != 1 && !OrderRoutes.CANCELLED.equals(str(o, "state")));
                return ok(d);
            }
        }
        throw new Fail(10, "No such payment");
    }

    /** receiptOrder: orderId -> a shipped order is received; its lines wait for reviews. */
    private Object shopReceipt(Req r) {
        JsonObject o = shop(r, r.need("orderId"));
        if (num(o, "orderStatus", 0) != 3) throw new Fail(12, "Only a shipped order can be received");
        step(o, 4, "Received");
        o.addProperty("doComment", 1);
        return ok(null);
    }

    /**
     * cancelOrder: orderId, refundReason (1-based index of the app's reasons) -> an unpaid or a
     * paid, not yet shipped order is cancelled; a paid one is refunded at once.
     */
    private Object shopCancel(Req r) {
        JsonObject o = shop(r, r.need("orderId"));
        int status = num(o, "orderStatus", 0);
        if (status != 1 && status != 2 && status != 9) throw new Fail(12, "This order can no longer be cancelled");
        OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        step(o, 6, "Cancelled");
        if (status != 1) {
            BigDecimal paid = o.has("payAmount") ? o.get("payAmount").getAsBigDecimal() : o.get("amount").getAsBigDecimal();
            refund(b, o, SHOP, paid, String.valueOf(r.i("refundReason", 0)));
            for (JsonElement e : arr(o, "list")) e.getAsJsonObject().addProperty("status", 3);
        }
        return ok(null);
    }

    /** The lines of a received order still to review, as the app's ShopOrderCommentVo. */
    private JsonArray toReview(JsonObject o) {
        JsonArray out = new JsonArray();
        int status = num(o, "orderStatus", 0);
        if (status != 4) return out;
        for (JsonElement e : arr(o, "list")) {
            JsonObject line = e.getAsJsonObject();
            if (num(line, "isComment", 0) != 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("orderId", id(o));
            c.addProperty("orderInfoId", num(line, "orderInfoId", id(line)));
            for (String k : new String[]{"skuImg", "name", "spuId", "skuId"}) if (line.has(k)) c.add(k, line.get(k));
            out.add(c);
        }
        return out;
    }

    /**
     * product/addComments (form): orderInfoIds, comments, scores (repeated, same order) -> each
     * line is reviewed once; an order whose lines are all reviewed is finished and leaves the
     * to-review list.
     */
    private Object shopComments(Req r) {
        JsonObject user = b.requireUser(r);
        List<String> ids = r.params.get("orderInfoIds"), texts = r.params.get("comments"), scores = r.params.get("scores");
        if (ids == null || texts == null || ids.isEmpty() || texts.size() != ids.size()) throw new Fail(1, "Missing parameter comments");
        List<JsonObject[]> found = new ArrayList<>();
        for (String infoId : ids) {
            JsonObject[] hit = null;
            for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
                if (!SHOP.equals(str(o, "type")) || num(o, "userId", 0) != id(user)) continue;
                for (JsonElement e : arr(o, "list")) {
                    if (infoId.trim().equals(String.valueOf(num(e.getAsJsonObject(), "orderInfoId", id(e.getAsJsonObject()))))) {
                        hit = new JsonObject[]{o, e.getAsJsonObject()};
                    }
                }
            }
            if (hit == null) throw new Fail(10, "No such order line " + infoId);
            if (num(hit[0], "orderStatus", 0) != 4 || num(hit[1], "isComment", 0) != 0) throw new Fail(12, "This line cannot be reviewed");
            found.add(hit);
        }
        for (int i = 0; i < found.size(); i++) {
            String text = texts.get(i).trim();
            if (text.isEmpty() || text.length() > 500) throw new Fail(1, "Each review needs 1 to 500 characters");
            int score = scores != null && i < scores.size() ? toInt(scores.get(i)) : 5;
            JsonObject line = found.get(i)[1];
            line.addProperty("isComment", 1);
            line.addProperty("comment", text);
            line.addProperty("score", Math.max(0, Math.min(5, score)));
        }
        for (JsonObject[] hit : found) {
            if (toReview(hit[0]).size() == 0 && num(hit[0], "orderStatus", 0) == 4) {
                hit[0].addProperty("doComment", 0);
                step(hit[0], 5, "Reviewed, order finished");
            }
        }
        return ok(null);
    }

    /** getCanComment: one row per received order with lines to review (its first such line). */
    private Object canComment(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!SHOP.equals(str(o, "type")) || num(o, "userId", 0) != id(user)) continue;
            JsonArray lines = toReview(o);
            if (lines.size() > 0) out.add(0, lines.get(0).getAsJsonObject());
        }
        return page(out, r);
    }
}
