package com.welvaza.client.pay;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.Pingpp;
import com.welvaza.client.ui.pay.PayHandler;

/**
 * Keeps the handler of the payment now running, so results that come back outside its Payer (the
 * Alipay worker thread, the Ping++ cashier's activity result) reach it. Each payment gets exactly
 * one result; a later payment replaces an earlier one that never answered.
 */
public class PayLoop {

    private static final PayLoop sInstance = new PayLoop();

    private PayHandler mHandler;

    public static PayLoop getIntstance() {
        return sInstance;
    }

    /**
     * Replaces any handler still waiting, and that earlier payment then never gets a result.
     */
    synchronized void start(PayHandler handler) {
        mHandler = handler;
    }

    /**
     * Every activity result of a BaseActivity passes here; only the Ping++ cashier's is used, its
     * "pay_result" extra being "success", "fail", "cancel" or "invalid".
     */
    public void onPayActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            return;
        }
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        // A missing intent or extra counts as failure, and so does any result code other than
        // RESULT_OK.
        onPayResult(resultCode == Activity.RESULT_OK && "success".equals(payResult));
    }

    /**
     * The raw answer of Alipay's PayTask ("resultStatus={9000};memo={..};result={..}"), read by
     * PayHandler through PayResult.
     */
    public void onAliPayResult(String rawResult) {
        // PayHandler tells this message apart from the plain paid or failed outcomes by its what
        // value.
        send(1537, rawResult);
    }

    void onPayResult(boolean paid) {
        send(paid ? 103 : 104, null);
    }

    /**
     * Takes and clears the handler under the lock, so a second result for the same payment finds
     * null and is dropped. The message itself is sent outside the lock.
     */
    private void send(int what, Object obj) {
        PayHandler handler;
        synchronized (this) {
            handler = mHandler;
            mHandler = null;
        }
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
