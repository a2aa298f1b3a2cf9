package com.brarevio.coupon.constant;

/**
 * Coupon status codes and coupon product-type codes. Type codes are strings, so compare with
 * equals rather than ==.
 */
public class CouponConstant extends Constant {

    public final static int COUPON_UNUSE = 0;//未使用
    public final static int COUPON_USED = 1;//已使用
    public final static int COUPON_LOGOUT = 2;//注销
    public final static int COUPON_FAIL = 3;//无效
    public final static int COUPON_TIMEOUT = 4;//过期

    public final static String COUPON_MEETING = "1";//会议室
    public final static String COUPON_HOURRENT = "2";//小时工位
    public final static String COUPON_LONGRENT = "3";//长租工位
    public final static String COUPON_PLACE = "4";//场地
    public final static String COUPON_CUPBOARD = "5";//文件柜

}
