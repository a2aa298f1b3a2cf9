/*
 * Holds one line of a cancellation detail: ids linking it to a refund, lease info and lease type,
 * plus a BigDecimal price, an image string, a count, a name and an int price unit. It is parcelled
 * as an element of DeskLongCancelDetailVo's list, which rebuilds each element through this class's
 * CREATOR. Its fields and parcel layout match DeskLongCancelInnerVo field for field.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DeskLongCancelDetailItemVo implements Parcelable {

    private int id;
    private int refundId;
    private int leaseInfoId;
    private int leaseTypeId;
    private BigDecimal price;
    private String img;
    private int count;
    private String name;
    private int priceUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public int getLeaseInfoId() {
        return leaseInfoId;
    }

    public void setLeaseInfoId(int leaseInfoId) {
        this.leaseInfoId = leaseInfoId;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(int leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeskLongCancelDetailItemVo() {
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.refundId);
        dest.writeInt(this.leaseInfoId);
        dest.writeInt(this.leaseTypeId);
        // Parcel has no BigDecimal writer, so the price goes through Java serialization. A null
        // price is written as a null marker and reads back as null.
        dest.writeSerializable(this.price);
        dest.writeString(this.img);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeInt(this.priceUnit);
    }

    protected DeskLongCancelDetailItemVo(Parcel in) {
        // Reads must follow writeToParcel field for field: the four ints, then price, img, count,
        // name and priceUnit. Swapping the img and name reads would raise no error and would
        // silently exchange the two strings.
        this.id = in.readInt();
        this.refundId = in.readInt();
        this.leaseInfoId = in.readInt();
        this.leaseTypeId = in.readInt();
        this.price = (BigDecimal) in.readSerializable();
        this.img = in.readString();
        this.count = in.readInt();
        this.name = in.readString();
        this.priceUnit = in.readInt();
    }

    /**
     * Parcel code finds this by the name CREATOR. newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<DeskLongCancelDetailItemVo> CREATOR = new Parcelable.Creator<DeskLongCancelDetailItemVo>() {
        @Override
        public DeskLongCancelDetailItemVo createFromParcel(Parcel source) {
            return new DeskLongCancelDetailItemVo(source);
        }

        @Override
        public DeskLongCancelDetailItemVo[] newArray(int size) {
            return new DeskLongCancelDetailItemVo[size];
        }
    };
}
