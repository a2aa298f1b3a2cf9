/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the account part: passport/* (login, SMS codes, register, password reset,
 * logout, country codes, image captcha) and user/* (profile, onboarding, tags, follows).
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.Req;
import static backend.StandInBackend.arr;
import static backend.StandInBackend.bool;
import static backend.StandInBackend.id;
import static backend.StandInBackend.log;
import static backend.StandInBackend.num;
import static backend.StandInBackend.ok;
import static backend.StandInBackend.page;
import static backend.StandInBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Account handlers.
 * <p>
 * User record (table "users" in seed.json; all optional except id/mobile/password): id, mobile,
 * nationalCode (default "86"), password, realname, nickname, email, sex (0 unset, 1 male,
 * 2 female), constellation (0 unset, 1..12), headImage / backgroundImg / faceImg (upload key or
 * absolute URL), summary, type (3 = official account), enterType (3 = settled), member, manager
 * ("sns" = community admin), complete (1 = onboarding done), flag (1 = Zhima prompt off),
 * zhimaStatus, workstageIds [workStages ids], corpDuties [strings], interestTagIds / skillTagIds
 * [userTags ids of type 1 / 2], userUniversities, userHometowns, follows [user ids], pushRegId.
 * Custom tags are rows of "userTags" with type 3 (interest) / 4 (skill) and the owner's userId.
 * <p>
 * User as answered by user/ucenter, user/uhome and user lists (the app's UserVo): id, mobile,
 * nationalCode, realname, nickname, email, sex, strSex, constellation, strConstellation,
 * headImage, headImageUrl, backgroundImg, backgroundImgUrl, faceImg (URL), summary, type,
 * enterType, member, manager, complete, flag, zhimaStatus, workstageNames, corpDuties,
 * interestTags, skillTags, selfInterestTags, selfSkillTags (tags: id, tagName, type, custom),
 * userUniversities (universityCountryId/Name, universityCityId/Name, universityId/Name,
 * degreeId/Name), userHometowns (userId, countryId/Name, provinceId/Name, cityId/Name),
 * followCnt (users following this one), beFollowed (the caller follows this one), and, for
 * ucenter only, token (the caller's session token).
 * <p>
 * Codes: -2 not logged in; 1 bad input; 2 mobile already registered; 3 mobile not registered;
 * 4 wrong password; 5 wrong/expired SMS code or reset not verified; 6 image code required or
 * wrong (the screens then show the captcha from GET stickyImg and resend with validCode);
 * 7 too many SMS codes.
 */
final class AccountRoutes {
    private static final long MINUTE = 60_000L;

    private static final class Code {
        String code;
        long expires;
        int attempts;
    }

    private final StandInBackend b;
    /** mobile -> pending SMS code */
    private final Map<String, Code> codes = new HashMap<>();
    /** mobile -> send times within the last hour */
    private final Map<String, List<Long>> sends = new HashMap<>();
    /** client address -> text of the last image captcha shown to it */
    private final Map<String, String> captchas = new HashMap<>();
    /** nationalCode-mobile -> time until which resetPwd is allowed (after findPasswordValid) */
    private final Map<String, Long> resetAllowed = new HashMap<>();

    private AccountRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        AccountRoutes a = new AccountRoutes(b);
        b.route("POST", "passport/formlogin", a::formLogin);
        b.route("POST", "passport/smsFormlogin", a::smsLogin);
        b.route("POST", "passport/sendSmsLoginCode", r -> a.sendCode(r, "login"));
        b.route("POST", "passport/sendSmsVoCode", r -> a.sendCode(r, "voice"));
        b.route("POST", "passport/sendSmsValidCode", r -> a.sendCode(r, "valid"));
        b.route("POST", "passport/appRegister", a::appRegister);
        b.route("POST", "passport/findPasswordValid", a::findPasswordValid);
        b.route("POST", "passport/resetPwd", a::resetPwd);
        b.route("*", "passport/logout", a::logout);
        b.route("GET", "passport/getNationalCodes", a::nationalCodes);
        b.route("GET", "passport_domain/passport/getNationalCodes", a::nationalCodes);
        b.route("GET", "stickyImg", a::stickyImg);

