/*
 * Base for factories that turn a payment-method id and a channel into an IPayment.
 */
package com.welvaza.client.pay.factory;

import com.welvaza.client.pay.payment.IPayment;

public abstract class PaymentFactory {

    /**
     * 创建支付发起的条件
     * @param paymentMethodId 支付方式的ID号
     */
    public abstract IPayment createPayment(int paymentMethodId, String payChannel);

}
