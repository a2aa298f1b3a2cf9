/*
 * Holds one item of a DeskLongCancelVo list: refund, lease info and lease type ids, a BigDecimal
 * price, an image string, a count, a name and an int price unit. Its fields, getters and parcel
 * layout match DeskLongCancelDetailItemVo one for one. The two are still separate types, and each
 * list is rebuilt only by its own class's CREATOR.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DeskLongCancelInnerVo implements Parcelable {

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

    public DeskLongCancelInnerVo() {
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    /**
     * Returns 0 because no field is a file descriptor.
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
        // Price travels through Java serialization because Parcel has no BigDecimal writer. A null
        // price survives the round trip as null.
        dest.writeSerializable(this.price);
        dest.writeString(this.img);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeInt(this.priceUnit);
    }

    protected DeskLongCancelInnerVo(Parcel in) {
        // Mirrors writeToParcel exactly: four ints, then price, img, count, name and priceUnit.
        // Ints and strings are interleaved, so skipping or reordering one read shifts and misreads
        // every later field.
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
     * DeskLongCancelVo's Parcel constructor uses this through createTypedArrayList to rebuild each
     * list element.
     */
    public static final Parcelable.Creator<DeskLongCancelInnerVo> CREATOR = new Parcelable.Creator<DeskLongCancelInnerVo>() {
        @Override
        public DeskLongCancelInnerVo createFromParcel(Parcel source) {
            return new DeskLongCancelInnerVo(source);
        }

        @Override
        public DeskLongCancelInnerVo[] newArray(int size) {
            return new DeskLongCancelInnerVo[size];
        }
    };
}
