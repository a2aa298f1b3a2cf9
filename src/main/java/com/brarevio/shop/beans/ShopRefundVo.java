/*
 * Holds one refund record: ids, status, type and reason codes, a refund amount and an order
 * amount, two texts, a creation time and the refunded items. writeToParcel writes the eleven
 * fields in declaration order, the BigDecimals through Java serialization and the item list last
 * as a typed list. Each list element uses ShopRefundItemVo's own layout. The Parcel constructor
 * replays the same steps in the same order, so a new field must take the same position on both
 * sides.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShopRefundVo implements Parcelable {
    private int id;
    private int orderId;
    private int refundStatus;
    private BigDecimal amount;
    private BigDecimal orderAmount;
    private int refundType;
    private String rejectReason;
    private String refundDesc;
    private long createTime;
    private int refundReason;
    /**
     * Declared as ArrayList rather than List because createTypedArrayList returns an ArrayList and
     * the constructor assigns it directly.
     */
    private ArrayList<ShopRefundItemVo> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(int refundReason) {
        this.refundReason = refundReason;
    }

    public ArrayList<ShopRefundItemVo> getList() {
        return list;
    }

    public void setList(ArrayList<ShopRefundItemVo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderId);
        dest.writeInt(this.refundStatus);
        // Parcel has no decimal type, so amounts are serialized; a null amount round-trips as
        // null.
        dest.writeSerializable(this.amount);
        dest.writeSerializable(this.orderAmount);
        dest.writeInt(this.refundType);
        dest.writeString(this.rejectReason);
        dest.writeString(this.refundDesc);
        dest.writeLong(this.createTime);
        dest.writeInt(this.refundReason);
        // Written last. For a list of 2 items this emits the size 2, then, for each item, a
        // presence marker and its 14 values: the 13 parent fields plus refundId. A null list is
        // written as size -1.
        dest.writeTypedList(this.list);
    }

    public ShopRefundVo() {
    }

    protected ShopRefundVo(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readInt();
        this.refundStatus = in.readInt();
        this.amount = (BigDecimal) in.readSerializable();
        this.orderAmount = (BigDecimal) in.readSerializable();
        this.refundType = in.readInt();
        this.rejectReason = in.readString();
        this.refundDesc = in.readString();
        this.createTime = in.readLong();
        this.refundReason = in.readInt();
        // Must use ShopRefundItemVo.CREATOR, not ShopOrderItemVo's, so each element also reads its
        // refundId and the next element starts at the right position.
        this.list = in.createTypedArrayList(ShopRefundItemVo.CREATOR);
    }

    public static final Parcelable.Creator<ShopRefundVo> CREATOR = new Parcelable.Creator<ShopRefundVo>() {
        @Override
        public ShopRefundVo createFromParcel(Parcel source) {
            return new ShopRefundVo(source);
        }

        @Override
        public ShopRefundVo[] newArray(int size) {
            return new ShopRefundVo[size];
        }
    };
}
