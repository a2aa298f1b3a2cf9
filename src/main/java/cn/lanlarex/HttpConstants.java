/*
 * Holds one relative request path as a non-final static string.
 */
package cn.lanlarex;

/**
 * 保存一些请求的参数
 */
public class HttpConstants {

    public static String ALIPAY_AUTH_ZHIMA_AUTH = "/alipayAuth/zhimaAuth";

}
