/*
 * Stand-in for the Alipay SDK's PayTask (the SDK can't be had here). Alipay is a billing service,
 * so every payment answers "cancelled by the user" (resultStatus 6001); only a test may make the
 * next payment answer paid, through setNextResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String sNextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus (e.g. "9000" paid) of the next payment. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = sNextResultStatus == null ? "6001" : sNextResultStatus;
        sNextResultStatus = null;
        return status;
    }

    /**
     * orderInfo is ignored and no payment screen opens; Alipay's PayTask pays that order.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + takeResultStatus() + "};memo={};result={}";
    }
}
