/*
 * Declares the GET call for bound coupons, taking every query parameter as one map.
 */
package com.brarevio.coupon;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserApi {

    /**
     * 	查询已领优惠券
     */
    @GET("coupon/bindedList")
    Observable<String> couponBindedList(@QueryMap Map<String,String> param);

}
