/*
 * Holds one meeting-room refund record and can be passed between components as a Parcelable. A
 * Parcel stores no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order and with the same types. Android rebuilds instances through CREATOR.
 * The public no-argument constructor leaves every field at its Java default for the setters to
 * fill.
 */
package com.welvaza.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One meeting-room refund of meetingroomRefund/getRefundList (and getRefundInfo). status: 1 in
 * review, 2 approved, 3 rejected, 4 refunded, 5 failed. totalAmount is what the booking cost,
 * amount what is refunded. startTime/endTime are the booked time, applyTime and refundTime when
 * the refund was asked for and paid out, all in milliseconds.
 */
public class MeetingRefundListVo implements Parcelable {
    private int id;
    private int orderId;
    private String name;//会议室名称
    private String workstageName;
    private String address;
    private String img;
    private int status;
    /**
     * BigDecimal keeps money values exact; the field stays null until a setter or the parcel fills
     * it.
     */
    private BigDecimal totalAmount;
    private BigDecimal amount;
    private long startTime;
    private long endTime;
    private long applyTime;
    private long refundTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public MeetingRefundListVo() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderId);
        dest.writeString(this.name);
        dest.writeString(this.workstageName);
        dest.writeString(this.address);
        dest.writeString(this.img);
        dest.writeInt(this.status);
        // Parcel has no typed method for BigDecimal, so it goes through Java serialization; a null
        // amount is written as null and reads back as null.
        dest.writeSerializable(this.totalAmount);
        dest.writeSerializable(this.amount);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.applyTime);
        dest.writeLong(this.refundTime);
    }

    /**
     * Reads follow the write order: two ints, four strings, status, two serialized amounts, then
     * four longs. Adding or moving a field on only one side shifts every later read.
     */
    protected MeetingRefundListVo(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readInt();
        this.name = in.readString();
        this.workstageName = in.readString();
        this.address = in.readString();
        this.img = in.readString();
        this.status = in.readInt();
        // The cast holds because writeToParcel put a BigDecimal, or null, at this position.
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.amount = (BigDecimal) in.readSerializable();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.applyTime = in.readLong();
        this.refundTime = in.readLong();
    }

    /**
     * The framework finds this through its exact name CREATOR, so it must stay public, static and
     * final.
     */
    public static final Parcelable.Creator<MeetingRefundListVo> CREATOR = new Parcelable.Creator<MeetingRefundListVo>() {
        @Override
        public MeetingRefundListVo createFromParcel(Parcel source) {
            return new MeetingRefundListVo(source);
        }

        @Override
        public MeetingRefundListVo[] newArray(int size) {
            // Returns an array whose slots are all null, for the caller to fill.
            return new MeetingRefundListVo[size];
        }
    };
}
