/*
 * Starts a payment from a jump URL instead of opening a screen: payWay and paymentInfo go to a
 * Payer, and its result goes back to the calling context. The returned intent names no target and
 * only carries isEndJump set true.
 */
package com.welvaza.client.jumpBeans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.welvaza.client.urpay.WebPayerListener;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

public class JumpTopayment extends JumpJellyBeanVo {
    @Override
    protected Intent jump(final Context context, final String url, boolean isPush) {

        final HashMap<String, String> paramMap = JBInterceptor.getInstance().getUrlParameter(url);
        // The cast needs an Activity context; any other Context throws ClassCastException here
        // before a payment starts.
        final Payer payer = new Payer((Activity) context);
        // A WebPayerListener context gets an adapter that adds the URL and its paymentNum on
        // success; an IPayCallback context is registered directly; any other context starts no
        // payment.
        if (context instanceof WebPayerListener) {
            final WebPayerListener webPayerListener = (WebPayerListener) context;
            payer.addPayCallback(new IPayCallback() {
                @Override
                public void paySuccess() {
                    webPayerListener.paySuccess(url, paramMap.get("paymentNum"));
                }

                @Override
                public void payFailure() {
                    webPayerListener.payFailure();
                }
            });
            // A missing or non-numeric payWay makes Integer.valueOf throw NumberFormatException.
            payer.pay(Integer.valueOf(paramMap.get("payWay")), paramMap.get("paymentInfo"));
        } else if (context instanceof IPayCallback) {
            payer.addPayCallback((IPayCallback) context)
                    .pay(Integer.valueOf(paramMap.get("payWay")), paramMap.get("paymentInfo"));

        }
        return new Intent().putExtra("isEndJump",true);
    }

}
