/*
 * Gives the modules one shared way to load the user profile: the first getInstance call builds the
 * UserApi proxy through HttpRequestManager, and ucenter sends GET user/ucenter with the default
 * parameters and returns the body as a String observable.
 */
package cn.lanlarex.businessbase.http.req;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * User requests shared by the modules.
 */
public class UserReq {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserReq sInstance;
    private final UserApi mApi;

    private UserReq() {
        mApi = HttpRequestManager.getInstance().create(UserApi.class);
    }

    public static UserReq getInstance() {
        if (sInstance == null) {
            synchronized (UserReq.class) {
                if (sInstance == null) {
                    sInstance = new UserReq();
                }
            }
        }
        return sInstance;
    }

    /** The signed-in user's profile (a UserVo). */
    public Observable<String> ucenter() {
        return mApi.ucenter(HttpParamsBuilder.defaultParams());
    }

    interface UserApi {
        @GET("user/ucenter")
        Observable<String> ucenter(@QueryMap Map<String, String> params);
    }
}
