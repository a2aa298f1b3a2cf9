package com.welvaza.client.urpay;

import com.welvaza.client.pay.IPayCallback;

/**
 * Payment outcome for a web page that started a payment (route payment): besides the plain
 * callbacks, success carries the paying link and the payment number.
 */
public interface WebPayerListener extends IPayCallback {

    /**
     * Success hands over the paying link and the payment number; the other outcomes keep the
     * shapes IPayCallback gives them.
     */
    void paySuccess(String url, String paymentNum);
}
