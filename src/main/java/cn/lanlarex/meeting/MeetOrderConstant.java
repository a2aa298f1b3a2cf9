/*
 * Holds integer codes for order states, payment channels, order types, invoice and pay types, plus
 * static helpers that turn those codes into localized strings or drawable ids. Each mapper is a
 * chain of equality checks ending in a fallback, so an unlisted code never throws but gets the
 * last branch's text or icon. Two overloads build space-separated facility labels from flag fields
 * equal to 1 on desk and meeting-room order details. Nothing here keeps state.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meetinganddesk.R;

public class MeetOrderConstant {
    /**
     * Long-rent desk order states 1 to 9. The station helpers below compare against some of these
     * by value, mixed with bare literals.
     */
    public static final int LONG_RENT_DESK_ORDER_CREATE = 1;//创建订单待支付
    public static final int LONG_RENT_DESK_ORDER_PAYING = 2;//支付中
    public static final int LONG_RENT_DESK_ORDER_WAIT_IN = 3;//已支付待入住
    public static final int LONG_RENT_DESK_ORDER_IN = 4;//已入住中
    public static final int LONG_RENT_DESK_ORDER_ERROR = 5;//失效订单
    public static final int LONG_RENT_DESK_ORDER_CANCEL = 6;//已取消订单
    public static final int LONG_RENT_DESK_ORDER_PARTPAY = 7;//部分支付
    public static final int LONG_RENT_DESK_ORDER_CANCEL_APPLY = 8;//申请中 取消申请审核中
    public static final int LONG_RENT_DESK_ORDER_CANCEL_YET= 9;//取消申请已完成

    /**
     * Payment channel codes, turned into text by getPayStr.
     */
    public static final int ORDER_PAY_COUPON = 0;// 优惠券
    public static final int ORDER_PAY_ALIPAY = 1;// 支付宝
    public static final int ORDER_PAY_UNIONPAY = 2;// 银联
    public static final int ORDER_PAY_WECHAT = 3;// 微信支付
    public static final int ORDER_PAY_MIN = 4;// 小时支付
    public final static int ORDER_FACILITY_YES = 1;  //可预约
    public final static int ORDER_FACILITY_NO = 2;  //不可预约
    public final static int ORDER_COMPANY_EXCLUSIVE = 6;  //大客户专属
    /**
     * Order type codes; 3 and 2 separate long and short desk rentals.
     */
    public static final int ORDER_TYPE_DESK_LONG = 3;//整租
    public static final int ORDER_TYPE_DESK_SHORT= 2;//短租
    public static final int ORDER_TYPE_ACTIVES= 4;//活动
    public static final int ORDER_TYPE_SHOP= 5;//商城
    public static final int ORDER_TYPE_VIP = 6;

    public static final int ORDER_INVOICE_TYPE_COMPANY = 2; // 发票类型 1 个人 2 公司
    public static final int ORDER_INVOICE_TYPE_PERSONAL = 1; // 发票类型 1 个人 2 公司

    public static final int order_refund_type_meet = 1;
    public static final int order_refund_type_event = 2;
    public static final int MEET_PAY_TYPE_PERSONAL = 1; // 支付类型 1 个人支付 2 公司支付
    public static final int MEET_PAY_TYPE_COMPANY = 2; // 支付类型 1 个人支付 2 公司支付
    /**
     * Meeting order states. The refund mappers treat HANDLING (10) the same as PASSED (8).
     */
    public static final int ORDER_STATUS_WAIT_PAY = 0;
    public static final int ORDER_STATUS_PAYED = 1;
    public static final int ORDER_STATUS_USEING = 2;//已到店
    public static final int ORDER_STATUS_FINISH = 3;
    public static final int ORDER_STATUS_CANCAL = 4;
    public static final int ORDER_STATUS_ABORTED = 5;
    public static final int ORDER_STATUS_EXPIRED = 6; // 已失效
    public static final int ORDER_STATUS_AUDITING = 7; // 退款中 待审核
    public static final int ORDER_STATUS_PASSED = 8;
    public static final int ORDER_STATUS_UNPASSED = 9;
    public static final int ORDER_STATUS_REFUNDED = 11;
    public static final int ORDER_STATUS_HANDLING  = 10;
    public static final int ORDER_STATUS_PAYING = 12;
    public static final int ORDER_STATUS_All = -1;
    public static final int ORDER_MEETINGTYPE_HOUR = 1; // 1 小时租 0 长租

    public static final int ORDER_MEETINGTYPE_LONG = 0;
    public static final int SDK_PAY_FLAG = 1537;
    public static final int ORDER = 1536;
    public static final int ANDROID = 3;

    /**
     * Maps refund states 7, 8 or 10, 9 and 11 to text. Any other value, including ordinary states
     * 0 to 6, falls through to the refund-failed string.
     */
    public static String getPayRefundStateStr(int state,Context context) {
        if (state == MeetOrderConstant.ORDER_STATUS_AUDITING) {
            return context.getString(R.string.order_auditing);
        } else if (state == MeetOrderConstant.ORDER_STATUS_PASSED || state==MeetOrderConstant.ORDER_STATUS_HANDLING) {
            return context.getString(R.string.order_passed);
        } else if (state == MeetOrderConstant.ORDER_STATUS_UNPASSED) {
            return context.getString(R.string.order_unpassed);
        } else if (state == MeetOrderConstant.ORDER_STATUS_REFUNDED) {
            return context.getString(R.string.order_refunded);
        }
        return context.getString(R.string.order_refunded_filed);
    }
    /**
     * Picks the refund icon. UNPASSED (9) and every unlisted state share the closed icon, so the
     * last branch and the fallback return the same drawable.
     */
    public static int getMeetRefundOrderStatus(int orderRefundState) {
        if (orderRefundState == MeetOrderConstant.ORDER_STATUS_AUDITING) {
            return R.drawable.shop_refund_wait_review;
        } else if (orderRefundState == MeetOrderConstant.ORDER_STATUS_REFUNDED ) {
            return R.drawable.shop_refund_finish;
        } else if (orderRefundState == MeetOrderConstant.ORDER_STATUS_PASSED||orderRefundState==MeetOrderConstant.ORDER_STATUS_HANDLING) {
            return R.drawable.shop_refund_wait;
        } else if (orderRefundState == MeetOrderConstant.ORDER_STATUS_UNPASSED) {
            return R.drawable.shop_refund_close;
        }
        return R.drawable.shop_refund_close;
    }

    /**
     * Maps a meeting order state to text: 0 waiting, 1 paid, 2 using, 3 finished, 12 paying. State
     * 7 and every other value, such as 4, 5, 6 or 8, return the canceled text.
     */
    public static String getPayStateStr(int state,Context context) {
        if (state == MeetOrderConstant.ORDER_STATUS_WAIT_PAY) {
            return context.getString(R.string.order_pay_wait_state);
        } else if (state == MeetOrderConstant.ORDER_STATUS_PAYED) {
            return context.getString(R.string.order_paid);
        } else if (state == MeetOrderConstant.ORDER_STATUS_USEING) {
            return context.getString(R.string.order_using);
        } else if (state == MeetOrderConstant.ORDER_STATUS_FINISH) {
            return context.getString(R.string.order_finish);
        } else if (state == MeetOrderConstant.ORDER_STATUS_AUDITING) {
            return context.getString(R.string.order_canceled);
        } else if(state==MeetOrderConstant.ORDER_STATUS_PAYING){
            return context.getString(R.string.order_paying);
        }
        return context.getString(R.string.order_canceled);
    }

    // Station refund states: 1 auditing, 3 passed, 4 unpassed, 5 failed, otherwise refunded
    public static String getPayRefundStationStateStr(int state,Context context) {
        // Only numeric values matter here, so LONG_RENT_DESK_ORDER_WAIT_IN acts as 3 and
        // LONG_RENT_DESK_ORDER_ERROR as 5.
        if (state == 1) {
            return context.getString(R.string.order_auditing);
        } else if (state == LONG_RENT_DESK_ORDER_WAIT_IN) {
            return context.getString(R.string.order_passed);
        } else if (state == 4) {
            return context.getString(R.string.order_unpassed);
        } else if (state == LONG_RENT_DESK_ORDER_ERROR) {
            return context.getString(R.string.order_refunded_filed);
        } else {
            return context.getString(R.string.order_refunded);
        }
    }
    /**
     * Station refund icon: 1 under review, 2 finished, 3 (the WAIT_IN value) waiting. 4 and any
     * other value get the closed icon.
     */
    public static int getStationRefundOrderStatus(int orderRefundState) {
        if (orderRefundState == 1) {
            return R.drawable.shop_refund_wait_review;
        } else if (orderRefundState == 2) {
            return R.drawable.shop_refund_finish;
        } else if (orderRefundState == MeetOrderConstant.LONG_RENT_DESK_ORDER_WAIT_IN) {
            return R.drawable.shop_refund_wait;
        } else if (orderRefundState == 4) {
            return R.drawable.shop_refund_close;
        }
        return R.drawable.shop_refund_close;
    }
    /**
     * Station order text: 1 waiting, 2 paid, 4 finished, 3 canceled. Any other value, e.g. 0 or 5,
     * gets the paying text.
     */
    public static String getStationState(int state,Context context) {
        if (state == MeetOrderConstant.LONG_RENT_DESK_ORDER_CREATE) {
            return context.getString(R.string.order_pay_wait_state);
        } else if (state == 2) {
            return context.getString(R.string.order_paid);
        } else if (state == MeetOrderConstant.LONG_RENT_DESK_ORDER_IN) {
            return context.getString(R.string.order_finish);
        } else if (state == 3) {
            return context.getString(R.string.order_canceled);
        } else{
            return context.getString(R.string.spaying);
        }

    }

    /**
     * Codes 0 to 3 map to coupon, Alipay, UnionPay and WeChat. Every other value, not just
     * ORDER_PAY_MIN (4), shows the hourly-payment label.
     */
    public static String getPayStr(int payType,Context context) {
        if (payType == MeetOrderConstant.ORDER_PAY_COUPON) {
            return   context.getString(R.string.order_pay_coupon);
        } else if (payType == MeetOrderConstant.ORDER_PAY_ALIPAY) {
            return   context.getString(R.string.order_pay_aliPay);
        } else if (payType == MeetOrderConstant.ORDER_PAY_UNIONPAY) {
            return   context.getString(R.string.order_pay_unionpay);
        } else if (payType == MeetOrderConstant.ORDER_PAY_WECHAT) {
            return   context.getString(R.string.order_pay_wechat);
        } else {
            return   context.getString(R.string.order_pay_hour);
        }
    }

    /**
     * Checks nine desk facility flags in a fixed order. Each flag equal to 1 adds its localized
     * name and a space, so a non-empty result always ends with a trailing space. A null order, or
     * one with no flag set, returns "".
     */
    public static String getfacilityStr(DeskOrderDetailVo orderInfo,Context context) {
        if (orderInfo == null) {
            return "";
        }
        StringBuffer facilityStr = new StringBuffer();

        if (orderInfo.getIsActivity() == 1) {
            facilityStr.append(context.getString(R.string.order_isActivity));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsCoffeeHouse() == 1) {
            facilityStr.append(context.getString(R.string.order_isCoffeeHouse));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsMeetingRoom() == 1) {
            facilityStr.append(context.getString(R.string.order_isMeetingRoom));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsPhoneBooth() == 1) {
            facilityStr.append(context.getString(R.string.order_isPhoneBooth));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsPurifiedWater() == 1) {
            facilityStr.append(context.getString(R.string.order_isPurifiedWater));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsRelaxZone() == 1) {
            facilityStr.append(context.getString(R.string.order_isRelaxZone));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsReproTyp() == 1) {
            facilityStr.append(context.getString(R.string.order_isReproTyp));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsSelfSupermarket() == 1) {
            facilityStr.append(context.getString(R.string.order_isSelfSupermarket));
            facilityStr.append(" ");
        }
        if (orderInfo.getIsWifi() == 1) {
            facilityStr.append(context.getString(R.string.order_isWifi));
            facilityStr.append(" ");
        }
        return  facilityStr.toString();
    }
    /**
     * Joins city and stage name with no separator, e.g. city "A" and stage "B" give "AB".
     */
    public static String getOrderMeetVOAddress(OrderMeetDetailsVO orderInfo){
        StringBuffer address=new StringBuffer();
            address.append(orderInfo.getCity());
            address.append(orderInfo.getStageName());
        // TextUtils.isEmpty takes any CharSequence, so the buffer is tested directly. It is empty
        // only when both parts appended nothing.
        if(TextUtils.isEmpty(address)){
            return "";
        }
        return address.toString();
    }
    /**
     * Meeting-room overload with four flags: tel, projector, sound and video. The tel flag reuses
     * the phone-booth label. Results have the same trailing space, and a null order returns "".
     */
    public static String getfacilityStr(OrderMeetDetailsVO orderInfo,Context context) {
        if (orderInfo == null) {
            return "";
        }
        StringBuffer facilityStr = new StringBuffer();

        if(orderInfo.getTel()==1){
            facilityStr.append(context.getString(R.string.order_isPhoneBooth));
            facilityStr.append(" ");
        }
        if(orderInfo.getProjector()==1){
            facilityStr.append(context.getString(R.string.order_isProjector));
            facilityStr.append(" ");
        }
        if(orderInfo.getSound()==1){
            facilityStr.append(context.getString(R.string.order_isSound));
            facilityStr.append(" ");
        }
        if(orderInfo.getVideo()==1){
            facilityStr.append(context.getString(R.string.order_isVideo));
            facilityStr.append(" ");
        }
        return  facilityStr.toString();
    }

}
