package com.brarevio.place.beans;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Booking data of a venue for one date and hour range (leasePlace/reserve, or the bookingSite
 * link's "data"): the venue, its hourly price and total, the caller's companies (each with its
 * coupons) and the caller's own coupons. The reserve answer names the prices price and
 * totalAmount; the booking screen reads singlePrice and siteTotalAmount.
 */
public class PlaceOrderConfirmVo {
    private int id;
    private String siteName;
    private String date;
    /**
     * start and end bound the hour range of the booking on date.
     */
    private int start;
    private int end;
    private String imgUrl;
    private float score;
    /**
     * Only these two price fields have setters: after a reserve answer, price and totalAmount must
     * be copied into them, or the screen reads null.
     */
    private BigDecimal singlePrice;
    private BigDecimal siteTotalAmount;
    private BigDecimal price;
    private BigDecimal totalAmount;
    /**
     * list holds the caller's companies, each carrying its own coupons; listCouponsVo holds the
     * caller's own coupons. Either stays null when never set.
     */
    private ArrayList<CompanyVo> list;
    private ArrayList<CouponVo> listCouponsVo;

    public int getId() {
        return id;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getDate() {
        return date;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getScore() {
        return score;
    }

    public BigDecimal getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(BigDecimal singlePrice) {
        this.singlePrice = singlePrice;
    }

    public BigDecimal getSiteTotalAmount() {
        return siteTotalAmount;
    }

    public void setSiteTotalAmount(BigDecimal siteTotalAmount) {
        this.siteTotalAmount = siteTotalAmount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }
}
