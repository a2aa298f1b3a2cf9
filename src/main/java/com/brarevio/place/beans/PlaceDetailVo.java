/*
 * Read-only holder for one place order, filled from the order detail answer and read through
 * getters alone. It has no setters and no constructor that takes values, so its fields can only be
 * set by code that writes fields directly, such as reflection-based JSON parsing.
 */
package com.brarevio.place.beans;

import java.math.BigDecimal;

/**
 * One place order as the detail screen shows it (leasePlaceOrder/orderDetail). Hours are whole
 * hours of the day (9 means 09:00); times are epoch milliseconds, payTime 0 while unpaid.
 * totalAmount is the price before the coupon; couponAmount is never null in an answer.
 */
public class PlaceDetailVo {
    private int id;
    private int orderStatus;
    private String placeName;
    private String placeAddress;
    private String img;
    private String reserveDate;
    /**
     * startTime and endTime bound the booked range in whole hours; for example, 9 and 11 mean
     * 09:00 to 11:00.
     */
    private int startTime;
    private int endTime;
    private int hours;
    private int openTime;
    private int closeTime;
    private int paySource;
    private String companyName;
    private BigDecimal totalAmount;
    /**
     * Starts at zero, so if nothing writes this field, subtracting it from totalAmount or showing
     * it needs no null check.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;
    private int isCanCancel;
    private int isCanComment;
    private long createTime;
    private long payTime;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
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

    public int getHours() {
        return hours;
    }

    public int getOpenTime() {
        return openTime;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public int getPaySource() {
        return paySource;
    }

    public String getCompanyName() {
        return companyName;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public int getIsCanComment() {
        return isCanComment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }
}
