/*
 * Holds a cancellation summary of id, status, refund type, a BigDecimal total and a list of
 * DeskLongCancelInnerVo items, and parcels them in that order. The list is written element by
 * element through each item's writeToParcel and rebuilt with DeskLongCancelInnerVo.CREATOR.
 * Because of that, changing the item layout needs no change here.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class DeskLongCancelVo implements Parcelable {

    private int id;
    private int status;
    private int refundType;
    private BigDecimal totalAllAmount;
    private List<DeskLongCancelInnerVo> list;

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getTotalAllAmount() {
        return totalAllAmount;
    }

    public void setTotalAllAmount(BigDecimal totalAllAmount) {
        this.totalAllAmount = totalAllAmount;
    }

    public List<DeskLongCancelInnerVo> getList() {
        return list;
    }

    public void setList(List<DeskLongCancelInnerVo> list) {
        this.list = list;
    }

    public DeskLongCancelVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.refundType);
        dest.writeSerializable(this.totalAllAmount);
        // The list goes last. A null list round-trips as null, and an empty one as an empty
        // ArrayList.
        dest.writeTypedList(this.list);
    }

    /**
     * Reads in write order: three ints, then the total, then the list. The three ints look alike
     * in the parcel, so swapping the status and refundType reads would exchange their values with
     * no error.
     */
    protected DeskLongCancelVo(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.refundType = in.readInt();
        this.totalAllAmount = (BigDecimal) in.readSerializable();
        this.list = in.createTypedArrayList(DeskLongCancelInnerVo.CREATOR);
    }

    public static final Parcelable.Creator<DeskLongCancelVo> CREATOR = new Parcelable.Creator<DeskLongCancelVo>() {
        @Override
        public DeskLongCancelVo createFromParcel(Parcel source) {
            return new DeskLongCancelVo(source);
        }

        @Override
        public DeskLongCancelVo[] newArray(int size) {
            return new DeskLongCancelVo[size];
        }
    };
}