        b.route("GET", "user/ucenter", a::profile);
        b.route("POST", "user/ucenter", a::editProfile);
        b.route("POST", "user/start", a::start);
        b.route("GET", "user/uhome", a::uhome);
        b.route("GET", "user/follow", a::follow);
        b.route("GET", "user/cancelFollow", a::cancelFollow);
        b.route("GET", "user/followedUsers", a::followedUsers);
        b.route("GET", "user/tag", a::tags);
        b.route("GET", "user/validSelfTag", a::validSelfTag);
        b.route("GET", "user/userData", a::userData);
        b.route("POST", "sns/binding", a::bindPush);
        b.route("POST", "sns/unbinding", a::unbindPush);
        b.route("GET", "alipayAuth/untip", r -> {
            b.requireUser(r).addProperty("flag", 1);
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ passport

    /** POST passport/formlogin: mobile, password, nationalCode -> {userId, complete, token} + cookie. */
    private Object formLogin(Req r) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        String password = r.need("password");
        JsonObject u = registered(nc, mobile);
        if (!password.equals(str(u, "password"))) throw new Fail(4, "Wrong mobile number or password");
        return loginAnswer(r, u);
    }

    /** POST passport/smsFormlogin: mobile, smsCode, nationalCode -> as formlogin. */
    private Object smsLogin(Req r) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        JsonObject u = registered(nc, mobile);
        verifySms(mobile, r.need("smsCode"));
        return loginAnswer(r, u);
    }

    private Object loginAnswer(Req r, JsonObject u) {
        String token = b.login(r, u);
        JsonObject d = new JsonObject();
        d.addProperty("userId", id(u));
        d.addProperty("complete", num(u, "complete", 0));
        d.addProperty("token", token);
        return ok(d);
    }

    /**
     * sendSmsLoginCode (mobile must be registered), sendSmsValidCode (isForget=true: registered,
     * false: not yet registered) and sendSmsVoCode (voice call, any mobile). After
     * config.smsSendsBeforeCaptcha codes to one mobile within an hour, login/valid sends need the
     * image code (validCode) or answer code 6; a validCode that is sent is always checked.
     */
    private Object sendCode(Req r, String kind) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        boolean known = findUser(nc, mobile) != null;
        if (kind.equals("login") && !known) throw new Fail(3, "This mobile number is not registered");
        if (kind.equals("valid")) {
            boolean forget = "true".equalsIgnoreCase(r.p("isForget"));
            if (forget && !known) throw new Fail(3, "This mobile number is not registered");
            if (!forget && known) throw new Fail(2, "This mobile number is already registered");
        }
        List<Long> recent = recentSends(mobile);
        if (recent.size() >= b.cfg("smsMaxPerHour", 10)) throw new Fail(7, "Too many codes requested, please try again later");
        if (!kind.equals("voice")) {
            String given = r.p("validCode");
            if (given != null && !given.trim().isEmpty()) {
                String expected = captchas.remove(r.client());
                if (expected == null || !expected.equalsIgnoreCase(given.trim())) throw new Fail(6, "Wrong image code, please try again");
            } else if (recent.size() >= b.cfg("smsSendsBeforeCaptcha", 3)) {
                throw new Fail(6, "Please enter the image code");
            }
        }
        Code c = new Code();
        c.code = String.format("%06d", StandInBackend.RANDOM.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + b.cfg("smsCodeMinutes", 10) * MINUTE;
        codes.put(mobile, c);
        recent.add(System.currentTimeMillis());
        b.lastSms.put(mobile, c.code);
        log("sms code for " + mobile + ": " + c.code + (kind.equals("voice") ? " (voice call)" : ""));
        return ok(null);
    }

