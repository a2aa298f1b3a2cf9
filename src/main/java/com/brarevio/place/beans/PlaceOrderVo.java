/*
 * Holds the data of one place order and carries it between Android components as a Parcelable.
 * Plain getters and setters expose the fields. writeToParcel and the Parcel constructor serialise
 * the same fields in one fixed order, and CREATOR is the hook Android calls to rebuild instances
 * from a Parcel. Amounts are BigDecimal values written through Java serialization. Times appear
 * both as long values and as separate int values.
 */
package com.brarevio.place.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PlaceOrderVo implements Parcelable {
    private int id;
    /**
     * Unlike couponAmount, totalAmount and reservePrice have no default and stay null until they
     * are set or read from a parcel.
     */
    private BigDecimal totalAmount;
    private long createTime;
    private String name;
    private int payWay;
    private int workstageId;
    private int orderStatus;
    private BigDecimal reservePrice;
    /**
     * Stored as long, alongside the int startTime and endTime fields below. The two pairs are set
     * and parcelled independently, and nothing in this class converts between them.
     */
    private long startTimeDate;
    private long endTimeDate;

    private int placeId;
    private int startTime;
    private int endTime;
    private String workstageName;
    private String img;
    private String placeName;
    private int hours;
    /**
     * Held as an int rather than a boolean, as isCanComment is. The class only stores and parcels
     * the value, so callers decide which numbers count as yes.
     */
    private int isCanCancel;

    private String reserveDate;

    private int paySource;

    private String companyName;

    private int isCanComment;

    public int getIsCanComment() {
        return isCanComment;
    }

    public void setIsCanComment(int isCanComment) {
        this.isCanComment = isCanComment;
    }

    /**
     * Starts at BigDecimal.ZERO for objects built with the no-arg constructor.
     * setCouponAmount(null), or a parcel that carried null, replaces it with null.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(BigDecimal reservePrice) {
        this.reservePrice = reservePrice;
    }

    public long getStartTimeDate() {
        return startTimeDate;
    }

    public void setStartTimeDate(long startTimeDate) {
        this.startTimeDate = startTimeDate;
    }

    public long getEndTimeDate() {
        return endTimeDate;
    }

    public void setEndTimeDate(long endTimeDate) {
        this.endTimeDate = endTimeDate;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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
        // The write order must match the Parcel constructor field for field. A new field has to be
        // added at the same position in both, or every value read after it lands in the wrong
        // field.
        dest.writeInt(this.id);
        // BigDecimal has no Parcel primitive of its own, so it goes through writeSerializable. A
        // null amount is written as null and read back as null.
        dest.writeSerializable(this.totalAmount);
        dest.writeLong(this.createTime);
        dest.writeString(this.name);
        dest.writeInt(this.payWay);
        dest.writeInt(this.workstageId);
        dest.writeInt(this.orderStatus);
        dest.writeSerializable(this.reservePrice);
        dest.writeLong(this.startTimeDate);
        dest.writeLong(this.endTimeDate);
        dest.writeInt(this.placeId);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.workstageName);
        dest.writeString(this.img);
        dest.writeString(this.placeName);
        dest.writeInt(this.hours);
        dest.writeInt(this.isCanCancel);
        dest.writeString(this.reserveDate);
        dest.writeInt(this.paySource);
        dest.writeString(this.companyName);
        dest.writeInt(this.isCanComment);
        dest.writeSerializable(this.couponAmount);
    }

    /**
     * Leaves couponAmount at ZERO and every other field at its Java default until a setter runs.
     */
    public PlaceOrderVo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Each BigDecimal cast relies on that slot
     * holding a serialised BigDecimal or null.
     */
    protected PlaceOrderVo(Parcel in) {
        this.id = in.readInt();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.createTime = in.readLong();
        this.name = in.readString();
        this.payWay = in.readInt();
        this.workstageId = in.readInt();
        this.orderStatus = in.readInt();
        this.reservePrice = (BigDecimal) in.readSerializable();
        this.startTimeDate = in.readLong();
        this.endTimeDate = in.readLong();
        this.placeId = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.workstageName = in.readString();
        this.img = in.readString();
        this.placeName = in.readString();
        this.hours = in.readInt();
        this.isCanCancel = in.readInt();
        this.reserveDate = in.readString();
        this.paySource = in.readInt();
        this.companyName = in.readString();
        this.isCanComment = in.readInt();
        this.couponAmount = (BigDecimal) in.readSerializable();
    }

    /**
     * Android uses this to rebuild orders from a Parcel. newArray only allocates the array,
     * leaving each slot null.
     */
    public static final Creator<PlaceOrderVo> CREATOR = new Creator<PlaceOrderVo>() {
        @Override
        public PlaceOrderVo createFromParcel(Parcel source) {
            return new PlaceOrderVo(source);
        }

        @Override
        public PlaceOrderVo[] newArray(int size) {
            return new PlaceOrderVo[size];
        }
    };
}
