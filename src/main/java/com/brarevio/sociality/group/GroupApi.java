/*
 * Declares the HTTP endpoints of the social group and feed features as Retrofit service methods,
 * so a Retrofit instance can generate the whole implementation from the annotations. Every method
 * returns an Observable<String> that carries the response body as text, and every method takes its
 * parameters as a string map. Most endpoints are GET requests whose map becomes the query string.
 * snsSendNews and sendSnsComment are the only form-encoded POSTs and send their map as body
 * fields. GroupManager creates the implementation and fills each map before calling it.
 */
package com.brarevio.sociality.group;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

interface GroupApi {

    /**
     * 社群添加
     */
    @GET("sns/addPostGroup")
    Observable<String> addPostGroup(@QueryMap Map<String, String> params);

    /**
     * 社群编辑
     */
    @GET("sns/updGroup")
    Observable<String> updGroup(@QueryMap Map<String, String> params);

    /**
     * 社群删除
     */
    @GET("sns/delGroup")
    Observable<String> delGroup(@QueryMap Map<String, String> params);

    /**
     * 获取我管理的社群列表
     */
    @GET("sns/groupList")
    Observable<String> groupList(@QueryMap Map<String, String> params);

    /**
     * 获取我加入的社群列表
     */
    @GET("sns/myGroupList")
    Observable<String> myGroupList(@QueryMap Map<String, String> params);

    /**
     * 社群管理员同意或者拒绝添加成员
     */
    @GET("sns/addMemberByMass")
    Observable<String> addMemberByMass(@QueryMap Map<String, String> params);

    /**
     * 用户申请加入社群
     */
    @GET("sns/addMemberByUser")
    Observable<String> addMemberByUser(@QueryMap Map<String, String> params);

    /**
     * 社群成员修改
     */
    @GET("sns/updMemberByGroupMass")
    Observable<String> updMemberByGroupMass(@QueryMap Map<String, String> params);

    /**
     * 获取社群成员
     */
    @GET("sns/getGroupMemberList")
    Observable<String> getGroupMemberList(@QueryMap Map<String, String> params);

    /**
     * 获取社群粉丝
     */
    @GET("sns/getGroupFansList")
    Observable<String> getGroupFansList(@QueryMap Map<String, String> params);

    /**
     * 获取社群待审批成员
     */
    @GET("sns/groupApplyMemberList")
    Observable<String> groupApplyMemberList(@QueryMap Map<String, String> params);

    /**
     * 社群成员主动退出社群
     */
    @GET("sns/quitGroupByMember")
    Observable<String> quitGroupByMember(@QueryMap Map<String, String> params);

    /**
     * 社群成员移除/转让
     */
    @GET("sns/transMemberIdentity")
    Observable<String> transMemberIdentity(@QueryMap Map<String, String> params);

    /**
     * 社群推荐列表
     */
    @GET("sns/recommendedGroupList")
    Observable<String> recommendedGroupList(@QueryMap Map<String, String> params);

    /**
     * 社群服务号列表
     */
    @GET("sns/getMyOfficialList")
    Observable<String> getMyOfficialList(@QueryMap Map<String, String> params);

    /**
     * 社群服务号批量添加成员
     */
    @GET("sns/addMemberListByMass")
    Observable<String> addMemberListByMass(@QueryMap Map<String, String> params);

    /**
     * 社群详情
     */
    @GET("sns/getPostGroupDetail")
    Observable<String> getPostGroupDetail(@QueryMap Map<String, String> params);

    /**
     * 筛选公司同事
     */
    @GET("user/filterUser")
    Observable<String> filterUser(@QueryMap Map<String, String> params);

    /**
     * 社群成员主动加入
     */
    @GET("sns/applyJoinGroupByMember")
    Observable<String> applyJoinGroupByMember(@QueryMap Map<String, String> params);

    /**
     * 拉取社群动态列表
     */
    @GET("sns/news/group")
    Observable<String> groupNews(@QueryMap Map<String, String> params);

    /**
     * 筛选社群成员
     */
    @GET("user/filterUserInGroupNew")
    Observable<String> filterUserInGroup(@QueryMap Map<String, String> params);

    /**
     * 点赞
     */
    @POST("sns/like/{postId}/{isLike}")
    Observable<String> snsLike(@Path("postId") String postId, @Path("isLike") String isLike, @QueryMap Map<String, String> map);

    /**
     * 拉取动态列表
     */
    @GET("sns/news")
    Observable<String> snsNews(@QueryMap Map<String, String> params);

    /**
     * 拉取指定用户动态
     */
    @GET("sns/news/other")
    Observable<String> snsOtherNews(@QueryMap Map<String, String> params);

    /**
     * 发布动态
     */
    @FormUrlEncoded
    @POST("sns/news")
    Observable<String> snsSendNews(@FieldMap Map<String, String> params);

    /**
     * 未读消息数
     */
    @GET("sns/notice/unReadCount")
    Observable<String> unReadCount(@QueryMap Map<String, String> params);

    /**
     * 动态详情
     */
    @GET("sns/news/{postId}")
    Observable<String> snsDetailNews(@Path("postId") int postId, @QueryMap Map<String, String> map);

    /**
     * 发布或者回复评论
     */
    @FormUrlEncoded
    @POST("sns/comment")
    Observable<String> sendSnsComment(@FieldMap Map<String, String> params);

    /**
     * 查询评论列表
     */
    @GET("sns/comment")
    Observable<String> getSnsComment(@QueryMap Map<String, String> params);

    /**
     * 删除评论
     */
    @DELETE("sns/comment")
    Observable<String> deleteComment(@QueryMap Map<String, String> params);

    /**
     * 删除自己的动态
     */
    @DELETE("sns/news")
    Observable<String> deleteSnsNews(@QueryMap Map<String, String> params);

    /**
     * 动态置顶
     */
    @POST("sns/news/top")
    Observable<String> topSnsNews(@QueryMap Map<String, String> params);

    /**
     * 关注
     */
    @POST("sns/followed")
    Observable<String> followed(@QueryMap Map<String, String> params);
}
