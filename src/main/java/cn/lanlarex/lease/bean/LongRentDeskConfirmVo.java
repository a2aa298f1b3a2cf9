/*
 * Bundles a long-rent desk confirmation so it can be passed between components. writeToParcel
 * emits the ten fields in declaration order, and the Parcel constructor reads them back in that
 * exact sequence. Desk lines are delegated to LongRentDeskConfirmItemVo.CREATOR, so each item
 * parcels itself. Amounts travel as serialized BigDecimal and dates as raw long values.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Parcelable summary of a long-rent desk confirmation: dates, desk lines and amounts. The last
 * four fields are package-private, so they can also be reached directly from inside
 * cn.lanlarex.lease.bean.
 */
public class LongRentDeskConfirmVo implements Parcelable {

    private int workstageId;
    private String img;
    private long startDate;
    private long endDate;
    /**
     * Stored as given; nothing here derives it from startDate and endDate, so setting the dates
     * does not update it.
     */
    private int totalDay;
    /**
     * getDesk returns this list itself, so edits made through the getter change what is later
     * parcelled.
     */
    private ArrayList<LongRentDeskConfirmItemVo> desk;
    int orderId;
    BigDecimal totalAmount;
    BigDecimal fristAmount;
    BigDecimal depositAmount;

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }


    /**
     * All three amounts and the desk list start null, and orderId starts at 0.
     */
    public LongRentDeskConfirmVo() {
    }

    public ArrayList<LongRentDeskConfirmItemVo> getDesk() {
        return desk;
    }

    public void setDesk(ArrayList<LongRentDeskConfirmItemVo> desk) {
        this.desk = desk;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getFristAmount() {
        return fristAmount;
    }

    public void setFristAmount(BigDecimal fristAmount) {
        this.fristAmount = fristAmount;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.workstageId);
        dest.writeString(this.img);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeInt(this.totalDay);
        // Nested items are written by LongRentDeskConfirmItemVo's own writeToParcel, so a change
        // to that class's layout also changes this parcel; a null list is written as -1 and read
        // back as null.
        dest.writeTypedList(this.desk);
        // orderId sits between the desk list and the amounts, so the constructor must read it
        // right after the list and before totalAmount.
        dest.writeInt(this.orderId);
        dest.writeSerializable(this.totalAmount);
        dest.writeSerializable(this.fristAmount);
        dest.writeSerializable(this.depositAmount);
    }

    protected LongRentDeskConfirmVo(Parcel in) {
        this.workstageId = in.readInt();
        this.img = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.totalDay = in.readInt();
        // The item CREATOR builds each element through its Parcel constructor, and the element
        // count written above decides how many elements are read.
        this.desk = in.createTypedArrayList(LongRentDeskConfirmItemVo.CREATOR);
        this.orderId = in.readInt();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.fristAmount = (BigDecimal) in.readSerializable();
        this.depositAmount = (BigDecimal) in.readSerializable();
    }

    public static final Creator<LongRentDeskConfirmVo> CREATOR = new Creator<LongRentDeskConfirmVo>() {
        @Override
        public LongRentDeskConfirmVo createFromParcel(Parcel source) {
            return new LongRentDeskConfirmVo(source);
        }

        @Override
        public LongRentDeskConfirmVo[] newArray(int size) {
            return new LongRentDeskConfirmVo[size];
        }
    };
}
