/*
 * Declares Retrofit endpoints for user profile, tags, follows, third-party binding, notices, image
 * upload tokens, coupons and version checks. Each returns the raw response body as a String
 * through an RxJava Observable. Callers supply parameters as string maps; most calls put them in
 * the query string, while the form-encoded POST calls send them as a form body.
 */
package com.brarevio.orderbase.evaluate;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths without a scheme are resolved against the base URL of the Retrofit instance that creates
 * this interface. checkVersion names a full URL, so it goes to that host whatever the base is.
 * allRead and delNocice carry their parameters in the query string even though they use POST and
 * DELETE, because they use QueryMap without form encoding.
 */
public interface UserApi {
    /**
     * 查询公司的所有成员
     *
     * @param params
     * @return
     */
    @GET("user/allEnterUsers")
    Observable<String> allEnterUsers(@QueryMap Map<String, String> params);

    /**
     * 查看用户个人UCenter信息
     *
     * @param params
     * @return
     */
    @GET("user/ucenter")
    Observable<String> ucenter(@QueryMap Map<String, String> params);

    /**
     * 编辑用户个人信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/ucenter")
    Observable<String> ucenterEdit(@FieldMap Map<String, String> params);

    /**
     * 获取用户已录入 自定标签/推荐标签列表
     *
     * @param params
     * @return
     */
    @GET("user/tag")
    Observable<String> ucenterTag(@QueryMap Map<String, String> params);

    /**
     * 更新用户自定义标签数据
     *
     * @param params
     * @return
     */
    @GET("user/validSelfTag")
    Observable<String> validSelfTag(@QueryMap Map<String, String> params);

    /**
     * Takes only the page number, sent as the currentPageNo query parameter; no parameter map is
     * accepted by this call.
     */
    @GET("placeOrder/getPlaceOrderListJson")
    Observable<String> getOrderPlace(@Query("currentPageNo") int currentPageNo);

    /**
     * 获取IM Token
     *
     * @param params
     * @return
     */
    @GET("im/getToken")
    Observable<String> getToken(@QueryMap Map<String, String> params);


    /**
     * 第三方绑定
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sns/binding")
    Observable<String> binding(@FieldMap Map<String, String> params);

    /**
     * 第三方解绑
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("sns/unbinding")
    Observable<String> unbinding(@FieldMap Map<String, String> params);

    /**
     * 用户校验校验版本
     *
     * @param params
     * @return
     */
    @GET("https://m.workspace.example/appCommon/android.html")
    Observable<String> checkVersion(@QueryMap Map<String, String> params);

    /**
     * 查询个人userdata 信息
     *
     * @param params
     * @return
     */
    @GET("user/userData")
    Observable<String> userData(@QueryMap Map<String, String> params);

    /**
     * 查询notice新消息数
     *
     * @param params
     * @return
     */
    @GET("sns/notice")
    Observable<String> getNocice(@QueryMap Map<String, String> params);



    /**
     * 关注
     *
     * @param params
     * @return
     */
    @GET("user/follow")
    Observable<String> follow(@QueryMap Map<String, String> params);

    /**
     * 取消关注
     *
     * @param params
     * @return
     */
    @GET("user/cancelFollow")
    Observable<String> cancelFollow(@QueryMap Map<String, String> params);

    /**
     * 查看已关注列表用户列表
     *
     * @return
     */
    @GET("user/followedUsers")
    Observable<String> followedUsers(@QueryMap Map<String, String> params);

    /***
     * 获取基本筛选条件
     *
     * @return
     */
    @GET("user/filterCondition")
    Observable<String> filterCondition(@QueryMap Map<String, String> params);

    /***
     * 根据筛选条件筛选用户列表
     *
     * @param params
     * @return
     */
    @GET("user/filterUser")
    Observable<String> filterUser(@QueryMap Map<String, String> params);

    /**
     * 获取国籍区号
     **/
    @GET("passport_domain/passport/getNationalCodes")
    Observable<String> getNationalCodes(@QueryMap Map<String, String> params);

    /**
     * 删除所有系统推送
     *
     * @param params
     * @return
     */
    @POST("sns/notice/delAll")
    Observable<String> allRead(@QueryMap Map<String, String> params);


    /**
     * 删除系统推送
     *
     * @param params
     * @return
     */
    @DELETE("sns/notice")
    Observable<String> delNocice(@QueryMap Map<String, String> params);

    /**
     * 获取图片上传Token
     *
     * @param params
     * @return
     */
    @GET("getImgToken")
    Observable<String> getImgToken(@QueryMap Map<String, String> params);

    /**
     * Takes the parameter map as query parameters and returns the coupon/bindedList response body
     * unparsed.
     */
    @GET("coupon/bindedList")
    Observable<String> couponBindedList(@QueryMap Map<String, String> params);

    /**
     * Follows the same pattern for the user/uhome path, sending the map as query parameters.
     */
    @GET("user/uhome")
    Observable<String> uhome(@QueryMap Map<String, String> params);
}
