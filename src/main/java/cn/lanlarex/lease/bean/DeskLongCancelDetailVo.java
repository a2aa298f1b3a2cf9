/*
 * Holds a whole cancellation record: refund type, status, two long timestamps, pay method, order
 * id, four BigDecimal amounts, an account string, a reject reason and a list of
 * DeskLongCancelDetailItemVo lines. Setters and getters store and return references as given, so
 * getList returns the same list object that was set. When parcelled, the record writes its scalars
 * and amounts first, then writes each list element through that element's own writeToParcel. The
 * Parcel constructor rebuilds the elements through DeskLongCancelDetailItemVo.CREATOR. The parcel
 * order differs from the field declaration order, so the two methods, not the field list, define
 * the layout.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class DeskLongCancelDetailVo implements Parcelable {

    private int id;
    private int refundType;
    private int status;
    /**
     * Both timestamps are longs that this class never converts. They pass through the parcel
     * exactly as set.
     */
    private long refundTime;
    private long refundDate;
    private int payMethod;
    private int orderId;
    private BigDecimal otherAllAmount;
    private BigDecimal totalAllAmount;
    private String rejectReason;
    private String accountNo;
    private BigDecimal allAmount;
    private BigDecimal depositPrice;
    private List<DeskLongCancelDetailItemVo> list;

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(BigDecimal depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(long refundDate) {
        this.refundDate = refundDate;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOtherAllAmount() {
        return otherAllAmount;
    }

    public void setOtherAllAmount(BigDecimal otherAllAmount) {
        this.otherAllAmount = otherAllAmount;
    }

    public BigDecimal getTotalAllAmount() {
        return totalAllAmount;
    }

    public void setTotalAllAmount(BigDecimal totalAllAmount) {
        this.totalAllAmount = totalAllAmount;
    }

    public List<DeskLongCancelDetailItemVo> getList() {
        return list;
    }

    public void setList(List<DeskLongCancelDetailItemVo> list) {
        this.list = list;
    }

    public DeskLongCancelDetailVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.refundType);
        dest.writeInt(this.status);
        dest.writeLong(this.refundTime);
        dest.writeLong(this.refundDate);
        dest.writeInt(this.payMethod);
        dest.writeInt(this.orderId);
        // Amounts go in the order other, total, all, deposit, which is not the order the fields
        // are declared in; the constructor reads them in this same order. All four are BigDecimal,
        // so a mismatch would raise no cast error and would quietly put, for example, the deposit
        // value into allAmount.
        dest.writeSerializable(this.otherAllAmount);
        dest.writeSerializable(this.totalAllAmount);
        dest.writeSerializable(this.allAmount);
        dest.writeSerializable(this.depositPrice);
        // A null list is written as length -1 and reads back as null. An empty list reads back as
        // an empty ArrayList.
        dest.writeTypedList(this.list);
        // accountNo and then rejectReason close the layout after the list, so a reader must
        // consume the whole list before these strings.
        dest.writeString(this.accountNo);
        dest.writeString(this.rejectReason);
    }

    protected DeskLongCancelDetailVo(Parcel in) {
        this.id = in.readInt();
        this.refundType = in.readInt();
        this.status = in.readInt();
        this.refundTime = in.readLong();
        this.refundDate = in.readLong();
        this.payMethod = in.readInt();
        this.orderId = in.readInt();
        this.otherAllAmount = (BigDecimal) in.readSerializable();
        this.totalAllAmount = (BigDecimal) in.readSerializable();
        this.allAmount = (BigDecimal) in.readSerializable();
        this.depositPrice = (BigDecimal) in.readSerializable();
        // Each element is built by DeskLongCancelDetailItemVo.CREATOR, which calls that class's
        // Parcel constructor in its own field order.
        this.list = in.createTypedArrayList(DeskLongCancelDetailItemVo.CREATOR);
        this.accountNo = in.readString();
        this.rejectReason = in.readString();
    }

    public static final Parcelable.Creator<DeskLongCancelDetailVo> CREATOR = new Parcelable.Creator<DeskLongCancelDetailVo>() {
        @Override
        public DeskLongCancelDetailVo createFromParcel(Parcel source) {
            return new DeskLongCancelDetailVo(source);
        }

        @Override
        public DeskLongCancelDetailVo[] newArray(int size) {
            return new DeskLongCancelDetailVo[size];
        }
    };
}
