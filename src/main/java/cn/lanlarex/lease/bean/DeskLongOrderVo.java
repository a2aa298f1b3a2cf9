/*
 * Holds one long-term desk lease order and moves it between Android components through a Parcel.
 * writeToParcel and the Parcel constructor walk the same ten fields in the same order. Ints and
 * strings go in directly, the two amounts as Java-serialized BigDecimal, the current cycle as a
 * nested Parcelable and the info list as a typed list. Any field added, removed or reordered must
 * change both methods together, or every later read lands on the wrong bytes.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DeskLongOrderVo implements Parcelable {
    private int id;
    private int workstageId;
    private String workStageName;
    private BigDecimal totalAmount;
    private BigDecimal payAmount;
    private int orderStatus;
    private int goodsSize;
    private DeskLongLeaseCyclesVo currentLeaseOrderCycle;
    private ArrayList<DeskLongLeaseInfosVo> leaseOrderInfos;
    /**
     * Declared after the nested objects and also written and read last, after the info list, so
     * the Parcel layout here follows the field order.
     */
    private int payWay;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(int goodsSize) {
        this.goodsSize = goodsSize;
    }

    public DeskLongLeaseCyclesVo getCurrentLeaseOrderCycle() {
        return currentLeaseOrderCycle;
    }

    public void setCurrentLeaseOrderCycle(DeskLongLeaseCyclesVo currentLeaseOrderCycle) {
        this.currentLeaseOrderCycle = currentLeaseOrderCycle;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * order's contents and what a later writeToParcel emits.
     */
    public ArrayList<DeskLongLeaseInfosVo> getLeaseOrderInfos() {
        return leaseOrderInfos;
    }

    public void setLeaseOrderInfos(ArrayList<DeskLongLeaseInfosVo> leaseOrderInfos) {
        this.leaseOrderInfos = leaseOrderInfos;
    }

    /**
     * Leaves every int at 0 and every object field null; writeToParcel still accepts that state,
     * because Parcel writes null markers for the string, serializables, parcelable and list.
     */
    public DeskLongOrderVo() {
    }

    @Override
    public int describeContents() {
        // Zero means the written data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.workstageId);
        dest.writeString(this.workStageName);
        // BigDecimal goes through Java serialization here, which keeps its scale and a null value;
        // the constructor casts it back with (BigDecimal).
        dest.writeSerializable(this.totalAmount);
        dest.writeSerializable(this.payAmount);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.goodsSize);
        // The nested cycle is written with its own class tag, so the reader has to supply a class
        // loader that can resolve DeskLongLeaseCyclesVo.
        dest.writeParcelable(this.currentLeaseOrderCycle, flags);
        // A null list is written as a count of -1, which createTypedArrayList turns back into null
        // rather than an empty list.
        dest.writeTypedList(this.leaseOrderInfos);
        dest.writeInt(this.payWay);
    }

    protected DeskLongOrderVo(Parcel in) {
        this.id = in.readInt();
        this.workstageId = in.readInt();
        this.workStageName = in.readString();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.payAmount = (BigDecimal) in.readSerializable();
        this.orderStatus = in.readInt();
        this.goodsSize = in.readInt();
        this.currentLeaseOrderCycle = in.readParcelable(DeskLongLeaseCyclesVo.class.getClassLoader());
        // The reader uses DeskLongLeaseInfosVo.CREATOR, so its element count must match the one
        // writeTypedList wrote.
        this.leaseOrderInfos = in.createTypedArrayList(DeskLongLeaseInfosVo.CREATOR);
        this.payWay = in.readInt();
    }

    /**
     * Android looks this field up by name to rebuild the object. createFromParcel just delegates
     * to the protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<DeskLongOrderVo> CREATOR = new Creator<DeskLongOrderVo>() {
        @Override
        public DeskLongOrderVo createFromParcel(Parcel source) {
            return new DeskLongOrderVo(source);
        }

        @Override
        public DeskLongOrderVo[] newArray(int size) {
            return new DeskLongOrderVo[size];
        }
    };
}
