/*
 * Declares the Retrofit endpoints for activity tickets: listing, entrance checks, order and detail
 * lookups, and confirming, submitting or cancelling tickets. Each returns the raw response body as
 * a String inside an RxJava Observable, leaving parsing to the caller.
 */
package com.welvaza.client.manager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ActivitesApi {
    @GET("activityTicketsApp/getList")
    Observable<String> getList(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/isCanEntrance")
    Observable<String> isCanEntrance(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/getActivityOrderById")
    Observable<String> getActivityOrderById(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/getDetial")
    Observable<String> getDetial(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/getActivityOrder")
    Observable<String> getActivityOrder(@QueryMap Map<String, String> params);

    /**
     * Confirm, submit and cancel also use GET, so every entry of their maps travels in the URL
     * query string.
     */
    @GET("activityTicketsApp/confirmTickets")
    Observable<String> confirmTickets(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/submitTickets")
    Observable<String> submitTickets(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/cancel")
    Observable<String> cancel(@QueryMap Map<String, String> params);

}
