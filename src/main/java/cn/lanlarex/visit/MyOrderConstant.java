/*
 * Shared codes for visit orders. The "s"/"r" flags tell whether the current user sent an order or
 * received it. The status values run from 1 to 6, and there are two order types. The adapters
 * compare server fields against these values.
 */
package cn.lanlarex.visit;

public class MyOrderConstant {
    /**
     * 我的访客-预约
     */
    public static final String MY_ORDER_SEND_FLAG="s";
    /**
     * 预约我的
     */
    public static final String MY_ORDER_RECEIVE_FLAG="r";

    public static final int MY_ORDER_STATUS_REPLY=1;
    public static final int MY_ORDER_STATUS_SUCCESS=2;
    public static final int MY_ORDER_STATUS_FAIL=3;
    public static final int MY_ORDER_STATUS_SIGN=4;
    public static final int MY_ORDER_STATUS_FINISH=5;
    public static final int MY_ORDER_STATUS_OUTDATE=6;

    /** 预约*/
    public static final int ORDER_TYPE_PRE=1;
    public static final int ORDER_TYPE_VISIT=2;

}
