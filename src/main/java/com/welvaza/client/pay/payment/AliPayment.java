package com.welvaza.client.pay.payment;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.welvaza.client.pay.PayLoop;

/**
 * Pays an order string through Alipay's PayTask. PayTask blocks until the cashier closes, so it
 * runs on a worker thread and its raw answer goes to the running payment through PayLoop.
 */
public class AliPayment implements IPayment {

    private final Activity mActivity;
    private final String mPayInfo;

    /**
     * @param payChannel the order string the server issued for this channel
     */
    public AliPayment(Activity activity, String payChannel) {
        mActivity = activity;
        mPayInfo = payChannel;
    }

    @Override
    public void pay() {
        // PayTask.pay blocks until the cashier closes, so it cannot run on the UI thread. The
        // thread ends once its answer is handed to PayLoop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks PayTask to show its own loading view while paying.
                String result = new PayTask(mActivity).pay(mPayInfo, true);
                PayLoop.getIntstance().onAliPayResult(result);
            }
        }, "alipay").start();
    }
}
