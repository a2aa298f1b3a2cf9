/*
 * Maps numeric lease codes to string resources: pay status to a pay-method label, desk order
 * status to a status label, and price unit type to a unit label. Every method has a fallback
 * branch, so any code yields a resource id.
 */
package cn.lanlarex.lease;

import android.content.Context;

import com.brarevio.orderbase.OrderConstants;

public class LongRentUtils {
    /**
     * Branches are tested in order and the first match wins. Any status not matched gets
     * R.string.order_pay_hour.
     */
    public static String getPayStr(int payStatus, Context context) {
        String str;

        if (payStatus == 0) {
            str = context.getString(R.string.order_pay_coupon);
        } else if (payStatus == OrderConstants.ORDER_PAY_ALIPAY) {
            str = context.getString(R.string.order_pay_aliPay);
        } else if (payStatus == 2) {
            str = context.getString(R.string.order_pay_unionpay);
        } else if (payStatus == 10) {
            str = context.getString(R.string.order_pay_wechat);
        } else {
            str = context.getString(R.string.order_pay_hour);
        }
        return str;
    }


    /**
     * Statuses 5 and 6, and any value outside the listed cases, return order_list_cacal_state.
     */
    public static int getLongRentDeskOrderStatusRes(int status) {
        switch (status) {
            case 1:
                return R.string.long_rent_desk_order_status_wait_pay;
            case 2:
                return R.string.long_rent_desk_order_status_paying;
            case 3:
                return R.string.long_rent_desk_order_status_wait_enter;
            case 4:
                return R.string.long_rent_desk_order_status_in;
            case 7:
                return R.string.long_rent_desk_order_status_partpay;
            case 8:
                return R.string.long_rent_desk_order_status_apply_cancel;
            case 9:
                return R.string.long_rent_desk_order_status_cancel_yet;
            default:
                return R.string.order_list_cacal_state;
        }
    }

    /**
     * Types 2, 3 and 4 have their own units. Every other value, including 0 and 1, gets unit1.
     */
    public static int getPriceUnit(int priceUnitType) {
        if (priceUnitType == 2) {
            return R.string.long_rent_desk_price_unit2;
        } else if (priceUnitType == 3) {
            return R.string.long_rent_desk_price_unit3;
        } else if (priceUnitType == 4) {
            return R.string.long_rent_desk_price_unit4;
        } else
            return R.string.long_rent_desk_price_unit1;
    }
}
