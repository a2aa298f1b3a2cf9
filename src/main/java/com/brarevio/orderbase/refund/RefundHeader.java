package com.brarevio.orderbase.refund;

/**
 * What the header of a refund's detail screen shows: a state icon (drawable id) and text, the
 * refund type and amount, and the optional rejection, explanation and reason rows (hidden when
 * empty).
 */
public class RefundHeader {

    private int icon;
    private String status;
    private String type;
    /**
     * Held as display text, so no arithmetic is done on the amount here.
     */
    private String refund;
    private String rejectReason;
    private String refundDesc;
    private String refundReason;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
