/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the desk part: short-rent desks by the day (rentSation/*, rentPay/pay and
 * payOrder, rentOrder/*, rentRefund/*) and long-rent desks (leaseWorkStage/*, coupon/usableCoupon,
 * leaseOrder/*, leaseRefund/*). Order state lives in OrderRoutes' "orders" table.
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
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desk handlers.
 * <p>
 * Desk row (table "desks"): id, workstageId (a "workStages" row), name, type (1 open desk, 2
 * fixed desk, 3 private office), price (a day, for short rent; 0 = not rented by the day),
 * monthPrice (a month, for long rent; 0 = not leased), count (desks of the row), openTime,
 * closeTime, img, and optionally floor, area (m2), deskSum (desks in an office), minDays (the
 * shortest lease) and the facility flags of FACILITIES (1 = has it), sent with the station and
 * with its bookings. Desks left on a day = count less the short-rent bookings of that day and the
 * desks leased over it; an unpaid order holds its desks until it is cancelled or its pay window
 * passes.
 * <p>
 * Short-rent booking: an "orders" row of type "desk" (orderStatus 1 unpaid, 2 paid, 3
 * cancelled, 4 done once its day has passed) with stationId (desk id), workstageId, day
 * (yyyy-MM-dd), count, price, totalAmount, couponAmount, payAmount (= amount), payWay, payType
 * (1 person, 2 company), companyId, companyName, couponCodes, isCanCancel and the station's
 * display fields (workstageName, workstageAddress, floor, img, openTime, closeTime). It may be
 * cancelled while unpaid or before its day; a paid one then gets a refund row (table
 * "deskRefunds": id, userId, orderId, refundStatus 2 = refunded at once, totalAmount, refundAmt,
 * createTime and the booking's display fields).
 * <p>
 * Long-rent lease: an "orders" row of type "lease" (registered here: 1 unpaid, 3 paid, 6
 * cancelled) with workstageId, workStageName, startTime / endTime (epoch ms of the first and last
 * day), payMethod (pay cycle 1..4: monthly, quarterly, half-yearly, yearly), payWay, paySource,
 * companyId, companyName, userName, remark, couponCodes, couponAmount, productAmount (rent),
 * depositPrice, payAmount (rent + deposit - coupons), leaseOrderInfos (desk lines: id,
 * orderId, leaseInfoId = desk id, name, img, leaseTypeId, buyPrice, priceUnit 1 (a month),
 * count, leftCount (still held), deskSum, area, startTime, endTime, desks [{deskNum, status 1
 * held / 3 returned}]), leaseOrderCycles (bill cycles: id, orderId, startTime, endTime,
 * totalAmount, realAmount, notAmount, payStatus 0 unpaid / 1 paid) and payments [{cycleId,
 * amount, payWay, createTime}]. Shown status, recomputed on every read: 1 unpaid, 3 paid and not
 * begun, 4 in lease, 7 a begun cycle is unpaid, 9 ended, 6 cancelled.
 * <p>
 * Lease price: a desk line costs count x (monthPrice x whole months + monthPrice x 12 / 365 x
 * the days left over), whole months counted from the line's first day; each bill cycle (1, 3, 6
 * or 12 months from the start, the last one cut at the end date) is priced that way. The
 * deposit is one month's price per desk. The first payment is the first cycle less coupons
 * (never below 0) plus the deposit; later cycles are paid one by one. A lease is paid at once
 * when nothing is left to pay or when a company pays and the caller's membership has the
 * company account (accountAuth not 0, as MeetingRoutes reads it).
 * <p>
 * Ending a lease (leaseRefund/applyRefund) is accepted at once with the request day as the
 * return date: refundType 1 returns some desks (no money back; unpaid cycles are re-priced for
 * the desks still held), 2 returns all (deposit and the paid rent of the days after the return
 * date back to the given account; unpaid cycles dropped), and a paid lease past its end date
 * gets a type 3 request (deposit back) when next read. Request row (table "leaseRefunds"): id,
 * userId, orderId, refundType, status 2 (done), refundTime, refundDate, refundDesc, payMethod,
 * accountNo, accountName, bankName, allAmount (rent back), depositPrice, otherAllAmount (0),
 * totalAllAmount, list [{id, refundId, leaseInfoId (line id), leaseTypeId, price, img, count,
 * name, priceUnit, desks}].
 * <p>
 * Coupons are CouponVisitRoutes' (use "2" short-rent desks, "3" long-rent desks), limited to
 * the workstage when the coupon names one.
 * <p>
 * Seed rows of type "desk" may give dayInDays (the booked day from today) instead of day; seed
 * rows of type "lease" give lease {workstageId, desks ("deskId_count-..."), startInDays, months,
 * payType, paidCycles} and are priced here at start.
 * <p>
 * Codes: -2 not logged in; 1 bad input; 10 no such desk / order / request; 11 already paid;
 * 12 the order can no longer be cancelled, paid or ended; 15 not enough desks left or the dates
 * are past.
 */
final class DeskRoutes {
    static final String SHORT = "desk", LEASE = "lease";
    static final String DESK_REFUNDS = "deskRefunds", LEASE_REFUNDS = "leaseRefunds";
    private static final String COUPON_DAY = "2", COUPON_LEASE = "3";
    private static final String[] FACILITIES = {"isActivity", "isCoffeeHouse", "isMeetingRoom", "isPhoneBooth",
            "isPurifiedWater", "isRelaxZone", "isReproTyp", "isSelfSupermarket", "isWifi"};
    /** Months of a bill cycle by pay cycle 1..4. */
    static final int[] CYCLE_MONTHS = {0, 1, 3, 6, 12};
    private static final long MINUTE = 60_000L;

    static {
        OrderRoutes.kind(LEASE, 1, 3, 6, 24 * 60 * MINUTE);
    }

    private final StandInBackend b;

    private DeskRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        DeskRoutes d = new DeskRoutes(b);
        d.seed();
        b.route("GET", "rentSation/getStationList", d::stationList);
        b.route("GET", "rentSation/getStationInfo", d::stationInfo);
        b.route("GET", "rentSation/getAll", d::leaseStages);
        b.route("GET", "rentPay/pay", d::deskCreate);
        b.route("GET", "rentPay/payOrder", d::deskPay);
        // Registered before OrderRoutes, so the bookings are brought up to date before it pages
        // them.
        b.route("GET", "rentOrder/getList", r -> {
            for (JsonObject o : d.mine(r, SHORT)) d.refreshDesk(o);
            return OrderRoutes.list(b, r, SHORT, "status", 0);
        });
        b.route("GET", "rentOrder/getInfo", r -> ok(d.refreshDesk(d.order(r, r.need("orderId"), SHORT))));
        b.route("GET", "rentOrder/cancel", d::deskCancel);
        b.route("GET", "rentRefund/getList", r -> page(d.refunds(r, DESK_REFUNDS), r));
        b.route("GET", "rentRefund/getInfo", r -> ok(d.refund(r, DESK_REFUNDS, r.need("refundId"))));

        b.route("GET", "leaseWorkStage/workStageHeader", d::stageHeader);
        b.route("GET", "leaseWorkStage/workStageLeaseInfos", d::leaseInfos);
        b.route("GET", "leaseWorkStage/userCompanyList", r -> ok(d.companies(r, b.requireUser(r))));
        b.route("GET", "coupon/usableCoupon", d::usableCoupon);
        b.route("GET", "leaseOrder/caculate", r -> ok(d.price(r)));
        b.route("GET", "leaseOrder/orderCreate", d::leaseCreate);
        b.route("GET", "leaseOrder/orderDetail", r -> ok(d.refreshLease(d.order(r, r.need("id"), LEASE))));
        b.route("GET", "leaseOrder/orderList", d::leaseList);
        b.route("GET", "leaseOrder/orderPay", d::leasePay);
        b.route("GET", "leaseOrder/orderCancel", d::leaseCancel);
        b.route("GET", "leaseOrder/orderDetailDesk", d::lineDesks);
        b.route("GET", "leaseOrder/orderDetailCyclePayInfo", d::cyclePayments);
        b.route("GET", "leaseRefund/applyRefund", d::applyRefund);
        b.route("GET", "leaseRefund/getRefundList", r -> {
            for (JsonObject o : d.mine(r, LEASE)) d.refreshLease(o);
            return page(d.refunds(r, LEASE_REFUNDS), r);
        });
        b.route("GET", "leaseRefund/getRefundInfo", r -> ok(d.refund(r, LEASE_REFUNDS, r.need("id"))));
        b.route("GET", "leaseRefund/getRefundOther", r -> {
            d.refund(r, LEASE_REFUNDS, r.need("id"));
            return ok(new JsonArray());
        });
        b.route("GET", "leaseRefund/getDeskList", d::refundDesks);
    }

    // ------------------------------------------------------------------ desks and stations

    private JsonObject desk(int deskId) {
        JsonObject desk = b.byId("desks", deskId);
        if (desk == null) throw new Fail(10, "No such desk");
        return desk;
    }

    private JsonObject stage(JsonObject desk) {
        JsonObject s = b.byId("workStages", num(desk, "workstageId", 0));
        return s == null ? new JsonObject() : s;
    }

    /** Desks of the row taken on a day: bookings of that day and desks leased over it. */
    private int taken(JsonObject desk, LocalDate day) {
        int n = 0;
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            String type = str(o, "type");
            if (SHORT.equals(type)) {
                if (num(o, "stationId", 0) == id(desk) && day.toString().equals(str(o, "day")) && !OrderRoutes.expire(o)) n += num(o, "count", 0);
            } else if (LEASE.equals(type) && !OrderRoutes.expire(o) && !o.has("ended")
                    && !day.isBefore(date(o, "startTime")) && !day.isAfter(date(o, "endTime"))) {
                for (JsonElement e : arr(o, "leaseOrderInfos")) {
                    if (num(e.getAsJsonObject(), "leaseInfoId", 0) == id(desk)) n += num(e.getAsJsonObject(), "leftCount", 0);
                }
            }
        }
        return n;
    }

    /** Desks of the row free on every day from..to. */
    int left(JsonObject desk, LocalDate from, LocalDate to) {
        int most = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) most = Math.max(most, taken(desk, d));
        return Math.max(0, num(desk, "count", 0) - most);
    }

    /** getStationList: date, cityCode (0 = all) -> the stations rented by the day, with desks left that day. */
    private Object stationList(Req r) {
        LocalDate day = day(r.need("date"));
        int city = r.i("cityCode", 0);
        JsonArray out = new JsonArray();
        for (JsonObject desk : b.rows("desks")) {
            if (!positive(desk, "price")) continue;
            JsonObject s = stage(desk);
            if (city != 0 && num(s, "geoCode", 0) != city) continue;
            out.add(station(r, desk, day));
        }
        return ok(out);
    }

    private JsonObject station(Req r, JsonObject desk, LocalDate day) {
        JsonObject s = stage(desk);
        int left = day.isBefore(LocalDate.now()) ? 0 : left(desk, day, day);
        JsonObject d = new JsonObject();
        d.addProperty("id", id(desk));
        d.addProperty("workstageName", str(s, "stageName", "") + " " + str(desk, "name", ""));
        d.addProperty("workstageAddress", str(s, "address", ""));
        d.addProperty("floor", str(desk, "floor", ""));
        d.addProperty("img", AccountRoutes.url(r, str(desk, "img", str(s, "img", ""))));
        d.add("price", desk.get("price"));
        d.addProperty("count", left);
        d.addProperty("saleCount", num(desk, "count", 0) - left);
        d.addProperty("openTime", str(desk, "openTime", str(s, "openTime", "")));
        d.addProperty("closeTime", str(desk, "closeTime", str(s, "closeTime", "")));
        for (String k : FACILITIES) d.addProperty(k, num(desk, k, 0));
        return d;
    }

    /** getStationInfo: date, stationId -> the station, the caller's coupons and companies (the app's StationInfoVo). */
    private Object stationInfo(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject desk = desk(r.i("stationId", 0));
        JsonObject d = station(r, desk, day(r.need("date")));
        // The booking's day (yyyy-MM-dd); not in the list rows, whose app bean keeps a date in ms.
        d.addProperty("date", day(r.need("date")).toString());
        JsonArray coupons = coupons(user, COUPON_DAY, num(desk, "workstageId", 0));
        d.add("list", coupons);
        d.addProperty("isCoupon", coupons.size() > 0 ? 1 : 0);
        d.add("listCompany", companies(r, user));
        d.addProperty("userName", str(user, "realname", ""));
        d.addProperty("userMobile", str(user, "mobile", ""));
        d.addProperty("zhimaStatus", num(user, "zhimaStatus", 0));
        return ok(d);
    }

    /** getAll -> the workstages with desks to lease, by city (the app's WorkStageVo). */
    private Object leaseStages(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : b.rows("workStages")) {
            boolean leases = false;
            for (JsonObject desk : b.rows("desks")) leases |= num(desk, "workstageId", 0) == id(s) && positive(desk, "monthPrice");
            if (!leases) continue;
            JsonObject city = null;
            for (JsonElement e : out) if (num(e.getAsJsonObject(), "geoCode", 0) == num(s, "geoCode", 0)) city = e.getAsJsonObject();
            if (city == null) {
                city = new JsonObject();
                city.addProperty("geoCode", num(s, "geoCode", 0));
                city.addProperty("cityName", str(s, "cityName", ""));
                city.addProperty("geoName", str(s, "cityName", ""));
                city.add("stageList", new JsonArray());
                out.add(city);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id(s));
            item.addProperty("stageName", str(s, "stageName", ""));
            item.addProperty("city", str(s, "cityName", ""));
            city.getAsJsonArray("stageList").add(item);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ short-rent bookings

    /**
     * rentPay/pay: date, stationId, count, couponCodes, payType (1 / 2), companyId, payWay ->
     * {orderId, payNumber}; a booking paid at once answers retCode 4 with {orderId} (the app
     * then shows its pay state).
     */
    private Object deskCreate(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject desk = desk(r.i("stationId", 0));
        if (!positive(desk, "price")) throw new Fail(1, "This desk is not rented by the day");
        LocalDate day = day(r.need("date"));
        if (day.isBefore(LocalDate.now())) throw new Fail(15, "This day has passed");
        int count = r.i("count", 0);
        if (count < 1) throw new Fail(1, "Please choose how many desks");
        if (count > left(desk, day, day)) throw new Fail(15, "Not enough desks are left on this day");
        int payType = r.i("payType", 1);
        JsonObject company = payType == 2 ? memberCompany(user, r.i("companyId", -1)) : null;
        boolean companyAccount = company != null && num(member(company, id(user)), "accountAuth", 0) != 0;
        BigDecimal total = money(desk.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(count)));
        List<JsonObject> used = companyAccount ? new ArrayList<>() : pickCoupons(user, r.p("couponCodes", ""), COUPON_DAY, num(desk, "workstageId", 0));
        BigDecimal coupon = sum(used, "price");
        BigDecimal pay = total.subtract(coupon).max(BigDecimal.ZERO);
        JsonObject s = station(r, desk, day);
        JsonObject f = new JsonObject();
        for (String k : new String[]{"workstageName", "workstageAddress", "floor", "img", "openTime", "closeTime"}) f.add(k, s.get(k));
        f.addProperty("stationId", id(desk));
        f.addProperty("workstageId", num(desk, "workstageId", 0));
        f.addProperty("day", day.toString());
        f.addProperty("count", count);
        f.add("price", desk.get("price"));
        f.addProperty("totalAmount", total);
        f.addProperty("couponAmount", coupon);
        f.addProperty("payAmount", pay);
        f.addProperty("payWay", r.i("payWay", 1));
        f.addProperty("payType", payType);
        f.addProperty("companyId", company == null ? 0 : id(company));
        f.addProperty("companyName", company == null ? "" : str(company, "name", ""));
        f.addProperty("couponCodes", useCoupons(used));
        f.addProperty("userName", str(user, "realname", ""));
        f.addProperty("userPhone", str(user, "mobile", ""));
        JsonObject order = OrderRoutes.create(b, user, SHORT, pay.doubleValue(), f);
        if (companyAccount || pay.signum() == 0) {
            OrderRoutes.setState(order, OrderRoutes.PAID);
            refreshDesk(order);
            JsonObject o = StandInBackend.fail(4, "The booking is paid");
            JsonObject d = new JsonObject();
            d.addProperty("orderId", id(order));
            o.add("data", d);
            return o;
        }
        refreshDesk(order);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(order));
        d.addProperty("payNumber", "");
        return ok(d);
    }

    /** rentPay/payOrder: orderIds (the first is paid), payWay -> the pay payload (see OrderRoutes). */
    private Object deskPay(Req r) {
        String first = r.need("orderIds").split(",")[0].trim();
        JsonObject order = refreshDesk(order(r, first, SHORT));
        return ok(payload(order, r.p("payWay", str(order, "payWay")), order.get("payAmount").getAsBigDecimal(), 0));
    }

    /** Brings a booking's shown status and cancel flag up to date; returns it. */
    JsonObject refreshDesk(JsonObject o) {
        boolean cancelled = OrderRoutes.expire(o);
        LocalDate day = LocalDate.parse(str(o, "day"));
        boolean paid = OrderRoutes.PAID.equals(str(o, "state"));
        if (paid && day.isBefore(LocalDate.now())) o.addProperty("orderStatus", 4);
        boolean canCancel = !cancelled && (!paid || day.isAfter(LocalDate.now()));
        o.addProperty("isCanCancel", canCancel ? 1 : 0);
        JsonObject desk = b.byId("desks", num(o, "stationId", 0));
        for (String k : FACILITIES) o.addProperty(k, desk == null ? 0 : num(desk, k, 0));
        return o;
    }

    /** rentOrder/cancel: orderId -> cancels by the cancel rule; a paid booking is refunded. */
    private Object deskCancel(Req r) {
        JsonObject o = refreshDesk(order(r, r.need("orderId"), SHORT));
        if (num(o, "isCanCancel", 0) != 1) throw new Fail(12, "This booking can no longer be cancelled");
        boolean paid = OrderRoutes.PAID.equals(str(o, "state"));
        OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        o.addProperty("isCanCancel", 0);
        CouponVisitRoutes.giveBack(b, str(o, "couponCodes", ""));
        if (paid) {
            JsonObject f = new JsonObject();
            for (String k : new String[]{"workstageName", "floor", "img", "day", "totalAmount"}) f.add(k, o.get(k));
            f.addProperty("userId", num(o, "userId", 0));
            f.addProperty("orderId", id(o));
            f.addProperty("refundStatus", 2);
            f.add("refundAmt", o.get("payAmount"));
            f.addProperty("chanel", num(o, "payWay", 1));
            f.addProperty("createTime", System.currentTimeMillis());
            b.insert(DESK_REFUNDS, f);
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ long-rent workstage

    /** workStageHeader: workStageId -> name, pictures, score, comment count and lowest month price. */
    private Object stageHeader(Req r) {
        JsonObject s = b.byId("workStages", r.i("workStageId", 0));
        if (s == null) throw new Fail(10, "No such workstage");
        JsonArray imgs = new JsonArray();
        if (!str(s, "img", "").isEmpty()) imgs.add(AccountRoutes.url(r, str(s, "img")));
        BigDecimal lowest = null;
        for (JsonObject desk : b.rows("desks")) {
            if (num(desk, "workstageId", 0) != id(s) || !positive(desk, "monthPrice")) continue;
            if (!str(desk, "img", "").isEmpty()) imgs.add(AccountRoutes.url(r, str(desk, "img")));
            BigDecimal p = desk.get("monthPrice").getAsBigDecimal();
            lowest = lowest == null ? p : lowest.min(p);
        }
        double score = 0;
        int scored = 0;
        for (JsonObject room : b.rows("meetingRooms")) {
            if (num(room, "workstageId", 0) == id(s) && room.has("score")) {
                score += room.get("score").getAsDouble();
                scored++;
            }
        }
        int comments = 0;
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) if (num(o, "workstageId", 0) == id(s) && o.has("comment")) comments++;
        JsonObject d = new JsonObject();
        d.addProperty("id", id(s));
        d.addProperty("stageName", str(s, "stageName", ""));
        d.add("h5ImageList", imgs);
        d.addProperty("averageScore", scored == 0 ? 0 : score / scored);
        d.addProperty("commentCount", comments);
        d.addProperty("price", lowest == null ? BigDecimal.ZERO : lowest);
        return ok(d);
    }

    /** workStageLeaseInfos: workStageId, start, end -> {leaseInfo: the desks to lease, with desks left over the dates}. */
    private Object leaseInfos(Req r) {
        int stageId = r.i("workStageId", 0);
        LocalDate start = day(r.need("start"));
        LocalDate end = day(r.need("end"));
        JsonArray list = new JsonArray();
        for (JsonObject desk : b.rows("desks")) {
            if (num(desk, "workstageId", 0) != stageId || !positive(desk, "monthPrice")) continue;
            JsonObject d = new JsonObject();
            d.addProperty("id", id(desk));
            d.addProperty("img", AccountRoutes.url(r, str(desk, "img", "")));
            d.addProperty("name", str(desk, "name", ""));
            d.addProperty("leaseTypeId", num(desk, "type", 1));
            d.add("price", desk.get("monthPrice"));
            d.add("dayPrice", desk.get("price"));
            d.addProperty("priceUnit", 1);
            d.addProperty("minCount", num(desk, "minDays", 0));
            d.addProperty("area", desk.has("area") ? desk.get("area").getAsDouble() : 0);
            d.addProperty("deskSum", num(desk, "deskSum", 0));
            d.addProperty("isActivity", 0);
            d.addProperty("totalCount", num(desk, "count", 0));
            d.addProperty("leftCount", start.isBefore(LocalDate.now()) || end.isBefore(start) ? 0 : left(desk, start, end));
            list.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("leaseInfo", list);
        return ok(out);
    }

    /** coupon/usableCoupon: workstageId -> {userCupons: the caller's long-rent coupons, companies}. */
    private Object usableCoupon(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject d = new JsonObject();
        d.add("userCupons", coupons(user, COUPON_LEASE, r.i("workstageId", 0)));
        d.add("companies", companies(r, user));
        return ok(d);
    }

    // ------------------------------------------------------------------ lease price

    /** A desk line's price: count x (month price x whole months + month price x 12 / 365 x days left over). */
    static BigDecimal linePrice(BigDecimal monthPrice, int count, LocalDate start, LocalDate end) {
        if (end.isBefore(start)) return BigDecimal.ZERO.setScale(2);
        int months = 0;
        while (!start.plusMonths(months + 1).minusDays(1).isAfter(end)) months++;
        long days = ChronoUnit.DAYS.between(start.plusMonths(months), end) + 1;
        BigDecimal perDay = monthPrice.multiply(BigDecimal.valueOf(12)).divide(BigDecimal.valueOf(365), 10, RoundingMode.HALF_UP);
        BigDecimal one = monthPrice.multiply(BigDecimal.valueOf(months)).add(perDay.multiply(BigDecimal.valueOf(days)));
        return money(one.multiply(BigDecimal.valueOf(count)));
    }

    /** The bill cycles [first day, last day] of a lease for a pay cycle (1..4). */
    static List<LocalDate[]> cycles(LocalDate start, LocalDate end, int payType) {
        int n = CYCLE_MONTHS[payType];
        List<LocalDate[]> out = new ArrayList<>();
        for (int i = 0; !start.plusMonths((long) i * n).isAfter(end); i++) {
            LocalDate last = start.plusMonths((long) (i + 1) * n).minusDays(1);
            out.add(new LocalDate[]{start.plusMonths((long) i * n), last.isAfter(end) ? end : last});
        }
        return out;
    }

    /** Parsed lease request: the desk lines ([desk, count]) and dates, checked against desks left. */
    private final class Lease {
        final JsonObject stage;
        final List<Object[]> lines = new ArrayList<>();
        final LocalDate start, end;
        final int payType;

        /** A seeded lease: taken as given. */
        Lease(LocalDate start, LocalDate end, int payType, JsonObject stage) {
            this.start = start;
            this.end = end;
            this.payType = payType;
            this.stage = stage;
        }

        Lease(Req r) {
            stage = b.byId("workStages", r.i("workstageId", 0));
            if (stage == null) throw new Fail(10, "No such workstage");
            start = day(r.need("startDate"));
            end = day(r.need("endDate"));
            payType = r.i("payType", 2);
            if (payType < 1 || payType >= CYCLE_MONTHS.length) throw new Fail(1, "Unknown pay cycle");
            if (start.isBefore(LocalDate.now()) || end.isBefore(start)) throw new Fail(15, "Please choose a lease from today on, ending after it starts");
            for (String pair : r.p("leaseIdAndCount", "").split("-")) {
                if (pair.trim().isEmpty()) continue;
                String[] p = pair.split("_");
                JsonObject desk = desk(toInt(p[0]));
                int count = p.length > 1 ? toInt(p[1]) : 0;
                if (num(desk, "workstageId", 0) != id(stage) || !positive(desk, "monthPrice")) throw new Fail(1, "This desk is not leased here");
                if (count < 1) throw new Fail(1, "Please choose how many desks");
                if (count > left(desk, start, end)) throw new Fail(15, str(desk, "name", "") + ": not enough desks are left for these dates");
                long days = ChronoUnit.DAYS.between(start, end) + 1;
                if (days < num(desk, "minDays", 0)) throw new Fail(1, str(desk, "name", "") + " is leased for at least " + num(desk, "minDays", 0) + " days");
                lines.add(new Object[]{desk, count});
            }
        }

        BigDecimal cycleRent(LocalDate from, LocalDate to) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Object[] l : lines) sum = sum.add(linePrice(((JsonObject) l[0]).get("monthPrice").getAsBigDecimal(), (Integer) l[1], from, to));
            return sum;
        }

        BigDecimal deposit() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Object[] l : lines) sum = sum.add(((JsonObject) l[0]).get("monthPrice").getAsBigDecimal().multiply(BigDecimal.valueOf((Integer) l[1])));
            return money(sum);
        }
    }

    /** caculate: workstageId, leaseIdAndCount ("deskId_count-..."), startDate, endDate, payType -> {fristAmount, totalAmount (rent + deposit), depositAmount}. */
    private JsonObject price(Req r) {
        Lease l = new Lease(r);
        BigDecimal rent = BigDecimal.ZERO, first = null;
        for (LocalDate[] c : cycles(l.start, l.end, l.payType)) {
            BigDecimal a = l.cycleRent(c[0], c[1]);
            if (first == null) first = a;
            rent = rent.add(a);
        }
        BigDecimal deposit = l.deposit();
        JsonObject d = new JsonObject();
        d.addProperty("workstageId", id(l.stage));
        d.addProperty("fristAmount", first == null ? BigDecimal.ZERO : first);
        d.addProperty("totalAmount", rent.add(deposit));
        d.addProperty("depositAmount", deposit);
        d.addProperty("productAmount", rent);
        return d;
    }

    // ------------------------------------------------------------------ leases

    /**
     * orderCreate: as caculate, plus companyId, paySource (1 / 2), payChannel, couponCode (comma
     * separated), remark -> {orderId, fristAmount, depositAmount, totalAmount (0 when paid at
     * once)}.
     */
    private Object leaseCreate(Req r) {
        JsonObject user = b.requireUser(r);
        Lease l = new Lease(r);
        if (l.lines.isEmpty()) throw new Fail(1, "Please choose desks");
        int paySource = r.i("paySource", 1);
        JsonObject company = r.has("companyId") ? memberCompany(user, r.i("companyId", -1)) : null;
        if (paySource == 2 && company == null) throw new Fail(1, "Please choose the company that pays");
        boolean companyAccount = paySource == 2 && num(member(company, id(user)), "accountAuth", 0) != 0;
        JsonObject f = new JsonObject();
        f.addProperty("workstageId", id(l.stage));
        f.addProperty("workStageName", str(l.stage, "stageName", ""));
        f.addProperty("startTime", epoch(l.start));
        f.addProperty("endTime", epoch(l.end));
        f.addProperty("payMethod", l.payType);
        f.addProperty("defineMethod", 0);
        f.addProperty("payWay", r.i("payChannel", 1));
        f.addProperty("paySource", paySource);
        f.addProperty("companyId", company == null ? 0 : id(company));
        f.addProperty("companyName", company == null ? "" : str(company, "name", ""));
        f.addProperty("userName", str(user, "realname", ""));
        f.addProperty("remark", r.p("remark", ""));
        List<JsonObject> used = companyAccount ? new ArrayList<>() : pickCoupons(user, r.p("couponCode", ""), COUPON_LEASE, id(l.stage));
        JsonObject order = OrderRoutes.create(b, user, LEASE, 0, f);
        price(order, l, sum(used, "price"));
        order.addProperty("couponCodes", useCoupons(used));
        BigDecimal due = firstDue(order);
        order.addProperty("amount", due);
        if (companyAccount || due.signum() == 0) {
            paid(order, arr(order, "leaseOrderCycles").get(0).getAsJsonObject(), due, num(order, "payWay", 1), true);
        }
        refreshLease(order);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(order));
        d.add("fristAmount", arr(order, "leaseOrderCycles").get(0).getAsJsonObject().get("totalAmount"));
        d.add("depositAmount", order.get("depositPrice"));
        d.addProperty("totalAmount", OrderRoutes.PAID.equals(str(order, "state")) ? BigDecimal.ZERO : order.get("payAmount").getAsBigDecimal());
        return ok(d);
    }

    /** Writes a new lease's lines, cycles and amounts (coupons come off the first cycle). */
    private void price(JsonObject order, Lease l, BigDecimal coupons) {
        JsonArray lines = new JsonArray();
        for (Object[] x : l.lines) {
            JsonObject desk = (JsonObject) x[0];
            int count = (Integer) x[1];
            JsonObject line = new JsonObject();
            line.addProperty("id", id(order) * 100 + lines.size() + 1);
            line.addProperty("orderId", id(order));
            line.addProperty("leaseInfoId", id(desk));
            line.addProperty("name", str(desk, "name", ""));
            line.addProperty("img", str(desk, "img", ""));
            line.addProperty("leaseTypeId", num(desk, "type", 1));
            line.add("buyPrice", desk.get("monthPrice"));
            line.addProperty("priceUnit", 1);
            line.addProperty("count", count);
            line.addProperty("leftCount", count);
            line.addProperty("deskSum", num(desk, "deskSum", 0));
            line.addProperty("area", desk.has("area") ? desk.get("area").getAsDouble() : 0);
            line.addProperty("startTime", epoch(l.start));
            line.addProperty("endTime", epoch(l.end));
            line.add("desks", deskNumbers(desk, count));
            lines.add(line);
        }
        order.add("leaseOrderInfos", lines);
        JsonArray cycles = new JsonArray();
        BigDecimal rent = BigDecimal.ZERO;
        for (LocalDate[] c : cycles(l.start, l.end, l.payType)) {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("id", id(order) * 100 + cycles.size() + 1);
            cycle.addProperty("orderId", id(order));
            cycle.addProperty("startTime", epoch(c[0]));
            cycle.addProperty("endTime", epoch(c[1]));
            BigDecimal a = l.cycleRent(c[0], c[1]);
            rent = rent.add(a);
            cycle.addProperty("totalAmount", a);
            cycle.addProperty("realAmount", BigDecimal.ZERO);
            cycle.addProperty("notAmount", a);
            cycle.addProperty("payStatus", 0);
            cycles.add(cycle);
        }
        order.add("leaseOrderCycles", cycles);
        BigDecimal first = cycles.get(0).getAsJsonObject().get("totalAmount").getAsBigDecimal();
        BigDecimal coupon = coupons.min(first);
        order.addProperty("productAmount", rent);
        order.addProperty("couponAmount", coupon);
        order.addProperty("otherAmount", BigDecimal.ZERO);
        order.addProperty("depositPrice", l.deposit());
        order.addProperty("payAmount", rent.add(l.deposit()).subtract(coupon));
        order.addProperty("goodsSize", count(lines, "count"));
        order.add("payments", new JsonArray());
    }

    /** Numbers for the desks of a new line: the lowest ones no live lease of the row holds. */
    private JsonArray deskNumbers(JsonObject desk, int count) {
        List<String> held = new ArrayList<>();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!LEASE.equals(str(o, "type")) || OrderRoutes.expire(o) || o.has("ended")) continue;
            for (JsonElement e : arr(o, "leaseOrderInfos")) {
                if (num(e.getAsJsonObject(), "leaseInfoId", 0) != id(desk)) continue;
                for (JsonElement n : arr(e.getAsJsonObject(), "desks")) {
                    if (num(n.getAsJsonObject(), "status", 1) == 1) held.add(str(n.getAsJsonObject(), "deskNum"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 1; out.size() < count; i++) {
            String no = "D" + id(desk) + "-" + (i < 10 ? "0" : "") + i;
            if (held.contains(no)) continue;
            JsonObject n = new JsonObject();
            n.addProperty("deskNum", no);
            n.addProperty("status", 1);
            out.add(n);
        }
        return out;
    }

    /** What the first payment is: the first cycle less coupons, plus the deposit. */
    private static BigDecimal firstDue(JsonObject order) {
        JsonObject c = arr(order, "leaseOrderCycles").get(0).getAsJsonObject();
        return c.get("totalAmount").getAsBigDecimal().subtract(order.get("couponAmount").getAsBigDecimal()).add(order.get("depositPrice").getAsBigDecimal());
    }

    /** Books a payment of a cycle (the first one takes the deposit too) and marks the lease paid. */
    private static void paid(JsonObject order, JsonObject cycle, BigDecimal amount, int payWay, boolean first) {
        BigDecimal rent = first ? amount.subtract(order.get("depositPrice").getAsBigDecimal()) : amount;
        cycle.addProperty("realAmount", cycle.get("realAmount").getAsBigDecimal().add(rent));
        cycle.addProperty("notAmount", BigDecimal.ZERO);
        cycle.addProperty("payStatus", 1);
        JsonObject p = new JsonObject();
        p.addProperty("cycleId", id(cycle));
        p.addProperty("amount", amount);
        p.addProperty("payWay", payWay);
        p.addProperty("createTime", System.currentTimeMillis());
        arr(order, "payments").add(p);
        order.addProperty("payTime", System.currentTimeMillis());
        OrderRoutes.setState(order, OrderRoutes.PAID);
    }

    /** Brings a lease's shown status, current cycle and amounts up to date; returns it. */
    JsonObject refreshLease(JsonObject o) {
        boolean cancelled = OrderRoutes.expire(o);
        LocalDate today = LocalDate.now();
        boolean paid = OrderRoutes.PAID.equals(str(o, "state"));
        if (paid && !o.has("ended") && today.isAfter(date(o, "endTime"))) endLease(o, 3, null, date(o, "endTime").plusDays(1));
        JsonObject current = null;
        boolean owes = false;
        for (JsonElement e : arr(o, "leaseOrderCycles")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "payStatus", 0) != 0 || c.get("notAmount").getAsBigDecimal().signum() == 0) continue;
            if (current == null) current = c;
            owes |= !date(c, "startTime").isAfter(today);
        }
        boolean ended = o.has("ended");
        int status = cancelled ? 6 : !paid ? 1 : ended ? 9 : today.isBefore(date(o, "startTime")) ? 3 : owes ? 7 : 4;
        o.addProperty("orderStatus", status);
        if (paid && !ended && current != null) {
            o.addProperty("currentCycleId", id(current));
            o.add("currentLeaseOrderCycle", current.deepCopy());
        } else {
            o.addProperty("currentCycleId", current == null ? 0 : id(current));
            o.remove("currentLeaseOrderCycle");
        }
        BigDecimal real = BigDecimal.ZERO;
        for (JsonElement e : arr(o, "payments")) real = real.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
        o.addProperty("realAmount", real);
        o.addProperty("notAmount", o.get("payAmount").getAsBigDecimal().subtract(real).max(BigDecimal.ZERO));
        BigDecimal toPay = !paid ? firstDue(o) : o.has("currentLeaseOrderCycle") ? current.get("notAmount").getAsBigDecimal() : BigDecimal.ZERO;
        o.addProperty("toPayAmount", toPay);
        o.addProperty("submitStatus", !paid || owes ? 1 : o.has("currentLeaseOrderCycle") ? 2 : 3);
        o.addProperty("isCanRefund", (status == 3 || status == 4 || status == 7) && count(arr(o, "leaseOrderInfos"), "leftCount") > 0 ? 1 : 0);
        o.addProperty("refundDate", epoch(today));
        return o;
    }

    /** orderList: orderStatus (3 not begun, 4 in lease, 6 cancelled or ended; none = all), companyId (0 = all of mine), currentPageNo. */
    private Object leaseList(Req r) {
        int status = r.i("orderStatus", -1);
        int companyId = r.i("companyId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(r, LEASE)) {
            int s = num(refreshLease(o), "orderStatus", 0);
            if (companyId > 0 && num(o, "companyId", 0) != companyId) continue;
            boolean keep = status == -1 || status == s || status == 4 && (s == 7 || s == 8) || status == 6 && (s == 5 || s == 9);
            if (keep) out.add(o);
        }
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return page(out, r);
    }

    /**
     * orderPay: orderId, payChannel, cycleId (-1 = the first payment) -> the pay payload. An
     * unpaid lease pays its first payment; a paid one the cycle named (or its current one).
     */
    private Object leasePay(Req r) {
        JsonObject o = refreshLease(order(r, r.need("orderId"), LEASE));
        int status = num(o, "orderStatus", 0);
        if (status == 6 || status == 9) throw new Fail(12, "This lease is cancelled or has ended");
        String way = r.p("payChannel", str(o, "payWay"));
        if (!OrderRoutes.PAID.equals(str(o, "state"))) return ok(payload(o, way, firstDue(o), 0));
        int cycleId = r.i("cycleId", -1);
        JsonObject cycle = null;
        for (JsonElement e : arr(o, "leaseOrderCycles")) {
            JsonObject c = e.getAsJsonObject();
            if (cycleId > 0 ? id(c) == cycleId : id(c) == num(o, "currentCycleId", 0)) cycle = c;
        }
        if (cycle == null || num(cycle, "payStatus", 0) != 0) throw new Fail(11, "Nothing is due on this lease");
        return ok(payload(o, way, cycle.get("notAmount").getAsBigDecimal(), id(cycle)));
    }

    /** orderCancel: id -> cancels an unpaid lease and gives its coupons back. */
    private Object leaseCancel(Req r) {
        JsonObject o = refreshLease(order(r, r.need("id"), LEASE));
        if (num(o, "orderStatus", 0) != 1) throw new Fail(12, "Only an unpaid lease can be cancelled");
        OrderRoutes.setState(o, OrderRoutes.CANCELLED);
        CouponVisitRoutes.giveBack(b, str(o, "couponCodes", ""));
        refreshLease(o);
        return ok(null);
    }

    /** orderDetailDesk: orderId, leaseInfoId (desk id) -> the desks of that line with their numbers and status. */
    private Object lineDesks(Req r) {
        JsonObject o = order(r, r.need("orderId"), LEASE);
        int deskId = r.i("leaseInfoId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(o, "leaseOrderInfos")) {
            JsonObject line = e.getAsJsonObject();
            if (num(line, "leaseInfoId", 0) != deskId) continue;
            for (JsonElement n : arr(line, "desks")) {
                JsonObject d = new JsonObject();
                d.addProperty("orderId", id(o));
                d.addProperty("leaseInfoId", deskId);
                d.addProperty("name", str(line, "name"));
                d.addProperty("deskId", id(line));
                d.addProperty("deskNum", str(n.getAsJsonObject(), "deskNum"));
                d.addProperty("status", num(n.getAsJsonObject(), "status", 1));
                d.addProperty("leaseTypeId", num(line, "leaseTypeId", 1));
                out.add(d);
            }
        }
        return ok(out);
    }

    /** orderDetailCyclePayInfo: orderId, cycleId -> the payments of that cycle. */
    private Object cyclePayments(Req r) {
        JsonObject o = order(r, r.need("orderId"), LEASE);
        int cycleId = r.i("cycleId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(o, "payments")) if (num(e.getAsJsonObject(), "cycleId", 0) == cycleId) out.add(e);
        return ok(out);
    }

    // ------------------------------------------------------------------ ending a lease

    /**
     * applyRefund: orderId, refundDesc, refundType (1 some desks: orderInfoIds "lineId_count-...";
     * 2 all desks: payMethod, accountNo, accountName, bankName) -> the request's id.
     */
    private Object applyRefund(Req r) {
        JsonObject o = refreshLease(order(r, r.need("orderId"), LEASE));
        if (num(o, "isCanRefund", 0) != 1) throw new Fail(12, "This lease cannot be ended now");
        String desc = r.need("refundDesc");
        int type = r.i("refundType", 0);
        List<Object[]> back = new ArrayList<>();
        if (type == 1) {
            for (String pair : r.need("orderInfoIds").split("-")) {
                String[] p = pair.split("_");
                JsonObject line = null;
                for (JsonElement e : arr(o, "leaseOrderInfos")) if (id(e.getAsJsonObject()) == toInt(p[0])) line = e.getAsJsonObject();
                int count = p.length > 1 ? toInt(p[1]) : 0;
                if (line == null) throw new Fail(10, "No such desk line on this lease");
                if (count < 1 || count > num(line, "leftCount", 0)) throw new Fail(1, "Please choose how many desks to return");
                back.add(new Object[]{line, count});
            }
        } else if (type == 2) {
            if (r.p("accountNo", "").trim().isEmpty()) throw new Fail(1, "Please give the account the refund goes to");
        } else {
            throw new Fail(1, "Unknown refund type");
        }
        JsonObject req = endLease(o, type, back, LocalDate.now());
        req.addProperty("refundDesc", desc);
        req.addProperty("payMethod", r.i("payMethod", 2));
        req.addProperty("accountNo", r.p("accountNo", ""));
        req.addProperty("accountName", r.p("accountName", ""));
        req.addProperty("bankName", r.p("bankName", ""));
        refreshLease(o);
        return ok(String.valueOf(id(req)));
    }

    /**
     * Returns desks of a lease on a date and records the request: type 1 the given [line, count]
     * pairs, 2 and 3 every desk still held (the lease ends). See the class comment for money.
     */
    private JsonObject endLease(JsonObject o, int type, List<Object[]> back, LocalDate returnDate) {
        if (back == null || type != 1) {
            back = new ArrayList<>();
            for (JsonElement e : arr(o, "leaseOrderInfos")) {
                if (num(e.getAsJsonObject(), "leftCount", 0) > 0) back.add(new Object[]{e.getAsJsonObject(), num(e.getAsJsonObject(), "leftCount", 0)});
            }
        }
        JsonObject req = new JsonObject();
        req.addProperty("userId", num(o, "userId", 0));
        req.addProperty("orderId", id(o));
        b.insert(LEASE_REFUNDS, req);
        JsonArray items = new JsonArray();
        for (Object[] x : back) {
            JsonObject line = (JsonObject) x[0];
            int count = (Integer) x[1];
            line.addProperty("leftCount", num(line, "leftCount", 0) - count);
            JsonArray returned = new JsonArray();
            for (JsonElement n : arr(line, "desks")) {
                if (returned.size() < count && num(n.getAsJsonObject(), "status", 1) == 1) {
                    n.getAsJsonObject().addProperty("status", 3);
                    returned.add(str(n.getAsJsonObject(), "deskNum"));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id(req) * 100 + items.size() + 1);
            item.addProperty("refundId", id(req));
            item.addProperty("leaseInfoId", id(line));
            item.addProperty("leaseTypeId", num(line, "leaseTypeId", 1));
            item.add("price", line.get("buyPrice"));
            item.add("img", line.get("img"));
            item.addProperty("count", count);
            item.add("name", line.get("name"));
            item.addProperty("priceUnit", num(line, "priceUnit", 1));
            item.add("desks", returned);
            items.add(item);
        }
        boolean ends = count(arr(o, "leaseOrderInfos"), "leftCount") == 0;
        BigDecimal rentBack = BigDecimal.ZERO;
        LocalDate start = date(o, "startTime");
        for (JsonElement e : arr(o, "leaseOrderCycles")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate cs = date(c, "startTime"), ce = date(c, "endTime");
            if (num(c, "payStatus", 0) == 1) {
                // A fully returned lease gets the paid rent of the days after the return date back.
                LocalDate from = cs.isAfter(returnDate) ? cs : returnDate.plusDays(1);
                if (ends && type != 3 && !from.isAfter(ce)) {
                    long all = ChronoUnit.DAYS.between(cs, ce) + 1, unused = ChronoUnit.DAYS.between(from, ce) + 1;
                    rentBack = rentBack.add(c.get("realAmount").getAsBigDecimal().multiply(BigDecimal.valueOf(unused)).divide(BigDecimal.valueOf(all), 2, RoundingMode.HALF_UP));
                }
                continue;
            }
            // Unpaid cycles are re-priced for the desks still held (none once the lease ends).
            BigDecimal a = BigDecimal.ZERO;
            for (JsonElement l : arr(o, "leaseOrderInfos")) {
                a = a.add(linePrice(l.getAsJsonObject().get("buyPrice").getAsBigDecimal(), num(l.getAsJsonObject(), "leftCount", 0), cs, ce));
            }
            if (start.equals(cs)) a = a.subtract(o.get("couponAmount").getAsBigDecimal()).max(BigDecimal.ZERO);
            c.addProperty("totalAmount", a);
            c.addProperty("notAmount", a.subtract(c.get("realAmount").getAsBigDecimal()).max(BigDecimal.ZERO));
        }
        BigDecimal rent = BigDecimal.ZERO;
        for (JsonElement e : arr(o, "leaseOrderCycles")) rent = rent.add(e.getAsJsonObject().get("totalAmount").getAsBigDecimal());
        o.addProperty("productAmount", rent);
        o.addProperty("payAmount", rent.add(o.get("depositPrice").getAsBigDecimal()).subtract(o.get("couponAmount").getAsBigDecimal()).max(BigDecimal.ZERO));
        BigDecimal deposit = ends ? o.get("depositPrice").getAsBigDecimal() : BigDecimal.ZERO;
        if (ends) o.addProperty("ended", returnDate.toString());
        req.addProperty("refundType", type);
        req.addProperty("status", 2);
        req.addProperty("refundTime", System.currentTimeMillis());
        req.addProperty("refundDate", epoch(returnDate));
        req.addProperty("allAmount", rentBack);
        req.addProperty("depositPrice", deposit);
        req.addProperty("otherAllAmount", BigDecimal.ZERO);
        req.addProperty("totalAllAmount", rentBack.add(deposit));
        req.add("list", items);
        return req;
    }

    /** getDeskList: refundInfoId (a request item) -> its returned desks. */
    private Object refundDesks(Req r) {
        int itemId = r.i("refundInfoId", 0);
        JsonObject user = b.requireUser(r);
        for (JsonObject q : b.rows(LEASE_REFUNDS)) {
            if (num(q, "userId", 0) != id(user)) continue;
            for (JsonElement e : arr(q, "list")) {
                if (id(e.getAsJsonObject()) != itemId) continue;
                JsonArray out = new JsonArray();
                for (JsonElement n : arr(e.getAsJsonObject(), "desks")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", out.size() + 1);
                    d.addProperty("deskNum", n.getAsString());
                    d.addProperty("status", 3);
                    out.add(d);
                }
                return ok(out);
            }
        }
        throw new Fail(10, "No such request");
    }

    // ------------------------------------------------------------------ shared

    /** The caller's orders of a kind. */
    private List<JsonObject> mine(Req r, String type) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (num(o, "userId", 0) == id(user) && type.equals(str(o, "type"))) out.add(o);
        }
        return out;
    }

    private JsonObject order(Req r, String id, String type) {
        for (JsonObject o : mine(r, type)) if (id.equals(String.valueOf(id(o))) || id.equals(str(o, "orderNo"))) return o;
        throw new Fail(10, "No such order");
    }

    /** The caller's refund rows of a table, newest first. */
    private List<JsonObject> refunds(Req r, String table) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : b.rows(table)) if (num(q, "userId", 0) == id(user)) out.add(0, q);
        return out;
    }

    private JsonObject refund(Req r, String table, String id) {
        for (JsonObject q : refunds(r, table)) if (id.equals(String.valueOf(id(q)))) return q;
        throw new Fail(10, "No such refund");
    }

    /**
     * The pay payload of an order (as OrderRoutes answers it): a new payNumber and the channel's
     * order string; cycleId tells which lease cycle it pays (0 = the first payment).
     */
    private static JsonObject payload(JsonObject order, String payWay, BigDecimal amount, int cycleId) {
        int way = toInt(payWay == null ? "" : payWay.trim());
        String channel = OrderRoutes.channel(way);
        if (channel == null) throw new Fail(1, "Unsupported pay way " + payWay);
        if (OrderRoutes.expire(order)) throw new Fail(12, "This order has been cancelled or has expired");
        if (cycleId == 0 && OrderRoutes.PAID.equals(str(order, "state"))) throw new Fail(11, "This order has already been paid");
        String payNumber = "P" + System.currentTimeMillis() + id(order);
        order.addProperty("payWay", way);
        order.addProperty("payNumber", payNumber);
        order.addProperty("payCycleId", cycleId);
        String s = "out_trade_no=" + payNumber + "&total_amount=" + amount.toPlainString() + "&subject=" + str(order, "type") + "-"
                + str(order, "orderNo") + "&channel=" + channel;
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(order));
        d.addProperty("orderNo", str(order, "orderNo"));
        d.addProperty("payNumber", payNumber);
        d.addProperty("payWay", way);
        d.addProperty("amount", amount);
        d.addProperty("channel", channel);
        d.addProperty("payStr", s);
        d.addProperty("paymentStr", s);
        return d;
    }

    private static JsonObject member(JsonObject company, int userId) {
        if (company == null) return null;
        for (JsonElement e : arr(company, "members")) if (num(e.getAsJsonObject(), "userId", 0) == userId) return e.getAsJsonObject();
        return null;
    }

    /** A company the user belongs to; code 1 otherwise. */
    private JsonObject memberCompany(JsonObject user, int companyId) {
        JsonObject c = b.byId("companies", companyId);
        if (member(c, id(user)) == null) throw new Fail(1, "You are not a member of this company");
        return c;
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

    /** The user's usable coupons for a use, at a workstage (coupons naming none fit any). */
    private JsonArray coupons(JsonObject user, String use, int workstageId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : CouponVisitRoutes.usable(b, user, use)) {
            if (num(c, "workstageId", 0) == 0 || num(c, "workstageId", 0) == workstageId) out.add(c);
        }
        return out;
    }

    private List<JsonObject> pickCoupons(JsonObject user, String codes, String use, int workstageId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray usable = coupons(user, use, workstageId);
        for (String code : codes.split(",")) {
            if (code.trim().isEmpty()) continue;
            JsonObject hit = null;
            for (JsonElement e : usable) if (code.trim().equals(str(e.getAsJsonObject(), "couponCode"))) hit = e.getAsJsonObject();
            if (hit == null || out.contains(hit)) throw new Fail(1, "This coupon cannot be used");
            out.add(hit);
        }
        return out;
    }

    /** Marks the coupons used; their codes, comma separated. */
    private String useCoupons(List<JsonObject> used) {
        StringBuilder codes = new StringBuilder();
        for (JsonObject c : used) {
            CouponVisitRoutes.use(b, str(c, "couponCode"));
            codes.append(codes.length() == 0 ? "" : ",").append(str(c, "couponCode"));
        }
        return codes.toString();
    }

    private static BigDecimal sum(List<JsonObject> rows, String k) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject o : rows) s = s.add(o.get(k).getAsBigDecimal());
        return s;
    }

    private static int count(JsonArray rows, String k) {
        int n = 0;
        for (JsonElement e : rows) n += num(e.getAsJsonObject(), k, 0);
        return n;
    }

    private static boolean positive(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsDouble() > 0;
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            throw new Fail(1, "Dates are written yyyy-MM-dd");
        }
    }

    static long epoch(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static LocalDate date(JsonObject o, String k) {
        return Instant.ofEpochMilli(o.get(k).getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ seed

    /** Dates seed rows relative to today and prices seeded leases (see the class comment). */
    private void seed() {
        long now = System.currentTimeMillis();
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            // Done here as OrderRoutes does it (it registers later): the rows below are read now.
            if ((SHORT.equals(str(o, "type")) || LEASE.equals(str(o, "type"))) && !o.has("createTime")) {
                o.addProperty("createTime", now - num(o, "createdMinutesAgo", 0) * MINUTE);
                o.remove("createdMinutesAgo");
            }
        }
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (SHORT.equals(str(o, "type")) && o.has("dayInDays")) {
                o.addProperty("day", LocalDate.now().plusDays(num(o, "dayInDays", 0)).toString());
                o.remove("dayInDays");
            }
            if (!LEASE.equals(str(o, "type")) || !o.has("lease")) continue;
            JsonObject s = o.getAsJsonObject("lease");
            o.remove("lease");
            LocalDate start = LocalDate.now().plusDays(num(s, "startInDays", 0));
            Lease l = new Lease(start, start.plusMonths(num(s, "months", 1)).minusDays(1), num(s, "payType", 1), b.byId("workStages", num(s, "workstageId", 0)));
            for (String pair : str(s, "desks", "").split("-")) {
                String[] p = pair.split("_");
                l.lines.add(new Object[]{desk(toInt(p[0])), toInt(p[1])});
            }
            o.addProperty("workstageId", id(l.stage));
            o.addProperty("workStageName", str(l.stage, "stageName", ""));
            o.addProperty("startTime", epoch(l.start));
            o.addProperty("endTime", epoch(l.end));
            o.addProperty("payMethod", l.payType);
            price(o, l, BigDecimal.ZERO);
            String state = str(o, "state", OrderRoutes.UNPAID);
            o.addProperty("state", OrderRoutes.UNPAID);
            o.addProperty("amount", firstDue(o));
            if (OrderRoutes.PAID.equals(state)) {
                JsonArray cycles = arr(o, "leaseOrderCycles");
                for (int i = 0; i < Math.min(num(s, "paidCycles", 1), cycles.size()); i++) {
                    JsonObject c = cycles.get(i).getAsJsonObject();
                    paid(o, c, i == 0 ? firstDue(o) : c.get("totalAmount").getAsBigDecimal(), num(o, "payWay", 1), i == 0);
                }
            } else if (OrderRoutes.CANCELLED.equals(state)) {
                OrderRoutes.setState(o, OrderRoutes.CANCELLED);
            }
            refreshLease(o);
        }
    }
}
