/*
 * Describes one order item: ids, image, name, count, two comment flags, two BigDecimal amounts, a
 * status and a standard string. It is Parcelable so items can be passed through Parcels.
 * ShopRefundItemVo extends it and reuses this class's write method and Parcel constructor before
 * handling its own field. writeToParcel and the constructor walk the fields in declaration order,
 * and that shared sequence is the layout for both classes.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ShopOrderItemVo implements Parcelable {
    private int orderId;
    private int id;
    private int spuId;
    private int orderInfoId;
    private String skuImg;
    private String name;
    private int count;
    private int isComment;
    private int doComment;
    /**
     * Kept as BigDecimal so amounts stay exact decimals. Parcel has no decimal type, so these two
     * fields go through Java serialization.
     */
    private BigDecimal price;
    private BigDecimal couponAmountInfo;
    private int status;
    private String standard;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getDoComment() {
        return doComment;
    }

    public void setDoComment(int doComment) {
        this.doComment = doComment;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getCouponAmountInfo() {
        return couponAmountInfo;
    }

    public void setCouponAmountInfo(BigDecimal couponAmountInfo) {
        this.couponAmountInfo = couponAmountInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Leaves ints at 0 and strings and amounts null; a null amount is still accepted by
     * writeSerializable and read back as null.
     */
    public ShopOrderItemVo() {

    }

    public int getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(int orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.id);
        dest.writeInt(this.spuId);
        dest.writeInt(this.orderInfoId);
        dest.writeString(this.skuImg);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeInt(this.isComment);
        dest.writeInt(this.doComment);
        // writeSerializable stores the class name plus the serialized bytes. readSerializable
        // returns Object, hence the casts back to BigDecimal in the constructor.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.couponAmountInfo);
        dest.writeInt(this.status);
        dest.writeString(this.standard);
    }

    /**
     * Protected so ShopRefundItemVo can chain to it with super(in). It must consume exactly the
     * thirteen values writeToParcel wrote, in order, because the subclass reads its refundId right
     * after them.
     */
    protected ShopOrderItemVo(Parcel in) {
        this.orderId = in.readInt();
        this.id = in.readInt();
        this.spuId = in.readInt();
        this.orderInfoId = in.readInt();
        this.skuImg = in.readString();
        this.name = in.readString();
        this.count = in.readInt();
        this.isComment = in.readInt();
        this.doComment = in.readInt();
        this.price = (BigDecimal) in.readSerializable();
        this.couponAmountInfo = (BigDecimal) in.readSerializable();
        this.status = in.readInt();
        this.standard = in.readString();
    }

    /**
     * Builds only the base type. A ShopRefundItemVo in a Parcel must be read with the subclass's
     * CREATOR, or its trailing refundId is not consumed and later reads start at the wrong
     * position.
     */
    public static final Parcelable.Creator<ShopOrderItemVo> CREATOR = new Parcelable.Creator<ShopOrderItemVo>() {
        @Override
        public ShopOrderItemVo createFromParcel(Parcel source) {
            return new ShopOrderItemVo(source);
        }

        @Override
        public ShopOrderItemVo[] newArray(int size) {
            return new ShopOrderItemVo[size];
        }
    };
}
