/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the social part: the feed (sns/news, likes, comments, top, delete), groups
 * (sns/*Group*, members, admins, join requests, invitations, followers, the group feed), the
 * people search (user/allEnterUsers, user/filterUser, user/filterCondition,
 * user/filterUserInGroupNew) and the notice centre (sns/notice ...).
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
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Social handlers.
 * <p>
 * Post (table "posts"): id, userId, content, title, imgKeys (comma separated upload keys or URLs),
 * imgInfo, postType (1 normal, 2 shared link), infoType, groupId (0 = public), top (1 pinned),
 * createAt, likes [user ids], atUserIds, postCompanyId, postCompanyName, salaryType, budget,
 * budgetUnit. Answered as the app's FeedVo: the counts (replyCnt, likedCnt), isLiked of the caller,
 * postUser, postLikeds, groupName, isGroupManager, imgUrl / imgUrlList, createAt as ISO 8601 and
 * replytop3, the three latest comments as a JSON string (its createAt in epoch ms).
 * <p>
 * Comment (table "comments"): id, postId, userId, content (a reply starts with the
 * |||schema replyUser?...||| marker), replyId (the comment answered, 0 for the post),
 * replyToUserId, createAt, likes. Answered as FeedReplyVo (replyUser, realName, likedCnt, isLiked).
 * <p>
 * Group (table "groups"): id, groupName, groupImage, groupSummary, groupType (2), isVisible (1 a
 * group joined on request, 3 a public group that people follow), userId (owner), status (4 normal,
 * 2 deleted), createTime, members [{userId, identity (1 owner, 2 admin, 3 member), joinTime}],
 * applies [{userId, createTime}] (join requests), invites [{userId, inviterId, createTime}], fans
 * [user ids] (followers). Answered as GroupVo with the caller's isManager (0, 1 admin, 2 owner),
 * isApply (2 member; 1 request waiting, or following a public group; 0 none), flag (1 = one of the
 * caller's groups), memberCount (members, plus followers for public groups), postCount and
 * groupMemberList (five members).
 * <p>
 * Notices are rows of "notices" (see CompanyRoutes): this file adds messageChannel 1 (the feed:
 * messageType 1 comment, 2 reply, 3 like, 4 mention; postId = the post) and messageChannel 2
 * (groups: messageType 1 invitation to receiverId, 2 join request to each admin; postId = the
 * group; dealResult 1 waiting, 2 accepted, 3 ignored, 4 no longer valid).
 * <p>
 * Codes: -2 not logged in; -3 the caller is no longer an admin (or member) of the group;
 * 1 bad input or a refused change.
 */
final class SocialRoutes {
    private final StandInBackend b;

    private SocialRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        SocialRoutes s = new SocialRoutes(b);
        b.route("GET", "sns/news", s::news);
        b.route("POST", "sns/news", s::postNews);
        b.route("DELETE", "sns/news", s::deleteNews);
        b.route("POST", "sns/news/top", s::topNews);
        b.route("GET", "sns/news/group", s::groupNews);
        b.route("GET", "sns/news/{postId}", s::newsDetail);
        b.route("POST", "sns/like/{postId}/{isLike}", s::like);
        b.route("GET", "sns/comment", s::comments);
        b.route("POST", "sns/comment", s::comment);
        b.route("DELETE", "sns/comment", s::deleteComment);
        b.route("GET", "sns/getMyOfficialList", r -> ok(new JsonArray()));

        b.route("GET", "sns/addPostGroup", s::addGroup);
        b.route("GET", "sns/updGroup", s::updGroup);
        b.route("GET", "sns/delGroup", s::delGroup);
        b.route("GET", "sns/groupList", s::groupList);
        b.route("GET", "sns/myGroupList", s::myGroupList);
        b.route("GET", "sns/getPostGroupDetail", s::groupDetail);
        b.route("POST", "sns/followed", s::follow);
        b.route("GET", "sns/applyJoinGroupByMember", s::applyJoin);
        b.route("GET", "sns/addMemberByMass", s::answerApply);
        b.route("GET", "sns/addMemberByUser", s::answerInvite);
        b.route("GET", "sns/addMemberListByMass", s::invite);
        b.route("GET", "sns/updMemberByGroupMass", s::updMember);
        b.route("GET", "sns/quitGroupByMember", s::quit);
        b.route("GET", "sns/getGroupMemberList", s::memberList);
        b.route("GET", "sns/getGroupFansList", s::fansList);
        b.route("GET", "sns/groupApplyMemberList", s::applyList);
        b.route("GET", "user/filterUserInGroupNew", s::filterUserInGroup);

        b.route("GET", "user/allEnterUsers", s::allEnterUsers);
        b.route("GET", "user/filterUser", s::filterUser);
        b.route("GET", "user/filterCondition", s::filterCondition);

        b.route("GET", "sns/notice", s::notices);
        b.route("DELETE", "sns/notice", s::deleteNotice);
        b.route("POST", "sns/notice/delAll", s::readAll);
        b.route("GET", "sns/notice/read", s::readNotice);
    }

    // ------------------------------------------------------------------ feed

    /** GET sns/news: type 1 all, 2 by people the caller follows, 3 the caller's own or joined in; infoType filters. */
    private Object news(Req r) {
        JsonObject me = b.currentUser(r);
        String type = r.p("type", "1");
        int infoType = r.i("infoType", 0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : sortedPosts()) {
            if (infoType != 0 && num(p, "infoType", 1) != infoType) continue;
            if (!visible(p)) continue;
            if ("2".equals(type) && (me == null || !arr(me, "follows").contains(new JsonPrimitive(num(p, "userId", 0))))) continue;
            if ("3".equals(type) && (me == null || !relevant(p, id(me)))) continue;
            out.add(postJson(p, me, r));
        }
        return page(out, r);
    }

    /** GET sns/news/group: groupId -> the group's posts. */
    private Object groupNews(Req r) {
        JsonObject me = b.currentUser(r);
        int groupId = r.i("groupId", 0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : sortedPosts()) {
            if (num(p, "groupId", 0) == groupId && groupId != 0) out.add(postJson(p, me, r));
        }
        return page(out, r);
    }

    private Object newsDetail(Req r) {
        JsonObject p = post(r.i("postId", 0));
        return ok(postJson(p, b.currentUser(r), r));
    }

    /**
     * POST sns/news (form): content, title, infoType, postType, imgUrl (comma separated keys),
     * imgInfo, groupId, userids (mentioned), postCompanyId / postCompanyName, salaryType, budget,
     * budgetUnit. Answers {id} (the app's ShowCouponVo, no coupon).
     */
    private Object postNews(Req r) {
        JsonObject me = b.requireUser(r);
        String content = r.p("content", "").trim();
        String imgKeys = r.p("imgUrl", "");
        if (content.isEmpty() && imgKeys.isEmpty() && r.p("title", "").trim().isEmpty()) throw new Fail(1, "Write something first");
        int groupId = r.i("groupId", 0);
        if (groupId != 0) {
            JsonObject g = group(groupId);
            if (member(g, id(me)) == null) throw new Fail(1, "Join the group to post in it");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(me));
        p.addProperty("content", content);
        p.addProperty("title", r.p("title", ""));
        p.addProperty("imgKeys", imgKeys);
        p.addProperty("imgInfo", r.p("imgInfo", ""));
        p.addProperty("postType", r.i("postType", 1));
        p.addProperty("infoType", r.i("infoType", 1));
        p.addProperty("groupId", groupId);
        p.addProperty("top", 0);
        p.addProperty("createAt", System.currentTimeMillis());
        p.add("likes", new JsonArray());
        for (String k : new String[]{"postCompanyId", "salaryType", "budgetUnit"}) p.addProperty(k, r.i(k, 0));
        p.addProperty("budget", r.p("budget", "0"));
        p.addProperty("postCompanyName", r.p("postCompanyName", ""));
        JsonArray at = new JsonArray();
        for (int uid : ids(r.p("userids"))) at.add(uid);
        p.add("atUserIds", at);
        b.insert("posts", p);
        for (int uid : ids(r.p("userids"))) feedNotice(uid, id(me), id(p), 4, content);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id(p));
        answer.addProperty("isCouponShow", 0);
        return ok(answer);
    }

    /** DELETE sns/news: id; by its author, a community admin or an admin of its group. */
    private Object deleteNews(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject p = post(r.i("id", 0));
        if (num(p, "userId", 0) != id(me) && !isSnsAdmin(me) && !isGroupAdmin(p, id(me))) throw new Fail(1, "Not your post");
        for (JsonObject c : b.rows("comments")) if (num(c, "postId", 0) == id(p)) b.remove("comments", c);
        b.remove("posts", p);
        return ok(null);
    }

    /** POST sns/news/top: id, top (1 pin, 0 unpin); community admins and admins of the post's group. */
    private Object topNews(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject p = post(r.i("id", 0));
        if (!isSnsAdmin(me) && !isGroupAdmin(p, id(me))) throw new Fail(1, "Only admins can pin posts");
        p.addProperty("top", r.i("top", 0) == 1 ? 1 : 0);
        return ok(null);
    }

    /** POST sns/like/{postId}/{isLike}: likeType 1 a post, 2 a comment; isLike 1 likes, anything else unlikes. */
    private Object like(Req r) {
        JsonObject me = b.requireUser(r);
        boolean comment = r.i("likeType", 1) == 2;
        JsonObject target = comment ? comment(r.i("postId", 0)) : post(r.i("postId", 0));
        JsonArray likes = arr(target, "likes");
        JsonPrimitive uid = new JsonPrimitive(id(me));
        if ("1".equals(r.p("isLike"))) {
            if (!likes.contains(uid)) {
                likes.add(uid);
                if (!comment) feedNotice(num(target, "userId", 0), id(me), id(target), 3, "liked your post");
            }
        } else {
            likes.remove(uid);
        }
        return ok(null);
    }

    /** GET sns/comment: postid (or postId) -> its comments, oldest first. */
    private Object comments(Req r) {
        JsonObject me = b.currentUser(r);
        int postId = r.i("postid", r.i("postId", 0));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : b.rows("comments")) {
            if (num(c, "postId", 0) == postId) out.add(commentJson(c, me, r, false));
        }
        return page(out, r);
    }

    /** POST sns/comment (form): postId, content, replyId / replyToUserId (answering a comment), userids (mentioned). */
    private Object comment(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject p = post(r.i("postId", 0));
        String content = r.need("content");
        JsonObject c = new JsonObject();
        c.addProperty("postId", id(p));
        c.addProperty("userId", id(me));
        c.addProperty("content", content);
        c.addProperty("replyId", r.i("replyId", 0));
        c.addProperty("replyToUserId", r.i("replyToUserId", 0));
        c.addProperty("createAt", System.currentTimeMillis());
        c.add("likes", new JsonArray());
        b.insert("comments", c);
        int replyTo = r.i("replyToUserId", 0);
        if (replyTo != 0) feedNotice(replyTo, id(me), id(p), 2, content);
        if (replyTo != num(p, "userId", 0)) feedNotice(num(p, "userId", 0), id(me), id(p), 1, content);
        for (int uid : ids(r.p("userids"))) feedNotice(uid, id(me), id(p), 4, content);
        return ok(commentJson(c, me, r, false));
    }

    /** DELETE sns/comment: id; by its author, the post's author or an admin. */
    private Object deleteComment(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject c = comment(r.i("id", 0));
        JsonObject p = b.byId("posts", num(c, "postId", 0));
        boolean allowed = num(c, "userId", 0) == id(me) || isSnsAdmin(me)
                || (p != null && (num(p, "userId", 0) == id(me) || isGroupAdmin(p, id(me))));
        if (!allowed) throw new Fail(1, "Not your comment");
        b.remove("comments", c);
        return ok(null);
    }

    private List<JsonObject> sortedPosts() {
        List<JsonObject> posts = b.rows("posts");
        posts.sort(Comparator.<JsonObject>comparingInt(p -> -num(p, "top", 0))
                .thenComparing(p -> -time(p, "createAt")));
        return posts;
    }

    /** Posts of deleted groups are no longer shown. */
    private boolean visible(JsonObject p) {
        int groupId = num(p, "groupId", 0);
        if (groupId == 0) return true;
        JsonObject g = b.byId("groups", groupId);
        return g != null && num(g, "status", 4) != 2;
    }

    private boolean relevant(JsonObject p, int me) {
        if (num(p, "userId", 0) == me || arr(p, "likes").contains(new JsonPrimitive(me))
                || arr(p, "atUserIds").contains(new JsonPrimitive(me))) return true;
        for (JsonObject c : b.rows("comments")) {
            if (num(c, "postId", 0) == id(p) && num(c, "userId", 0) == me) return true;
        }
        return false;
    }

    private JsonObject postJson(JsonObject p, JsonObject me, Req r) {
        int myId = me == null ? 0 : id(me);
        JsonObject o = new JsonObject();
        o.addProperty("id", id(p));
        o.addProperty("userId", num(p, "userId", 0));
        o.addProperty("createBy", num(p, "userId", 0));
        o.addProperty("title", str(p, "title", ""));
        o.addProperty("content", str(p, "content", ""));
        o.addProperty("postType", num(p, "postType", 1));
        o.addProperty("infoType", num(p, "infoType", 1));
        o.addProperty("top", num(p, "top", 0));
        o.addProperty("createAt", iso(time(p, "createAt")));
        o.addProperty("updateAt", iso(time(p, "createAt")));
        JsonObject author = b.byId("users", num(p, "userId", 0));
        if (author != null) o.add("postUser", userJson(author, r));
        JsonArray urls = new JsonArray();
        for (String k : str(p, "imgKeys", "").split(",")) if (!k.trim().isEmpty()) urls.add(AccountRoutes.url(r, k.trim()));
        o.addProperty("imgUrl", urls.size() == 0 ? "" : urls.get(0).getAsString());
        o.add("imgUrlList", urls);
        o.addProperty("imgInfo", str(p, "imgInfo", ""));

        JsonArray likes = arr(p, "likes");
        o.addProperty("likedCnt", likes.size());
        o.addProperty("isLiked", likes.contains(new JsonPrimitive(myId)) ? 1 : 0);
        JsonArray likeds = new JsonArray();
        for (JsonElement e : likes) {
            JsonObject u = b.byId("users", e.getAsInt());
            if (u == null) continue;
            JsonObject l = new JsonObject();
            l.add("likedUser", userJson(u, r));
            likeds.add(l);
        }
        o.add("postLikeds", likeds);

        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : b.rows("comments")) if (num(c, "postId", 0) == id(p)) comments.add(c);
        o.addProperty("replyCnt", comments.size());
        JsonArray top3 = new JsonArray();
        for (int i = comments.size() - 1; i >= 0 && top3.size() < 3; i--) top3.add(commentJson(comments.get(i), me, r, true));
        o.addProperty("replytop3", top3.toString());

        int groupId = num(p, "groupId", 0);
        JsonObject g = groupId == 0 ? null : b.byId("groups", groupId);
        o.addProperty("groupId", g == null ? 0 : groupId);
        o.addProperty("groupName", g == null ? "" : str(g, "groupName", ""));
        o.addProperty("isGroupManager", g != null && isManager(g, myId) ? 1 : 0);
        for (String k : new String[]{"postCompanyId", "salaryType", "budgetUnit"}) o.addProperty(k, num(p, k, 0));
        o.addProperty("budget", str(p, "budget", "0"));
        o.addProperty("postCompanyName", str(p, "postCompanyName", ""));
        return o;
    }

    /** A comment as FeedReplyVo; epochMillis for the replytop3 string, which the app parses with ms dates. */
    private JsonObject commentJson(JsonObject c, JsonObject me, Req r, boolean epochMillis) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(c));
        o.addProperty("postId", num(c, "postId", 0));
        o.addProperty("userId", num(c, "userId", 0));
        o.addProperty("replyId", num(c, "replyId", 0));
        o.addProperty("content", str(c, "content", ""));
        o.addProperty("replyCnt", 0);
        if (epochMillis) o.addProperty("createAt", time(c, "createAt"));
        else o.addProperty("createAt", iso(time(c, "createAt")));
        JsonObject u = b.byId("users", num(c, "userId", 0));
        if (u != null) {
            o.add("replyUser", userJson(u, r));
            o.addProperty("realName", name(u));
        }
        JsonArray likes = arr(c, "likes");
        o.addProperty("likedCnt", likes.size());
        o.addProperty("isLiked", me != null && likes.contains(new JsonPrimitive(id(me))) ? 1 : 0);
        return o;
    }

    private JsonObject post(int id) {
        JsonObject p = b.byId("posts", id);
        if (p == null) throw new Fail(1, "The post no longer exists");
        return p;
    }

    private JsonObject comment(int id) {
        JsonObject c = b.byId("comments", id);
        if (c == null) throw new Fail(1, "The comment no longer exists");
        return c;
    }

    private boolean isGroupAdmin(JsonObject post, int userId) {
        JsonObject g = b.byId("groups", num(post, "groupId", 0));
        return g != null && isManager(g, userId);
    }

    private static boolean isSnsAdmin(JsonObject u) {
        return "sns".equals(str(u, "manager", ""));
    }

    // ------------------------------------------------------------------ groups

    /** GET sns/addPostGroup: groupName, isVisible (1 join on request, 3 public), memberIds (invited). */
    private Object addGroup(Req r) {
        JsonObject me = b.requireUser(r);
        String name = r.need("groupName");
        JsonObject g = new JsonObject();
        g.addProperty("groupName", name);
        g.addProperty("groupImage", "");
        g.addProperty("groupSummary", "");
        g.addProperty("groupType", 2);
        g.addProperty("isVisible", r.i("isVisible", 1) == 3 ? 3 : 1);
        g.addProperty("userId", id(me));
        g.addProperty("status", 4);
        g.addProperty("createTime", System.currentTimeMillis());
        g.add("members", new JsonArray());
        g.add("applies", new JsonArray());
        g.add("invites", new JsonArray());
        g.add("fans", new JsonArray());
        addMember(g, id(me), 1);
        b.insert("groups", g);
        for (int uid : ids(r.p("memberIds"))) invite(g, id(me), uid);
        return ok(groupJson(g, me, r));
    }

    /** GET sns/updGroup: id, and any of groupName, groupImage, groupSummary; admins only. */
    private Object updGroup(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = group(r.i("id", 0));
        requireManager(g, id(me));
        for (String k : new String[]{"groupName", "groupImage", "groupSummary"}) {
            String v = r.p(k);
            if (v != null && !v.trim().isEmpty()) g.addProperty(k, v.trim());
        }
        return ok(groupJson(g, me, r));
    }

    /** GET sns/delGroup: groupId; the owner only. The group stays with status 2 (deleted). */
    private Object delGroup(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = group(r.i("groupId", 0));
        if (identity(g, id(me)) != 1) throw new Fail(-3, "Only the owner can delete the group");
        g.addProperty("status", 2);
        dealGroupNotices(g, 0, 0, 4);
        return ok(null);
    }

    /** GET sns/groupList: the caller's groups (flag 1) first, then the others. */
    private Object groupList(Req r) {
        JsonObject me = b.currentUser(r);
        List<JsonElement> mine = new ArrayList<>(), others = new ArrayList<>();
        for (JsonObject g : liveGroups()) {
            JsonObject o = groupJson(g, me, r);
            (num(o, "flag", 0) == 1 ? mine : others).add(o);
        }
        mine.addAll(others);
        return page(mine, r);
    }

    /** GET sns/myGroupList: the groups the caller is a member of (may post in). */
    private Object myGroupList(Req r) {
        JsonObject me = b.requireUser(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : liveGroups()) if (member(g, id(me)) != null) out.add(groupJson(g, me, r));
        return page(out, r);
    }

    private Object groupDetail(Req r) {
        JsonObject g = group(r.i("groupId", 0));
        return ok(groupJson(g, b.currentUser(r), r));
    }

    /** POST sns/followed: groupId, flag (1 follow, 2 unfollow) a public group. */
    private Object follow(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        JsonArray fans = arr(g, "fans");
        JsonPrimitive uid = new JsonPrimitive(id(me));
        if (r.i("flag", 1) == 1) {
            if (!fans.contains(uid) && member(g, id(me)) == null) fans.add(uid);
        } else {
            fans.remove(uid);
        }
        return ok(null);
    }

    /** GET sns/applyJoinGroupByMember: groupId; asks the group's admins to let the caller in. */
    private Object applyJoin(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        if (member(g, id(me)) != null) throw new Fail(1, "You are already a member");
        if (find(arr(g, "applies"), id(me)) == null) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", id(me));
            a.addProperty("createTime", System.currentTimeMillis());
            arr(g, "applies").add(a);
            for (JsonElement e : arr(g, "members")) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "identity", 3) != 3) {
                    groupNotice(num(m, "userId", 0), id(me), g, 2, name(me) + " asks to join " + str(g, "groupName", ""));
                }
            }
        }
        return ok(null);
    }

    /** GET sns/addMemberByMass: groupId, memberId, flag (1 let in, 2 ignore) a join request; admins only. */
    private Object answerApply(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        requireManager(g, id(me));
        int userId = r.i("memberId", 0);
        JsonObject a = find(arr(g, "applies"), userId);
        if (a == null) {
            dealGroupNotices(g, 2, userId, 4);
            throw new Fail(1, "The request is no longer valid");
        }
        arr(g, "applies").remove(a);
        boolean accept = r.i("flag", 1) == 1;
        if (accept) addMember(g, userId, 3);
        dealGroupNotices(g, 2, userId, accept ? 2 : 3);
        return ok(null);
    }

    /** GET sns/addMemberByUser: groupId, flag (1 accept, 2 ignore) an invitation to the caller. */
    private Object answerInvite(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        JsonObject inv = find(arr(g, "invites"), id(me));
        if (inv == null) {
            dealGroupNotices(g, 1, id(me), 4);
            throw new Fail(1, "The invitation is no longer valid");
        }
        arr(g, "invites").remove(inv);
        boolean accept = r.i("flag", 1) == 1;
        if (accept && member(g, id(me)) == null) addMember(g, id(me), 3);
        dealGroupNotices(g, 1, id(me), accept ? 2 : 3);
        return ok(null);
    }

    /** GET sns/addMemberListByMass: groupId, memberIds; invites them (members may invite). */
    private Object invite(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        if (member(g, id(me)) == null) throw new Fail(-3, "You are not a member of this group");
        for (int uid : ids(r.p("memberIds"))) invite(g, id(me), uid);
        return ok(null);
    }

    /**
     * GET sns/updMemberByGroupMass: groupId, acceptUserId, flag: 1 make admin, 2 remove the admin
     * right (the owner only), 3 remove from the group (admins; not the owner, admins only by the
     * owner).
     */
    private Object updMember(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        requireManager(g, id(me));
        int userId = r.i("acceptUserId", 0);
        JsonObject m = member(g, userId);
        if (m == null) throw new Fail(1, "Not a member of this group");
        int flag = r.i("flag", 0);
        int mine = identity(g, id(me));
        int theirs = num(m, "identity", 3);
        if (theirs == 1) throw new Fail(1, "The owner cannot be changed");
        if (flag == 1 || flag == 2) {
            if (mine != 1) throw new Fail(1, "Only the owner can change admins");
            m.addProperty("identity", flag == 1 ? 2 : 3);
        } else if (flag == 3) {
            if (theirs == 2 && mine != 1) throw new Fail(1, "Only the owner can remove an admin");
            arr(g, "members").remove(m);
        } else {
            throw new Fail(1, "Unknown flag");
        }
        return ok(null);
    }

    /** GET sns/quitGroupByMember: groupId; the caller leaves (or unfollows); the owner cannot. */
    private Object quit(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = group(r.i("groupId", 0));
        JsonObject m = member(g, id(me));
        if (m != null && num(m, "identity", 3) == 1) throw new Fail(1, "The owner cannot leave; delete the group instead");
        if (m != null) arr(g, "members").remove(m);
        arr(g, "fans").remove(new JsonPrimitive(id(me)));
        return ok(null);
    }

    /** GET sns/getGroupMemberList: groupId -> members (owner, admins, then the rest) with groupIdentity. */
    private Object memberList(Req r) {
        JsonObject g = group(r.i("groupId", 0));
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement e : arr(g, "members")) members.add(e.getAsJsonObject());
        members.sort(Comparator.comparingInt(m -> num(m, "identity", 3)));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject u = b.byId("users", num(m, "userId", 0));
            if (u != null) out.add(memberJson(u, num(m, "identity", 3), r));
        }
        return page(out, r);
    }

    private Object fansList(Req r) {
        JsonObject g = group(r.i("groupId", 0));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : arr(g, "fans")) {
            JsonObject u = b.byId("users", e.getAsInt());
            if (u != null) out.add(userJson(u, r));
        }
        return page(out, r);
    }

    /** GET sns/groupApplyMemberList: groupId -> the users asking to join; admins only. */
    private Object applyList(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject g = liveGroup(r.i("groupId", 0));
        requireManager(g, id(me));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : arr(g, "applies")) {
            JsonObject u = b.byId("users", num(e.getAsJsonObject(), "userId", 0));
            if (u != null) out.add(userJson(u, r));
        }
        return page(out, r);
    }

    /** GET user/filterUserInGroupNew: groupId, isInGroup (1 members, 0 everyone else), realname. */
    private Object filterUserInGroup(Req r) {
        JsonObject me = b.currentUser(r);
        JsonObject g = group(r.i("groupId", 0));
        boolean inGroup = r.i("isInGroup", 1) == 1;
        String q = r.p("realname", "").trim().toLowerCase();
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : b.rows("users")) {
            if (me != null && id(u) == id(me)) continue;
            JsonObject m = member(g, id(u));
            if ((m != null) != inGroup || !matches(u, q)) continue;
            out.add(m == null ? userJson(u, r) : memberJson(u, num(m, "identity", 3), r));
        }
        return page(out, r);
    }

    private List<JsonObject> liveGroups() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : b.rows("groups")) if (num(g, "status", 4) != 2) out.add(g);
        return out;
    }

    private JsonObject group(int id) {
        JsonObject g = b.byId("groups", id);
        if (g == null) throw new Fail(1, "The group does not exist");
        return g;
    }

    private JsonObject liveGroup(int id) {
        JsonObject g = group(id);
        if (num(g, "status", 4) == 2) throw new Fail(1, "The group has been deleted");
        return g;
    }

    private static JsonObject find(JsonArray list, int userId) {
        for (JsonElement e : list) if (num(e.getAsJsonObject(), "userId", 0) == userId) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject member(JsonObject g, int userId) {
        return userId == 0 ? null : find(arr(g, "members"), userId);
    }

    /** 1 owner, 2 admin, 3 member, 0 not a member. */
    private static int identity(JsonObject g, int userId) {
        JsonObject m = member(g, userId);
        return m == null ? 0 : num(m, "identity", 3);
    }

    private static boolean isManager(JsonObject g, int userId) {
        int i = identity(g, userId);
        return i == 1 || i == 2;
    }

    private static void requireManager(JsonObject g, int userId) {
        if (!isManager(g, userId)) throw new Fail(-3, "You are not an admin of this group");
    }

    private static void addMember(JsonObject g, int userId, int identity) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("identity", identity);
        m.addProperty("joinTime", System.currentTimeMillis());
        arr(g, "members").add(m);
        arr(g, "fans").remove(new JsonPrimitive(userId));
    }

    private void invite(JsonObject g, int inviterId, int userId) {
        if (b.byId("users", userId) == null || member(g, userId) != null || find(arr(g, "invites"), userId) != null) return;
        JsonObject inv = new JsonObject();
        inv.addProperty("userId", userId);
        inv.addProperty("inviterId", inviterId);
        inv.addProperty("createTime", System.currentTimeMillis());
        arr(g, "invites").add(inv);
        JsonObject inviter = b.byId("users", inviterId);
        groupNotice(userId, inviterId, g, 1, name(inviter) + " invites you to join " + str(g, "groupName", ""));
    }

    /** The group as the app reads it (GroupVo) for the viewer me (may be null). */
    private JsonObject groupJson(JsonObject g, JsonObject me, Req r) {
        int myId = me == null ? 0 : id(me);
        JsonObject o = new JsonObject();
        o.addProperty("id", id(g));
        o.addProperty("userId", num(g, "userId", 0));
        o.addProperty("groupName", str(g, "groupName", ""));
        o.addProperty("groupImage", AccountRoutes.url(r, str(g, "groupImage")));
        o.addProperty("groupSummary", str(g, "groupSummary", ""));
        o.addProperty("groupType", num(g, "groupType", 2));
        o.addProperty("isVisible", num(g, "isVisible", 1));
        o.addProperty("status", num(g, "status", 4));
        o.addProperty("createTime", String.valueOf(time(g, "createTime")));
        boolean publicGroup = num(g, "isVisible", 1) == 3;
        int members = arr(g, "members").size();
        int fans = arr(g, "fans").size();
        o.addProperty("memberCount", publicGroup ? members + fans : members);
        o.addProperty("massCount", members);
        int identity = identity(g, myId);
        boolean fan = arr(g, "fans").contains(new JsonPrimitive(myId));
        o.addProperty("isManager", identity == 1 ? 2 : identity == 2 ? 1 : 0);
        o.addProperty("isApply", identity != 0 ? 2 : (fan || find(arr(g, "applies"), myId) != null) ? 1 : 0);
        o.addProperty("flag", identity != 0 || fan ? 1 : 0);
        int posts = 0;
        for (JsonObject p : b.rows("posts")) if (num(p, "groupId", 0) == id(g)) posts++;
        o.addProperty("postCount", String.valueOf(posts));
        JsonArray five = new JsonArray();
        for (JsonElement e : arr(g, "members")) {
            JsonObject u = b.byId("users", num(e.getAsJsonObject(), "userId", 0));
            if (u != null && five.size() < 5) five.add(userJson(u, r));
        }
        o.add("groupMemberList", five);
        return o;
    }

    // ------------------------------------------------------------------ people

    /** GET user/allEnterUsers: type (e.g. "1,3") -> settled users (enterType 3) of those user types, but the caller. */
    private Object allEnterUsers(Req r) {
        JsonObject me = b.currentUser(r);
        Set<String> types = csv(r.p("type"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : b.rows("users")) {
            if (me != null && id(u) == id(me)) continue;
            if (num(u, "enterType", 0) != 3) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(num(u, "type", 1)))) continue;
            out.add(userJson(u, r));
        }
        return page(out, r);
    }

    /**
     * GET user/filterUser: realname (part of the name or mobile), tag[i] (interest or skill tag
     * ids, all required), workstageId, constellation, sex, type.
     */
    private Object filterUser(Req r) {
        JsonObject me = b.currentUser(r);
        Set<String> types = csv(r.p("type"));
        String q = r.p("realname", "").trim().toLowerCase();
        List<Integer> tags = new ArrayList<>();
        for (int i = 0; r.has("tag[" + i + "]"); i++) tags.add(r.i("tag[" + i + "]", 0));
        int workstageId = r.i("workstageId", 0);
        int constellation = r.i("constellation", 0);
        int sex = r.i("sex", 0);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : b.rows("users")) {
            if (me != null && id(u) == id(me)) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(num(u, "type", 1)))) continue;
            if (!matches(u, q)) continue;
            if (workstageId != 0 && !arr(u, "workstageIds").contains(new JsonPrimitive(workstageId))) continue;
            if (constellation != 0 && num(u, "constellation", 0) != constellation) continue;
            if (sex != 0 && num(u, "sex", 0) != sex) continue;
            boolean allTags = true;
            for (int t : tags) {
                JsonPrimitive tp = new JsonPrimitive(t);
                if (!arr(u, "interestTagIds").contains(tp) && !arr(u, "skillTagIds").contains(tp)) allTags = false;
            }
            if (allTags) out.add(userJson(u, r));
        }
        return page(out, r);
    }

    /** GET user/filterCondition -> the filter options: interestTags, skillTags, workstages, constellation. */
    private Object filterCondition(Req r) {
        JsonObject o = new JsonObject();
        JsonArray interest = new JsonArray(), skill = new JsonArray();
        for (JsonObject t : b.rows("userTags")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id(t));
            item.addProperty("tagName", str(t, "tagName", ""));
            int type = num(t, "type", 0);
            if (type == 1) interest.add(item);
            else if (type == 2) skill.add(item);
        }
        JsonArray stages = new JsonArray();
        for (JsonObject s : b.rows("workStages")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id(s));
            item.addProperty("stageName", str(s, "stageName", ""));
            stages.add(item);
        }
        JsonArray constellations = new JsonArray();
        JsonElement names = b.config.get("constellationNames");
        if (names != null && names.isJsonArray()) {
            // Index 0 is "unset"; the app sends the chosen position + 1.
            for (int i = 1; i < names.getAsJsonArray().size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i);
                item.addProperty("filterName", names.getAsJsonArray().get(i).getAsString());
                constellations.add(item);
            }
        }
        o.add("interestTags", interest);
        o.add("skillTags", skill);
        o.add("workstages", stages);
        o.add("constellation", constellations);
        return ok(o);
    }

    // ------------------------------------------------------------------ notices

    /** GET sns/notice -> the caller's notices, newest first, each with messageUser (who caused it). */
    private Object notices(Req r) {
        JsonObject me = b.requireUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : b.rows("notices")) if (num(n, "receiverId", 0) == id(me)) mine.add(n);
        mine.sort(Comparator.comparingLong(n -> -time(n, "createAt")));
        JsonArray out = new JsonArray();
        for (JsonObject n : mine) {
            JsonObject o = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : n.entrySet()) {
                if (!e.getKey().equals("receiverId")) o.add(e.getKey(), e.getValue().deepCopy());
            }
            o.addProperty("logo", AccountRoutes.url(r, str(n, "logo")));
            JsonObject u = b.byId("users", num(n, "userId", 0));
            if (u != null) {
                o.add("messageUser", userJson(u, r));
                o.addProperty("userName", name(u));
            }
            out.add(o);
        }
        return ok(out);
    }

    /** DELETE sns/notice: id of one of the caller's notices. */
    private Object deleteNotice(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject n = b.byId("notices", r.i("id", 0));
        if (n == null || num(n, "receiverId", 0) != id(me)) throw new Fail(1, "No such notice");
        b.remove("notices", n);
        return ok(null);
    }

    /** POST sns/notice/delAll: the app's "read all": marks all the caller's notices read. */
    private Object readAll(Req r) {
        JsonObject me = b.requireUser(r);
        for (JsonObject n : b.rows("notices")) if (num(n, "receiverId", 0) == id(me)) n.addProperty("isRead", 1);
        return ok(null);
    }

    /** GET sns/notice/read: noticeId (or id) of one of the caller's notices -> read. */
    private Object readNotice(Req r) {
        JsonObject me = b.requireUser(r);
        JsonObject n = b.byId("notices", r.i("noticeId", r.i("id", 0)));
        if (n != null && num(n, "receiverId", 0) == id(me)) n.addProperty("isRead", 1);
        return ok(null);
    }

    /** A feed notice (messageChannel 1) for receiverId, unless they caused it themselves. */
    private void feedNotice(int receiverId, int userId, int postId, int messageType, String content) {
        if (receiverId == 0 || receiverId == userId || b.byId("users", receiverId) == null) return;
        JsonObject n = new JsonObject();
        n.addProperty("receiverId", receiverId);
        n.addProperty("userId", userId);
        n.addProperty("postId", postId);
        n.addProperty("messageChannel", 1);
        n.addProperty("messageType", messageType);
        n.addProperty("content", content);
        n.addProperty("createAt", System.currentTimeMillis());
        n.addProperty("isRead", 0);
        n.addProperty("dealResult", 0);
        b.insert("notices", n);
    }

    /** A group notice (messageChannel 2): 1 invitation, 2 join request; waiting (dealResult 1). */
    private void groupNotice(int receiverId, int userId, JsonObject g, int messageType, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("receiverId", receiverId);
        n.addProperty("userId", userId);
        n.addProperty("postId", id(g));
        n.addProperty("messageChannel", 2);
        n.addProperty("messageType", messageType);
        n.addProperty("content", content);
        n.addProperty("createAt", System.currentTimeMillis());
        n.addProperty("isRead", 0);
        n.addProperty("dealResult", 1);
        b.insert("notices", n);
    }

    /** Marks the waiting group notices of (group, type, user) with result; type / user 0 = any. */
    private void dealGroupNotices(JsonObject g, int messageType, int userId, int result) {
        for (JsonObject n : b.rows("notices")) {
            if (num(n, "messageChannel", 0) == 2 && num(n, "postId", 0) == id(g) && num(n, "dealResult", 0) == 1
                    && (messageType == 0 || num(n, "messageType", 0) == messageType)
                    && (userId == 0 || num(n, messageType == 1 ? "receiverId" : "userId", 0) == userId)) {
                n.addProperty("dealResult", result);
            }
        }
    }

    // ------------------------------------------------------------------ users and helpers

    /** A user as the social lists read it (the app's UserVo). */
    private JsonObject userJson(JsonObject u, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(u));
        for (String k : new String[]{"mobile", "realname", "nickname", "summary"}) o.addProperty(k, str(u, k, ""));
        o.addProperty("headImageUrl", AccountRoutes.url(r, str(u, "headImage")));
        for (String k : new String[]{"sex", "constellation", "enterType", "complete"}) o.addProperty(k, num(u, k, 0));
        o.addProperty("type", num(u, "type", 1));
        o.addProperty("member", bool(u, "member"));
        o.addProperty("manager", str(u, "manager", ""));
        JsonArray stages = new JsonArray();
        for (JsonElement e : arr(u, "workstageIds")) {
            JsonObject s = b.byId("workStages", e.getAsInt());
            if (s != null) stages.add(str(s, "stageName", ""));
        }
        o.add("workstageNames", stages);
        o.add("corpDuties", arr(u, "corpDuties").deepCopy());
        o.add("interestTags", tags(u, "interestTagIds"));
        o.add("skillTags", tags(u, "skillTagIds"));
        return o;
    }

    private JsonObject memberJson(JsonObject u, int identity, Req r) {
        JsonObject o = userJson(u, r);
        o.addProperty("groupIdentity", identity);
        return o;
    }

    private JsonArray tags(JsonObject u, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, field)) {
            JsonObject t = b.byId("userTags", e.getAsInt());
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id(t));
            o.addProperty("tagName", str(t, "tagName", ""));
            o.addProperty("type", num(t, "type", 0));
            out.add(o);
        }
        return out;
    }

    private static boolean matches(JsonObject u, String q) {
        if (q == null || q.isEmpty()) return true;
        for (String k : new String[]{"realname", "nickname", "mobile"}) {
            if (str(u, k, "").toLowerCase().contains(q)) return true;
        }
        return false;
    }

    private static String name(JsonObject u) {
        if (u == null) return "";
        String n = str(u, "realname", "");
        return n.isEmpty() ? str(u, "mobile", "") : n;
    }

    /** Comma separated ids ("12,34", blanks skipped). */
    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv(csv)) {
            try {
                out.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s == null) return out;
        for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static long time(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Dates the app reads into java.util.Date go out as ISO 8601, which plain Gson parses. */
    private static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }
}
