package com.welvaza.client.manager;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class UpdateReq {

    interface Api {

        @GET("appCommon/welvaza/android.html")
        Observable<String> checkVersion(@QueryMap Map<String, String> params);

    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UpdateReq instance;

    private Api mApi;

    public static UpdateReq getInstance() {
        if (instance == null) {
            synchronized (UpdateReq.class) {
                if (instance == null) {
                    instance = new UpdateReq();
                }
            }
        }
        return instance;
    }

    private UpdateReq() {
        mApi = HttpRequestManager.getInstance().sRetrofit.create(Api.class);
    }

    public Observable checkVersion() {
        return mApi.checkVersion(HttpParamsBuilder.defaultParams());
    }

}
