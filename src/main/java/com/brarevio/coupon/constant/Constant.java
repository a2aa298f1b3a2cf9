package com.brarevio.coupon.constant;

/**
 * Shared integer codes for feature areas; a subclass such as CouponConstant inherits them. Values
 * must stay distinct from one another.
 */
public class Constant {

    public static final int JUMP = 0x0400;
    public static final int HOME = 0x300;
    public static final int USER = 0x200;
    public static final int ERROR = 0x100;
    public static final int SNS = 0x800;
    public static final int COMPANY = 0xA00;
    public static final int COUPON = 0x700;
    public static final int ORDER = 0x600;
    public static final int BUY = 0x500;
    public static final int RENT = 0x0900;

}
