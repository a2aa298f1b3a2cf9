/*
 * Runs the login: it checks the input, posts the form login, and stores the reply and the username
 * in preferences. It then fetches the user center, saves that user and reports success to the
 * callback. A failed login or user-center request calls onLoginFail. Empty input only shows a
 * toast and calls neither callback method, and the callback may be null. Both requests go through
 * the activity's http helper, which is given the class to parse each reply into.
 */
package com.brarevio.sociality.debug;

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

    public static void login(final BaseActivity activity, final String username, final String password, final LoginResultCallBack callBack) {

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity,"用户名为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity,"密码为空",Toast.LENGTH_SHORT).show();
            return;
        }

        activity.http(login(username,password), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo vo) {
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, vo.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_COMPLETE, vo.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, vo.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, username);
                // This flag is written last, after uid, completion flag, token and mobile, and it
                // is what checkLogin looks for; it is set before the user center reply arrives.
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN, true);
                /**登录成功后请求个人信息*/
                ucenter(activity, callBack);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                if (null != callBack)
                    callBack.onLoginFail();
                // Reports the failure first, then leaves the rest of the error handling to the
                // parent response.
                return super.onErrorr(uwError);
            }
        });
    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack) {
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo vo) {
                UserVo.save(activity, vo);
                if (null != callBack)
                    callBack.onLoginSuccess();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                Toast.makeText(activity,"ucnter error",Toast.LENGTH_SHORT).show();
                if (null != callBack)
                    callBack.onLoginFail();
                // Returns false itself, after its own toast, instead of deferring to the parent
                // handling.
                return false;
            }
        });
    }

    private static Observable<String> login(String username, String password) {
        // Login goes through authRetrofit and the user center through sRetrofit; the national code
        // comes from preferences, and is 86 when none is stored.
        return HttpRequestManager.getInstance().authRetrofit.create(LoginApi.class).formlogin(username,
                password,
                (String)SPUtils.get(LanlaRexApp.getInstance(),FileConstant.USER_INFO,FileConstant.USER_INFO_PHONE_CODE,"86"),
                HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter() {
        return HttpRequestManager.getInstance().sRetrofit.create(LoginApi.class).ucenter(HttpParamsBuilder.defaultParams());
    }

    interface LoginApi {

        /**
         * Form-encoded POST: the username is sent in the mobile field, and the default parameters
         * follow as extra form fields.
         */
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password, @Field("nationalCode") String
                nationalCode, @FieldMap Map<String, String> params);

        /**
         * GET request that sends the default parameters as the query string.
         */
        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);

    }

    /**
     * onLoginSuccess follows a saved user center reply; onLoginFail follows a failed login or
     * user-center request.
     */
    public interface LoginResultCallBack {

        void onLoginSuccess();

        void onLoginFail();

    }
}
