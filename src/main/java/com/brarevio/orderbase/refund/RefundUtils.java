/*
 * Maps an integer refund status to a display string from resources.
 */
package com.brarevio.orderbase.refund;

import android.content.Context;

import com.brarevio.orderbase.R;

public class RefundUtils {

    /**
     * 获取退款状态文字
     *
     * @param status 状态
     */
    public static String getPayRefundStateStr(int status, Context context) {
        // Status 7 gives order_auditing, 8 or 10 gives order_passed, 9 gives order_unpassed and 11
        // gives order_refunded; anything else, such as 0 or 12, falls to order_refunded_filed.
        if (status == 7) {
            return context.getString(R.string.order_auditing);
        } else if (status == 8 || status == 10) {
            return context.getString(R.string.order_passed);
        } else if (status == 9) {
            return context.getString(R.string.order_unpassed);
        } else if (status == 11) {
            return context.getString(R.string.order_refunded);
        } else {
            return context.getString(R.string.order_refunded_filed);
        }
    }
}
