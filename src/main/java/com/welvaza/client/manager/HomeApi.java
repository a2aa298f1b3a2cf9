package com.welvaza.client.manager;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomeApi {

    @GET("card/appOpenDoor")
    Observable<String> appOpenDoor(@QueryMap Map<String, String> params);

    @GET("activityTicketsApp/isCanEntrance")
    Observable<String> isCanEntrance(@QueryMap Map<String, String> params);

    /**
     * The only POST here: FormUrlEncoded sends the map entries as form fields in the request body
     * instead of the query string.
     */
    @FormUrlEncoded
    @POST("milevia/addDeviceOpenLog")
    Observable<String> addDeviceOpenLog(@FieldMap Map<String, String> params);

    @GET("news/getnewslistpageJsonByApp")
    Observable<String> getnewslistpageJsonByApp(@QueryMap Map<String, String> params);

    /**
     * The URL is absolute, so Retrofit ignores the configured base URL for this call.
     */
    @GET("http://m.company.example/appCommon/adv.html")
    Observable<String> adv(@QueryMap Map<String, String> params);

    @GET("milevia/getOfflinePermissions")
    Observable<String> getOfflinePermissions(@QueryMap Map<String, String> params);

    @GET("milevia/scanOpenDoor")
    Observable<String> scanOpenDoor(@QueryMap Map<String, String> params);

}
