/*
 * Wraps a set of meeting-room rental, payment and refund GET endpoints behind one lazily created
 * singleton. HttpRequestManager turns the nested Api interface into an implementation once, in the
 * private constructor. Every public method forwards to that implementation and returns its
 * Observable without subscribing. Most methods pass the caller's query map through untouched,
 * while the two refund methods build their map from HttpParamsBuilder.defaultParams() plus their
 * own keys.
 */
package cn.lanlarex.meeting.order;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class MeetingOrderReq {
    /**
     * Retrofit interface: each method sends a GET to the relative path in its annotation, with
     * every map entry as a query parameter, and gives back the response body as a String.
     */
    interface Api {
        @GET("rentMeetingRoom/rentOrderList")
        Observable<String> rentMeetingRoomOrderList(@QueryMap Map<String, String> map);

        @GET("rentMeetingRoom/rentOrderDetail")
        Observable<String> rentOrderDetailMeeting(@QueryMap Map<String, String> map);

        @GET("rentMeetingRoom/rentCancelOrder")
        Observable<String> rentMeetingRoomCancelOrder(@QueryMap Map<String, String> map);

        @GET("rentPay/payIng")
        Observable<String> payIng(@QueryMap Map<String, String> map);

        @GET("notify/paying")
        Observable<String> notifyPaying(@QueryMap Map<String, String> map);

        @GET("pay/appPayment")
        Observable<String> payAppPayment(@QueryMap Map<String, String> map);

        @GET("meetingroomRefund/getRefundList")
        Observable<String> meetRefund(@QueryMap Map<String, String> map);

        @GET("meetingroomRefund/getRefundInfo")
        Observable<String> meetRefundDetail(@QueryMap Map<String, String> map);
    }

    private Api rentApi;
    /**
     * volatile, so a thread that sees a non-null instance in the unsynchronized check also sees it
     * fully constructed.
     */
    private volatile static MeetingOrderReq instance = null;

    private MeetingOrderReq() {
        rentApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static MeetingOrderReq getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both passed the first test from each creating an instance.
            synchronized (MeetingOrderReq.class) {
                if (instance == null) {
                    instance = new MeetingOrderReq();
                }
            }
        }
        return instance;
    }

    public Observable rentMeetingRoomeOrderList(Map<String, String> stringStringMap) {
        return rentApi.rentMeetingRoomOrderList(stringStringMap);
    }

    public Observable rentOrderDetailMeeting(Map<String, String> stringStringMap) {
        return rentApi.rentOrderDetailMeeting(stringStringMap);
    }

    public Observable rentMeetingRoomCancelOrder(Map<String, String> stringStringMap) {
        return rentApi.rentMeetingRoomCancelOrder(stringStringMap);
    }

    public Observable payIng(Map<String, String> stringStringMap) {
        return rentApi.payIng(stringStringMap);
    }

    public Observable notifyPaying(Map<String, String> stringStringMap) {
        return rentApi.notifyPaying(stringStringMap);
    }

    public Observable payAppPayment(Map<String, String> stringStringMap) {
        return rentApi.payAppPayment(stringStringMap);
    }

    public Observable meetRefund(int page) {
        // Page 2, for example, adds refundOrderType=1 and currentPageNo=2 to the default
        // parameters, so this list is always requested with refund order type 1.
        Map<String, String> stringObjectMap = HttpParamsBuilder.defaultParams();
        stringObjectMap.put("refundOrderType", "1");
        stringObjectMap.put("currentPageNo", String.valueOf(page));
        return rentApi.meetRefund(stringObjectMap);
    }

    public Observable meetRefundDetail(String id) {
        Map<String, String> stringObjectMap = HttpParamsBuilder.defaultParams();
        stringObjectMap.put("refundId", id);
        return rentApi.meetRefundDetail(stringObjectMap);
    }

}
