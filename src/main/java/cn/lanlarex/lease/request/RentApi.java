/*
 * Declares the Retrofit GET endpoints for meeting-room booking, station rental, payment, lease
 * orders, refunds, visit requests and coupons. RentManager builds its implementation from
 * HttpRequestManager's sRetrofit. Every method takes one @QueryMap, so all parameters travel as
 * URL-encoded query parameters, and Retrofit rejects a null map, key or value. Each method returns
 * an Observable<String> typed as the raw response text, and nothing is sent until it is
 * subscribed. Some paths are declared by more than one method, and the lease-order and
 * lease-refund paths also appear in DeskLongOrderReq's nested Api.
 */
package cn.lanlarex.lease.request;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit needs an HTTP annotation on every method here, because create(RentApi.class) builds a
 * proxy that turns each call into a request from that annotation and the map.
 */
public interface RentApi {

    /**
     * RentManager.reserve forwards the caller's map unchanged, so the caller decides every key
     * sent in the reservation.
     */
    @GET("rentMeetingRoom/reserve")
    Observable<String> reserve(@QueryMap Map<String, String> map);

    /**
     * A path without a leading slash, as here, is resolved relative to the base URL and keeps any
     * path segment that URL carries.
     */
    @GET("rentMeetingRoom/getMeetingRoomList")
    Observable<String> getMeetingRoomList(@QueryMap Map<String, String> map);

    /**
     * RentManager.meetingRoomTimeLimit fills this map with meetingRoomId, startTime and
     * orderTimeLength on top of the default parameters.
     */
    @GET("meetingRoom/meetingRoomTimeLimit")
    Observable<String> meetingRoomTimeLimit(@QueryMap Map<String, String> map);

    /**
     * Takes the same keys as meetingRoomTimeLimit plus companyId, all sent as strings by
     * RentManager.meetingRoomCompanyLimit.
     */
    @GET("meetingRoom/meetingRoomCompanyLimit")
    Observable<String> meetingRoomCompanyLimit(@QueryMap Map<String, String> map);

    /**
     * The path text is sent verbatim, so editing its spelling changes the route requested, while
     * the Java method name can change without affecting the request.
     */
    @GET("rentMeetingRoom/creatOrderAndPay")
    Observable<String> creatOrderAndPay(@QueryMap Map<String, String> map);

    /**
    *获得支付宝的orderInfo
    */
    @GET("pay/appPayment")
    Observable<String> appPayment(@QueryMap Map<String, String> map);
    /**
     * 支付宝付款
    */
    @GET("rentPay/pay")
    Observable<String> pay(@QueryMap Map<String, String> map);

    /**
     * Despite their similar names, payIng and appPayIng reach different paths: rentPay/payIng and
     * notify/paying.
     */
    @GET("rentPay/payIng")
    Observable<String> payIng(@QueryMap Map<String, String> map);

    /**
     * notifyPaying below declares the same notify/paying path, so either method sends an identical
     * request for the same map.
     */
    @GET("notify/paying")
    Observable<String> appPayIng(@QueryMap Map<String, String> map);

    @GET("rentPay/payOrder")
    Observable<String> payOrder(@QueryMap Map<String, String> map);



    /**
     * rentOrder/getInfo backs RentManager.getInfo, while refund details use the separate
     * rentRefund/getInfo path declared further down.
     */
    @GET("rentOrder/getInfo")
    Observable<String> getInfo(@QueryMap Map<String, String> map);

    /**
     * Both RentManager.getStationInfo overloads end here. One forwards a caller map, and the other
     * builds date, stationId and source itself.
     */
    @GET("rentSation/getStationInfo")
    Observable<String> getStationInfo(@QueryMap Map<String, String> map);

    /**
     * RentManager.getStationList fills this map with date and cityCode on top of the default
     * parameters.
     */
    @GET("rentSation/getStationList")
    Observable<String> getStationList(@QueryMap Map<String, String> map);


    @GET("rentMeetingRoom/payByHour")
    Observable<String> payByHour(@QueryMap Map<String, String> map);

    /**
     * Same path as appPayIng above, so the two are interchangeable for a given map.
     */
    @GET("notify/paying")
    Observable<String> notifyPaying(@QueryMap Map<String, String> map);

    /**
     * Same path as appPayment above, and RentManager exposes both as appPayment and payAppPayment.
     */
    @GET("pay/appPayment")
    Observable<String> payAppPayment(@QueryMap Map<String, String> map);

    //提交会议室个人会务费信息|vCode产品码
    @GET("order/saveMeetingUser")
    Observable<String> saveMeetingUser(@QueryMap Map<String, String> map);

    //会议室订单详情
    @GET("order/detail")
    Observable<String> orderDetail(@QueryMap Map<String, String> map);

    @GET("rentRefund/getInfo")
    Observable<String> rentRefundDetail(@QueryMap Map<String, String> map);


    /**
     * ----------------------------cancelOrder------------------------------------------
     */
    //取消会议室订单
    @GET("rentMeetingRoom/rentCancelOrder")
    Observable<String> rentMeetingRoomCancelOrder(@QueryMap Map<String, String> map);

    /**
     * 会议室退款list
     */
    @GET("rentRefund/getList")
    Observable<String> stationRefund(@QueryMap Map<String, String> map);

    /**
     * 会议室---------------------------- 根据产品码、工作流筛选城市----------------------
     */
    @GET("meetingRoom/getWorkStageList")
    Observable<String> getWorkStageList(@QueryMap Map<String, String> map);

