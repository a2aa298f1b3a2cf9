/*
 * Returns an AliPayment for every call, ignoring the method id and passing on the stored activity
 * and the given channel. With the no-argument constructor, the activity passed on is null.
 */
package com.welvaza.client.pay.factory;

import android.app.Activity;

import com.welvaza.client.pay.payment.AliPayment;
import com.welvaza.client.pay.payment.IPayment;

public class CMPayPaymentFactory extends PaymentFactory {
    private Activity mActivity;
    public CMPayPaymentFactory(){
    }
    public CMPayPaymentFactory(Activity activity){
        mActivity = activity;
    }
    @Override
    public IPayment createPayment(int paymentMethodId, String payChannel) {
        return new AliPayment(mActivity,payChannel);
    }
}
