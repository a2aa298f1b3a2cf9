package com.brarevio.place.beans;

/**
 * One place refund in full (leasePlaceRefund/getRefundInfo): the list fields plus the order it
 * refunds, the reasons and the times (epoch milliseconds; refundTime 0 until refunded).
 */
public class PlaceRefundDetailVo extends PlaceRefundListVo {
    private int orderId;
    private String refundReason;
    private String rejectReason;
    /**
     * createTime and refundTime are the refund's times, not the order's; orderId is the way back
     * to the order itself.
     */
    private long createTime;
    private long refundTime;

    public int getOrderId() {
        return orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getRefundTime() {
        return refundTime;
    }
}