    /** POST passport/appRegister: mobile, password (6-18), smsCode, nationalCode, registerLocal -> {userId}. */
    private Object appRegister(Req r) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        if (findUser(nc, mobile) != null) throw new Fail(2, "This mobile number is already registered");
        String password = password(r);
        verifySms(mobile, r.need("smsCode"));
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("nationalCode", nc);
        u.addProperty("password", password);
        u.addProperty("realname", "");
        u.addProperty("complete", 0);
        u.addProperty("type", 1);
        u.addProperty("registerLocal", r.i("registerLocal", 0));
        u.addProperty("createTime", System.currentTimeMillis());
        b.insert("users", u);
        JsonObject d = new JsonObject();
        d.addProperty("userId", id(u));
        return ok(d);
    }

    /** POST passport/findPasswordValid: mobile, smsCode, nationalCode; allows resetPwd for 10 minutes. */
    private Object findPasswordValid(Req r) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        registered(nc, mobile);
        verifySms(mobile, r.need("smsCode"));
        resetAllowed.put(nc + "-" + mobile, System.currentTimeMillis() + 10 * MINUTE);
        return ok(null);
    }

    /** POST passport/resetPwd: mobile, password, nationalCode; ends all sessions of the user. */
    private Object resetPwd(Req r) {
        String nc = nationalCode(r);
        String mobile = mobile(r, nc);
        JsonObject u = registered(nc, mobile);
        Long until = resetAllowed.get(nc + "-" + mobile);
        if (until == null || until < System.currentTimeMillis()) throw new Fail(5, "Please verify the SMS code first");
        u.addProperty("password", password(r));
        resetAllowed.remove(nc + "-" + mobile);
        b.sessions.values().removeIf(v -> v == id(u));
        return ok(null);
    }

    /** passport/logout: ends the caller's session (if any) and clears the cookie. */
    private Object logout(Req r) {
        String t = b.sessionToken(r);
        if (t != null) b.sessions.remove(t);
        r.setCookies.add(StandInBackend.SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return ok(null);
    }

    /** GET passport/getNationalCodes -> [{sorted, nationalCodeList: [{id, nationalCode, region, regionEn, sorted, englishFirst}]}]. */
    private Object nationalCodes(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject c : b.rows("nationalCodes")) {
            groups.computeIfAbsent(str(c, "sorted", "#"), k -> new JsonArray()).add(c);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("sorted", g.getKey());
            o.add("nationalCodeList", g.getValue());
            out.add(o);
        }
        return ok(out);
    }

    /** GET stickyImg?w=&h= -> PNG with a new 4-character image code for this client. */
    private Object stickyImg(Req r) throws Exception {
        int w = Math.max(40, Math.min(400, r.i("w", 100)));
        int h = Math.max(20, Math.min(200, r.i("h", 50)));
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(alphabet.charAt(StandInBackend.RANDOM.nextInt(alphabet.length())));
        String text = sb.toString();
        captchas.put(r.client(), text);
        log("image code for " + r.client() + ": " + text);

        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + StandInBackend.RANDOM.nextInt(80), 150 + StandInBackend.RANDOM.nextInt(80), 150 + StandInBackend.RANDOM.nextInt(80)));
            g.drawLine(StandInBackend.RANDOM.nextInt(w), StandInBackend.RANDOM.nextInt(h), StandInBackend.RANDOM.nextInt(w), StandInBackend.RANDOM.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 3 / 5));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(30 + StandInBackend.RANDOM.nextInt(90), 30 + StandInBackend.RANDOM.nextInt(90), 60 + StandInBackend.RANDOM.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), w / 10 + i * w * 2 / 9, h * 3 / 4 - StandInBackend.RANDOM.nextInt(Math.max(1, h / 6)));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInBackend.Raw(200, "image/png", out.toByteArray()).header("Cache-Control", "no-store");
    }

    // ------------------------------------------------------------------ user

    /** GET user/ucenter: the signed-in user, with the session token. */
    private Object profile(Req r) {
        JsonObject u = b.requireUser(r);
        return ok(userJson(u, u, r, b.sessionToken(r)));
    }

    /** POST user/ucenter: edits the signed-in user (fields as in applyEdits), answers the user. */
    private Object editProfile(Req r) {
        JsonObject u = b.requireUser(r);
        applyEdits(u, r);
        return ok(userJson(u, u, r, b.sessionToken(r)));
    }

    /** POST user/start: onboarding; as user/ucenter POST, needs a name and sex, then complete = 1. */
    private Object start(Req r) {
        JsonObject u = b.requireUser(r);
        String name = r.has("realname") ? r.p("realname", "").trim() : str(u, "realname", "");
        int sex = r.has("sex") ? r.i("sex", 0) : num(u, "sex", 0);
        if (name.isEmpty()) throw new Fail(1, "Please enter your name");
        if (sex != 1 && sex != 2) throw new Fail(1, "Please choose your sex");
        applyEdits(u, r);
        u.addProperty("complete", 1);
        return ok(userJson(u, u, r, b.sessionToken(r)));
    }

    /**
     * Profile fields read from the request: realname, nickname (1-20 chars), email, sex (0-2),
     * constellation (0-12), headImage, backgroundImg, faceImg, summary; system tags
     * interestTags[i].id / skillTags[i].id and custom tags selfInterestTags[i].tagName /
     * selfSkillTags[i].tagName, where editSystemTagType / editTagType choose the lists replaced
     * (1 interest, 2 skill, 3 both; without them a list is replaced when its fields are sent);
     * userUniversities[i].* when editUniversity=1, userHometowns[i].* when editHomeTown=1.
     */
    private void applyEdits(JsonObject u, Req r) {
        for (String k : new String[]{"realname", "nickname"}) {
            if (!r.has(k)) continue;
            String v = r.p(k, "").trim();
            if (v.isEmpty() || v.length() > 20) throw new Fail(1, "A name must have 1 to 20 characters");
            u.addProperty(k, v);
        }
        if (r.has("email")) {
            String v = r.p("email", "").trim();
            if (!v.isEmpty() && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "Invalid email address");
            u.addProperty("email", v);
        }
        if (r.has("sex")) u.addProperty("sex", range(r, "sex", 0, 2));
        if (r.has("constellation")) u.addProperty("constellation", range(r, "constellation", 0, 12));
        for (String k : new String[]{"headImage", "backgroundImg", "faceImg", "summary"}) {
            if (r.has(k)) u.addProperty(k, r.p(k, "").trim());
        }

        int sys = r.i("editSystemTagType", -1);
        int self = r.i("editTagType", -1);
        if (sys >= 0 ? (sys & 1) != 0 : !r.indexed("interestTags").isEmpty()) setSystemTags(u, "interestTagIds", 1, r.indexed("interestTags"));
        if (sys >= 0 ? (sys & 2) != 0 : !r.indexed("skillTags").isEmpty()) setSystemTags(u, "skillTagIds", 2, r.indexed("skillTags"));
        if (self >= 0 ? (self & 1) != 0 : !r.indexed("selfInterestTags").isEmpty()) setCustomTags(u, 3, r.indexed("selfInterestTags"));
        if (self >= 0 ? (self & 2) != 0 : !r.indexed("selfSkillTags").isEmpty()) setCustomTags(u, 4, r.indexed("selfSkillTags"));

        if ("1".equals(r.p("editUniversity"))) {
            JsonArray list = new JsonArray();
            for (Map<String, String> m : r.indexed("userUniversities")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"universityCountryId", "universityCityId", "universityId", "degreeId"}) o.addProperty(k, toInt(m.get(k)));
                for (String k : new String[]{"universityCountryName", "universityCityName", "universityName", "degreeName"}) o.addProperty(k, m.get(k));
                if (toInt(m.get("universityId")) <= 0 && isBlank(m.get("universityName"))) throw new Fail(1, "Please choose a school");
                list.add(o);
            }
            u.add("userUniversities", list);
        }
        if ("1".equals(r.p("editHomeTown"))) {
            JsonArray list = new JsonArray();
            for (Map<String, String> m : r.indexed("userHometowns")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"countryId", "provinceId", "cityId"}) o.addProperty(k, toInt(m.get(k)));
                for (String k : new String[]{"countryName", "provinceName", "cityName"}) o.addProperty(k, m.get(k));
                list.add(o);
            }
            u.add("userHometowns", list);
        }
    }

    private void setSystemTags(JsonObject u, String field, int type, List<Map<String, String>> items) {
        JsonArray ids = new JsonArray();
        Set<Integer> seen = new LinkedHashSet<>();
        for (Map<String, String> m : items) {
            JsonObject t = b.byId("userTags", toInt(m.get("id")));
            if (t != null && num(t, "type", 0) == type && seen.add(id(t))) ids.add(id(t));
        }
        if (ids.size() > 10) throw new Fail(1, "At most 10 tags");
        u.add(field, ids);
    }

    private void setCustomTags(JsonObject u, int type, List<Map<String, String>> items) {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, String> m : items) {
            String n = m.get("tagName") == null ? "" : m.get("tagName").trim();
            if (!n.isEmpty() && !n.equals("null")) names.add(n);
        }
        if (names.size() > 10) throw new Fail(1, "At most 10 tags");
        for (JsonObject t : customTags(u, type)) {
            if (!names.remove(str(t, "tagName"))) b.remove("userTags", t);
        }
        for (String n : names) {
            JsonObject t = new JsonObject();
            t.addProperty("tagName", n);
            t.addProperty("type", type);
            t.addProperty("custom", 1);
            t.addProperty("userId", id(u));
            b.insert("userTags", t);
        }
    }

    /** GET user/uhome: userId -> that user (beFollowed relative to the caller, if signed in). */
    private Object uhome(Req r) {
        JsonObject u = b.byId("users", toInt(r.need("userId")));
        if (u == null) throw new Fail(1, "No such user");
        return ok(userJson(u, b.currentUser(r), r, null));
    }

    /** GET user/follow: beFollowedUserId; following twice is a no-op. */
    private Object follow(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject target = b.byId("users", toInt(r.need("beFollowedUserId")));
        if (target == null) throw new Fail(1, "No such user");
        if (id(target) == id(me)) throw new Fail(1, "You cannot follow yourself");
        JsonArray follows = arr(me, "follows");
        if (!follows.contains(new JsonPrimitive(id(target)))) follows.add(id(target));
        return ok(null);
    }

    /** GET user/cancelFollow: cancelledUserId. */
    private Object cancelFollow(Req r) {
        JsonObject me = b.requireUser(r);
        int target = toInt(r.need("cancelledUserId"));
        arr(me, "follows").remove(new JsonPrimitive(target));
        return ok(null);
    }

    /** GET user/followedUsers: currentPageNo, pageSize -> page of the users the caller follows. */
    private Object followedUsers(Req r) {
        JsonObject me = b.requireUser(r);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : arr(me, "follows")) {
            JsonObject u = b.byId("users", e.getAsInt());
            if (u != null) list.add(userJson(u, me, r, null));
        }
        return page(list, r);
    }

    /** GET user/tag: type (1 interest, 2 skill) -> system tags of that type + the caller's custom ones (type+2). */
    private Object tags(Req r) {
        int type = r.i("type", 1);
        if (type != 1 && type != 2) throw new Fail(1, "Unknown tag type");
        JsonArray out = new JsonArray();
        for (JsonObject t : b.rows("userTags")) if (num(t, "type", 0) == type) out.add(tagJson(t));
        JsonObject me = b.currentUser(r);
        if (me != null) for (JsonObject t : customTags(me, type + 2)) out.add(tagJson(t));
        return ok(out);
    }

    /** GET user/validSelfTag: tagName, tagType (3 interest, 4 skill); refuses long or existing names. */
    private Object validSelfTag(Req r) {
        JsonObject me = b.requireUser(r);
        String name = r.need("tagName");
        int type = r.i("tagType", 3);
        if (type != 3 && type != 4) throw new Fail(1, "Unknown tag type");
        if (name.length() > b.cfg("maxTagLength", 10)) throw new Fail(1, "A tag can have at most " + b.cfg("maxTagLength", 10) + " characters");
        for (JsonObject t : b.rows("userTags")) {
            if (num(t, "type", 0) == type - 2 && name.equalsIgnoreCase(str(t, "tagName"))) throw new Fail(1, "This tag already exists");
        }
        for (JsonObject t : customTags(me, type)) {
            if (name.equalsIgnoreCase(str(t, "tagName"))) throw new Fail(1, "You already have this tag");
        }
        return ok(name);
    }

    /**
     * GET user/userData -> counts of the caller's rows in the tables meetingroomOrders, coupons,
     * rentOrders and productOrders (rows with the caller's userId; tables may be empty).
     */
    private Object userData(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject d = new JsonObject();
        String[][] counts = {{"meetingRoomOrderCnt", "meetingroomOrders"}, {"couponCnt", "coupons"},
                {"rentOrderCnt", "rentOrders"}, {"productOrderCnt", "productOrders"}};
        for (String[] c : counts) {
            int n = 0;
            for (JsonObject row : b.rows(c[1])) if (num(row, "userId", -1) == id(me)) n++;
            d.addProperty(c[0], n);
        }
        return ok(d);
    }

    /** POST sns/binding: regid (push registration id of the device) for the signed-in user. */
    private Object bindPush(Req r) {
        JsonObject me = b.requireUser(r);
        me.addProperty("pushRegId", r.p("regid", ""));
        return ok(null);
    }

    /** POST sns/unbinding: regid; drops it when it is the one bound. */
    private Object unbindPush(Req r) {
        JsonObject me = b.currentUser(r);
        if (me != null && r.p("regid", "").equals(str(me, "pushRegId", ""))) me.remove("pushRegId");
        return ok(null);
    }

    // ------------------------------------------------------------------ user JSON

    /** The user as the app reads it (see the class comment); token only when non-null. */
    JsonObject userJson(JsonObject u, JsonObject viewer, Req r, String token) {
        JsonObject o = new JsonObject();
        int id = id(u);
        o.addProperty("id", id);
        o.addProperty("mobile", str(u, "mobile", ""));
        o.addProperty("nationalCode", str(u, "nationalCode", "86"));
        for (String k : new String[]{"realname", "nickname", "email", "summary", "headImage", "backgroundImg"}) {
            o.addProperty(k, str(u, k, ""));
        }
        int sex = num(u, "sex", 0);
        int constellation = num(u, "constellation", 0);
        o.addProperty("sex", sex);
        o.addProperty("strSex", name("sexNames", sex));
        o.addProperty("constellation", constellation);
        o.addProperty("strConstellation", name("constellationNames", constellation));
        o.addProperty("headImageUrl", url(r, str(u, "headImage")));
        o.addProperty("backgroundImgUrl", url(r, str(u, "backgroundImg")));
        o.addProperty("faceImg", url(r, str(u, "faceImg")));
        o.addProperty("type", num(u, "type", 1));
        o.addProperty("enterType", num(u, "enterType", 0));
        o.addProperty("member", bool(u, "member"));
        o.addProperty("manager", str(u, "manager", ""));
        o.addProperty("complete", num(u, "complete", 0));
        o.addProperty("flag", num(u, "flag", 0));
        o.addProperty("zhimaStatus", num(u, "zhimaStatus", 0));

        JsonArray stages = new JsonArray();
        for (JsonElement e : arr(u, "workstageIds")) {
            JsonObject s = b.byId("workStages", e.getAsInt());
            if (s != null) stages.add(str(s, "stageName", ""));
        }
        o.add("workstageNames", stages);
        o.add("corpDuties", arr(u, "corpDuties").deepCopy());
        o.add("interestTags", systemTags(u, "interestTagIds", 1));
        o.add("skillTags", systemTags(u, "skillTagIds", 2));
        JsonArray selfInterest = new JsonArray();
        for (JsonObject t : customTags(u, 3)) selfInterest.add(tagJson(t));
        o.add("selfInterestTags", selfInterest);
        JsonArray selfSkill = new JsonArray();
        for (JsonObject t : customTags(u, 4)) selfSkill.add(tagJson(t));
        o.add("selfSkillTags", selfSkill);
        o.add("userUniversities", arr(u, "userUniversities").deepCopy());
        JsonArray hometowns = arr(u, "userHometowns").deepCopy();
        for (JsonElement e : hometowns) e.getAsJsonObject().addProperty("userId", id);
        o.add("userHometowns", hometowns);

        int followers = 0;
        for (JsonObject other : b.rows("users")) if (arr(other, "follows").contains(new JsonPrimitive(id))) followers++;
        o.addProperty("followCnt", followers);
        o.addProperty("beFollowed", viewer != null && arr(viewer, "follows").contains(new JsonPrimitive(id)));
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private JsonArray systemTags(JsonObject u, String field, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, field)) {
            JsonObject t = b.byId("userTags", e.getAsInt());
            if (t != null && num(t, "type", 0) == type) out.add(tagJson(t));
        }
        return out;
    }

    private List<JsonObject> customTags(JsonObject u, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : b.rows("userTags")) {
            if (num(t, "type", 0) == type && num(t, "userId", -1) == id(u)) out.add(t);
        }
        return out;
    }

    private static JsonObject tagJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(t));
        o.addProperty("tagName", str(t, "tagName", ""));
        o.addProperty("type", num(t, "type", 0));
        o.addProperty("custom", num(t, "custom", 0));
        return o;
    }

    /** Absolute URL for an upload key (served by this server), as-is for absolute URLs, "" for none. */
    static String url(Req r, String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) return "";
        if (keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) return keyOrUrl;
        return "http://" + r.host() + "/" + (keyOrUrl.startsWith("/") ? keyOrUrl.substring(1) : keyOrUrl);
    }

    private String name(String configList, int index) {
        JsonElement e = b.config.get(configList);
        if (e == null || !e.isJsonArray() || index < 0 || index >= e.getAsJsonArray().size()) return "";
        return e.getAsJsonArray().get(index).getAsString();
    }

    // ------------------------------------------------------------------ input checks

    private String nationalCode(Req r) {
        String nc = r.p("nationalCode", "86").replace("+", "").trim();
        for (JsonObject c : b.rows("nationalCodes")) if (nc.equals(str(c, "nationalCode"))) return nc;
        throw new Fail(1, "Unknown country code +" + nc);
    }

    private String mobile(Req r, String nc) {
        String m = r.need("mobile").replaceAll("[\\s-]", "");
        if (!(nc.equals("86") ? m.matches("1\\d{10}") : m.matches("\\d{4,15}"))) throw new Fail(1, "Invalid mobile number");
        return m;
    }

    private String password(Req r) {
        String p = r.need("password");
        if (p.length() < 6 || p.length() > 18) throw new Fail(1, "The password must have 6 to 18 characters");
        return p;
    }

    private JsonObject findUser(String nc, String mobile) {
        for (JsonObject u : b.rows("users")) {
            if (mobile.equals(str(u, "mobile")) && nc.equals(str(u, "nationalCode", "86"))) return u;
        }
        return null;
    }

    private JsonObject registered(String nc, String mobile) {
        JsonObject u = findUser(nc, mobile);
        if (u == null) throw new Fail(3, "This mobile number is not registered");
        return u;
    }

    private void verifySms(String mobile, String given) {
        Code c = codes.get(mobile);
        if (c == null || c.expires < System.currentTimeMillis()) {
            codes.remove(mobile);
            throw new Fail(5, "The SMS code has expired, please request a new one");
        }
        if (!c.code.equals(given.trim())) {
            if (++c.attempts >= 5) codes.remove(mobile);
            throw new Fail(5, "Wrong SMS code");
        }
        codes.remove(mobile);
    }

    private List<Long> recentSends(String mobile) {
        List<Long> list = sends.computeIfAbsent(mobile, k -> new ArrayList<>());
        long cutoff = System.currentTimeMillis() - 60 * MINUTE;
        for (Iterator<Long> it = list.iterator(); it.hasNext(); ) if (it.next() < cutoff) it.remove();
        return list;
    }

    private static int range(Req r, String k, int min, int max) {
        int v = r.i(k, Integer.MIN_VALUE);
        if (v < min || v > max) throw new Fail(1, "Invalid " + k);
        return v;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }
}
