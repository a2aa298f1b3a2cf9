/*
 * Singleton over a Retrofit API with the two payment calls. The order type is put in the URL path,
 * so "meetingroomOrder" makes the first call hit "meetingroomOrder/pay". pay sends the caller's
 * parameter map unchanged, while paying builds default parameters and adds only the pay number.
 * Both calls return the response body as a String Observable.
 */
package com.brarevio.orderbase.pay;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public class OrderPayReq {

    public static final String PAY_MEETING = "meetingroomOrder";
    public static final String PAY_PLACE = "leasePlaceOrder";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile OrderPayReq sInstance;
    private Api mApi;

    private OrderPayReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }

    public static OrderPayReq getInstance() {
        // 进行了两次是否为null的检查，保证了效率，又保证了线程的安全性。
        if (sInstance == null) {
            synchronized (OrderPayReq.class) {
                if (sInstance == null) {
                    sInstance = new OrderPayReq();
                }
            }
        }
        return sInstance;
    }


    public Observable pay(String type, Map<String, String> pars) {
        return mApi.pay(type, pars);
    }

    /**
     * Example: paying(PAY_PLACE, n) issues "leasePlaceOrder/payIng" with the default parameters
     * plus payNumber=n.
     */
    public Observable paying(String type, String payNumber) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("payNumber", payNumber);
        return mApi.paying(type, params);
    }

    interface Api {

        /**
         * The type value fills the {type} path segment; every entry of pars becomes a query
         * parameter.
         */
        @GET("{type}/pay")
        Observable<String> pay(@Path("type") String type, @QueryMap Map<String, String> pars);

        @GET("{type}/payIng")
        Observable<String> paying(@Path("type") String type, @QueryMap Map<String, String> pars);
    }
}

//  type= meetingroomOrder pay put orderId,payWay
// type =leasePlaceOrder pay put id ,payWay
//type =meetingroomOrder  payIng put payNumber
//type =leasePlaceOrder  payIng put payNumber
