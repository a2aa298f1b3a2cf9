/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the company part: company/* (my companies, detail, create, edit, types,
 * members, admins, account permission, join requests, invitations, leaving, certification,
 * claims, provinces) and the user searches user/filterCompany and user/filterUserInCompany.
 */
package backend;

import static backend.StandInBackend.Fail;
import static backend.StandInBackend.Req;
import static backend.StandInBackend.arr;
import static backend.StandInBackend.bool;
import static backend.StandInBackend.id;
import static backend.StandInBackend.num;
import static backend.StandInBackend.ok;
import static backend.StandInBackend.page;
import static backend.StandInBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Company handlers.
 * <p>
 * Company record (table "companies"): id, name, logo / backgroundImage / licenseImage (upload
 * key or absolute URL), summary, type / typeIds (comma separated names / ids of the
 * "companyTypes" children), userName, phone, email (contact), authenticateStatus (0 none,
 * 1 submitted, 3 certified), isAuthenticate (1 = certified, name locked), authenticateStartTime /
 * authenticateEndTime, flag / aliyunAccount (Aliyun choice), creditCode, legalPerson,
 * identityCode, provinceCode, provinceName, city, cityName, address, createUser, createTime and
 * the lists members [{userId, identity (0 admin, 1 member), accountAuth (0 may use the company
 * account, 1 not), joinTime}], applies [{userId, createTime}] (join requests waiting for an
 * admin), invites [{userId, inviterId, createTime}] and claims [{userId, userName, identityCode,
 * mobile, identityImage, cardImage, companyName, department, position, createTime}]. A company
 * without members is unclaimed: it can be claimed but not joined.
 * <p>
 * Company as answered (the app's CompanyVo): the record's fields (images as URLs) without the
 * lists, plus companyId (= id), userCnt and accountAuth (the caller's own, 1 when not a member).
 * Members as answered: id, realname, mobile, headImageUrl, enterType, member, workstageNames,
 * corpDuties, companyIdentity, accountAuth.
 * <p>
 * Join requests and invitations are also written as rows of the table "notices" for the notice
 * centre: receiverId (who sees it), userId (who asked / who invited), postId (company id),
 * messageChannel 4, messageType 2 (join request, to each admin) or 1 (invitation, to the invited
 * user), content, companyName, logo, createAt, isRead 0, dealResult (1 waiting, 2 accepted,
 * 3 ignored, 4 no longer valid), kept up to date here when the request is handled.
 * <p>
 * Codes: -2 not logged in; -3 the caller is not (or no longer) an admin of the company, or not a
 * member where members may look; 1 bad input or a refused change.
 */
final class CompanyRoutes {
    private final StandInBackend b;

    private CompanyRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        CompanyRoutes c = new CompanyRoutes(b);
        b.route("GET", "company/companyList", c::companyList);
        b.route("GET", "company/companyDetail/{companyId}", c::companyDetail);
        b.route("POST", "company/companyCreate", c::companyCreate);
        b.route("POST", "company/companyUpdate", c::companyUpdate);
        b.route("GET", "company/type", c::types);
        b.route("GET", "company/provinceCity", r -> ok(b.table("provinces")));
        b.route("POST", "user/filterCompany", c::filterCompany);
        b.route("GET", "company/applyJoinCompanyByUser", c::applyJoin);
        b.route("GET", "company/companyApplyList", c::applyList);
        b.route("GET", "company/addCompanyUser", c::handleApply);
        b.route("GET", "company/addCompanyUserList", c::invite);
        b.route("GET", "company/addCompanyByUser", c::answerInvite);
        b.route("GET", "company/companyUserList/{companyId}", c::userList);
        b.route("GET", "user/filterUserInCompany", c::filterUserInCompany);
        b.route("GET", "company/updateCompanyUser", c::updateCompanyUser);
        b.route("GET", "company/quitCompany", c::quit);
        b.route("GET", "company/authenticationApply", c::authenticationApply);
        b.route("GET", "company/claimApply", c::claimApply);
    }

    // ------------------------------------------------------------------ companies

    /** GET company/companyList -> the caller's companies (CompanyVo list), newest membership first. */
    private Object companyList(Req r) {
        JsonObject me = b.requireUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : b.rows("companies")) if (member(c, id(me)) != null) mine.add(c);
        mine.sort((x, y) -> Long.compare(joinTime(y, id(me)), joinTime(x, id(me))));
        JsonArray out = new JsonArray();
        for (JsonObject c : mine) out.add(companyJson(c, me, r));
        return ok(out);
    }

    /**
     * GET company/companyDetail/{companyId} (noticeId: marks that notice read) -> {company,
     * isAdmin, canApply (0 member, 1 may ask to join, 2 request waiting), canClaim (0 no,
     * 1 unclaimed, 2 the caller's claim waiting), companyManagerCnt, userHeadImages, showAliYun}.
     */
    private Object companyDetail(Req r) {
        JsonObject me = b.currentUser(r);
        JsonObject c = company(r.need("companyId"));
        if (me != null && r.has("noticeId")) {
            JsonObject n = b.byId("notices", r.i("noticeId", 0));
            if (n != null && num(n, "receiverId", 0) == id(me)) n.addProperty("isRead", 1);
        }
        int uid = me == null ? 0 : id(me);
        JsonObject m = member(c, uid);
        JsonObject d = new JsonObject();
        d.add("company", companyJson(c, me, r));
        d.addProperty("isAdmin", m != null && num(m, "identity", 1) == 0 ? 1 : 0);
        d.addProperty("canApply", m != null ? 0 : find(arr(c, "applies"), uid) != null ? 2 : 1);
        boolean unclaimed = arr(c, "members").size() == 0;
        d.addProperty("canClaim", !unclaimed ? 0 : find(arr(c, "claims"), uid) != null ? 2 : 1);
        d.addProperty("companyManagerCnt", admins(c).size());
        JsonArray heads = new JsonArray();
        for (JsonElement e : arr(c, "members")) {
            JsonObject u = b.byId("users", num(e.getAsJsonObject(), "userId", 0));
            if (u != null) heads.add(AccountRoutes.url(r, str(u, "headImage")));
        }
        d.add("userHeadImages", heads);
        d.addProperty("showAliYun", true);
        return ok(d);
    }

    /**
     * POST company/companyCreate: name, type, typeIds (required name and type), logo, userName,
     * phone, email, summary, flag, aliyunAccount -> the new company; the caller is its admin.
     */
    private Object companyCreate(Req r) {
        JsonObject me = b.requireUser(r);
        String name = r.need("name");
        r.need("type");
        uniqueName(name, 0);
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        for (String k : EDITABLE) if (!k.equals("name")) set(c, k, r);
        c.addProperty("authenticateStatus", 0);
        c.addProperty("isAuthenticate", 0);
        c.addProperty("createUser", id(me));
        c.addProperty("companyChannel", r.p("companyChannel", ""));
        c.addProperty("createTime", System.currentTimeMillis());
        c.add("members", new JsonArray());
        addMember(c, id(me), 0, 0);
        b.insert("companies", c);
        return ok(companyJson(c, me, r));
    }

    private static final String[] EDITABLE = {"name", "logo", "backgroundImage", "summary", "type", "typeIds",
            "userName", "phone", "email", "flag", "aliyunAccount", "creditCode", "legalPerson", "identityCode",
            "licenseImage", "provinceCode", "provinceName", "city", "cityName", "address"};

    /**
     * POST company/companyUpdate: id and any of the editable fields (sent ones are stored, so
     * an empty summary clears it) -> the company. Admins only (-3); a certified company keeps its
     * name.
     */
    private Object companyUpdate(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("id"));
        requireAdmin(c, me);
        String name = r.p("name");
        if (name != null && !name.trim().equals(str(c, "name"))) {
            if (name.trim().isEmpty()) throw new Fail(1, "The company name cannot be empty");
            if (num(c, "isAuthenticate", 0) == 1) throw new Fail(1, "A certified company cannot change its name");
            uniqueName(name.trim(), id(c));
        }
        for (String k : EDITABLE) set(c, k, r);
        return ok(companyJson(c, me, r));
    }

    /** Stores field k when the request sends it (flag as a number, name trimmed). */
    private static void set(JsonObject c, String k, Req r) {
        String v = r.p(k);
        if (v == null) return;
        if (k.equals("flag")) c.addProperty(k, r.i(k, 0));
        else c.addProperty(k, k.equals("name") ? v.trim() : v);
    }

    /** GET company/type -> the type groups [{categoryName, childCompayCategory: [{id, parentId, categoryName}]}]. */
    private Object types(Req r) {
        return ok(b.table("companyTypes"));
    }

    /** POST user/filterCompany: companyName, currentPageNo -> page of companies whose name contains it. */
    private Object filterCompany(Req r) {
        String q = r.p("companyName", "").trim().toLowerCase();
        JsonObject me = b.currentUser(r);
        List<JsonElement> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject c : b.rows("companies")) {
                if (str(c, "name", "").toLowerCase().contains(q)) found.add(companyJson(c, me, r));
            }
        }
        return page(found, r);
    }

    // ------------------------------------------------------------------ joining

    /** GET company/applyJoinCompanyByUser: companyId; the request waits for an admin (and notifies each). */
    private Object applyJoin(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        if (member(c, id(me)) != null) throw new Fail(1, "You are already a member of this company");
        if (admins(c).isEmpty()) throw new Fail(1, "This company has no admin yet");
        if (find(arr(c, "applies"), id(me)) != null) return ok(null);
        JsonObject a = new JsonObject();
        a.addProperty("userId", id(me));
        a.addProperty("createTime", System.currentTimeMillis());
        arr(c, "applies").add(a);
        for (JsonObject admin : admins(c)) {
            notice(num(admin, "userId", 0), id(me), c, 2, name(me) + " asks to join " + str(c, "name", ""));
        }
        return ok(null);
    }

    /** GET company/companyApplyList: companyId, currentPageNo -> page of the users waiting to join. Admins only. */
    private Object applyList(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        requireAdmin(c, me);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : arr(c, "applies")) {
            JsonObject u = b.byId("users", num(e.getAsJsonObject(), "userId", 0));
            if (u != null) {
                JsonObject o = userJson(u, null, r);
                o.addProperty("applyStatus", 0);
                out.add(o);
            }
        }
        return page(out, r);
    }

    /** GET company/addCompanyUser: companyId, userId (who asked), flag (1 accept, 2 ignore). Admins only. */
    private Object handleApply(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        requireAdmin(c, me);
        int uid = r.i("userId", 0);
        int flag = r.i("flag", 0);
        if (flag != 1 && flag != 2) throw new Fail(1, "Unknown flag");
        JsonObject a = find(arr(c, "applies"), uid);
        if (a == null) throw new Fail(1, "This request has already been handled");
        arr(c, "applies").remove(a);
        if (flag == 1 && member(c, uid) == null) addMember(c, uid, 1, 1);
        dealNotices(c, 2, uid, flag == 1 ? 2 : 3);
        return ok(null);
    }

    /** GET company/addCompanyUserList: companyId, userIds ("1,2") -> invites those users (a notice each). Admins only. */
    private Object invite(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        requireAdmin(c, me);
        String[] ids = r.need("userIds").split(",");
        if (ids.length > 200) throw new Fail(1, "At most 200 users at a time");
        for (String s : ids) {
            int uid;
            try {
                uid = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "Bad user id " + s);
            }
            if (b.byId("users", uid) == null || member(c, uid) != null || find(arr(c, "invites"), uid) != null) continue;
            JsonObject i = new JsonObject();
            i.addProperty("userId", uid);
            i.addProperty("inviterId", id(me));
            i.addProperty("createTime", System.currentTimeMillis());
            arr(c, "invites").add(i);
            notice(uid, id(me), c, 1, name(me) + " invites you to join " + str(c, "name", ""));
        }
        return ok(null);
    }

    /** GET company/addCompanyByUser: companyId, flag (1 accept, 2 ignore) -> answers the caller's invitation. */
    private Object answerInvite(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        int flag = r.i("flag", 0);
        if (flag != 1 && flag != 2) throw new Fail(1, "Unknown flag");
        JsonObject i = find(arr(c, "invites"), id(me));
        if (i == null) throw new Fail(1, "This invitation is no longer valid");
        arr(c, "invites").remove(i);
        if (flag == 1 && member(c, id(me)) == null) addMember(c, id(me), 1, 1);
        dealNotices(c, 1, id(me), flag == 1 ? 2 : 3);
        return ok(null);
    }

    // ------------------------------------------------------------------ members

    /** GET company/companyUserList/{companyId}: currentPageNo -> page of members, admins first. Members only (-3). */
    private Object userList(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        if (member(c, id(me)) == null) throw new Fail(-3, "You are not a member of this company");
        return page(members(c, null, r), r);
    }

    /**
     * GET user/filterUserInCompany: companyIds_is (repeated), realname (part of the name, mobile
     * or email), isInCompany (1 members of the company, 2 users outside it), currentPageNo -> page
     * of users. Admins of the company only (-3).
     */
    private Object filterUserInCompany(Req r) {
        JsonObject me = b.requireUser(r);
        List<String> ids = r.params.get("companyIds_is");
        if (ids == null || ids.isEmpty()) throw new Fail(1, "Missing parameter companyIds_is");
        JsonObject c = company(ids.get(0));
        requireAdmin(c, me);
        String q = r.p("realname", "").trim().toLowerCase();
        List<JsonElement> out = new ArrayList<>();
        if (r.i("isInCompany", 1) == 1) {
            out.addAll(members(c, q, r));
        } else {
            for (JsonObject u : b.rows("users")) {
                if (member(c, id(u)) == null && matches(u, q)) out.add(userJson(u, null, r));
            }
        }
        return page(out, r);
    }

    /**
     * GET company/updateCompanyUser: companyId, acceptUserId, flag (1 make admin, 2 take the admin
     * right, 3 remove from the company, 4 allow the company account, 5 disallow it). Admins only
     * (-3); the last admin stays.
     */
    private Object updateCompanyUser(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        requireAdmin(c, me);
        int uid = r.i("acceptUserId", 0);
        JsonObject m = member(c, uid);
        if (m == null) throw new Fail(1, "This user is not a member of the company");
        boolean admin = num(m, "identity", 1) == 0;
        switch (r.i("flag", 0)) {
            case 1:
                m.addProperty("identity", 0);
                break;
            case 2:
                if (admin && admins(c).size() == 1) throw new Fail(1, "A company needs at least one admin");
                m.addProperty("identity", 1);
                break;
            case 3:
                if (uid == id(me)) throw new Fail(1, "Use \"leave company\" to leave it yourself");
                if (admin && admins(c).size() == 1) throw new Fail(1, "A company needs at least one admin");
                arr(c, "members").remove(m);
                break;
            case 4:
                m.addProperty("accountAuth", 0);
                break;
            case 5:
                m.addProperty("accountAuth", 1);
                break;
            default:
                throw new Fail(1, "Unknown flag");
        }
        return ok(null);
    }

    /** GET company/quitCompany: companyId; the last admin must hand over first unless nobody else is left. */
    private Object quit(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        JsonObject m = member(c, id(me));
        if (m == null) throw new Fail(1, "You are not a member of this company");
        if (num(m, "identity", 1) == 0 && admins(c).size() == 1 && arr(c, "members").size() > 1) {
            throw new Fail(1, "Make another member an admin before leaving");
        }
        arr(c, "members").remove(m);
        return ok(null);
    }

    // ------------------------------------------------------------------ certification and claims

    /**
     * GET company/authenticationApply: companyId, flag, aliyunAccount (createUser, applyChannel
     * as the app sends them) -> status 1 (submitted). Admins only; every base and licence field
     * must be stored first (companyUpdate).
     */
    private Object authenticationApply(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        requireAdmin(c, me);
        if (num(c, "authenticateStatus", 0) == 3) throw new Fail(1, "This company is already certified");
        String[] needed = {"name", "logo", "type", "summary", "userName", "phone", "email", "creditCode", "legalPerson", "identityCode",
                "licenseImage", "provinceCode", "city", "address"};
        for (String k : needed) {
            if (str(c, k, "").trim().isEmpty()) throw new Fail(1, "Please fill in " + k + " before applying");
        }
        if (r.p("flag") != null) c.addProperty("flag", r.i("flag", 0));
        if (r.p("aliyunAccount") != null) c.addProperty("aliyunAccount", r.p("aliyunAccount"));
        c.addProperty("authenticateStatus", 1);
        c.addProperty("authenticateApplyTime", System.currentTimeMillis());
        return ok(null);
    }

    /**
     * GET company/claimApply: companyId, userName, identityCode, mobile, identityImage,
     * cardImage, companyName, department, position (userId, claimChannel as the app sends them)
     * -> the claim waits for review. Only unclaimed companies; one claim per user.
     */
    private Object claimApply(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = company(r.need("companyId"));
        if (arr(c, "members").size() > 0) throw new Fail(1, "This company already has an admin");
        if (find(arr(c, "claims"), id(me)) != null) throw new Fail(1, "Your claim is already being reviewed");
        JsonObject claim = new JsonObject();
        claim.addProperty("userId", id(me));
        for (String k : new String[]{"userName", "identityCode", "mobile", "companyName", "department", "position"}) {
            claim.addProperty(k, r.need(k));
        }
        claim.addProperty("identityImage", r.p("identityImage", ""));
        claim.addProperty("cardImage", r.p("cardImage", ""));
        claim.addProperty("createTime", System.currentTimeMillis());
        arr(c, "claims").add(claim);
        return ok(null);
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject company(String id) {
        JsonObject c;
        try {
            c = b.byId("companies", Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) throw new Fail(1, "No such company");
        return c;
    }

    private void requireAdmin(JsonObject c, JsonObject me) {
        JsonObject m = member(c, id(me));
        if (m == null || num(m, "identity", 1) != 0) throw new Fail(-3, "You are not an admin of this company");
    }

    private void uniqueName(String name, int exceptId) {
        for (JsonObject o : b.rows("companies")) {
            if (id(o) != exceptId && name.equalsIgnoreCase(str(o, "name", ""))) {
                throw new Fail(1, "A company with this name already exists");
            }
        }
    }

    private static JsonObject find(JsonArray list, int userId) {
        for (JsonElement e : list) if (num(e.getAsJsonObject(), "userId", 0) == userId) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject member(JsonObject c, int userId) {
        return userId == 0 ? null : find(arr(c, "members"), userId);
    }

    private static long joinTime(JsonObject c, int userId) {
        JsonObject m = member(c, userId);
        return m == null || !m.has("joinTime") ? 0 : m.get("joinTime").getAsLong();
    }

    private static List<JsonObject> admins(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(c, "members")) if (num(e.getAsJsonObject(), "identity", 1) == 0) out.add(e.getAsJsonObject());
        return out;
    }

    private static void addMember(JsonObject c, int userId, int identity, int accountAuth) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("identity", identity);
        m.addProperty("accountAuth", accountAuth);
        m.addProperty("joinTime", System.currentTimeMillis());
        arr(c, "members").add(m);
    }

    /** Members whose name, mobile or email contains q (all when q is null or empty), admins first. */
    private List<JsonElement> members(JsonObject c, String q, Req r) {
        List<JsonElement> admins = new ArrayList<>(), others = new ArrayList<>();
        for (JsonElement e : arr(c, "members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = b.byId("users", num(m, "userId", 0));
            if (u == null || (q != null && !matches(u, q))) continue;
            (num(m, "identity", 1) == 0 ? admins : others).add(userJson(u, m, r));
        }
        admins.addAll(others);
        return admins;
    }

    private static boolean matches(JsonObject u, String q) {
        if (q == null || q.isEmpty()) return true;
        for (String k : new String[]{"realname", "nickname", "mobile", "email"}) {
            if (str(u, k, "").toLowerCase().contains(q)) return true;
        }
        return false;
    }

    private static String name(JsonObject u) {
        String n = str(u, "realname", "");
        return n.isEmpty() ? str(u, "mobile", "") : n;
    }

    /** A user as the member lists read it; m is the membership (null outside the company). */
    private JsonObject userJson(JsonObject u, JsonObject m, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(u));
        o.addProperty("realname", str(u, "realname", ""));
        o.addProperty("mobile", str(u, "mobile", ""));
        o.addProperty("headImageUrl", AccountRoutes.url(r, str(u, "headImage")));
        o.addProperty("enterType", num(u, "enterType", 0));
        o.addProperty("member", bool(u, "member"));
        JsonArray stages = new JsonArray();
        for (JsonElement e : arr(u, "workstageIds")) {
            JsonObject s = b.byId("workStages", e.getAsInt());
            if (s != null) stages.add(str(s, "stageName", ""));
        }
        o.add("workstageNames", stages);
        o.add("corpDuties", arr(u, "corpDuties").deepCopy());
        o.addProperty("companyIdentity", m == null ? 1 : num(m, "identity", 1));
        o.addProperty("accountAuth", m == null ? 1 : num(m, "accountAuth", 1));
        return o;
    }

    private static final Set<String> LISTS = new HashSet<>(java.util.Arrays.asList("members", "applies", "invites", "claims"));

    /** The company as the app reads it (CompanyVo), for the viewer me (may be null). */
    private JsonObject companyJson(JsonObject c, JsonObject me, Req r) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (!LISTS.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        }
        for (String k : new String[]{"logo", "backgroundImage", "licenseImage"}) o.addProperty(k, AccountRoutes.url(r, str(c, k)));
        o.addProperty("companyId", id(c));
        o.addProperty("userCnt", arr(c, "members").size());
        JsonObject m = me == null ? null : member(c, id(me));
        o.addProperty("accountAuth", m == null ? 1 : num(m, "accountAuth", 1));
        return o;
    }

    /** Adds a company notice (see the class comment) for receiverId. */
    private void notice(int receiverId, int userId, JsonObject c, int messageType, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("receiverId", receiverId);
        n.addProperty("userId", userId);
        n.addProperty("postId", id(c));
        n.addProperty("messageChannel", 4);
        n.addProperty("messageType", messageType);
        n.addProperty("content", content);
        n.addProperty("companyName", str(c, "name", ""));
        n.addProperty("logo", str(c, "logo", ""));
        n.addProperty("createAt", System.currentTimeMillis());
        n.addProperty("isRead", 0);
        n.addProperty("dealResult", 1);
        b.insert("notices", n);
    }

    /** Marks the waiting notices of this request (company, type, the asker or the invited user) handled with result. */
    private void dealNotices(JsonObject c, int messageType, int userId, int result) {
        for (JsonObject n : b.rows("notices")) {
            if (num(n, "messageChannel", 0) == 4 && num(n, "messageType", 0) == messageType && num(n, "postId", 0) == id(c)
                    && num(n, messageType == 1 ? "receiverId" : "userId", 0) == userId && num(n, "dealResult", 0) == 1) {
                n.addProperty("dealResult", result);
            }
        }
    }
}
