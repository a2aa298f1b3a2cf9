/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the doors, map and issue-report part: opening doors by QR code
 * (milevia/scanOpenDoor, card/appOpenDoor), event check-in by QR code
 * (activityTicketsApp/isCanEntrance), the Bluetooth door and locker permissions
 * (milevia/getOfflinePermissions, cabinet/cabinetAuth), the open log (milevia/addDeviceOpenLog,
 * milevia/newAddDeviceOpenLog, milevia/getDeviceOpenLog), the work-stage map (map/workStageMap,
 * leasePlace/placeListByWorkStageId, leasePlace/getPlaceInfo) and issue reports
 * (issueorder/getWorkstages.do, taskType/list, issueorder/add.do, issueorder/list.do).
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Door, map and report handlers.
 * <p>
 * Door row (table "doors"): id, name, code (the door code its QR code carries: "$$$MJ" + code,
 * or a link ending in /milevia/door/{code}; an app card code carries it as "did"), mac (the BLE
 * lock id, 18 hex digits), workstageId. Permission row (table "doorPermissions"): id, userId,
 * doorId, startDate, stopDate ("yyyy-MM-dd HH:mm:ss", local time, both inclusive): the user may
 * open the door in that window, by QR code and by Bluetooth. Locker row (table "cabinets"): id,
 * userId, ruleName, deviceName, deviceCode2 (the lock id, 18 hex digits), floor (the locker
 * number the lock opens), floorName, startDate, stopDate (epoch ms).
 * <p>
 * Open log row (table "doorLogs"): id, mobile, deviceCode (door code or lock id), openType (3 QR
 * code, 4 Bluetooth, 5 app card), openStatus (0 opened, 1 refused), openResult (text),
 * openTimeLong (epoch ms); QR and card opens are logged here, Bluetooth opens as the app uploads
 * them.
 * <p>
 * Event check-in: the caller must hold a paid booking (OrderRoutes' "orders" row of type
 * "activity") for the event; the first scan checks in (answer code 2, "checkedIn" set on the
 * booking), a later one answers code 1; name is the event's name.
 * <p>
 * Map: a work stage ("workStages" row with lat, lng) is answered as {workStageId,
 * workStageName, latitude, longitude, placeNum}, placeNum counting its "venues" rows; a venue as
 * {id, name, img, address (its work stage's), price}.
 * <p>
 * Reports: task types (table "taskTypes": id, type (1-based report type), name); a report (table
 * "issueOrders") is stored as {id, userId, ioType, ioDegree (task type id), ioDegreeName,
 * ioContent (1-100 characters), ioImages (the uploaded images, as sent), workstageId,
 * workstageName, status 1 (open), createTime}.
 * <p>
 * Codes: -2 not logged in; 257 not logged in (card/appOpenDoor, as the app asks); -1 the
 * permissions asked for are not the caller's; 1 bad input, no such door, or no booking for the
 * event; 2 no (valid) permission for the door.
 */
final class DoorRoutes {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final StandInBackend b;

    private DoorRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        DoorRoutes d = new DoorRoutes(b);
        b.route("GET", "activityTicketsApp/isCanEntrance", d::checkIn);
        b.route("GET", "milevia/scanOpenDoor", d::scanOpen);
        b.route("GET", "card/appOpenDoor", d::cardOpen);
        b.route("GET", "milevia/getOfflinePermissions", d::offlinePermissions);
        b.route("GET", "cabinet/cabinetAuth", d::cabinets);
        b.route("POST", "milevia/addDeviceOpenLog", d::addLogs);
        b.route("POST", "milevia/newAddDeviceOpenLog", d::addLogs);
        b.route("GET", "milevia/getDeviceOpenLog", d::logs);

        b.route("GET", "map/workStageMap", d::workStageMap);
        b.route("GET", "leasePlace/placeListByWorkStageId", d::places);
        b.route("GET", "leasePlace/getPlaceInfo", d::placePage);

        b.route("GET", "issueorder/getWorkstages", d::reportWorkstages);
        b.route("GET", "taskType/list", d::taskTypes);
        b.route("POST", "issueorder/add", d::addReport);
        b.route("GET", "issueorder/list", d::reports);
    }

    // ------------------------------------------------------------------ doors

    /** isCanEntrance: activityId -> {code: 2 checked in now / 1 already, name}. */
    private Object checkIn(Req r) {
        JsonObject user = b.requireUser(r);
        int activityId = r.i("activityId", 0);
        JsonObject activity = b.byId("activities", activityId);
        if (activity == null) throw new Fail(1, "No such event");
        for (JsonObject o : b.rows(OrderRoutes.TABLE)) {
            if (!"activity".equals(str(o, "type")) || num(o, "userId", 0) != id(user)
                    || num(o, "activityId", 0) != activityId || !OrderRoutes.PAID.equals(str(o, "state"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("code", StandInBackend.bool(o, "checkedIn") ? 1 : 2);
            d.addProperty("name", str(activity, "name"));
            o.addProperty("checkedIn", true);
            return ok(d);
        }
        throw new Fail(1, "You have no booking for this event");
    }

    /** scanOpenDoor: mobile, qrcode (door code, may start with "$$$MJ"), openType -> opens or code 2. */
    private Object scanOpen(Req r) {
        JsonObject user = b.requireUser(r);
        String code = r.need("qrcode");
        if (code.startsWith("$$$MJ")) code = code.substring(5);
        open(user, doorByCode(code), 3);
        return ok(null);
    }

    /** appOpenDoor: doorCodeId (door code), doorInOut, projectId (work stage) -> opens or code 2. */
    private Object cardOpen(Req r) {
        JsonObject user = b.currentUser(r);
        if (user == null) throw new Fail(257, "Please log in first");
        JsonObject door = doorByCode(r.need("doorCodeId"));
        String project = r.p("projectId");
        if (project != null && !project.isEmpty() && !project.equals(String.valueOf(num(door, "workstageId", 0)))) {
            throw new Fail(1, "This door is not in that work stage");
        }
        open(user, door, 5);
        return ok(null);
    }

    private JsonObject doorByCode(String code) {
        for (JsonObject d : b.rows("doors")) {
            if (code.equals(str(d, "code"))) return d;
        }
        throw new Fail(1, "Unknown door code");
    }

    /** Logs the attempt, then refuses with code 2 unless the user's permission is valid now. */
    private void open(JsonObject user, JsonObject door, int openType) {
        boolean allowed = permission(user, door) != null;
        JsonObject log = new JsonObject();
        log.addProperty("mobile", str(user, "mobile"));
        log.addProperty("deviceCode", str(door, "code"));
        log.addProperty("openType", openType);
        log.addProperty("openStatus", allowed ? 0 : 1);
        log.addProperty("openResult", allowed ? "Opened " + str(door, "name") : "No permission for " + str(door, "name"));
        log.addProperty("openTimeLong", System.currentTimeMillis());
        b.insert("doorLogs", log);
        if (!allowed) throw new Fail(2, "You may not open " + str(door, "name") + " now");
    }

    /** The user's permission for the door that is valid now, or null. */
    private JsonObject permission(JsonObject user, JsonObject door) {
        long now = System.currentTimeMillis();
        for (JsonObject p : b.rows("doorPermissions")) {
            if (num(p, "userId", 0) == id(user) && num(p, "doorId", 0) == id(door)
                    && time(str(p, "startDate")) <= now && now <= time(str(p, "stopDate"))) return p;
        }
        return null;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** The caller, checked against the mobile the app names (-1 when it is someone else's). */
    private JsonObject caller(Req r, String mobileParam) {
        JsonObject user = b.requireUser(r);
        String mobile = r.p(mobileParam);
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(str(user, "mobile"))) {
            throw new Fail(-1, "These permissions are not yours");
        }
        return user;
    }

    /**
     * getOfflinePermissions: uid (mobile), sIndex, limit -> {version, permissions: [{mac, name,
     * startDate, stopDate}]}, all of the caller's door permissions with their windows (expired
     * ones too: the app checks the window); version changes whenever the list does.
     */
    private Object offlinePermissions(Req r) {
        JsonObject user = caller(r, "uid");
        JsonArray all = new JsonArray();
        for (JsonObject p : b.rows("doorPermissions")) {
            if (num(p, "userId", 0) != id(user)) continue;
            JsonObject door = b.byId("doors", num(p, "doorId", 0));
            if (door == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mac", str(door, "mac"));
            o.addProperty("name", str(door, "name"));
            o.addProperty("startDate", str(p, "startDate"));
            o.addProperty("stopDate", str(p, "stopDate"));
            all.add(o);
        }
        int from = Math.max(0, r.i("sIndex", 0));
        int limit = r.i("limit", Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (int i = from; i < all.size() && list.size() < limit; i++) list.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("version", Integer.toHexString(all.toString().hashCode()));
        d.add("permissions", list);
        return ok(d);
    }

    /** cabinetAuth: phone -> the caller's locker permissions (the app's BluetoothCupboardPermissionsVo). */
    private Object cabinets(Req r) {
        JsonObject user = caller(r, "phone");
        JsonArray out = new JsonArray();
        for (JsonObject c : b.rows("cabinets")) {
            if (num(c, "userId", 0) != id(user)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ruleId", id(c));
            o.addProperty("ruleName", str(c, "ruleName"));
            o.addProperty("deviceId", id(c));
            o.addProperty("deviceName", str(c, "deviceName"));
            o.addProperty("deviceCode", str(c, "deviceCode2"));
            o.addProperty("deviceCode2", str(c, "deviceCode2"));
            o.addProperty("memberName", str(user, "realname"));
            o.addProperty("floor", str(c, "floor"));
            o.addProperty("floorName", str(c, "floorName"));
            o.add("startDate", c.get("startDate"));
            o.add("stopDate", c.get("stopDate"));
            out.add(o);
        }
        return ok(out);
    }

    /** addDeviceOpenLog / newAddDeviceOpenLog: logs (JSON array of the app's OpenDoorLogVo) -> stored. */
    private Object addLogs(Req r) {
        b.requireUser(r);
        JsonElement logs;
        try {
            logs = JsonParser.parseString(r.need("logs"));
        } catch (RuntimeException e) {
            throw new Fail(1, "logs must be a JSON array");
        }
        if (!logs.isJsonArray()) throw new Fail(1, "logs must be a JSON array");
        for (JsonElement e : logs.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject in = e.getAsJsonObject(), row = new JsonObject();
            for (String k : new String[]{"mobile", "deviceCode", "openType", "openStatus", "openResult", "openTimeLong"}) {
                if (in.has(k)) row.add(k, in.get(k));
            }
            b.insert("doorLogs", row);
        }
        return ok(null);
    }

    /** getDeviceOpenLog: currentPageNo, pageSize -> the caller's open log, newest first. */
    private Object logs(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : b.rows("doorLogs")) {
            if (str(user, "mobile").equals(str(l, "mobile"))) out.add(0, l);
        }
        return page(out, r);
    }

    // ------------------------------------------------------------------ map

    /** workStageMap -> every work stage with its position and number of places. */
    private Object workStageMap(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : b.rows("workStages")) {
            JsonObject o = new JsonObject();
            o.addProperty("workStageId", id(s));
            o.addProperty("workStageName", str(s, "stageName"));
            o.add("latitude", s.get("lat"));
            o.add("longitude", s.get("lng"));
            o.addProperty("placeNum", venues(id(s)).size());
            out.add(o);
        }
        return ok(out);
    }

    private List<JsonObject> venues(int workStageId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : b.rows("venues")) {
            if (num(v, "workstageId", 0) == workStageId) out.add(v);
        }
        return out;
    }

    /** placeListByWorkStageId: workStageId -> the work stage's places. */
    private Object places(Req r) {
        JsonObject stage = b.byId("workStages", r.i("workStageId", 0));
        if (stage == null) throw new Fail(1, "No such work stage");
        JsonArray out = new JsonArray();
        for (JsonObject v : venues(id(stage))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id(v));
            o.addProperty("name", str(v, "name"));
            o.addProperty("img", AccountRoutes.url(r, str(v, "img")));
            o.addProperty("address", str(stage, "address"));
            o.add("price", v.get("price"));
            out.add(o);
        }
        return ok(out);
    }

    /** getPlaceInfo(id, date): the place's page, which the map opens. */
    private Object placePage(Req r) {
        JsonObject v = b.byId("venues", r.i("id", 0));
        if (v == null) throw new Fail(1, "No such place");
        JsonObject stage = b.byId("workStages", num(v, "workstageId", 0));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(str(v, "name")) + "</title></head><body>"
                + "<h2>" + esc(str(v, "name")) + "</h2>"
                + "<p>" + esc(str(stage, "stageName", "")) + ", " + esc(str(stage, "address", "")) + "</p>"
                + "<p>Up to " + num(v, "peopleCount", 0) + " people, " + num(v, "area", 0) + " m&sup2;</p>"
                + "<p>Price: " + v.get("price") + "</p>"
                + "<p>Date: " + esc(r.p("date", "")) + "</p></body></html>";
        return new Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ reports

    /** getWorkstages.do -> the work stages a report can be filed for (the app's WorkStageItemVo). */
    private Object reportWorkstages(Req r) {
        b.requireUser(r);
        JsonArray out = new JsonArray();
        for (JsonObject s : b.rows("workStages")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id(s));
            o.addProperty("stageName", str(s, "stageName"));
            o.addProperty("city", str(s, "cityName"));
            out.add(o);
        }
        return ok(out);
    }

    /** taskType/list: type (1-based report type) -> [{id, name}]. */
    private Object taskTypes(Req r) {
        int type = r.i("type", 0);
        JsonArray out = new JsonArray();
        for (JsonObject t : b.rows("taskTypes")) {
            if (num(t, "type", 0) != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id(t));
            o.addProperty("name", str(t, "name"));
            out.add(o);
        }
        return ok(out);
    }

    /** add.do: ioType, ioDegree, ioContent, ioImages, workstageId, workstageName -> the stored report. */
    private Object addReport(Req r) {
        JsonObject user = b.requireUser(r);
        String content = r.need("ioContent");
        if (content.length() > 100) throw new Fail(1, "A description has at most 100 characters");
        JsonObject stage = b.byId("workStages", r.i("workstageId", 0));
        if (stage == null) throw new Fail(1, "Please choose a work stage");
        int ioType = r.i("ioType", 0);
        JsonObject degree = b.byId("taskTypes", r.i("ioDegree", 0));
        if (degree == null || num(degree, "type", 0) != ioType + 1) throw new Fail(1, "Please choose a task type");
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(user));
        row.addProperty("ioType", ioType);
        row.addProperty("ioDegree", id(degree));
        row.addProperty("ioDegreeName", str(degree, "name"));
        row.addProperty("ioContent", content);
        row.addProperty("ioImages", r.p("ioImages", ""));
        row.addProperty("workstageId", id(stage));
        row.addProperty("workstageName", str(stage, "stageName"));
        row.addProperty("status", 1);
        row.addProperty("createTime", System.currentTimeMillis());
        return ok(b.insert("issueOrders", row));
    }

    /** list.do: currentPageNo, pageSize -> the caller's reports, newest first. */
    private Object reports(Req r) {
        JsonObject user = b.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.rows("issueOrders")) {
            if (num(o, "userId", 0) == id(user)) out.add(0, o);
        }
        return page(out, r);
    }
}
