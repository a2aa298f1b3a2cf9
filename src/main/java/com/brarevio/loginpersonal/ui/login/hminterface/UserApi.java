/*
 * Declares Retrofit endpoints for user, social, notice and tag calls; every call returns the raw
 * response body as a String in an RxJava Observable, leaving parsing to the caller. GET calls put
 * their map into the query string, while calls marked FormUrlEncoded send it as form fields in a
 * POST body.
 */
package com.brarevio.loginpersonal.ui.login.hminterface;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserApi {
    @GET("user/ucenter")
    Observable<String> ucenter(@QueryMap Map<String, String> param);

    /**
     * Same path as ucenter; the HTTP method and form-field body tell the two apart.
     */
    @FormUrlEncoded
    @POST("user/ucenter")
    Observable<String> ucenterEdit(@FieldMap Map<String, String> param);

    @GET("user/uhome")
    Observable<String> uhome(@QueryMap Map<String, String> param);

    @GET("im/getToken")
    Observable<String> getToken(@QueryMap Map<String, String> param);

    @GET("user/allEnterUsers")
    Observable<String> allEnterUsers(@QueryMap Map<String, String> param);

    @GET("user/filterUser")
    Observable<String> filterUser(@QueryMap Map<String, String> params);

    @GET("user/filterCondition")
    Observable<String> filterCondition(@QueryMap Map<String, String> params);

    @GET("user/userData")
    Observable<String> userData(@QueryMap Map<String, String> params);

    @GET("coupon/bindedList")
    Observable<String> couponBindedList(@QueryMap Map<String, String> params);

    /**
     * The only call with a single typed parameter: the page number becomes the currentPageNo query
     * value.
     */
    @GET("placeOrder/getPlaceOrderListJson")
    Observable<String> getOrderPlace(@Query("currentPageNo") int currentPageNo);

    @GET("user/followedUsers")
    Observable<String> followedUsers(@QueryMap Map<String, String> params);

    @GET("user/follow")
    Observable<String> follow(@QueryMap Map<String, String> params);

    @GET("user/cancelFollow")
    Observable<String> cancelFollow(@QueryMap Map<String, String> params);


    /**
     * A POST without FormUrlEncoded, so its parameters still travel in the query string.
     */
    @POST("sns/notice/delAll")
    Observable<String> allRead(@QueryMap Map<String, String> params);

    /**
     * Uses an absolute URL, which Retrofit takes as is instead of resolving it against the base
     * URL.
     */
    @GET("https://m.company.example/appCommon/android.html")
    Observable<String> checkVersion(@QueryMap Map<String, String> params);

    @GET("getImgToken")
    Observable<String> getImgToken(@QueryMap Map<String, String> params);

    /**
     * DELETE and GET share the same path, so the HTTP method alone separates the two calls.
     */
    @DELETE("sns/notice")
    Observable<String> delNocice(@QueryMap Map<String, String> params);

    @GET("sns/notice")
    Observable<String> getNocice(@QueryMap Map<String, String> params);

    @GET("passport_domain/passport/getNationalCodes")
    Observable<String> getNationalCodes(@QueryMap Map<String, String> params);

    @GET("user/tag")
    Observable<String> ucenterTag(@QueryMap Map<String, String> params);

    @GET("user/validSelfTag")
    Observable<String> validSelfTag(@QueryMap Map<String, String> params);

    /**
     * Like the other form posts, every map entry becomes a separate form field.
     */
    @FormUrlEncoded
    @POST("user/start")
    Observable<String> ucenterStart(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("sns/binding")
    Observable<String> binding(@FieldMap Map<String,String> params);
    @FormUrlEncoded
    @POST("sns/unbinding")
    Observable<String> unbinding(@FieldMap Map<String,String> params);
}
