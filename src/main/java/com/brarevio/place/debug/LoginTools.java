/*
 * Phone-and-password login done in two HTTP steps. login checks its input and posts the form
 * through the auth Retrofit with the stored national code and default parameters. It then stores
 * the reply in USER_INFO and calls ucenter, which fetches the user profile through the main
 * Retrofit, saves it and reports success. A failure in either step calls onLoginFail on the
 * optional callback.
 */
package com.brarevio.place.debug;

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
    interface LoginApi {
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile,
                                     @Field("password") String password,
                                     @Field("nationalCode") String nationalCode,
                                     @FieldMap Map<String, String> params);

        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);
    }

    public static void login(final BaseActivity activity, final String userName, String vPassword, final LoginResultCallBack callBack) {
        // An empty or null user name or password shows a toast and returns without touching the
        // callback.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(vPassword)) {
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.http(login(userName, vPassword), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo result) {
                SPUtils.put(activity, FileConstant.USER_INFO,
                        FileConstant.USER_INFO_UID,
                        result.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO,
                        FileConstant.USER_INFO_COMPLETE,
                        result.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO,
                        FileConstant.USER_INFO_TOKEN,
                        result.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO,
                        FileConstant.USER_INFO_MOBILE,
                        userName);
                // The login flag is written last. From then on, ActivityWorkerImp.checkLogin
                // reports logged in, even if ucenter later fails.
                SPUtils.put(activity, FileConstant.USER_INFO,
                        FileConstant.USER_INFO_ISLOGIN, true);

                // The profile fetch runs only after a successful login reply, and it is ucenter
                // that reports success.
                ucenter(activity, callBack);
            }

            @Override
            public boolean onErrorr(UWError e) {
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                return super.onErrorr(e);
            }
        });
    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack) {
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo vo) {
                UserVo.save(activity, vo);
                if(callBack != null) {
                    callBack.onLoginSuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError e) {
                // Shows a fixed toast, reports failure, and returns false rather than the base
                // handler's result.
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                return false;
            }
        });
    }


    private static Observable<String> login(String userName, String vPassword) {

        // The national code comes from USER_INFO_PHONE_CODE and defaults to "86" when absent. It
        // is read through the application instance, not the activity.
        return HttpRequestManager.getInstance().authRetrofit.create(LoginApi.class)
                .formlogin(userName, vPassword,
                        (String)SPUtils.get(LanlaRexApp.getInstance(), FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86"),
                        HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter() {
        // Uses sRetrofit, whereas login uses authRetrofit.
        return HttpRequestManager.getInstance().sRetrofit.create(LoginApi.class)
                .ucenter(HttpParamsBuilder.defaultParams());
    }

    /**
     * Exactly one of the two methods is called per login attempt that passes input checks, once
     * the HTTP flow ends.
     */
    interface LoginResultCallBack {
        void onLoginSuccess();

        void onLoginFail();
    }
}
