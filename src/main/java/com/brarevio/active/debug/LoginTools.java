/*
 * Runs a two-step login. It checks the inputs, posts the mobile, password and phone code to the
 * auth service and saves the reply in the USER_INFO preferences, then fetches the user centre
 * profile and saves that too. The callback reports success only after both requests succeed, and a
 * failure in either step calls onLoginFail. Requests go through BaseActivity.http, with the
 * expected response class given beside each request.
 */
package com.brarevio.active.debug;

import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.HttpRequestManager;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.SPUtils;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class LoginTools {

    public static void login(final BaseActivity activity, final String mobile,final String password,final LoginResultCallBack callBack) {
        // Empty or null input shows a toast and returns without sending a request or calling the
        // callback.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.http(login(mobile, password), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo loginRespVo) {
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, loginRespVo.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_COMPLETE, loginRespVo.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, loginRespVo.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, mobile);
                // ActivityWorkerImp.checkLogin looks for this key, so the user counts as logged in
                // from here on, even if the profile request below fails.
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN, true);
                LoginTools.ucenter(activity,callBack);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                // Notifies the caller first, then leaves the return value to the default handling
                // in INewHttpResponse.
                return super.onErrorr(uwError);
            }
        });

    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack){
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                UserVo.save(activity,userVo);
                if (callBack != null) {
                    callBack.onLoginSuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                // Unlike login's error handler, this one returns false directly instead of
                // deferring to the default handling.
                return false;
            }
        });
    }

    private static Observable<String> login(String mobile, String password){
        // The phone code falls back to "86" when none is saved, and the default parameters are
        // sent as extra form fields.
        return HttpRequestManager.getInstance().authRetrofit.create(LoginApi.class)
                .formlogin(mobile, password, (String) SPUtils.get(LanlaRexApp.getInstance(), FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86"), HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter(){
        // The profile request goes through sRetrofit, while login uses authRetrofit.
        return HttpRequestManager.getInstance().sRetrofit.create(LoginApi.class)
                .ucenter(HttpParamsBuilder.defaultParams());
    }
    interface LoginApi{
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password,@Field("nationalCode") String nationCode, @FieldMap Map<String, String> params);

        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);
    }

    /**
     * Either callback argument may be null; every call site checks for null before use.
     */
    interface LoginResultCallBack {
        void onLoginSuccess();

        void onLoginFail();
    }
}
