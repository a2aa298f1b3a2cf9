/*
 * Holds one billing cycle of an order: start and end times as longs, five BigDecimal amounts, and
 * int flags for whether it can be paid, its pay status, a note and an invoice marker. The class
 * only stores and parcels these values and computes nothing from them. Any relation between the
 * total, paid, unpaid and late amounts comes from whoever fills the object. writeToParcel and the
 * Parcel constructor share one fixed order that differs from the declaration order.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DeskLongLeaseCyclesVo implements Parcelable {

    private int id;
    private int orderId;
    private long startTime;
    private long endTime;
    private BigDecimal preAmount;
    private int canPay;
    private BigDecimal realAmount;
    private BigDecimal notAmount;
    private BigDecimal totalAmount;
    private BigDecimal lateAmount;
    private int payStatus;
    private int note;
    private int isInvoice;

    /**
     * Despite the is prefix this returns the raw int, so it cannot be used directly as a
     * condition; a caller must compare it against a value.
     */
    public int isCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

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

    public BigDecimal getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(BigDecimal preAmount) {
        this.preAmount = preAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public BigDecimal getNotAmount() {
        return notAmount;
    }

    public void setNotAmount(BigDecimal notAmount) {
        this.notAmount = notAmount;
    }

    public BigDecimal getLateAmount() {
        return lateAmount;
    }

    public void setLateAmount(BigDecimal lateAmount) {
        this.lateAmount = lateAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public DeskLongLeaseCyclesVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.orderId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // Each amount goes through Java serialization. A null amount is written as a null marker
        // and reads back as null, so these getters may return null.
        dest.writeSerializable(this.preAmount);
        dest.writeInt(this.canPay);
        dest.writeSerializable(this.realAmount);
        dest.writeSerializable(this.notAmount);
        // lateAmount is written before totalAmount, the reverse of their declaration order, and
        // the constructor reads them in this same order. Both are BigDecimal, so if only one side
        // swapped them the cast would still succeed: a cycle with total 100 and late fee 5 would
        // come back with total 5 and late fee 100.
        dest.writeSerializable(this.lateAmount);
        dest.writeSerializable(this.totalAmount);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.note);
        dest.writeInt(this.isInvoice);
    }

    /**
     * Mirrors writeToParcel: two ints, two longs, preAmount, canPay, then realAmount, notAmount,
     * lateAmount and totalAmount, then three ints.
     */
    protected DeskLongLeaseCyclesVo(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.preAmount = (BigDecimal) in.readSerializable();
        this.canPay = in.readInt();
        this.realAmount = (BigDecimal) in.readSerializable();
        this.notAmount = (BigDecimal) in.readSerializable();
        this.lateAmount = (BigDecimal) in.readSerializable();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.payStatus = in.readInt();
        this.note = in.readInt();
        this.isInvoice = in.readInt();
    }

    public static final Parcelable.Creator<DeskLongLeaseCyclesVo> CREATOR = new Parcelable.Creator<DeskLongLeaseCyclesVo>() {
        @Override
        public DeskLongLeaseCyclesVo createFromParcel(Parcel source) {
            return new DeskLongLeaseCyclesVo(source);
        }

        @Override
        public DeskLongLeaseCyclesVo[] newArray(int size) {
            return new DeskLongLeaseCyclesVo[size];
        }
    };
}
