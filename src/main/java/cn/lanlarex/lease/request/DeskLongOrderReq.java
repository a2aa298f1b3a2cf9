/*
 * Wraps the lease-order and lease-refund HTTP endpoints behind a lazily created, process-wide
 * singleton. The private constructor asks HttpRequestManager once for an implementation of the
 * nested Retrofit Api interface. Each public method then either forwards a map the caller built or
 * builds one from HttpParamsBuilder.defaultParams plus its own keys, turning any numeric arguments
 * into strings. Every method returns the Observable produced by Retrofit, so a GET request is
 * issued only when a caller subscribes, and the response is typed as a String body.
 */
package cn.lanlarex.lease.request;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class DeskLongOrderReq {

    /**
     * Marked volatile so that a thread seeing a non-null value also sees the fully built object,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile DeskLongOrderReq instance;
    private Api rentApi;

    private DeskLongOrderReq() {
        // Runs once per process because the constructor is reached only from getInstance, so every
        // caller shares this one Api proxy.
        rentApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static DeskLongOrderReq getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DeskLongOrderReq.class) {
                if (instance == null) {
                    instance = new DeskLongOrderReq();
                }
            }
        }
        return instance;
    }

    /**
     * 得到订单分页列表
     */
    public Observable leaseOrderList(Map<String, String> fields) {
        // The caller's map is forwarded unchanged, so nothing from defaultParams is added here,
        // unlike the single-id methods below.
        return rentApi.leaseOrderList(fields);
    }

    /**
     * 订单详情
     *
     * @param orderId
     */
    public Observable stationOrderLongDetail(String orderId) {
        // Starts from the default parameters and adds only "id". A null orderId puts a null value
        // in the query map, which Retrofit rejects, so no request is sent.
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("id", orderId);
        return rentApi.stationOrderLongDetail(hashMap);
    }

    /**
     * 订单支付
     *
     * @param orderId
     * @param payChannel
     * @param cycleId
     * @param amount     金额
     */
    public Observable leaseOrderPay(int orderId, int payChannel, int cycleId, BigDecimal amount) {
        // The ints are sent as decimal text, so an orderId of 42 becomes "42". BigDecimal.toString
        // keeps the scale, so 12.50 is sent as "12.50". A null amount throws NullPointerException
        // before any request is built.
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("orderId", String.valueOf(orderId));
        hashMap.put("payChannel", String.valueOf(payChannel));
        hashMap.put("cycleId", String.valueOf(cycleId));
        hashMap.put("amount", amount.toString());
        return rentApi.leaseOrderPay(hashMap);
    }

    /**
     * 订单取消
     *
     * @param orderId
     */
    public Observable leaseOrderCancel(String orderId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("id", orderId);
        return rentApi.leaseOrderCancel(hashMap);
    }
    /**
     * 根据订单得到桌面租赁订单详情
     *
     * @param orderId
     */
    public Observable orderDetailDesk(String orderId, String leaseInfoId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("orderId", orderId);
        hashMap.put("leaseInfoId", leaseInfoId);
        return rentApi.orderDetailDesk(hashMap);
    }
    /**
     * 申请退款确认
     *
     * @param fields
     */
    public Observable applyRefund(Map<String, String> fields) {
        return rentApi.applyRefund(fields);
    }
    /**
     * 订单账期详情退款
     *
     * @param orderId
     * @param cycleId
     */
    public Observable orderDetailCyclePayInfo(String orderId, String cycleId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("orderId", orderId);
        hashMap.put("cycleId", cycleId);
        return rentApi.orderDetailCyclePayInfo(hashMap);
    }
    /**
     * 我的退款单
     *
     * @param currentPageNo
     */
    public Observable getRefundList(int currentPageNo) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        // The page number is sent as text without a range check, so 0 or a negative page reaches
        // the server as "0" or "-3".
        hashMap.put("currentPageNo", String.valueOf(currentPageNo));
        return rentApi.getRefundList(hashMap);
    }

    /**
     * 工位/长租隔断退款详情
     *
     * @param id
     */
    public Observable getRefundInfo(int id) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("id", String.valueOf(id));
        return rentApi.getRefundInfo(hashMap);
    }

    /**
     * 活动组退款详情
     *
     * @param id
     */
    public Observable getRefundOther(int id) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("id", String.valueOf(id));
        return rentApi.getRefundOther(hashMap);
    }
    /**
     * 仅限隔断工位退款
     *
     * @param refundInfoId
     */
    public Observable getDeskList(int refundInfoId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("refundInfoId", String.valueOf(refundInfoId));
        return rentApi.getDeskList(hashMap);
    }


    interface Api {
        /**
         * This path has no leading slash, so Retrofit resolves it relative to the base URL.
         */
        @GET("leaseOrder/orderList")
        Observable<String> leaseOrderList(@QueryMap Map<String, String> params);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * segment in the base URL. The relative paths around it keep that segment.
         */
        @GET("/leaseOrder/orderDetail")
        Observable<String> stationOrderLongDetail(@QueryMap Map<String, String> params);

        @GET("leaseOrder/orderPay")
        Observable<String> leaseOrderPay(@QueryMap Map<String, String> map);


        @GET("leaseOrder/orderCancel")
        Observable<String> leaseOrderCancel(@QueryMap Map<String, String> map);

        @GET("leaseOrder/orderDetailDesk")
        Observable<String> orderDetailDesk(@QueryMap Map<String, String> map);
        /**
         * Even the refund confirmation is a GET, so the fields the caller supplies travel in the
         * URL query string.
         */
        @GET("leaseRefund/applyRefund")
        Observable<String> applyRefund(@QueryMap Map<String, String> map);
        @GET("leaseOrder/orderDetailCyclePayInfo")
        Observable<String> orderDetailCyclePayInfo(@QueryMap Map<String, String> map);
        @GET("leaseRefund/getRefundList")
        Observable<String> getRefundList(@QueryMap Map<String, String> map);

        @GET("leaseRefund/getRefundInfo")
        Observable<String> getRefundInfo(@QueryMap Map<String, String> map);

        @GET("leaseRefund/getRefundOther")
        Observable<String> getRefundOther(@QueryMap Map<String, String> map);
        @GET("leaseRefund/getDeskList")
        Observable<String> getDeskList(@QueryMap Map<String, String> map);
    }

}
