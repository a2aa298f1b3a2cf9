/*
 * Groups the integer codes used for order payment methods and for the status of several kinds of
 * order. The groups reuse the same numbers with different meanings, so a value can only be read
 * against the group it was taken from.
 */
package com.brarevio.orderbase;

import com.welvaza.client.pay.PaySettings;

public class OrderConstants {

    /**
     * This is not a compile-time constant: its value is fixed once, when this class is first
     * initialised, to 7 if PaySettings reports isUsePingpp and to 1 otherwise. Because of that it
     * cannot be used as a switch case label.
     */
    public static final int ORDER_PAY_ALIPAY = PaySettings.getIntstance().isUsePingpp() ? 7 : 1;// 支付宝
    public static final int ORDER_PAY_COUPON = 0;// 代活券
    public static final int ORDER_PAY_UNIONPAY = 2;//银联
    public static final int ORDER_PAY_MIN = 4;//最少支付
    public static final int ORDER_PAY_WECHAT = 10;// 微信

    /**
     * 订单类型
     */
    public static final int ORDER_STATUS_All = -1;

    /**
     * The ORDER_STATUS values run from 0 to 12 and match the short-rent constants below one for
     * one (0 is CREATED, 12 is PAYING); ORDER_STATUS_All, -1, lies outside that range.
     */
    public static final int ORDER_STATUS_WAIT_PAY = 0;

    public static final int ORDER_STATUS_PAYED = 1;

    public static final int ORDER_STATUS_USEING = 2;

    public static final int ORDER_STATUS_FINISH = 3;

    public static final int ORDER_STATUS_CANCAL = 4;

    public static final int ORDER_STATUS_ABORTED = 5;

    public static final int ORDER_STATUS_EXPIRED = 6;

    public static final int ORDER_STATUS_AUDITING = 7;
    public static final int ORDER_STATUS_PASSED = 8;
    public static final int ORDER_STATUS_UNPASSED = 9;
    public static final int ORDER_STATUS_HANDLING = 10;
    public static final int ORDER_STATUS_REFUNDED = 11;
    public static final int ORDER_STATUS_PAYING = 12;//支付中
    /***
     * 超短租 订单状态
     */
    //已创建
    public static final int CREATED = 0;
    //已支付
    public static final int PAID = 1;
    //使用中
    public static final int USING = 2;
    //已完成
    public static final int FINISHED = 3;
    //订单取消
    public static final int CANCELED = 4;
    //订单异常
    public static final int ABORTED = 5;
    //订单过期
    public static final int EXPIRED = 6;
    //审核中
    public static final int AUDITING = 7;
    //已通过
    public static final int PASSED = 8;
    //审核失败
    public static final int UNPASSED = 9;
    //处理中
    public static final int HANDLING = 10;
    //已退款
    public static final int REFUNDED = 11;
    //支付中
    public static final int PAYING = 12;

    /**
     * 工位
     */
    public static final int STATIONALL = 0;//全部
    /**
     * The station codes are not in state order: SPAYING is 5 while SPAID is 2, and the values 1,
     * 2, 3, 4 and 5 each appear under more than one name below.
     */
    public static final int SCREATE = 1;//已创建
    public static final int SPAYING = 5;//支付中
    public static final int SPAID = 2;//已支付
    public static final int SUSER_CANCEL = 3;//用户取消
    public static final int SFINISH = 4;//已完成
    public static final int SNOT_REFUND = 1;//无退款
    public static final int SYES_REFUND = 2;//有退款
    public static final int SFINANCIAL_REFUND = 5;//财务完成退款
    public static final int SNOT_REVIEW = 4;//未评价
    public static final int SYES_REVIEW = 3;//已评价



    /****
     * 长工位 订单状态
     */

    public static final int LONG_RENT_DESK_ORDER_CREATE=1;//	已下单
    /**
     * The long-rent desk states are numbered 1 to 9 without gaps, starting from
     * LONG_RENT_DESK_ORDER_CREATE at 1.
     */
    public static final int LONG_RENT_DESK_ORDER_PAYING=2;//		支付中
    public static final int LONG_RENT_DESK_ORDER_WAIT_IN=3;//		待入驻
    public static final int LONG_RENT_DESK_ORDER_IN=4;//入驻
    public static final int LONG_RENT_DESK_ORDER_ERROR=5;//异常
    public static final int LONG_RENT_DESK_ORDER_CANCEL=6;//	已终止
    public static final int LONG_RENT_DESK_ORDER_PARTPAY=7;//	部分付款
    public static final int LONG_RENT_DESK_ORDER_CANCEL_APPLY=8;//	待退租
    public static final int LONG_RENT_DESK_ORDER_CANCEL_YET=9;//	已退租




}
