package com.brarevio.place.beans;

import java.math.BigDecimal;

/**
 * One place refund of the refund list (leasePlaceRefund/getRefundList): status 1 in progress,
 * 2 refunded, 3 refused; the venue, date and whole hours of the cancelled booking.
 */
public class PlaceRefundListVo {
    private int id;
    /**
     * These codes differ from the order status codes of PlaceUtil.initStatus: 2 here means
     * refunded, there it means not used yet.
     */
    private int status;
    private BigDecimal amount;
    private String name;
    private String address;
    private String img;
    private String reserveDate;
    /**
     * startTime and endTime are whole hours, as in PlaceDetailVo, not epoch times.
     */
    private int startTime;
    private int endTime;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
