/*
 * Holds one shared client that posts a map of form fields to the /exce/cmpay/pay endpoint. The
 * first getInstance call builds the Retrofit service from HttpRequestManager's shared Retrofit,
 * and postErrorMessage passes the map straight to it.
 */
package com.welvaza.client.pay;

import android.content.Context;

import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class UrpayManager {

    public interface Api {
        @POST("/exce/cmpay/pay")
        @FormUrlEncoded
        Observable<String> postErrorMessage(@FieldMap Map<String, String> map);
    }

    private Api api;

    //获取单例
    private static volatile UrpayManager instance = null;
    private Context context;

    /**
     * The volatile field and the second null check inside the lock make sure two threads can't
     * each build an instance.
     */
    public static UrpayManager getInstance() {
        if (instance == null) {
            synchronized (UrpayManager.class) {
                if (instance == null) {
                    instance = new UrpayManager();
                }
            }
        }
        return instance;
    }

    private UrpayManager() {
        this.api = HttpRequestManager.getInstance().sRetrofit.create(Api.class);
    }

    /**
     * Returns Retrofit's Observable as is, so no request is sent until a caller subscribes.
     */
    public Observable postErrorMessage(Map<String, String> map) {
        return api.postErrorMessage(map);
    }
}
