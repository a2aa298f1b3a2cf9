/*
 * Maps numeric order and refund status codes to display resources: one method resolves order codes
 * to text through a Context, while the two refund methods return raw drawable and string resource
 * ids for the caller to resolve. Order codes (1 to 9) and refund codes (1 to 4) are separate
 * number spaces that overlap, so a value must go only to the method for its own kind.
 */
package com.brarevio.shop;

import android.content.Context;

public class ShopConstant {

    public static final int ORDER_CREATE = 1;
    public static final int ORDER_PAID = 2;
    public static final int ORDER_DELIVERY = 3;
    public static final int ORDER_RECEIPT = 4;
    public static final int ORDER_FINISH = 5;
    public static final int ORDER_USER_CANCEL = 6;
    public static final int ORDER_SYSTEM_CANCEL = 7;
    public static final int ORDER_INVALID = 8;
    public static final int ORDER_PAYYING = 9;


    public static final int SHOP_REFUND_WAIT_REVIEW = 1;
    public static final int SHOP_REFUND_CLOSE = 2;
    public static final int SHOP_REFUND_WAIT = 3;
    public static final int SHOP_REFUND_FINISH = 4;

    /**
     * Resolves the label directly, so a valid Context is required; several codes fall through to
     * shared labels, for example both 4 and 5 give the same success text, while 6, 7, 8 and any
     * unknown code give the closed label.
     */
    public static String getShopOrderStatus(int status, Context context) {
        switch (status) {
            case ORDER_CREATE:
                /*待付款*/
                return context.getString(R.string.order_shop_stay);
            case ORDER_PAID:
                return context.getString(R.string.order_shop_delivery);
            case ORDER_DELIVERY:
                /*待收货*/
                return context.getString(R.string.order_shop_ric);
            case ORDER_RECEIPT:
                /*已收货*/
            case ORDER_FINISH:
                /*订单完成*/
                return context.getString(R.string.order_pay_success_state);
            case ORDER_USER_CANCEL:
                /*用户取消*/
            case ORDER_SYSTEM_CANCEL:
                /*系统取消*/
            case ORDER_INVALID:
                /*无效订单*/
                return context.getString(R.string.order_close);
            case ORDER_PAYYING:
              return   context.getString(R.string.order_shop_staying);
            default:
                return context.getString(R.string.order_close);
        }
    }


    /**
     * Returns a drawable id rather than a Drawable; an unknown code such as 0 gets the same icon
     * as a closed refund.
     */
    public static int getShopRefundOrderStatus(int val) {

        switch (val) {
            case SHOP_REFUND_WAIT_REVIEW:
                return R.drawable.shop_refund_wait_review;
            case SHOP_REFUND_CLOSE:
                return R.drawable.shop_refund_close;
            case SHOP_REFUND_WAIT:
                return R.drawable.shop_refund_wait;
            case SHOP_REFUND_FINISH:
                return R.drawable.shop_refund_finish;
            default:
                return R.drawable.shop_refund_close;

        }
    }

    /**
     * Returns a string resource id, so callers still need getString; unknown codes share the text
     * of code 2.
     */
    public static int getShopRefundOrderStatusStr(int val) {

        switch (val) {
            case SHOP_REFUND_WAIT_REVIEW:
                return R.string.order_auditing;
            case SHOP_REFUND_CLOSE:
                return R.string.shop_order_unpassed;
            case SHOP_REFUND_WAIT:
                return R.string.order_passed;
            case SHOP_REFUND_FINISH:
                return R.string.order_refunded;
            default:
                return R.string.shop_order_unpassed;


        }
    }
}
