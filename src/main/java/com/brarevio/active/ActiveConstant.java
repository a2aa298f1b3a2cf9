package com.brarevio.active;

public class ActiveConstant {

    //支付状态：
    public static final int isPay_one=1;//不需要支付
    public static final int isPay_two=2;//待支付

    //是否可以取消:
    public static final int isCancel_one=0;//不可以取消
    /**
     * A value of 1 from getIsCancel() shows the cancel action in the detail screen's header.
     */
    public static final int isCancel_two=1;//可以取消

    //0-免费   1-收费
    public static final int free=0;
    public static final int charge=1;

    //活动报名是否可见
    //hold (0: 仅自己可见，默认；1：仅可报名人可见；2：都可见)
    public static final int apply_by=0;//自己可见
    public static final int apply_no=1;//不可见
    public static final int apply_have=2;//都可见

    //订单列表状态：all全部 3待支付 4已支付 2免费  1可申请
    public static final int apply=1;
    public static final int buy=2;
    public static final int stay=3;
    public static final int pay=4;

    public static final int all=-1;

}
