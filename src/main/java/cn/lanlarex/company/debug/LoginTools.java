/*
 * Signs a user in with a two-step request chain. login checks that username and password are
 * non-empty and posts them as a form to the auth server. It stores the returned uid, completion
 * flag and token, plus the username and a true login flag, in USER_INFO preferences, then calls
 * ucenter, which fetches the profile and saves it as a UserVo. The optional callback hears success
 * only after both steps succeed, and failure when either request errors; empty input just shows a
 * toast and never calls it.
 */
package cn.lanlarex.company.debug;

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

    interface LoginResultCallBack {
        void onLoginSuccess();

        void onLoginFail();
    }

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
            public void onResponse(LoginRespVo resp) {
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_UID, resp.getUserId());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_COMPLETE, resp.getComplete());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_TOKEN, resp.getToken());
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, username);
                // The login flag is set before the profile request, so if ucenter then fails the
                // flag stays set while onLoginFail runs.
                SPUtils.put(activity, FileConstant.USER_INFO, FileConstant.USER_INFO_ISLOGIN, true);
                ucenter(activity, callBack);
            }

            @Override
            public boolean onErrorr(UWError error) {
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                // The parent's error handling still runs after the failure callback, unlike in
                // ucenter, where false is returned directly.
                return super.onErrorr(error);
            }
        });
    }

    public static void ucenter(final BaseActivity activity, final LoginResultCallBack callBack) {
        activity.http(ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo resp) {
                UserVo.save(activity,resp);
                if (callBack != null) {
                    callBack.onLoginSuccess();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if (callBack != null) {
                    callBack.onLoginFail();
                }
                return false;
            }
        });
    }

    /**
     * Built on authRetrofit, whereas the profile request below uses sRetrofit.
     */
    private static Observable<String> login(String username, String password) {
        //获得代理对象
        LoginApi api = HttpRequestManager.getInstance().authRetrofit
                .create(LoginApi.class);
        // nationalCode comes from the stored phone code, falling back to "86" when none is stored;
        // the default parameters are sent as extra form fields.
        return api.formlogin(username, password, (String) SPUtils.get(LanlaRexApp.getInstance(), FileConstant.USER_INFO,
                FileConstant.USER_INFO_PHONE_CODE, "86"), HttpParamsBuilder.defaultParams());
    }

    private static Observable<String> ucenter() {
        LoginApi api = HttpRequestManager.getInstance().sRetrofit
                .create(LoginApi.class);
        return api.ucenter(HttpParamsBuilder.defaultParams());
    }


    /**
     * Retrofit interface whose methods each return the body as an Observable of String; callers
     * hand that to activity.http together with the class to map it to.
     */
    interface LoginApi {
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formlogin(@Field("mobile") String mobile, @Field("password") String password, @Field("nationalCode") String nationalCode, @FieldMap Map<String, String> map);

        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> map);

    }
}
