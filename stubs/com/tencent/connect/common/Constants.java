/*
 * Stand-in for the QQ connect SDK (not served here): the request codes of QQ's activity results.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_LOGIN = 11101;
}
