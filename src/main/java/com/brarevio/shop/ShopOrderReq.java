/*
 * Wraps the shop order and refund HTTP endpoints behind one lazily created shared object. The
 * constructor asks HttpRequestManager for an implementation of the nested Api interface, whose
 * Retrofit annotations map each call to a path and its query or form fields. Each public method
 * forwards its arguments to the matching Api method together with the map from
 * HttpParamsBuilder.defaultParams(), so every request also carries those shared parameters.
 * Callers get back an RxJava Observable and subscribe to it for the response body as a string.
 */
package com.brarevio.shop;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public class ShopOrderReq {
    /**
     * Built once in the constructor and reused by every request method.
     */
    private Api mApi;
    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed object, not a half-initialised one.
     */
    private static volatile ShopOrderReq instance;
    private ShopOrderReq() {
        mApi = HttpRequestManager.getInstance().create(Api.class);
    }
    public static ShopOrderReq getInstance(){
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if(instance==null){
            synchronized (ShopOrderReq.class){
                if(instance==null){
                    instance = new ShopOrderReq();
                }
            }
        }
        return instance;
    }

    private Map<String,String> getDefaultParams(){
        return HttpParamsBuilder.defaultParams();
    }



    /**
     * 获取订单列表
     */
    public Observable<String> getOrderList(String status,int currentPageNo,int pageSize){
        // Status, page number and page size become query parameters alongside the shared ones.
        return mApi.getOrderList(status,currentPageNo,pageSize,getDefaultParams());
    }


    /**
     * 订单唤起支付
     */
    public Observable orderPay(String orderId,int method) {
        // orderId is sent as the orderIds query parameter and method is sent as payWay.
        return mApi.orderPay(orderId,method,getDefaultParams());
    }


    /**
     * 查询当前支付是否成功
     */
    public Observable payIng(String payNumber) {
        return mApi.payIng(payNumber,getDefaultParams());
    }

    /**
     * 确认收货
     */
    public Observable receiptOrder(int orderId) {
        return mApi.receiptOrder(orderId,getDefaultParams());
    }

    /**
     * 取消订单
     */
    public Observable cancelOrder(int orderId,int refundReason) {
        return mApi.cancelOrder(orderId,refundReason,getDefaultParams());
    }

    /**
     * 根据订单id查询评论列表
     */
    public Observable<String> getCommentByOrderId(int id){
        return mApi.getCommentByOrderId(id,getDefaultParams());
    }

    /**
     *  提交评价
     */
    public Observable addComments(int[] orderIds, String[] comments, int[] scores){
        // Retrofit sends each array element as its own form field under that field's name, so
        // orderIds go out as repeated orderInfoIds fields in array order, alongside the repeated
        // comments and scores fields.
        return mApi.addComments(orderIds,comments,scores,getDefaultParams());
    }

    /**
     * 订单详情
     */
    public Observable<String> getOrder(String orderId) {
        return mApi.getOrder(orderId,getDefaultParams());
    }

    /**
     * 未评价列表
     */
    public Observable<String> getCanComment(int currentPageNo,int pageSize){
        return mApi.getCanComment(currentPageNo,pageSize,getDefaultParams());
    }

    /**
     * 退款详情列表
     */
    public Observable getRefundList(int currentPageNo){
        // Here the page number is written into the same map that carries the shared parameters, so
        // it reaches the server as a currentPageNo query parameter through @QueryMap.
        Map<String, String> params = getDefaultParams();
        params.put("currentPageNo", String.valueOf(currentPageNo));
        return mApi.getRefundList(params);
    }

    /**
     * Each method maps to one HTTP request, and each takes a trailing map whose entries are
     * appended to the query, or to the form body for addComments. The refund list path begins with
     * a slash, which Retrofit resolves from the host root instead of appending it to the base
     * URL's path.
     */
    interface Api {
        /**
         * 获取订单列表
         */
        @GET("productOrder/getOrderList")
        Observable<String> getOrderList(@Query("status") String status,
                                 @Query("currentPageNo") int currentPageNo,
                                 @Query("pageSize") int pageSize,
                                 @QueryMap Map<String, String> map);


        /**
         * 订单唤起支付
         */
        @GET("productPay/pay")
        Observable<String> orderPay(@Query("orderIds") String orderIds,
                            @Query("payWay") int payWay,
                            @QueryMap Map<String, String> map);

        /**
         * 查询当前支付是否成功
         */
        @GET("productPay/payIng")
        Observable<String> payIng(@Query("payNumber") String payNumber,
                          @QueryMap Map<String, String> map);

        /**
         * 确认收货
         */
        @GET("productOrder/receiptOrder")
        Observable<String> receiptOrder(@Query("orderId") int orderId,
                                @QueryMap Map<String, String> map);
        /**
         * 取消订单
         */
        @GET("productOrder/cancelOrder")
        Observable<String> cancelOrder(@Query("orderId") int orderId,
                               @Query("refundReason") int refundReason,
                               @QueryMap Map<String, String> map);

        /**
         * 根据订单id查询评论列表
         */
        @GET("productOrder/getCommentByOrderId")
        Observable<String> getCommentByOrderId(@Query("orderId") int id,
                                               @QueryMap Map<String, String> map);

        /**
         *  提交评价
         */
        @FormUrlEncoded
        @POST("product/addComments")
        Observable<String> addComments(@Field("orderInfoIds") int[] orderInfoIds,
                                       @Field("comments") String[] comments,
                                       @Field("scores") int[] scores,
                                       @FieldMap Map<String, String> map);

        /**
         * 订单详情
         */
        @GET("productOrder/getOrder")
        Observable<String> getOrder(@Query("orderId") String orderId,
                                    @QueryMap Map<String, String> map);
        /**
         * 未评价列表
         */
        @GET("productOrder/getCanComment")
        Observable<String> getCanComment(@Query("currentPageNo") int currentPageNo,
                                         @Query("pageSize") int pageSize,
                                         @QueryMap Map<String, String> map);
        /**
         * 退款详情列表
         */
        @GET("/productRefund/getRefundList")
        Observable<String> getRefundList(@QueryMap Map<String, String> map);

    }
}
