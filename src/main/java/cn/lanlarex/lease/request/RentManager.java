/*
 * Exposes the RentApi endpoints through a lazily created, process-wide singleton whose constructor
 * builds the RentApi proxy from HttpRequestManager's sRetrofit. Most methods forward a map the
 * caller built without changing it. The rest start from HttpParamsBuilder.defaultParams and add
 * their own keys, converting int, float and BigDecimal arguments to strings. Every method returns
 * the Retrofit Observable, so a request goes out only when that Observable is subscribed.
 */
package cn.lanlarex.lease.request;

import android.content.Context;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.math.BigDecimal;
import java.util.Map;

import rx.Observable;

public class RentManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile RentManager instance;
    private Context context;
    private RentApi rentApi;
    private String TAG = "RentManager";

    private RentManager() {
        // Built once, on the first getInstance call, and shared by every method for the life of
        // the process.
        rentApi = HttpRequestManager.getInstance().sRetrofit.create(RentApi.class);
    }

    public static RentManager getInstance() {
        // The outer check avoids locking after creation, and the inner check keeps racing first
        // callers from building two instances.
        if (instance == null) {
            synchronized (RentManager.class) {
                if (instance == null) {
                    instance = new RentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 会议室
     */
    public Observable reserve(Map<String, String> fields) {
        // Passes the caller's map straight through, so any default parameters must already be in
        // it.
        return rentApi.reserve(fields);
    }

    public Observable getMeetingRoomList(Map<String, String> fields) {
        return rentApi.getMeetingRoomList(fields);
    }


    public Observable meetingRoomTimeLimit(Context context, int meetingRoomId, String startTime, float orderTimeLength) {
        // The meetingRoomId int becomes decimal text, so 305 is sent as "305". startTime is sent
        // exactly as given.
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("meetingRoomId", String.valueOf(meetingRoomId));
        hashMap.put("startTime", startTime);
        // String.valueOf(float) always prints a decimal point, so 1.5f becomes "1.5" and 2f
        // becomes "2.0".
        hashMap.put("orderTimeLength", String.valueOf(orderTimeLength));
        return rentApi.meetingRoomTimeLimit(hashMap);
    }


    public Observable meetingRoomCompanyLimit(Context context, int meetingRoomId, String startTime, float orderTimetLength, int companyId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("meetingRoomId", String.valueOf(meetingRoomId));
        hashMap.put("startTime", startTime);
        hashMap.put("orderTimeLength", String.valueOf(orderTimetLength));
        // Matches meetingRoomTimeLimit but adds companyId, so the server receives orderTimeLength
        // under the same key even though the parameter here is spelled orderTimetLength.
        hashMap.put("companyId", String.valueOf(companyId));
        return rentApi.meetingRoomCompanyLimit(hashMap);
    }


    /**
     * The caller's map is used as is, so order creation and payment parameters are entirely the
     * caller's responsibility.
     */
    public Observable creatOrderAndPay(Map<String, String> map) {
        return rentApi.creatOrderAndPay(map);
    }

    public Observable appPayment(Map<String, String> map) {
        return rentApi.appPayment(map);
    }

    public Observable pay(Map<String, String> map) {
        return rentApi.pay(map);
    }

    public Observable payIng(Map<String, String> map) {
        return rentApi.payIng(map);
    }

    public Observable appPayIng(Map<String, String> map) {
        return rentApi.appPayIng(map);
    }

    public Observable payOrder(Map<String, String> map) {
        return rentApi.payOrder(map);
    }

    public Observable getInfo(Map<String, String> map) {
        return rentApi.getInfo(map);
    }

    public Observable getStationInfo(Map<String, String> map) {
        return rentApi.getStationInfo(map);
    }

    public Observable payByHour(Map<String, String> map) {
        return rentApi.payByHour(map);
    }

    public Observable notifyPaying(Map<String, String> map) {
        return rentApi.notifyPaying(map);
    }

    public Observable payAppPayment(Map<String, String> map) {
        return rentApi.payAppPayment(map);
    }

    public Observable rentOrderDetailMeeting(Map<String, String> map) {
        return rentApi.rentOrderDetailMeeting(map);
    }


    public Observable getWorkStageList(Context context) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        // Sends only the default parameters, with no extra filter keys added here.
        return rentApi.getWorkStageList(hashMap);
    }


    public Observable getRentSationList(Context context) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        return rentApi.getRentSationList(hashMap);
    }

    public Observable saveMeetingUser(Map<String, String> map) {
        return rentApi.saveMeetingUser(map);
    }

    //会议室订单详情
    public Observable orderDetail(Map<String, String> map) {
        return rentApi.orderDetail(map);
    }

    public Observable getStationList(Context context, String data, int cityCode) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        // The data argument is sent under the key "date", and cityCode goes out as text, so 310100
        // becomes "310100".
        hashMap.put("date", data);
        hashMap.put("cityCode", String.valueOf(cityCode));
        return rentApi.getStationList(hashMap);
    }

    public Observable getStationInfo(Context context, String data, int stationId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("date", data);
        hashMap.put("stationId", String.valueOf(stationId));
        // source is always sent as the literal "3". This differs from the other getStationInfo
        // overload, which sends only what the caller's map holds.
        hashMap.put("source", String.valueOf("3"));
        return rentApi.getStationInfo(hashMap);
    }

    /*
       个人信息
     */
    public Observable userCompanyList() {
        // Sends only the default parameters, with no user id added here.
        Map hashMap = HttpParamsBuilder.defaultParams();
        return rentApi.userCompanyList(hashMap);
    }


    public Observable stationOrderLongDetail(String orderId) {
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("id", orderId);
        // Puts the order id under "id", the key the absolute /leaseOrder/orderDetail path
        // receives. A null orderId is rejected by Retrofit's query map.
        return rentApi.stationOrderLongDetail(hashMap);
    }

    /**
     * 长租创建订单
     */
    public Observable leaseOrderCreate(Map<String, String> fields) {
        return rentApi.leaseOrderCreate(fields);
    }

    /**
     * 计算价格
     */
    public Observable leaseOrderCaculate(Map<String, String> fields) {
        return rentApi.leaseOrderCaculate(fields);
    }

    /**
     * 得到订单分页列表
     */
    public Observable leaseOrderList(Map<String, String> fields) {
        return rentApi.leaseOrderList(fields);
    }


    /**
     * 订单支付
     */
    public Observable leaseOrderPay(int orderId, int payChannel, int cycleId, BigDecimal amount) {
        // Builds the same four keys as DeskLongOrderReq.leaseOrderPay, so both wrappers send
        // identical payment requests for the same arguments.
        Map hashMap = HttpParamsBuilder.defaultParams();
        hashMap.put("orderId", String.valueOf(orderId));
        hashMap.put("payChannel", String.valueOf(payChannel));
        hashMap.put("cycleId", String.valueOf(cycleId));
        // BigDecimal.toString keeps trailing zeros, so 99.00 is sent as "99.00". A null amount
        // throws NullPointerException here, before any request exists.
        hashMap.put("amount", amount.toString());
        return rentApi.leaseOrderPay(hashMap);
    }


    /**
     * 长租办公室一级详情
     */
    public Observable workStageHeader(int workStageId) {
        // Declared as Map<String, String>, unlike the raw Map used elsewhere, so the compiler
        // checks that only strings are put.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("workStageId", String.valueOf(workStageId));
        return rentApi.workStageHeader(map);
    }

    /**
     * 长租办公室二级详情
     */
    public Observable workStageLeaseInfos(int workStageId, String start, String end) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("workStageId", String.valueOf(workStageId));
        // start and end are passed through untouched, so their date format is whatever the caller
        // supplies.
        map.put("start", start);
        map.put("end", end);
        return rentApi.workStageLeaseInfos(map);
    }

    /**
     * 获取优惠券列表
     *
     * @param fields
     */
    public Observable getUsableCoupon(Map<String, String> fields) {
        // Forwards the caller's filter map unchanged to coupon/usableCoupon.
        return rentApi.getUsableCoupon(fields);
    }

    /**
     * 支付宝去除预授权解冻交易
     */
    public Observable alipayAuthUntip(Context context) {
        // Sends only the default parameters to alipayAuth/untip, with no order or amount added
        // here.
        Map hashMap = HttpParamsBuilder.defaultParams();
        return rentApi.alipayAuthUntip(hashMap);
    }
}
