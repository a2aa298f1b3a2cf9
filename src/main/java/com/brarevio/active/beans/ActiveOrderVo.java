package com.brarevio.active.beans;

/**
 * The order behind an event booking (activityTicketsApp/getActivityOrderById); orderId is the
 * order number the ticket pay screen takes.
 */
public class ActiveOrderVo {
    /**
     * There is no setter; null until filled from the response.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
