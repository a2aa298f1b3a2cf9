package com.welvaza.client.pay;

import android.app.Activity;

import com.pingplusplus.android.Pingpp;
import com.welvaza.client.pay.factory.CMPayPaymentFactory;
import com.welvaza.client.pay.payment.AliPayment;
import com.welvaza.client.pay.payment.IPayment;
import com.welvaza.client.ui.pay.PayHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one payment: hands the server's pay payload to the channel the pay way names and reports
 * the outcome to the added callbacks on the UI thread. Pay ways: 1 Alipay; 7 and 8 Ping++ (Alipay,
 * WeChat), whose result comes back as an activity result through PayLoop; 3 and 10 WeChat through
 * the CMPay cashier (CMPayPaymentFactory); any other way fails at once.
 */
public class Payer {

    private final Activity mActivity;
    private final List<IPayCallback> mCallbacks = new ArrayList<>();
    private PayHandler mHandler;
    private int mPayWay;
    private String mPayInfo;

    public Payer(Activity activity) {
        mActivity = activity;
    }

    public Payer addPayCallback(IPayCallback callback) {
        mCallbacks.add(callback);
        return this;
    }

    /**
     * Starts paying; may be called from any thread (the web pages' JS bridge calls it off the UI
     * thread), the payment itself starts on the UI thread.
     */
    public void pay(final int payWay, final String payInfo) {
        // Stored before posting so continuePay can repeat this payment even when it fails at once.
        mPayWay = payWay;
        mPayInfo = payInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayHandler handler = handler();
                handler.payData(payWay, payInfo);
                // The handler is registered before the channel starts, so even an immediate
                // result, such as the null-payment failure below, finds it.
                PayLoop.getIntstance().start(handler);
                IPayment payment = createPayment(mActivity, payWay, payInfo);
                if (payment == null) {
                    // An unknown pay way is reported as failure through the same path as a real
                    // outcome, so callbacks still hear once.
                    PayLoop.getIntstance().onPayResult(false);
                } else {
                    payment.pay();
                }
            }
        });
    }

    /**
     * Pays again with the last pay way and payload, e.g. from a "pay again" button after a failure.
     */
    public void continuePay() {
        pay(mPayWay, mPayInfo);
    }

    /**
     * The channel for a pay way, or null for a way the app cannot pay with.
     */
    static IPayment createPayment(final Activity activity, int payWay, final String payInfo) {
        switch (payWay) {
            case PayConstant.ORDER_PAY_ALIPAY:
                return new AliPayment(activity, payInfo);
            case PayConstant.PAY_PING_ALIPAY:
            case PayConstant.PAY_PING_WECHAT:
                return new IPayment() {
                    @Override
                    public void pay() {
                        Pingpp.createPayment(activity, payInfo);
                    }
                };
            case PayConstant.ORDER_PAY_WECHAT:
            case PayConstant.PAY_CMPAY_WECHAT:
                return new CMPayPaymentFactory(activity).createPayment(payWay, payInfo);
            default:
                return null;
        }
    }

    /**
     * Created on the UI thread on first use. With no callback added, an activity that implements
     * IPayCallback or PayHandler.Payed hears the outcome itself.
     */
    private PayHandler handler() {
        if (mHandler == null) {
            mHandler = new PayHandler(mActivity, new PayHandler.PayListener() {
                @Override
                public void payListener(int payWay, String payInfo) {
                    // A pay-again request from PayHandler starts a fresh payment with the way and
                    // payload it passes back.
                    pay(payWay, payInfo);
                }
            });
            mHandler.setPayed(new PayHandler.Payed() {
                @Override
                public void paySuccess() {
                    // The activity fallback applies only while no callback has been added. If the
                    // activity implements both interfaces, Payed is the one called.
                    if (mCallbacks.isEmpty() && mActivity instanceof PayHandler.Payed) {
                        ((PayHandler.Payed) mActivity).paySuccess();
                    } else if (mCallbacks.isEmpty() && mActivity instanceof IPayCallback) {
                        ((IPayCallback) mActivity).paySuccess();
                    }
                    // Iterates over a copy, so a callback that adds another callback does not
                    // throw ConcurrentModificationException mid-loop.
                    for (IPayCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.paySuccess();
                    }
                }

                @Override
                public void payFailure() {
                    if (mCallbacks.isEmpty() && mActivity instanceof PayHandler.Payed) {
                        ((PayHandler.Payed) mActivity).payFailure();
                    } else if (mCallbacks.isEmpty() && mActivity instanceof IPayCallback) {
                        ((IPayCallback) mActivity).payFailure();
                    }
                    // Iterates over a copy for the same reason as in paySuccess.
                    for (IPayCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.payFailure();
                    }
                }
            });
        }
        return mHandler;
    }
}
