/*
 * Carries a full long-rent order as one Parcelable tree. Its nested desk lines and bill cycles are
 * Parcelable too, so the whole order travels in a single intent extra, such as the "detail" extra
 * the payment-details screen reads. writeToParcel writes the scalar fields, then the eight
 * BigDecimal amounts through serialization, then the two typed lists. The Parcel constructor reads
 * them back in that same order, using each element class's CREATOR. Only the id, the start and end
 * times, payWay, payAmount and toPayAmount have setters; every other field is set only by the
 * Parcel constructor.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Long-rent order detail (leaseOrder/orderDetail): amounts, lease dates, pay cycle, the leased
 * desk lines and the bill cycles. The confirm screen also builds one itself for the pay panel.
 * Amounts: payAmount the order total, realAmount paid so far, notAmount still owed, toPayAmount
 * due now (the current cycle, or the first cycle plus deposit before the first payment).
 * Parcel order: writeToParcel and the Parcel constructor must match.
 */
public class DeskLongDetailVo implements Parcelable {
    private int id;
    private int orderStatus;
    private String workStageName;
    private String companyName;
    private String userName;
    private long startTime;
    private long endTime;
    private long createTime;
    private long payTime;
    private long refundDate;
    /**
     * Pay cycle: 1 to 4 index the long_rent_desk array, 5 and up is a custom cycle of
     * defineMethod months.
     */
    private int payMethod;
    /**
     * Only meaningful when payMethod is 5 or more, as the payMethod comment describes.
     */
    private int defineMethod;
    private int payWay;
    private int currentCycleId;
    private int isCanRefund;
    /**
     * 1 the owed amount is due, 2 the next cycle can be paid, 3 nothing to pay.
     */
    private int submitStatus;
    private BigDecimal productAmount;
    private BigDecimal couponAmount;
    private BigDecimal otherAmount;
    private BigDecimal depositPrice;
    private BigDecimal payAmount;
    private BigDecimal realAmount;
    private BigDecimal notAmount;
    private BigDecimal toPayAmount;
    /**
     * May be null. writeTypedList records a null list, and createTypedArrayList returns null for
     * it, so null survives the parcel round trip.
     */
    private ArrayList<DeskLongLeaseInfosVo> leaseOrderInfos;
    private ArrayList<DeskLongLeaseCyclesVo> leaseOrderCycles;

    /**
     * The empty constructor lets the confirm screen create an instance and fill only the fields
     * that have setters.
     */
    public DeskLongDetailVo() {
    }

    public int getId() {
        return id;
    }

    /**
     * With setPayWay, setPayAmount, setToPayAmount and the time setters, these are the only fields
     * that can change after construction.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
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

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public int getDefineMethod() {
        return defineMethod;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getCurrentCycleId() {
        return currentCycleId;
    }

    public int getIsCanRefund() {
        return isCanRefund;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getOtherAmount() {
        return otherAmount;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public BigDecimal getNotAmount() {
        return notAmount;
    }

    public BigDecimal getToPayAmount() {
        return toPayAmount;
    }

    /**
     * The pay panel shows this amount as due now, so a confirm screen that builds this object must
     * set it itself.
     */
    public void setToPayAmount(BigDecimal toPayAmount) {
        this.toPayAmount = toPayAmount;
    }

    public ArrayList<DeskLongLeaseInfosVo> getLeaseOrderInfos() {
        return leaseOrderInfos;
    }

    public ArrayList<DeskLongLeaseCyclesVo> getLeaseOrderCycles() {
        return leaseOrderCycles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(orderStatus);
        dest.writeString(workStageName);
        dest.writeString(companyName);
        dest.writeString(userName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(createTime);
        dest.writeLong(payTime);
        dest.writeLong(refundDate);
        dest.writeInt(payMethod);
        dest.writeInt(defineMethod);
        dest.writeInt(payWay);
        dest.writeInt(currentCycleId);
        dest.writeInt(isCanRefund);
        dest.writeInt(submitStatus);
        // BigDecimal is not Parcelable; null amounts come back as null.
        dest.writeSerializable(productAmount);
        dest.writeSerializable(couponAmount);
        dest.writeSerializable(otherAmount);
        dest.writeSerializable(depositPrice);
        dest.writeSerializable(payAmount);
        dest.writeSerializable(realAmount);
        dest.writeSerializable(notAmount);
        dest.writeSerializable(toPayAmount);
        // Each element writes itself through its own writeToParcel, so changing a nested class's
        // field order also changes this byte stream.
        dest.writeTypedList(leaseOrderInfos);
        dest.writeTypedList(leaseOrderCycles);
    }

    /**
     * Must mirror writeToParcel exactly: sixteen ints, strings and longs in order, eight
     * serializable amounts, then the two lists.
     */
    protected DeskLongDetailVo(Parcel in) {
        id = in.readInt();
        orderStatus = in.readInt();
        workStageName = in.readString();
        companyName = in.readString();
        userName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        createTime = in.readLong();
        payTime = in.readLong();
        refundDate = in.readLong();
        payMethod = in.readInt();
        defineMethod = in.readInt();
        payWay = in.readInt();
        currentCycleId = in.readInt();
        isCanRefund = in.readInt();
        submitStatus = in.readInt();
        // Casting is needed because readSerializable returns a plain Serializable; a null amount
        // that was written comes back as null.
        productAmount = (BigDecimal) in.readSerializable();
        couponAmount = (BigDecimal) in.readSerializable();
        otherAmount = (BigDecimal) in.readSerializable();
        depositPrice = (BigDecimal) in.readSerializable();
        payAmount = (BigDecimal) in.readSerializable();
        realAmount = (BigDecimal) in.readSerializable();
        notAmount = (BigDecimal) in.readSerializable();
        toPayAmount = (BigDecimal) in.readSerializable();
        // The CREATOR passed here must belong to the same type that writeTypedList wrote at this
        // position.
        leaseOrderInfos = in.createTypedArrayList(DeskLongLeaseInfosVo.CREATOR);
        leaseOrderCycles = in.createTypedArrayList(DeskLongLeaseCyclesVo.CREATOR);
    }

    /**
     * Used by Parcel when the order is read from intent extras, such as through
     * getParcelableExtra("detail").
     */
    public static final Creator<DeskLongDetailVo> CREATOR = new Creator<DeskLongDetailVo>() {
        @Override
        public DeskLongDetailVo createFromParcel(Parcel source) {
            return new DeskLongDetailVo(source);
        }

        @Override
        public DeskLongDetailVo[] newArray(int size) {
            return new DeskLongDetailVo[size];
        }
    };
}
