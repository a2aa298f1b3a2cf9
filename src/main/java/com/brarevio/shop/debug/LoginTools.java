/*
 * Performs the debug login in two requests: a form login against the auth server, then a
 * user-center fetch against the main server. Credentials are first checked for emptiness. When the
 * login succeeds, the response fields and a login flag are stored under USER_INFO. The caller gets
 * onLoginSuccess only after the user-center call succeeds, and a failure in either request reports
 * onLoginFail.
 */
package com.brarevio.shop.debug;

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

    public static void login(final BaseActivity activity, final String username, String password, final LoginResultCallBack callBack){
        // Empty input shows a toast and returns without sending a request or calling the callback.
        if(TextUtils.isEmpty(username)){
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.http(login(username, password), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo result) {
                // These writes happen before ucenter runs, so checkLogin already reports true even
                // if the user-center fetch then fails.
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, result.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_COMPLETE, result.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, result.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, username);
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN, true);
                LoginTools.ucenter(activity, callBack);
            }

            @Override
            public boolean onErrorr(UWError error) {
                if(callBack != null){
                    callBack.onLoginFail();
                }
                // After the caller is told, the default error handling still runs.
                return super.onErrorr(error);
            }
        });
    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack){
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo result) {
                UserVo.save(activity, result);
                if(callBack != null){
                    callBack.onLoginSuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                // Unlike login, errors here are not passed to the default handling; false is
                // returned after the toast and the callback.
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if(callBack != null){
                    callBack.onLoginFail();
                }
                return false;
            }
        });
    }

    private static Observable<String> login(String mobile, String password){
        // Uses the auth Retrofit client. The national code comes from preferences and defaults to
        // "86", so LanlaRexApp.getInstance must already be set.
        return HttpRequestManager.getInstance().authRetrofit.create(LoginApi.class).formlogin(mobile, password,
                (String) SPUtils.get(LanlaRexApp.getInstance(), FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86"),
                HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter(){
        // Uses the main Retrofit client rather than the auth one.
        return HttpRequestManager.getInstance().sRetrofit.create(LoginApi.class).ucenter(HttpParamsBuilder.defaultParams());
    }

    interface LoginApi {

        /**
         * Fields are form-encoded, and the default params map is sent as extra form fields
         * alongside mobile, password and nationalCode.
         */
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password,
                                             @Field("nationalCode") String nationalCode, @FieldMap Map<String, String> map);

        /**
         * The default params are sent as query parameters.
         */
        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> map);
    }


    interface LoginResultCallBack {
        void onLoginSuccess();

        void onLoginFail();
    }
}
