/*
 * Lazily built singleton that wraps one Retrofit GET call to getMembersonPoint. The call sends the
 * shared default query parameters and returns an RxJava Observable of the raw response string.
 */
package com.brarevio.loginpersonal;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MembersonReq {

    private static volatile MembersonReq instance;
    interface Api {
        @GET("getMembersonPoint")
        Observable<String> getMembersonPoint(@QueryMap Map<String, String> map);
    }

    public static MembersonReq getInstance() {
        // The volatile field and the second null check inside the lock stop two threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (MembersonReq.class) {
                if (instance == null) {
                    instance = new MembersonReq();
                }
            }
        }
        return instance;
    }

    private Api mApi;
    private MembersonReq() {
        mApi=HttpRequestManager.getInstance().sRetrofit.create(Api.class);
    }

    public Observable getMembersonPoint(){
        return mApi.getMembersonPoint(HttpParamsBuilder.defaultParams());
    }


}