    /**
     * 根据产品码、工作流、地区筛选工位/隔断列表
     */
    @GET("rentSation/getAll")
    Observable<String> getRentSationList(@QueryMap Map<String, String> map);

    /**
    * 个人信息
    */
    @GET("leaseWorkStage/userCompanyList")
    Observable<String> userCompanyList(@QueryMap Map<String, String> map);

    /**
     * 长租订单详情
     */
    @GET("/leaseOrder/orderDetail")
    Observable<String> stationOrderLongDetail(@QueryMap Map<String, String> params);

    /**
     * 长租创建订单
     */
    @GET("leaseOrder/orderCreate")
    Observable<String> leaseOrderCreate(@QueryMap Map<String, String> map);

    /**
     * 计算价格
     */
    @GET("leaseOrder/caculate")
    Observable<String> leaseOrderCaculate(@QueryMap Map<String, String> map);

    /**
     * 得到订单分页列表
     */
    @GET("leaseOrder/orderList")
    Observable<String> leaseOrderList(@QueryMap Map<String, String> params);


    /**
     * 订单取消
     */
    @GET("leaseOrder/orderCancel")
    Observable<String> leaseOrderCancel(@QueryMap Map<String, String> map);

    /**
     * 订单支付
     */
    @GET("leaseOrder/orderPay")
    Observable<String> leaseOrderPay(@QueryMap Map<String, String> map);

    /**
     * 订单详情-账期列表
     */
    @GET("leaseOrder/cycleList")
    Observable<String> billCycleList(@QueryMap Map<String, String> map);

    /**
     * 订单详情-账期详情列表
     */
    @GET("leaseOrder/cycleDetail")
    Observable<String> billCycleDetail(@QueryMap Map<String, String> map);

    /**
     * 组合账期详情
     */
    @GET("leaseOrder/orderDetailCyclePayInfo")
    Observable<String> orderDetailCyclePayInfo(@QueryMap Map<String, String> map);

    /**
     * 桌面租赁订单详情
     */
    @GET("leaseOrder/orderDetailDesk")
    Observable<String> orderDetailDesk(@QueryMap Map<String, String> map);

    /**
     * 申请退款确认
     */
    @GET("leaseRefund/applyRefund")
    Observable<String> applyRefund(@QueryMap Map<String, String> map);

    /**
     * 我的退款单
     */
    @GET("leaseRefund/getRefundList")
    Observable<String> getRefundList(@QueryMap Map<String, String> map);

    /**
     * 工位/长租隔断退款详情
     */
    @GET("leaseRefund/getRefundInfo")
    Observable<String> getRefundInfo(@QueryMap Map<String, String> map);

    /**
     * 活动组退款详情
     */
    @GET("leaseRefund/getRefundOther")
    Observable<String> getRefundOther(@QueryMap Map<String, String> map);

    /**
     * 隔断工位退款的工位列表
     */
    @GET("leaseRefund/getDeskList")
    Observable<String> getDeskList(@QueryMap Map<String, String> map);

    /**
     * 我的租赁申请列表
     */
    @GET("workstageVisit/bookingVisitList")
    Observable<String> visitList(@QueryMap Map<String, String> map);

    /**
     * 我的等待列表
     */
    @GET("workstageVisit/visitList")
    Observable<String> orderList(@QueryMap Map<String, String> map);

    /**
     * 工位一级详情
     */
    @GET("leaseWorkStage/workStageHeader")
    Observable<String> workStageHeader(@QueryMap Map<String, String> map);

    /**
     * 工位二级详情
     */
    @GET("leaseWorkStage/workStageLeaseInfos")
    Observable<String> workStageLeaseInfos(@QueryMap Map<String, String> map);

    /**
     * 获取优惠列表
     */
    @GET("coupon/usableCoupon")
    Observable<String> getUsableCoupon(@QueryMap Map<String, String> map);

    /**
     * 同意
     */
    @GET("workstageVisit/agree")
    Observable<String> agree(@QueryMap Map<String, String> map);

    /**
     * 拒绝
     */
    @GET("workstageVisit/refuse")
    Observable<String> refuse(@QueryMap Map<String, String> map);

    /**
     * 支付宝去除预授权解冻交易
     */
    @GET("alipayAuth/untip")
    Observable<String> alipayAuthUntip(@QueryMap Map<String, String> map);

    /**
     * 会议室订单详情
     */
    @GET("rentMeetingRoom/rentOrderDetail")
    Observable<String> rentOrderDetailMeeting(@QueryMap Map<String, String> map);

    /**
     * 会议室订单列表
     */
    @GET("rentMeetingRoom/rentOrderList")
    Observable<String> rentMeetingRoomOrderList(@QueryMap Map<String, String> map);

    /**
     * 会议室退款申请记录列表
     */
    @GET("rentMeetingRoom/rentRefundList")
    Observable<String> meetRefund(@QueryMap Map<String, String> map);

    @GET("rentOrder/getList")
    Observable<String> getList(@QueryMap Map<String, String> map);

    /**
     * Cancellation is also a GET, so the order reference goes in the query string rather than a
     * request body.
     */
    @GET("rentOrder/cancel")
    Observable<String> rentOrderCancel(@QueryMap Map<String, String> map);


    /**
     * 会议室退款申请记录列表
     */
    @GET("rentMeetingRoom/rentRefundList")
    Observable<String> activeRefund(@QueryMap Map<String, String> map);

    /**
     * 会议室退款详情
     */
    @GET("rentMeetingRoom/rentRefundDetail")
    Observable<String> meetRefundDetail(@QueryMap Map<String, String> map);

}
