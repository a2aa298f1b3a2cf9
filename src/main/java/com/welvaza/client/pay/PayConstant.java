/*
 * Holds two sets of int codes: pay flags 1 to 3 for WeChat, WeChat failure and Alipay, and
 * payment-method codes 1, 2, 3, 7, 8 and 10. Both sets use 1 to 3, so a bare value only makes
 * sense once its set is known.
 */
package com.welvaza.client.pay;

public class PayConstant {
    /**
     * 微信支付标识
     */
    public static final int WXIN_SDK_PAY_FLAG = 0x1;
    /**
     * 微信支付失败
     */
    public static final int WXIN_SDK_PAY_FLAG_FAILED = 0x2;

    /**
     * 支付宝支付标识
     */
    public static final int SDK_PAY_FLAG = 0x3;

    /**
     * 支付宝支付
     */
    public static final int ORDER_PAY_ALIPAY = 1;
    /**
     * 银联支付
     */
    public static final int ORDER_PAY_UNIONPAY = 2;
    /**
     * 微信支付
     */
    public static final int ORDER_PAY_WECHAT = 3;
    /**
     * 支付宝Ping++支付
     */
    public static final int PAY_PING_ALIPAY = 7;
    /**
     * 微信Ping++支付
     */
    public static final int PAY_PING_WECHAT = 8;

    /**
     * Payment-method code 10, the only one here without a description; the set leaves 4 to 6 and 9
     * unused.
     */
    public static final int PAY_CMPAY_WECHAT = 10;
}
