package com.welvaza.client.pay.payment;

/**
 * 支付核心流程接口
 */
public interface IPayment {

    /**
     * 支付
     */
    void pay();

}
