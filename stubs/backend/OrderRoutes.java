/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the order part: the one orders table every order kind shares, paying an order
 * ({meetingroomOrder|leasePlaceOrder}/pay, pay/appPayment) and asking for its state (payIng,
 * notify/paying), the order lists, order comments, event tickets (activityTicketsApp/*) and the
 * membership purchase (member/*).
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order handlers.
 * <p>
 * Order row (table "orders"; seed rows may give createdMinutesAgo instead of createTime): id,
 * type (kind: "meeting", "place", "desk", "shop", "activity", "member"), userId, orderNo (text,
 * unique), state ("unpaid", "paid", "cancelled"), orderStatus (the kind's own status code, kept in
 * step with state), amount, payWay, payNumber (set by the last pay request), createTime (epoch
 * ms), comment ({score, comment, img, createTime}, once) and isCanComment, plus the kind's own
 * display fields, which lists answer as stored. A kind is registered with kind(..): its status
 * codes for unpaid / paid / cancelled and how long an unpaid order may be paid; an unpaid order
 * past that window is cancelled when next read. Other route groups add their orders with
 * create(..) and may list them with list(..).
 * <p>
 * Pay payload (data of every pay request): {orderId, orderNo, payNumber, payWay, amount, channel
 * ("alipay", "pingpp", "cmpay"), payStr / paymentStr (the channel's order string)}. Paying never
 * marks an order paid (the pay SDKs are stand-ins that answer unpaid); payIng only reports the
 * state: {orderId, orderNo, payNumber, state, orderStatus, paid}.
 * <p>
 * Codes: -2 not logged in; 1 bad input; 10 no such order; 11 order already paid; 12 order
 * cancelled or expired; 13 already commented / not commentable; 14 ticket sold out or already
 * booked.
 */
final class OrderRoutes {
    static final String TABLE = "orders";
    static final String UNPAID = "unpaid", PAID = "paid", CANCELLED = "cancelled";
    private static final long MINUTE = 60_000L;

    /** A kind's status codes and pay window. */
    static final class Kind {
        final int unpaid, paid, cancelled;
        final long payWindow;

        Kind(int unpaid, int paid, int cancelled, long payWindow) {
            this.unpaid = unpaid;
            this.paid = paid;
            this.cancelled = cancelled;
            this.payWindow = payWindow;
        }
    }

    private static final Map<String, Kind> KINDS = new HashMap<>();

    /** Registers (or replaces) an order kind. */
    static void kind(String type, int unpaid, int paid, int cancelled, long payWindowMs) {
        KINDS.put(type, new Kind(unpaid, paid, cancelled, payWindowMs));
    }

    static {
        // meeting and place codes as the apps' lists use them: 1 unpaid, 2 paid, 4 done, 5 cancelled;
        // desk: 1 created, 2 paid, 3 cancelled, 4 done. Pay windows as the pay screen counts down.
        kind("meeting", 1, 2, 5, 10 * MINUTE);
        kind("place", 1, 2, 5, 48 * 60 * MINUTE);
        kind("desk", 1, 2, 3, 48 * 60 * MINUTE);
        kind("shop", 1, 3, 6, 30 * MINUTE);
        kind("activity", 1, 2, 5, 10 * MINUTE);
        kind("member", 1, 2, 5, 30 * MINUTE);
    }

    private final StandInBackend b;

    private OrderRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        OrderRoutes o = new OrderRoutes(b);
        long now = System.currentTimeMillis();
        for (JsonObject row : b.rows(TABLE)) {
            if (row.has("createdMinutesAgo")) {
                row.addProperty("createTime", now - num(row, "createdMinutesAgo", 0) * MINUTE);
                row.remove("createdMinutesAgo");
            }
        }
        b.route("GET", "meetingroomOrder/pay", r -> o.pay(r, o.mine(r, r.need("orderId"), "meeting")));
        b.route("GET", "leasePlaceOrder/pay", r -> o.pay(r, o.mine(r, r.need("id"), "place", "desk")));
        b.route("GET", "pay/appPayment", r -> {
            String way = r.p("paychannel", r.p("payWay"));
            return o.pay(way, o.mine(r, r.need("orderNo")));
        });
        b.route("GET", "meetingroomOrder/payIng", o::payIng);
        b.route("GET", "leasePlaceOrder/payIng", o::payIng);
        b.route("GET", "rentPay/payIng", o::payIng);
        b.route("GET", "notify/paying", r -> ok(o.stateJson(o.mine(r, r.need("orderNo")))));

        b.route("GET", "meetingroomOrder/orderList", r -> list(b, r, "meeting", "orderStatus", -1));
        b.route("GET", "rentOrder/getList", r -> list(b, r, "desk", "status", 0));
        b.route("GET", "productOrder/getOrderList", r -> list(b, r, "shop", "status", 0));

        b.route("GET", "meetingroomComment/createComment", r -> o.comment(r, "meeting"));
        b.route("GET", "leasePlaceComment/createComment", r -> o.comment(r, "place", "desk"));

        b.route("GET", "activityTicketsApp/getList", o::enrolments);
        b.route("GET", "activityTicketsApp/confirmTickets", o::confirmTickets);
        b.route("GET", "activityTicketsApp/submitTickets", o::submitTickets);
        b.route("GET", "activityTicketsApp/getActivityOrder", r -> o.activityOrder(r, o.mine(r, r.need("orderId"), "activity")));
        b.route("GET", "activityTicketsApp/getActivityOrderById", r -> {
            JsonObject order = o.mine(r, r.need("activityEnrollId"), "activity");
            JsonObject d = o.enrolment(r, order);
            d.addProperty("orderId", str(order, "orderNo"));
            return ok(d);
        });
        b.route("GET", "activityTicketsApp/cancel", o::cancelEnrolment);

        b.route("GET", "member/vip", o::memberPage);
        b.route("GET", "member/buy", o::memberBuy);
        b.route("GET", "member/paySuccess", o::memberDone);
    }

    // ------------------------------------------------------------------ shared order helpers

    /**
     * Adds an unpaid order of a registered kind for the user, with the kind's extra fields
     * (copied), and returns it.
     */
    static JsonObject create(StandInBackend b, JsonObject user, String type, double amount, JsonObject fields) {
        Kind k = kindOf(type);
        JsonObject row = fields == null ? new JsonObject() : fields.deepCopy();
        row.addProperty("type", type);
        row.addProperty("userId", id(user));
        row.addProperty("state", UNPAID);
        row.addProperty("orderStatus", k.unpaid);
        row.addProperty("amount", amount);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("isCanComment", 0);
        b.insert(TABLE, row);
        row.addProperty("orderNo", String.valueOf(Character.toUpperCase(type.charAt(0))) + (100000 + id(row)));
        return row;
    }

    private static Kind kindOf(String type) {
        Kind k = KINDS.get(type);
        if (k == null) throw new IllegalArgumentException("unknown order kind " + type);
        return k;
    }

    /** Moves an order to a state, keeping its kind's status code in step. */
    static void setState(JsonObject order, String state) {
        Kind k = kindOf(str(order, "type"));
        order.addProperty("state", state);
        order.addProperty("orderStatus", state.equals(PAID) ? k.paid : state.equals(CANCELLED) ? k.cancelled : k.unpaid);
    }

    /** Cancels an unpaid order whose pay window has passed; true when the order is (now) cancelled. */
    static boolean expire(JsonObject order) {
        if (UNPAID.equals(str(order, "state"))) {
            long created = order.has("createTime") ? order.get("createTime").getAsLong() : 0;
            if (System.currentTimeMillis() - created > kindOf(str(order, "type")).payWindow) {
                setState(order, CANCELLED);
            }
        }
        return CANCELLED.equals(str(order, "state"));
    }

    /**
     * The caller's order with this id or orderNo, of one of the given kinds (any kind when none
     * given); code 10 when there is none.
     */
    JsonObject mine(Req r, String idOrNo, String... types) {
        JsonObject user = b.requireUser(r);
        for (JsonObject o : b.rows(TABLE)) {
            if (num(o, "userId", 0) != id(user)) continue;
            if (!idOrNo.equals(str(o, "orderNo")) && !idOrNo.equals(String.valueOf(id(o)))) continue;
            if (types.length == 0) return o;
            for (String t : types) if (t.equals(str(o, "type"))) return o;
        }
        throw new Fail(10, "No such order");
    }

    /**
     * One page of the caller's orders of a kind, newest first. The status parameter (named
     * statusParam) filters on orderStatus unless it is missing or equals allValue.
     */
    static Object list(StandInBackend b, Req r, String type, String statusParam, int allValue) {
        JsonObject user = b.requireUser(r);
        int status = r.i(statusParam, allValue);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(TABLE)) {
            if (num(o, "userId", 0) != id(user) || !type.equals(str(o, "type"))) continue;
            expire(o);
            if (status != allValue && num(o, "orderStatus", -99) != status) continue;
            out.add(o);
        }
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return page(out, r);
    }

    // ------------------------------------------------------------------ paying

    private Object pay(Req r, JsonObject order) {
        return pay(r.p("payWay"), order);
    }

    /** The pay payload for an unpaid order; refuses paid, cancelled and expired orders. */
    private Object pay(String payWay, JsonObject order) {
        int way;
        try {
            way = Integer.parseInt(payWay == null ? "" : payWay.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "Missing parameter payWay");
        }
        String channel = channel(way);
        if (channel == null) throw new Fail(1, "Unsupported pay way " + way);
        if (expire(order)) throw new Fail(12, "This order has been cancelled or has expired");
        if (PAID.equals(str(order, "state"))) throw new Fail(11, "This order has already been paid");
        String payNumber = "P" + System.currentTimeMillis() + id(order);
        order.addProperty("payWay", way);
        order.addProperty("payNumber", payNumber);
        String orderString = "out_trade_no=" + payNumber + "&total_amount=" + str(order, "amount")
                + "&subject=" + str(order, "type") + "-" + str(order, "orderNo") + "&channel=" + channel;
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(order));
        d.addProperty("orderNo", str(order, "orderNo"));
        d.addProperty("payNumber", payNumber);
        d.addProperty("payWay", way);
        d.add("amount", order.get("amount"));
        d.addProperty("channel", channel);
        d.addProperty("payStr", orderString);
        d.addProperty("paymentStr", orderString);
        return ok(d);
    }

    /** The channel a pay way is paid through, as the app's Payer maps it; null when unsupported. */
    static String channel(int payWay) {
        switch (payWay) {
            case 1:
                return "alipay";
            case 7:
            case 8:
                return "pingpp";
            case 3:
            case 10:
                return "cmpay";
            default:
                return null;
        }
    }

    /** payIng: payNumber -> the state of the order it was issued for. */
    private Object payIng(Req r) {
        JsonObject user = b.requireUser(r);
        String payNumber = r.need("payNumber");
        for (JsonObject o : b.rows(TABLE)) {
            if (num(o, "userId", 0) == id(user) && payNumber.equals(str(o, "payNumber"))) return ok(stateJson(o));
        }
        throw new Fail(10, "No such payment");
    }

    private JsonObject stateJson(JsonObject o) {
        expire(o);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id(o));
        d.addProperty("orderNo", str(o, "orderNo"));
        d.addProperty("payNumber", str(o, "payNumber"));
        d.addProperty("state", str(o, "state"));
        d.addProperty("orderStatus", num(o, "orderStatus", 0));
        d.addProperty("paid", PAID.equals(str(o, "state")));
        return d;
    }

    // ------------------------------------------------------------------ comments

    /** createComment: orderId, score (0-5), comment (1-500 chars), img (upload keys, comma separated). */
    private Object comment(Req r, String... types) {
        JsonObject order = mine(r, r.need("orderId"), types);
        if (!PAID.equals(str(order, "state"))) throw new Fail(13, "Only a paid order can be commented on");
        if (order.has("comment")) throw new Fail(13, "This order has already been commented on");
        String text = r.need("comment");
        if (text.length() > 500) throw new Fail(1, "The comment is too long");
        int score = r.i("score", -1);
        if (score < 0 || score > 5) throw new Fail(1, "The score must be 0 to 5");
        JsonObject c = new JsonObject();
        c.addProperty("score", score);
        c.addProperty("comment", text);
        c.addProperty("img", r.p("img", ""));
        c.addProperty("createTime", System.currentTimeMillis());
        order.add("comment", c);
        order.addProperty("isCanComment", 0);
        return ok(null);
    }

    // ------------------------------------------------------------------ event tickets

    /**
     * Activity row (table "activities"): id, name, startTime, endTime (epoch ms), address,
     * appImage, userName (organiser). Ticket row (table "activityTickets"): id, activityId,
     * ticketName, price, type (0 free, 1 charged), canSignup ("buy" or "apply"), stock.
     */
    private JsonObject ticket(String ticketId) {
        JsonObject t = b.byId("activityTickets", toInt(ticketId));
        if (t == null) throw new Fail(10, "No such ticket");
        return t;
    }

    /** confirmTickets: ticketId, userName, mobile, companyName, note -> the ticket to confirm. */
    private Object confirmTickets(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject t = ticket(r.need("ticketId"));
        JsonObject a = b.byId("activities", num(t, "activityId", 0));
        JsonObject d = new JsonObject();
        d.addProperty("ticketId", id(t));
        d.addProperty("ticketName", str(t, "ticketName"));
        d.addProperty("price", str(t, "price", "0"));
        d.addProperty("activityName", str(a, "name"));
        d.addProperty("startTime", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(a.get("startTime").getAsLong())));
        d.addProperty("address", str(a, "address"));
        d.addProperty("image", AccountRoutes.url(r, str(a, "appImage")));
        d.addProperty("userName", r.p("userName", str(user, "realname", "")));
        d.addProperty("mobile", r.p("mobile", str(user, "mobile", "")));
        d.addProperty("companyName", r.p("companyName", ""));
        d.addProperty("note", r.p("note", ""));
        return ok(d);
    }

    /**
     * submitTickets: ticketId, userName, orderChanel, note, payWay, companyName -> the new order's
     * orderNo. A free ticket is booked at once (paid); one live booking per user and ticket.
     */
    private Object submitTickets(Req r) {
        JsonObject user = b.requireUser(r);
        JsonObject t = ticket(r.need("ticketId"));
        for (JsonObject o : b.rows(TABLE)) {
            if ("activity".equals(str(o, "type")) && num(o, "userId", 0) == id(user)
                    && num(o, "ticketId", 0) == id(t) && !expire(o)) {
                throw new Fail(14, "You have already booked this ticket");
            }
        }
        int stock = num(t, "stock", 0);
        if (stock <= 0) throw new Fail(14, "This ticket is sold out");
        t.addProperty("stock", stock - 1);
        JsonObject f = new JsonObject();
        f.addProperty("activityId", num(t, "activityId", 0));
        f.addProperty("ticketId", id(t));
        f.addProperty("userName", r.p("userName", str(user, "realname", "")));
        f.addProperty("mobile", str(user, "mobile", ""));
        f.addProperty("companyName", r.p("companyName", ""));
        f.addProperty("note", r.p("note", ""));
        f.addProperty("orderChanel", r.i("orderChanel", 3));
        f.addProperty("payWay", r.i("payWay", 1));
        double price = t.get("price").getAsDouble();
        JsonObject order = create(b, user, "activity", price, f);
        if (price <= 0) setState(order, PAID);
        return ok(str(order, "orderNo"));
    }

    /** getActivityOrder: the ticket order for the pay screen (the app's OrderActivitesInfo). */
    private Object activityOrder(Req r, JsonObject order) {
        expire(order);
        JsonObject t = b.byId("activityTickets", num(order, "ticketId", 0));
        JsonObject a = b.byId("activities", num(order, "activityId", 0));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", str(order, "orderNo"));
        d.addProperty("orderStatus", num(order, "orderStatus", 0));
        d.addProperty("orderChanel", num(order, "orderChanel", 3));
        d.add("orderAmt", order.get("amount"));
        d.addProperty("payWay", num(order, "payWay", 1));
        d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.get("createTime").getAsLong())));
        d.addProperty("startTime", String.valueOf(a.get("startTime").getAsLong()));
        d.addProperty("endTime", String.valueOf(a.get("endTime").getAsLong()));
        d.addProperty("activityName", str(a, "name"));
        d.addProperty("address", str(a, "address"));
        d.addProperty("ticketName", str(t, "ticketName"));
        d.add("price", order.get("amount"));
        d.addProperty("image", AccountRoutes.url(r, str(a, "appImage")));
        d.addProperty("pic", AccountRoutes.url(r, str(a, "appImage")));
        return ok(d);
    }

    /** One booking as the event order list shows it (the app's ActiveVo). */
    private JsonObject enrolment(Req r, JsonObject order) {
        boolean cancelled = expire(order);
        JsonObject t = b.byId("activityTickets", num(order, "ticketId", 0));
        JsonObject a = b.byId("activities", num(order, "activityId", 0));
        boolean unpaid = UNPAID.equals(str(order, "state"));
        JsonObject d = new JsonObject();
        d.addProperty("activityEnrollId", id(order));
        d.addProperty("orderId", str(order, "orderNo"));
        d.addProperty("activityId", id(a));
        d.addProperty("name", str(a, "name"));
        d.add("startTime", a.get("startTime"));
        d.add("endTime", a.get("endTime"));
        d.addProperty("address", str(a, "address"));
        d.addProperty("appImage", AccountRoutes.url(r, str(a, "appImage")));
        d.addProperty("userName", str(a, "userName"));
        d.addProperty("ticketName", str(t, "ticketName"));
        d.add("ticketPrice", order.get("amount"));
        d.addProperty("type", num(t, "type", 0));
        d.addProperty("canSignup", str(t, "canSignup", "buy"));
        d.addProperty("isPay", unpaid ? 2 : 1);
        d.addProperty("isCancel", !cancelled && a.get("startTime").getAsLong() > System.currentTimeMillis() ? 1 : 0);
        d.addProperty("state", str(order, "state"));
        d.addProperty("orderStatus", num(order, "orderStatus", 0));
        return d;
    }

    /**
     * getList: searchStatus (-1 all, 3 to pay, 4 paid, 2 free tickets, 1 free sign-ups),
     * currentPageNo -> the caller's bookings, newest first.
     */
    private Object enrolments(Req r) {
        JsonObject user = b.requireUser(r);
        int status = r.i("searchStatus", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows(TABLE)) {
            if (!"activity".equals(str(o, "type")) || num(o, "userId", 0) != id(user)) continue;
            JsonObject e = enrolment(r, o);
            boolean free = num(e, "type", 0) == 0;
            boolean keep = status == -1
                    || status == 3 && UNPAID.equals(str(o, "state"))
                    || status == 4 && !free && PAID.equals(str(o, "state"))
                    || status == 2 && free && "buy".equals(str(e, "canSignup"))
                    || status == 1 && free && "apply".equals(str(e, "canSignup"));
            if (keep) out.add(0, e);
        }
        return page(out, r);
    }

    /**
     * cancel: activityEnrollId -> cancels a booking before the event starts and frees its ticket;
     * a paid ticket is refunded (PlaceShopRoutes.refund).
     */
    private Object cancelEnrolment(Req r) {
        JsonObject order = mine(r, r.need("activityEnrollId"), "activity");
        if (expire(order)) throw new Fail(12, "This booking has already been cancelled");
        JsonObject a = b.byId("activities", num(order, "activityId", 0));
        if (a.get("startTime").getAsLong() <= System.currentTimeMillis()) throw new Fail(12, "The event has already started");
        boolean paid = PAID.equals(str(order, "state")) && order.get("amount").getAsDouble() > 0;
        setState(order, CANCELLED);
        if (paid) PlaceShopRoutes.refund(b, order, "activity", order.get("amount").getAsBigDecimal(), null);
        JsonObject t = b.byId("activityTickets", num(order, "ticketId", 0));
        if (t != null) t.addProperty("stock", num(t, "stock", 0) + 1);
        return ok(null);
    }

    // ------------------------------------------------------------------ membership

    /**
     * member/vip(.html): the membership page (plans from config.memberPlans: {id, name, price}),
     * each plan with a button per pay way. A button asks member/buy for the plan's pay data and
     * hands it to the app's page bridge (AndroidJsInterface.payment), whose answer comes back
     * through DANativeApi.callback and is shown on the page.
     */
    private Object memberPage(Req r) {
        JsonObject user = b.currentUser(r);
        StringBuilder sb = new StringBuilder("<h2>Membership</h2>");
        if (user == null) {
            sb.append("<p>Please log in first.</p>");
        } else if (StandInBackend.bool(user, "member")) {
            sb.append("<p>You are a member.</p>");
        } else if (b.config.has("memberPlans")) {
            // A page opened with ?token= (no session cookie) passes it on to its requests.
            String token = r.p("token") == null ? "" : "&token=" + esc(r.p("token"));
            for (JsonElement e : b.config.getAsJsonArray("memberPlans")) {
                JsonObject p = e.getAsJsonObject();
                sb.append("<div class='plan'><p>").append(esc(str(p, "name"))).append(" - ").append(esc(str(p, "price"))).append("</p>");
                for (int way : new int[]{1, 10}) {
                    sb.append("<p><button id='buy-").append(id(p)).append('-').append(way).append("' onclick='buy(").append(id(p))
                            .append(',').append(way).append(")'>").append(way == 1 ? "Pay with Alipay" : "Pay with WeChat").append("</button></p>");
                }
                sb.append("</div>");
            }
            sb.append("<p id='state'></p><script>"
                    + "function show(t){document.getElementById('state').textContent=t;}"
                    + "var DANativeApi={callback:function(id,r){show(r.data?'Paid: your membership starts once the payment is received.'"
                    + ":'Not paid: the payment was not completed.');}};"
                    + "function buy(plan,way){var x=new XMLHttpRequest();"
                    + "x.open('GET','buy?planId='+plan+'&payWay='+way+'").append(token).append("');"
                    + "x.onload=function(){var j=JSON.parse(x.responseText);if(j.retCode!=0){show(j.retMsg);return;}"
                    + "var d=j.data;d.callbackId='buy';d.completion='paid';AndroidJsInterface.payment(JSON.stringify(d));};"
                    + "x.send();}</script>");
        }
        return html(sb.toString());
    }

    /**
     * member/buy: planId, payWay -> the bridge's pay data {payWay, paymentInfo, paymentNum} for the
     * caller's unpaid membership order of that plan, made on first use.
     */
    private Object memberBuy(Req r) {
        JsonObject user = b.requireUser(r);
        int planId = r.i("planId", 0);
        JsonObject plan = null;
        if (b.config.has("memberPlans")) {
            for (JsonElement e : b.config.getAsJsonArray("memberPlans")) {
                if (id(e.getAsJsonObject()) == planId) plan = e.getAsJsonObject();
            }
        }
        if (plan == null) throw new Fail(1, "No such membership plan");
        JsonObject order = null;
        for (JsonObject o : b.rows(TABLE)) {
            if ("member".equals(str(o, "type")) && num(o, "userId", 0) == id(user)
                    && num(o, "planId", 0) == planId && !expire(o) && UNPAID.equals(str(o, "state"))) {
                order = o;
            }
        }
        if (order == null) {
            JsonObject f = new JsonObject();
            f.addProperty("planId", planId);
            f.addProperty("name", str(plan, "name"));
            order = create(b, user, "member", plan.get("price").getAsDouble(), f);
        }
        JsonObject payload = ((JsonObject) pay(r.p("payWay"), order)).getAsJsonObject("data");
        JsonObject d = new JsonObject();
        d.addProperty("payWay", str(payload, "payWay"));
        d.addProperty("paymentInfo", str(payload, "payStr"));
        d.addProperty("paymentNum", str(payload, "payNumber"));
        return ok(d);
    }

    /** member/paySuccess: the caller's membership as the server knows it. */
    private Object memberDone(Req r) {
        JsonObject user = b.currentUser(r);
        boolean member = user != null && StandInBackend.bool(user, "member");
        return html(member ? "<p>You are a member.</p>"
                : "<p>Your payment is being confirmed; the membership starts once it is received.</p>");
    }

    private static Raw html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'></head><body>" + body + "</body></html>";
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
}
