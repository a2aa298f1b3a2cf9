/*
 * Builds a Retrofit client for meeting-room order, payment and refund endpoints and hands it out
 * through a lazily created singleton. Each public method sends a query-parameter map to the
 * matching GET endpoint and returns the resulting Observable without subscribing to it, so the
 * caller decides when the request runs. The two refund methods build their own map from
 * HttpParamsBuilder.defaultParams() and add fixed keys. The other methods take a map the caller
 * has already filled. Every endpoint declares a raw String body, so parsing is left to whoever
 * subscribes.
 */
package com.welvaza.client;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MeetingOrderReq {

    /**
     * Every endpoint is a GET that turns all map entries into query parameters and declares the
     * response as a plain String.
     */
    interface Api {
        /*********************会议室*************************/
        //会议室订单管理
        @GET("rentMeetingRoom/rentOrderList")
        Observable<String> rentMeetingRoomOrderList(@QueryMap Map<String, String> params);

        //会议室订单管理详情
        @GET("rentMeetingRoom/rentOrderDetail")
        Observable<String> rentOrderDetailMeeting(@QueryMap Map<String, String> params);

        //会议室订单取消
        @GET("rentMeetingRoom/rentCancelOrder")
        Observable<String> rentMeetingRoomCancelOrder(@QueryMap Map<String, String> params);

        //会议室支付-检查支付状态
        @GET("rentPay/payIng")
        Observable<String> payIng(@QueryMap Map<String, String> params);

        //回调检查支付结果
        @GET("notify/paying")
        Observable<String> notifyPaying(@QueryMap Map<String, String> params);

        //ping++ app支付接口
        @GET("pay/appPayment")
        Observable<String> payAppPayment(@QueryMap Map<String, String> params);

        //退款列表
        @GET("meetingroomRefund/getRefundList")
        Observable<String> meetRefund(@QueryMap Map<String, String> params);

        //退款详情
        @GET("meetingroomRefund/getRefundInfo")
        Observable<String> meetRefundDetail(@QueryMap Map<String, String> params);

    }

    /**
     * Assigned once in the private constructor; every public method delegates to this proxy.
     */
    private Api rentApi;

    private MeetingOrderReq() {
        // The proxy comes from the shared HttpRequestManager, so request setup is configured there
        // rather than here.
        rentApi = HttpRequestManager.getInstance().create(Api.class);
    }

    /**
     * The field is volatile so that the double-checked lock in getInstance cannot hand another
     * thread a reference to a partly constructed object.
     */
    private static volatile MeetingOrderReq instance = null;

    public static MeetingOrderReq getInstance() {
        // The first check skips the lock once the instance exists.
        if (instance == null) {
            synchronized (MeetingOrderReq.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new MeetingOrderReq();
                }
            }
        }
        return instance;
    }


    /**
     * 会议室订单管理
     */
    public Observable rentMeetingRoomeOrderList(Map<String, String> map) {
        return rentApi.rentMeetingRoomOrderList(map);
    }

    /**
     * 会议室订单管理详情
     */
    public Observable rentOrderDetailMeeting(Map<String, String> map) {
        return rentApi.rentOrderDetailMeeting(map);
    }


    /**
     * 会议室取消订单
     */
    public Observable rentMeetingRoomCancelOrder(Map<String, String> map) {
        return rentApi.rentMeetingRoomCancelOrder(map);
    }

    /**
     * 支付-检查支付状态
     */
    public Observable payIng(Map<String, String> map) {
        return rentApi.payIng(map);
    }

    /**
     * 回调检查支付结果
     */
    public Observable notifyPaying(Map<String, String> map) {
        return rentApi.notifyPaying(map);
    }

    /**
     * ping++ app支付接口
     */
    public Observable payAppPayment(Map<String, String> map) {
        return rentApi.payAppPayment(map);
    }

    /**
     * 会议室退款列表
     */
    public Observable meetRefund(int pageNo) {
        // Starts from the default parameters, always adds refundOrderType=1, and sends the page as
        // currentPageNo, so page 2 is sent as "2".
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("refundOrderType", "1");
        map.put("currentPageNo", String.valueOf(pageNo));
        return rentApi.meetRefund(map);
    }

    /**
     * 退款详情
     */
    public Observable meetRefundDetail(String id) {
        // The refund id is sent as the only extra key on top of the default parameters.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", id);
        return rentApi.meetRefundDetail(map);
    }

}
