/*
 * Gives one shared entry point to the desk rental order and refund HTTP endpoints. A lazily
 * created singleton builds the Retrofit Api interface once through HttpRequestManager. Each public
 * method passes a query map to the matching GET call and returns its Observable. Most methods take
 * a ready map from the caller; the two refund methods build the map themselves from defaultParams.
 */
package cn.lanlarex.desk.order;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public class DeskOrderReq {

    /**
     * Each call sends every map entry as a query parameter and delivers the response body as a
     * String, which callers parse themselves.
     */
    interface Api {
        @GET("rentOrder/getList")
        Observable<String> getList(@QueryMap Map<String, String> params);

        @GET("rentOrder/cancel")
        Observable<String> rentOrderCancel(@QueryMap Map<String, String> params);

        @GET("rentPay/payIng")
        Observable<String> payIng(@QueryMap Map<String, String> params);

        @GET("rentPay/payOrder")
        Observable<String> payOrder(@QueryMap Map<String, String> params);

        @GET("rentOrder/getInfo")
        Observable<String> getInfo(@QueryMap Map<String, String> params);

        /**
         * 租用退款订单列表
         */
        @GET("rentRefund/getList")
        Observable<String> stationRefund(@QueryMap Map<String, String> params);

        @GET("rentRefund/getInfo")
        Observable<String>rentRefundDetail(@QueryMap Map<String, String> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static DeskOrderReq instance;
    private Api rentApi;

    public static DeskOrderReq getInstance() {

        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (DeskOrderReq.class) {
                if (instance == null) {
                    instance = new DeskOrderReq();
                }
            }
        }
        return instance;
    }

    private DeskOrderReq() {
        rentApi = HttpRequestManager.getInstance().create(Api.class);
    }
    /**
     * These wrappers add nothing to the map, so callers must put in defaultParams and any paging
     * keys themselves.
     */
    public Observable getList(Map<String, String> params) {
        return  rentApi.getList(params);
    }

    public Observable rentOrderCancel(Map<String, String> params) {
        return rentApi.rentOrderCancel(params);
    }
    public Observable payIng(Map<String, String> params) {
        return rentApi.payIng(params);
    }


    public Observable payOrder(Map<String, String> params) {
        return  rentApi.payOrder(params);
    }

    public Observable getInfo(Map<String, String> params) {
        return rentApi.getInfo(params);
    }

    /**
     * Builds the refund list request for one page, e.g. pageIndex 1 sends currentPageNo=1.
     */
    public Observable stationRefund(int pageIndex ) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("currentPageNo",String.valueOf(pageIndex));
        return rentApi.stationRefund(params);
    }


    /**
     * Requests one refund by its id, sent under the refundId key.
     */
    public Observable rentRefundDetail(String id) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("refundId",id);
        return rentApi.rentRefundDetail(params);
    }


}
