/*
 * Declares the Retrofit endpoints for account actions: logout, SMS and voice code sending,
 * registration, national code lookup, password and SMS login, password recovery, and a
 * captcha-style image. Each method returns an rx Observable that performs the request when
 * subscribed. POST calls send form-url-encoded fields taken from a map, and GET calls turn their
 * map into query parameters. Responses arrive as raw strings, except stickyImg, which keeps the
 * raw body so its bytes can be read.
 */
package com.brarevio.loginpersonal.request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface Auth2Api {

    /**
     * 退出登录
     */
    @GET("passport/logout")
    Observable<String> logout(@QueryMap Map<String, String> params);
//************************************短信验证码*****************************************************

    //发送语音验证码
    @FormUrlEncoded
    @POST("passport/sendSmsVoCode")
    Observable<String> sendSmsVoCode(@FieldMap Map<String, String> params);
    ////发送验证码
    @FormUrlEncoded
    @POST("passport/sendSmsValidCode")
    Observable<String> sendSmsValidCode(@FieldMap Map<String, String> params);
    ////发送登录验证码
    @FormUrlEncoded
    @POST("passport/sendSmsLoginCode")
    Observable<String> sendSmsLoginCode(@FieldMap Map<String, String> params);

//************************************账号操作*****************************************************

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("passport/appRegister")
    Observable<String> appRegister(@FieldMap Map<String, String> params);

    /**
     * 国家代码
     */
    @GET("passport/getNationalCodes")
    Observable<String> getNationalCodes(@QueryMap Map<String, String> params);



    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("passport/formlogin")
    Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password,
                                 @Field("nationalCode") String nationalCode,
                                 @FieldMap Map<String, String> params);

    /**
     * This is the only endpoint without the passport/ prefix, and it returns the raw ResponseBody
     * so the caller can decode the image bytes itself.
     */
    @GET("stickyImg")
    Observable<ResponseBody> stickyImg(@QueryMap Map<String, String> params);


    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("passport/findPasswordValid")
    Observable<String> getBackPwdNext(@FieldMap Map<String, String> params);
    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("passport/resetPwd")
    Observable<String> getBackPwdSet(@FieldMap Map<String, String> params);
    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("passport/smsFormlogin")
    Observable<String> smsFormlogin(@FieldMap Map<String, String> params);
}
