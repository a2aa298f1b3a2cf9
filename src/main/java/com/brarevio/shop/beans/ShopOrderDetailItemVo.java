/*
 * Parcelable shop order that can be passed between screens in an Intent or Bundle. writeToParcel
 * and the Parcel constructor mirror each other field for field, and CREATOR connects the
 * constructor to Android's unparceling. Adding a field means adding a write and a read at the same
 * position in both, or every later field is read from the wrong bytes.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One shop order: its status (ShopConstant.ORDER_*), lines, amounts (total before coupon, coupon,
 * paid), receiver, express and times (epoch milliseconds, 0 when not reached). doComment is 1
 * while a received order still has lines to review. Also the row of the order list.
 */
public class ShopOrderDetailItemVo implements Parcelable {
    private int id;
    private int orderStatus;
    private int doComment;
    private ArrayList<ShopOrderItemVo> list;
    private BigDecimal totalAmount;
    private BigDecimal couponAmount;
    private BigDecimal payAmount;
    private String note;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String expressName;
    private String expressId;
    private long createTime;
    private long payTime;
    private long deliveryTime;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getDoComment() {
        return doComment;
    }

    public ArrayList<ShopOrderItemVo> getList() {
        return list;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public String getNote() {
        return note;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressId() {
        return expressId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The order of writes is the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.doComment);
        // writeTypedList accepts a null list by writing a marker, and createTypedArrayList then
        // rebuilds null rather than an empty list.
        dest.writeTypedList(this.list);
        // BigDecimal is not Parcelable, so it goes through Java serialization; a null amount
        // survives the round trip as null.
        dest.writeSerializable(this.totalAmount);
        dest.writeSerializable(this.couponAmount);
        dest.writeSerializable(this.payAmount);
        dest.writeString(this.note);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.userAddress);
        dest.writeString(this.expressName);
        dest.writeString(this.expressId);
        dest.writeLong(this.createTime);
        dest.writeLong(this.payTime);
        dest.writeLong(this.deliveryTime);
    }

    /**
     * Needed because the Parcel constructor exists; without it the class would have no no-argument
     * constructor, which reflection-based creation commonly uses.
     */
    public ShopOrderDetailItemVo() {
    }

    protected ShopOrderDetailItemVo(Parcel in) {
        this.id = in.readInt();
        this.orderStatus = in.readInt();
        this.doComment = in.readInt();
        // Each line is rebuilt through ShopOrderItemVo.CREATOR, so that class's own write and read
        // order must also match.
        this.list = in.createTypedArrayList(ShopOrderItemVo.CREATOR);
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.couponAmount = (BigDecimal) in.readSerializable();
        this.payAmount = (BigDecimal) in.readSerializable();
        this.note = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.userAddress = in.readString();
        this.expressName = in.readString();
        this.expressId = in.readString();
        this.createTime = in.readLong();
        this.payTime = in.readLong();
        this.deliveryTime = in.readLong();
    }

    /**
     * Android finds this field by its exact name, CREATOR, when unparceling, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<ShopOrderDetailItemVo> CREATOR = new Parcelable.Creator<ShopOrderDetailItemVo>() {
        @Override
        public ShopOrderDetailItemVo createFromParcel(Parcel source) {
            return new ShopOrderDetailItemVo(source);
        }

        @Override
        public ShopOrderDetailItemVo[] newArray(int size) {
            return new ShopOrderDetailItemVo[size];
        }
    };
}
