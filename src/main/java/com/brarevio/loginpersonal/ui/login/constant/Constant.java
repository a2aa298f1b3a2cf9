/*
 * Defines module request-code bases spaced 0x100 apart, so a subclass adding offsets below 0x100
 * to one base, as UserConstant does with USER, stays clear of other modules.
 */
package com.brarevio.loginpersonal.ui.login.constant;

/**
 * 描述：module之间跳转时的requestcode
 */

public class Constant {
    public final static int USER=0x0200;//用户模块跳转
    public final static int ERROR=0x0100;//报错模块跳转
    public final static int HOME=0x0300;//首页模块跳转
    public final static int JUMP=0x0400;//其他

    public final static int SNS=0x0800;
    public final static int BUY=0x0500;//购买跳转

    public final static int ORDER=0x0600;
    public final static int COUPON=0x0700;
    public final static int COMPANY=0x0A00;
    public final static int RENT=0x0900;//租赁站跳转
}
