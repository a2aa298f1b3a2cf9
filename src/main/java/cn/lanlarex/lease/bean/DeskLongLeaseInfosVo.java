/*
 * Holds one desk line of an order and is parcelled both on its own and inside DeskLongDetailVo's
 * leaseOrderInfos list. All server fields are read-only. currentNum is the one mutable field, and
 * it is written to the parcel last, so a count chosen on the lease-ending screen survives being
 * passed between screens. writeToParcel and the Parcel constructor handle the fifteen fields in
 * the same order and with the same types.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One leased desk line of a long-rent order (its leaseOrderInfos): the desk type, price, count
 * still leased and lease dates. currentNum is not sent by the server; the lease-ending screen
 * keeps the count chosen for return in it. Parcel order: writeToParcel and the Parcel
 * constructor must match.
 */
public class DeskLongLeaseInfosVo implements Parcelable {
    private int id;
    private int orderId;
    private int leaseInfoId;
    private String name;
    private String img;
    private int leaseTypeId;
    /**
     * Goes through writeSerializable because BigDecimal is not Parcelable; a null value comes back
     * as null.
     */
    private BigDecimal buyPrice;
    private int priceUnit;
    private int count;
    private int leftCount;
    private int deskSum;
    /**
     * Being a float, it needs writeFloat and readFloat at matching positions; mixing it with an
     * int call would corrupt every later field.
     */
    private float area;
    private long startTime;
    private long endTime;
    /**
     * Starts at 0 because the server never sets it; only setCurrentNum changes it.
     */
    private int currentNum;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getLeaseInfoId() {
        return leaseInfoId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getCount() {
        return count;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getDeskSum() {
        return deskSum;
    }

    public float getArea() {
        return area;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(orderId);
        dest.writeInt(leaseInfoId);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(leaseTypeId);
        dest.writeSerializable(buyPrice);
        dest.writeInt(priceUnit);
        dest.writeInt(count);
        dest.writeInt(leftCount);
        dest.writeInt(deskSum);
        dest.writeFloat(area);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        // Written together with the server fields, so the chosen return count stays in the copy
        // that the receiving screen unparcels.
        dest.writeInt(currentNum);
    }

    protected DeskLongLeaseInfosVo(Parcel in) {
        id = in.readInt();
        orderId = in.readInt();
        leaseInfoId = in.readInt();
        name = in.readString();
        img = in.readString();
        leaseTypeId = in.readInt();
        buyPrice = (BigDecimal) in.readSerializable();
        priceUnit = in.readInt();
        count = in.readInt();
        leftCount = in.readInt();
        deskSum = in.readInt();
        area = in.readFloat();
        startTime = in.readLong();
        endTime = in.readLong();
        // This read is last, matching the write order, so a new field must be added at the same
        // position in both methods.
        currentNum = in.readInt();
    }

    /**
     * Used by DeskLongDetailVo through createTypedArrayList to rebuild its leaseOrderInfos list.
     */
    public static final Creator<DeskLongLeaseInfosVo> CREATOR = new Creator<DeskLongLeaseInfosVo>() {
        @Override
        public DeskLongLeaseInfosVo createFromParcel(Parcel source) {
            return new DeskLongLeaseInfosVo(source);
        }

        @Override
        public DeskLongLeaseInfosVo[] newArray(int size) {
            return new DeskLongLeaseInfosVo[size];
        }
    };
}
