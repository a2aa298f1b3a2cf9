/*
 * Plain bean of a payment's display data: the item's id, name, description and image, its creation
 * time, the paying company, and three amounts. It holds no logic beyond getters and setters.
 * PlaceOrderListFragment fills it from a place order, and its three amounts keep the relation
 * totalPay = max(shouldPay - couponPay, 0).
 */
package com.brarevio.orderbase.pay;

import cn.lanlarex.businessbase.beans.CompanyVo;

import java.math.BigDecimal;

/**
 * What the pay screen shows of the order it pays: handed over as JSON through IntentDataUtil under
 * "OrderPayVo". createTime is in epoch milliseconds; payCompany is null for a personal payment.
 */
public class OrderPayVo {

    private int id;
    private String name;
    private String desc;
    private String imgUrl;
    private long createTime;
    private CompanyVo payCompany;
    /**
     * As filled by the place order list, the order total before any coupon.
     */
    private BigDecimal shouldPay;
    /**
     * The coupon deduction; the place order list stores zero here rather than null when the order
     * has no coupon.
     */
    private BigDecimal couponPay;
    /**
     * Amount left to pay: a total of 100 with a coupon of 30 gives 70, and a coupon of 120 gives
     * 0.
     */
    private BigDecimal totalPay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public CompanyVo getPayCompany() {
        return payCompany;
    }

    public void setPayCompany(CompanyVo payCompany) {
        this.payCompany = payCompany;
    }

    public BigDecimal getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(BigDecimal shouldPay) {
        this.shouldPay = shouldPay;
    }

    public BigDecimal getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(BigDecimal couponPay) {
        this.couponPay = couponPay;
    }

    public BigDecimal getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(BigDecimal totalPay) {
        this.totalPay = totalPay;
    }
}
