/*
 * Stand-in for the Ping++ payment SDK (it can't be had here). Like the real SDK it opens its
 * cashier, PaymentActivity, for a result with REQUEST_CODE_PAYMENT; Ping++ is a billing service, so
 * the cashier answers pay_result "cancel" unless a test set the next answer (setNextResultForTest).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x3f1;

    private static String sNextResult;

    /** For tests only: the pay_result ("success", "fail", "cancel", "invalid") of the next payment. */
    public static synchronized void setNextResultForTest(String payResult) {
        sNextResult = payResult;
    }

    static synchronized String takeResult() {
        String result = sNextResult == null ? "cancel" : sNextResult;
        sNextResult = null;
        return result;
    }

    /**
     * data is ignored; the Ping++ SDK pays the charge it holds.
     */
    public static void createPayment(Activity activity, String data) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class), REQUEST_CODE_PAYMENT);
    }
}
