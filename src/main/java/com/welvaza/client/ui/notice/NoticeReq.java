/*
 * Lazily created singleton over a Retrofit API for notices: GET sns/notice lists, DELETE
 * sns/notice deletes, and POST sns/notice/delAll backs allRead. Each public method sends the
 * caller's map as query parameters and returns the raw Observable of the response string.
 */
package com.welvaza.client.ui.notice;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public class NoticeReq {
    /**
     * volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private  static volatile NoticeReq instance;
    private Api mApi;

    interface Api {
        @GET("sns/notice")
        Observable<String> getNocice(@QueryMap Map<String, String> map);//通知列表

        @DELETE("sns/notice")
        Observable<String> delNocice(@QueryMap Map<String, String> map);

        @POST("sns/notice/delAll")
        Observable<String> allRead(@QueryMap Map<String, String> map);
    }

    private NoticeReq() {
        // The API proxy is built once, on first use of the singleton.
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static NoticeReq getInstance() {
        // The outer check skips the lock once an instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (NoticeReq.class) {
                if (instance == null) {
                    instance = new NoticeReq();
                }
            }
        }
        return instance;
    }

    private Map<String, String> getDefaultParams() {
        return HttpParamsBuilder.defaultParams();
    }

    /**
     * Returns a raw Observable; the notice list supplies the element type when it makes the call.
     */
    public Observable getNotice(Map<String,String> map) {
        return mApi.getNocice(map);
    }

    public Observable allRead(Map<String,String> param) {
        return mApi.allRead(param);
    }
    public Observable delNotice(Map<String,String> param) {
        return mApi.delNocice(param);
    }


}
