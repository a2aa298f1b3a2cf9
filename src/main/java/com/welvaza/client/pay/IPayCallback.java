/*
 * Receives the outcome of a payment as one of two calls, success or failure.
 */
package com.welvaza.client.pay;

public interface IPayCallback {

    void paySuccess();

    void payFailure();
}
