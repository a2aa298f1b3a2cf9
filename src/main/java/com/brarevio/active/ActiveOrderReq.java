/*
 * Builds the HTTP requests for activity orders, refunds and cancellation through one lazily
 * created shared instance. Its constructor has HttpRequestManager create an implementation of the
 * Api interface. Each public method starts from HttpParamsBuilder.defaultParams, adds its own
 * query parameters and returns the Observable of the raw String body from the matching GET
 * endpoint.
 */
package com.brarevio.active;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class ActiveOrderReq {

    /**
     * volatile ensures that a thread seeing a non-null value also sees the fully constructed
     * object, which the double-checked lock below relies on.
     */
    private static volatile ActiveOrderReq instance;
    private Api activitesApi;

    private ActiveOrderReq() {
        this.activitesApi = HttpRequestManager.getInstance().create(Api.class);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static ActiveOrderReq getInstance() {
        if (instance == null) {
            synchronized (ActiveOrderReq.class) {
                if (instance == null) {
                    instance = new ActiveOrderReq();
                }
            }
        }
        return instance;
    }

    public Observable activeRefund(int start) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Refund type is fixed at "2"; the page number comes from the caller.
        map.put("refundOrderType", "2");
        map.put("currentPageNo", String.valueOf(start));
        return activitesApi.activeRefund(map);
    }

    public Observable getList(int orderStatus,int start){
        Map<String, String> args = HttpParamsBuilder.defaultParams();
        // -1 means no status filter, so searchStatus is omitted from the query.
        if (orderStatus != -1) {
            args.put("searchStatus", String.valueOf(orderStatus));
        }
        args.put("currentPageNo", String.valueOf(start));
        return activitesApi.getList(args);
    }

    public Observable getActivityOrderById(String activityEnrollId){
        Map<String, String> args = HttpParamsBuilder.defaultParams();
        args.put("activityEnrollId", activityEnrollId);
        return activitesApi.getActivityOrderById(args);
    }

    /**
     * The caller's map is sent as given, without the default parameters.
     */
    public Observable activityCancel(Map<String,String> args){
        return activitesApi.cancel(args);
    }

    interface Api{

        @GET("activityTicketsApp/getList")
        Observable<String> getList(@QueryMap Map<String, String> args);

        @GET("rentMeetingRoom/rentRefundList")
        Observable<String> activeRefund(@QueryMap Map<String, String> map);

        @GET("activityTicketsApp/getActivityOrderById")
        Observable<String> getActivityOrderById(@QueryMap Map<String, String> args);

        @GET("activityTicketsApp/cancel")
        Observable<String> cancel(@QueryMap Map<String, String> args);
    }
}
