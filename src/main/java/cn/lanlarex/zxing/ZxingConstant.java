/*
 * Nine int codes, 1 through 9, with no two alike, so each can be told apart when passed as a plain
 * int; a new code should take an unused value.
 */
package cn.lanlarex.zxing;

public class ZxingConstant {

    public static final int AUTO_FOCUS = 1;
    public static final int restart_preview = 2;
    public static final int decode_succeeded = 3;
    public static final int decode_failed = 4;
    public static final int return_scan_result = 5;
    public static final int launch_product_query = 6;
    public static final int decode = 7;
    public static final int quit = 8;
    public static final int SET_PERMISSION = 9;
}
