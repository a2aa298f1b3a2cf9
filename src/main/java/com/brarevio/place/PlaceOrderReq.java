package com.brarevio.place;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Singleton wrapper around the place (venue) booking API: leasePlace for the booking data,
 * leasePlaceOrder for orders (its pay calls are in OrderPayReq) and leasePlaceRefund for refunds.
 * The map-taking calls send the caller's map as it is, so it must already hold the defaults.
 */
public class PlaceOrderReq {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlaceOrderReq instance;
    private Api mApi;

    private PlaceOrderReq() {
        // The Retrofit service is created once, when the single instance is built, and every call
        // reuses it.
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static PlaceOrderReq getInstance() {
        if (instance == null) {
            synchronized (PlaceOrderReq.class) {
                // Checked again under the lock, since another thread may have created the instance
                // between the first check and entering the block.
                if (instance == null) {
                    instance = new PlaceOrderReq();
                }
            }
        }
        return instance;
    }

    /**
     * Booking data of a venue for one date and hour range (id, date, start, end, channel).
     */
    public Observable<String> placeReserve(Map<String, String> params) {
        return mApi.placeReserve(params);
    }

    public Observable<String> createOrder(Map<String, String> params) {
        return mApi.createOrder(params);
    }

    /**
     * The caller's orders; orderStatus -1 means every status, so no filter is sent.
     */
    public Observable<String> getOrderList(int orderStatus, int currentPageNo) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // -1 is the only value that leaves the filter out; any other number, 0 included, is sent
        // as orderStatus.
        if (orderStatus != -1) {
            params.put("orderStatus", String.valueOf(orderStatus));
        }
        params.put("currentPageNo", String.valueOf(currentPageNo));
        return mApi.getOrderList(params);
    }

    public Observable<String> getPlaceOrderDetail(int id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(id));
        return mApi.getOrderDetail(params);
    }

    /**
     * Cancels the order "id", with an optional "refundReason".
     */
    public Observable<String> placeCancelOrder(Map<String, String> params) {
        return mApi.cancelOrder(params);
    }

    public Observable<String> getRefundList(int currentPageNo) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("currentPageNo", String.valueOf(currentPageNo));
        return mApi.getRefundList(params);
    }

    public Observable<String> getPlaceRefundInfo(int id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(id));
        return mApi.getRefundInfo(params);
    }

    /**
     * Every call is a GET, so all parameters, cancel reasons included, travel in the query string.
     */
    interface Api {
        @GET("leasePlace/reserve")
        Observable<String> placeReserve(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/orderCreate")
        Observable<String> createOrder(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/orderList")
        Observable<String> getOrderList(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/orderDetail")
        Observable<String> getOrderDetail(@QueryMap Map<String, String> map);

        @GET("leasePlaceOrder/orderCancel")
        Observable<String> cancelOrder(@QueryMap Map<String, String> map);

        @GET("leasePlaceRefund/getRefundList")
        Observable<String> getRefundList(@QueryMap Map<String, String> map);

        @GET("leasePlaceRefund/getRefundInfo")
        Observable<String> getRefundInfo(@QueryMap Map<String, String> map);
    }
}
