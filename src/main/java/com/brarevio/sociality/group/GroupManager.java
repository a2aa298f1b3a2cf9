/*
 * Turns typed arguments into the parameter maps that GroupApi expects and returns the resulting
 * Observable without subscribing to it. One lazily created instance holds the GroupApi that
 * Retrofit generates from HttpRequestManager's sRetrofit field, and every method calls through it.
 * Most methods start from HttpParamsBuilder.defaultParams(), add their own keys with numbers
 * converted by String.valueOf, and call the matching endpoint. snsSendNews, sendSnsComment,
 * getSnsComment, deleteComment, deleteSnsNews and filterUser instead pass the caller's map on
 * untouched. buildMemberParams joins member id lists into one comma-separated value before they
 * are sent.
 */
package com.brarevio.sociality.group;

import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class GroupManager {

    /**
     * The volatile modifier is what makes the double-checked locking in getInstance correct:
     * without it, another thread could see a non-null reference before the constructor's write to
     * mGroupApi becomes visible.
     */
    private volatile static GroupManager instance;
    /**
     * Created once in the constructor and reused by every request method; its base URL and
     * converters are those of the Retrofit object it was created from.
     */
    private GroupApi mGroupApi;

    private GroupManager() {
        mGroupApi = HttpRequestManager.getInstance().sRetrofit.create(GroupApi.class);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构建成员信息
     */
    private String buildMemberParams(List<String> memberList) {
        //构建成员信息
        if (memberList == null || memberList.isEmpty()) {
            // A null or empty list gives an empty string, and callers still put it under
            // memberIds, so the key is sent with an empty value.
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String id : memberList) {
            builder.append(id);
            // Each id is followed by a comma, so ["3","7"] builds "3,7," before the trailing comma
            // is removed; a null element is appended as the text null.
            builder.append(",");
        }
        // The list is non-empty here, so a comma always exists. lastIndexOf finds the comma
        // appended after the final id even if an id contains commas itself, turning "3,7," into
        // "3,7".
        builder.deleteCharAt(builder.lastIndexOf(","));
        String memberIds = builder.toString();
        return memberIds;
    }

    /**
     * 社群添加
     *
     * @param groupName  社群名
     * @param memberList 成员信息
     */
    public Observable<String> addPostGroup(String groupName, List<String> memberList) {
        //构建成员信息
        String memberIds = buildMemberParams(memberList);

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupName", groupName);
        map.put("memberIds", memberIds);
        return mGroupApi.addPostGroup(map);
    }

    /**
     * 社群添加
     *
     * @param groupName   社群名
     * @param memberList  成员信息
     */
    public Observable<String> addPostGroup(String groupName, int isVisble, List<String> memberList) {
        //构建成员信息
        String memberIds = buildMemberParams(memberList);

        // Sends the same request as the two-argument overload plus an isVisible value, for example
        // 1 sent as "1".
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupName", groupName);
        map.put("isVisible", String.valueOf(isVisble));
        map.put("memberIds", memberIds);
        return mGroupApi.addPostGroup(map);
    }

    /**
     * Works as a partial update. Only id is always sent, and each text field is added only when
     * TextUtils.isEmpty is false, so null and "" both leave it out. For example, updGroup(5, "Book
     * club", null, "") sends only id=5 and groupName=Book club.
     */
    public Observable<String> updGroup(int id, String groupName, String groupImage, String groupSummary) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(id));
        if (!TextUtils.isEmpty(groupName)) {
            map.put("groupName", groupName);
        }
        if (!TextUtils.isEmpty(groupImage)) {
            map.put("groupImage", groupImage);
        }
        if (!TextUtils.isEmpty(groupSummary)) {
            map.put("groupSummary", groupSummary);
        }
        return mGroupApi.updGroup(map);
    }

    /**
     * 社群删除
     *
     * @param groupId 社群ID
     */
    public Observable<String> delGroup(int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.delGroup(map);
    }

    /**
     * 获取我管理的社群列表
     *
     * @param currentPageNo 当前页数
     */
    public Observable<String> groupList(int currentPageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        return mGroupApi.groupList(map);
    }

    /**
     * 获取我加入的社群列表
     *
     * @param currentPageNo 当前页数
     */
    public Observable<String> myGroupList(int currentPageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        return mGroupApi.myGroupList(map);
    }

    /**
     * 社群管理员同意或者拒绝添加成员
     *
     * @param groupId  社群ID
     * @param memberId 申请用户Id
     * @param flag     0：拒绝，1：同意
     */
    public Observable<String> addMemberByMass(int groupId, int memberId, int flag) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("memberId", String.valueOf(memberId));
        // flag is forwarded without checking; only 0 and 1 are documented above.
        map.put("flag", String.valueOf(flag));

        return mGroupApi.addMemberByMass(map);
    }

    /**
     * 用户申请加入社群
     *
     * @param groupId 社群ID
     * @param flag    1:申请加入，2:申请加入服务号
     */
    public Observable<String> addMemberByUser(int groupId, int flag) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("flag", String.valueOf(flag));
        return mGroupApi.addMemberByUser(map);
    }

    /**
     * 社群成员修改
     *
     * @param groupId      社群ID
     * @param acceptUserId 修改用户id
     * @param flag         0:拒绝且移除，1:同意,2:设置管理员,3:取消管理员
     */
    public Observable<String> updMemberByGroupMass(int groupId, int acceptUserId, int flag) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("acceptUserId", String.valueOf(acceptUserId));
        map.put("flag", String.valueOf(flag));
        return mGroupApi.updMemberByGroupMass(map);
    }

    /**
     * 获取社群成员
     *
     * @param currentPageNo 当前页
     * @param groupId       社群ID
     */
    public Observable<String> getGroupMemberList(int currentPageNo, int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Sends only the page number and group id; no pageSize is sent, unlike snsNews and
        // snsOtherNews.
        map.put("currentPageNo", String.valueOf(currentPageNo));
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.getGroupMemberList(map);
    }

    /**
     * 获取社群粉丝
     *
     * @param currentPageNo 当前页
     * @param groupId       社群ID
     */
    public Observable<String> getGroupFansList(int currentPageNo, int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.getGroupFansList(map);
    }

    /**
     * 获取社群待审批成员
     *
     * @param currentPageNo 当前页
     * @param groupId       社群ID
     */
    public Observable<String> groupApplyMemberList(int currentPageNo, int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.groupApplyMemberList(map);
    }

    /**
     * 社群成员主动退出社群
     *
     * @param groupId 社群ID
     */
    public Observable<String> quitGroupByMember(int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.quitGroupByMember(map);
    }

    /**
     * 社群成员移除/转让
     *
     * @param groupId      社群ID
     * @param acceptUserId 修改用户Id
     * @param flag         1:管理员转让，2:管理员冻结该用户，3:用户申请退出管理员,4:用户申请退出
     */
    public Observable<String> transMemberIdentity(int groupId, int acceptUserId, int flag) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("acceptUserId", String.valueOf(acceptUserId));
        map.put("flag", String.valueOf(flag));
        return mGroupApi.transMemberIdentity(map);
    }

    /**
     * 社群推荐列表
     *
     * @param currentPageNo 当前页
     */
    public Observable<String> recommendedGroupList(int currentPageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(currentPageNo));
        return mGroupApi.recommendedGroupList(map);
    }

    /**
     * 社群服务号列表
     */
    public Observable<String> getMyOfficialList() {
        // Adds no keys, so the request carries only the default parameters.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        return mGroupApi.getMyOfficialList(map);
    }

    /**
     * 社群服务号批量添加成员
     */
    public Observable<String> addMemberListByMass(int groupId, List<String> memberList) {
        //构建成员信息
        String memberIds = buildMemberParams(memberList);

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        // Uses the same comma-joined format as addPostGroup, so ids 3 and 7 go out as
        // memberIds=3,7.
        map.put("memberIds", memberIds);
        return mGroupApi.addMemberListByMass(map);
    }

    /**
     * 社群详情
     */
    public Observable<String> getPostGroupDetail(int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.getPostGroupDetail(map);
    }

    /**
     * 社群成员主动加入
     */
    public Observable<String> applyJoinGroupByMember(int groupId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        return mGroupApi.applyJoinGroupByMember(map);
    }

    /**
     * 拉取社群动态列表
     */
    public Observable<String> groupNews(int groupId, int currentPageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("currentPageNo", String.valueOf(currentPageNo));
        return mGroupApi.groupNews(map);
    }

    /**
     * 筛选社群成员
     */
    public Observable<String> filterUserInGroup(int groupId, int currentNum, String username, int currentPageNo) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("groupId", String.valueOf(groupId));
        map.put("currentPageNo", String.valueOf(currentPageNo));
        // currentNum is sent under the key isInGroup, and username under realname.
        map.put("isInGroup", String.valueOf(currentNum));
        // username must not be null, because Retrofit refuses null values in a @QueryMap when it
        // builds the request.
        map.put("realname", username);
        return mGroupApi.filterUserInGroup(map);
    }

    /**
     * 点赞
     *
     * @param postId 文章id
     * @param isLike 1：点赞；0：取消赞
     */
    public Observable snsLike(String postId, String isLike, int type) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Only likeType goes into the query map; postId and isLike become the two path segments of
        // sns/like/{postId}/{isLike}.
        map.put("likeType", String.valueOf(type));
        return mGroupApi.snsLike(postId, isLike, map);
    }

    public Observable snsLike(String postId, String isLike) {
        // Convenience overload that always sends likeType=1.
        return snsLike(postId, isLike, 1);
    }

    /**
     * 拉取动态列表
     *
     * @param type          1：动态；2：关注；3：周边
     * @param currentPageNo 页数
     * @param pageSize      一页数量
     */
    public Observable snsNews(int type, int currentPageNo, int pageSize) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("type", String.valueOf(type));
        map.put("currentPageNo", String.valueOf(currentPageNo));
        // Unlike the group list methods, this one sends the page size explicitly.
        map.put("pageSize", String.valueOf(pageSize));
        return mGroupApi.snsNews(map);
    }

    public Observable<String> snsOtherNews(int userId, int currentPageNo, int pageSize) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The user id key is the lowercase userid.
        map.put("userid", String.valueOf(userId));
        map.put("currentPageNo", String.valueOf(currentPageNo));
        map.put("pageSize", String.valueOf(pageSize));
        return mGroupApi.snsOtherNews(map);
    }

    public Observable<String> snsSendNews(Map<String, String> map) {
        // The caller's map is sent as form fields exactly as given. No default parameters are
        // added here, so the caller must include any it needs.
        return mGroupApi.snsSendNews(map);
    }

    public Observable unReadCount() {
        return mGroupApi.unReadCount(HttpParamsBuilder.defaultParams());
    }

    public Observable unReadCount2() {
        // Sends exactly the same request as unReadCount.
        return mGroupApi.unReadCount(HttpParamsBuilder.defaultParams());
    }

    /**
     * 获取首页动态详情
     */
    public Observable snsDetailNews(int postId) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // postId fills the {postId} path segment, and the map carries only the defaults.
        return mGroupApi.snsDetailNews(postId, map);
    }

    /**
     * 发布或者回复评论
     */
    public Observable sendSnsComment(Map<String, String> map) {
        // Forwarded unchanged and sent as form fields, so the caller supplies any default
        // parameters.
        return mGroupApi.sendSnsComment(map);
    }

    /**
     * 查询评论列表
     */
    public Observable getSnsComment(Map<String, String> map) {
        // Forwarded unchanged as query parameters, the same as deleteComment and deleteSnsNews
        // below.
        return mGroupApi.getSnsComment(map);
    }

    /**
     * 删除评论
     */
    public Observable deleteComment(Map<String, String> map) {
        return mGroupApi.deleteComment(map);
    }

    /**
     * 删除自己的动态
     */
    public Observable deleteSnsNews(Map<String, String> map) {
        return mGroupApi.deleteSnsNews(map);
    }

    /**
     * 动态置顶
     * @param id 动态id
     * @param top 1: 置顶，0:取消置顶
     */
    public Observable topSnsNews(int id, int top) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(id));
        // top is sent as given; the doc above lists 1 to pin and 0 to unpin.
        map.put("top", String.valueOf(top));
        return mGroupApi.topSnsNews(map);
    }

    /**
     * 筛选公司同事
     */
    public Observable filterUser(Map<String, String> map){
        // Forwarded unchanged as the query string of user/filterUser.
        return mGroupApi.filterUser(map);
    }

    /**
     * 关注
     */
    public Observable followed(int follwedId, int flag){
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The id passed as follwedId is sent under the key groupId, together with flag.
        map.put("groupId", String.valueOf(follwedId));
        map.put("flag", String.valueOf(flag));
        return mGroupApi.followed(map);
    }
}
