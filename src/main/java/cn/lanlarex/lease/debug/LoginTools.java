/*
 * Two-step login against the server. login checks that the user name and password are not empty
 * and posts the form to the auth endpoint. On success it saves the returned id, flag, token and
 * mobile number plus a logged-in flag to the "USER_INFO" preferences, then chains to ucenter.
 * ucenter fetches the user profile, saves it through UserVo.save and only then reports success. A
 * failure at either step reports onLoginFail. Both requests run through BaseActivity.http, which
 * parses the body into the given class.
 */
package cn.lanlarex.lease.debug;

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

    /**
     * Success is reported only after the profile fetch also succeeds, not right after the login
     * call.
     */
    interface LoginResultCallBack {
        void onLoginSuccess();

        void onLoginFail();
    }


    /**
     * An empty field shows a toast and returns without calling the callback or sending a request.
     */
    public static void login(final BaseActivity activity, final String username, String password, final LoginResultCallBack callBack) {
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.http(login(username, password), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo loginRespVo) {
                // These writes happen before ucenter runs, so checkLogin already reports logged in
                // even if the profile fetch then fails.
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, loginRespVo.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_COMPLETE, loginRespVo.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, loginRespVo.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, username);
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN, true);
                LoginTools.ucenter(activity, callBack);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // The callback runs first, then the default error handling of INewHttpResponse
                // decides the return value.
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                return super.onErrorr(uwError);
            }
        });

    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack) {
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                UserVo.save(activity, userVo);
                if (callBack != null) {
                    callBack.onLoginSuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError uwError) {

                // Here the callback is followed by a plain false return instead of the default
                // handling used in login.
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onLoginFail();
                }

                return false;
            }
        });
    }

    /**
     * Retrofit interface: formlogin sends a form-encoded POST and ucenter sends a GET with query
     * parameters; each returns the raw body as a String Observable.
     */
    interface LoginApi {
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password, @Field("nationalCode") String nationalCode, @FieldMap Map<String, String> params);

        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);
    }


    private static Observable<String> login(String username, String password) {
        // Uses the auth Retrofit; the national code comes from the saved phone code, defaulting to
        // "86", and LanlaRexApp.getInstance() must already be set.
        return HttpRequestManager.getInstance().authRetrofit.create(LoginApi.class).formlogin(username, password, (String) SPUtils.get(LanlaRexApp.getInstance(), FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86"), HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter() {
        // Uses the main Retrofit, not the auth one, with the same default parameters.
        return HttpRequestManager.getInstance().sRetrofit.create(LoginApi.class).ucenter(HttpParamsBuilder.defaultParams());
    }


}
