/*
 * Describes one desk line on a long-rent confirmation: its kind, unit price, chosen and maximum
 * count, and pricing unit. writeToParcel and the Parcel constructor copy these seven fields
 * through a Parcel in one shared fixed order.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class LongRentDeskConfirmItemVo implements Parcelable {

    /**
     * The three kind codes 1, 2 and 3 stored in deskType; nothing in this class checks that a
     * value passed to setDeskType is one of them.
     */
    public static final int LONG_RENT_DESK_MOVE=1;
    public static final int LONG_RENT_DESK=2;
    public static final int LONG_RENT_DESK_EXCLUSIVE_OFFICE=3;
    private int deskId;
    private String deskName;
    private BigDecimal deskPrice;
    /**
     * Only objects built with the no-arg constructor get this default; the Parcel constructor
     * overwrites it with whatever int was written, so an unparcelled item keeps its sender's kind.
     */
    private int deskType=LONG_RENT_DESK_MOVE;
    private int deskCount;   //租用数量
    private int deskMaxCount;//最大可租用数量
    /**
     * Written and read last in both parcel methods, after deskMaxCount.
     */
    private int priceUnit;

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public BigDecimal getDeskPrice() {
        return deskPrice;
    }

    public void setDeskPrice(BigDecimal deskPrice) {
        this.deskPrice = deskPrice;
    }

    public int getDeskType() {
        return deskType;
    }

    public void setDeskType(int deskType) {
        this.deskType = deskType;
    }

    public int getDeskCount() {
        return deskCount;
    }

    public void setDeskCount(int deskCount) {
        this.deskCount = deskCount;
    }

    public int getDeskMaxCount() {
        return deskMaxCount;
    }

    public void setDeskMaxCount(int deskMaxCount) {
        this.deskMaxCount = deskMaxCount;
    }

    /**
     * Leaves deskName and deskPrice null and both counts at 0 until the setters run.
     */
    public LongRentDeskConfirmItemVo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deskId);
        dest.writeString(this.deskName);
        // The price goes in serialized form; a null price comes back as null, so callers of
        // getDeskPrice must allow for it.
        dest.writeSerializable(this.deskPrice);
        dest.writeInt(this.deskType);
        dest.writeInt(this.deskCount);
        dest.writeInt(this.deskMaxCount);
        dest.writeInt(this.priceUnit);
    }

    protected LongRentDeskConfirmItemVo(Parcel in) {
        this.deskId = in.readInt();
        this.deskName = in.readString();
        this.deskPrice = (BigDecimal) in.readSerializable();
        this.deskType = in.readInt();
        this.deskCount = in.readInt();
        this.deskMaxCount = in.readInt();
        this.priceUnit = in.readInt();
    }

    public static final Creator<LongRentDeskConfirmItemVo> CREATOR = new Creator<LongRentDeskConfirmItemVo>() {
        @Override
        public LongRentDeskConfirmItemVo createFromParcel(Parcel source) {
            return new LongRentDeskConfirmItemVo(source);
        }

        @Override
        public LongRentDeskConfirmItemVo[] newArray(int size) {
            return new LongRentDeskConfirmItemVo[size];
        }
    };
}
