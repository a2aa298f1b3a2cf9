/*
 * Describes one rentable desk type at a workstage for long-rent selection. It covers identity and
 * names, lease ids, list and day prices, pricing unit, minimum count, area, an activity flag,
 * stock counts, and the count the user has picked. writeToParcel and the Parcel constructor move
 * all fifteen fields in one fixed sequence that differs from the declaration order, so the two
 * method bodies, not the field list, define the layout.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class LongRentWorkstageDeskVo implements Parcelable {

    /**
     * The user's current pick, starting at 0. It is parcelled with the other fields, so a
     * selection survives being passed to another component; nothing here bounds it by minCount or
     * leftCount.
     */
    private int selectCount=0;
    private int id;
    private String img;
    private String name;
    private String nameEn;
    private int leaseTypeId;
    private int leaseRoomId;
    private BigDecimal price;
    private BigDecimal dayPrice;
    private int priceUnit;
    private int minCount;
    /**
     * Kept as a float and written with writeFloat, so it carries binary rounding, unlike the two
     * BigDecimal prices.
     */
    private float area;
    /**
     * An int flag that this class only stores and parcels, giving no meaning to any particular
     * value.
     */
    private int isActivity;
    private int leftCount;
    private int totalCount;


    /**
     * Leaves the strings and both prices null and every number at 0.
     */
    public LongRentWorkstageDeskVo() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(int leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public int getLeaseRoomId() {
        return leaseRoomId;
    }

    public void setLeaseRoomId(int leaseRoomId) {
        this.leaseRoomId = leaseRoomId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(BigDecimal dayPrice) {
        this.dayPrice = dayPrice;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeInt(this.leaseTypeId);
        dest.writeInt(this.leaseRoomId);
        // price then dayPrice both go through Java serialization, and the constructor must read
        // them in the same order: both are BigDecimal, so a swap would not fail but would quietly
        // exchange the two values.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.dayPrice);
        dest.writeInt(this.priceUnit);
        dest.writeInt(this.minCount);
        dest.writeFloat(this.area);
        dest.writeInt(this.isActivity);
        dest.writeInt(this.leftCount);
        // selectCount is written near the end even though it is declared first; the constructor
        // reads it at the same place, between leftCount and totalCount.
        dest.writeInt(this.selectCount);
        // The last value in the layout; any field appended after it must also be read after
        // totalCount in the constructor.
        dest.writeInt(this.totalCount);
    }

    protected LongRentWorkstageDeskVo(Parcel in) {
        this.id = in.readInt();
        this.img = in.readString();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.leaseTypeId = in.readInt();
        this.leaseRoomId = in.readInt();
        this.price = (BigDecimal) in.readSerializable();
        this.dayPrice = (BigDecimal) in.readSerializable();
        this.priceUnit = in.readInt();
        this.minCount = in.readInt();
        this.area = in.readFloat();
        this.isActivity = in.readInt();
        this.leftCount = in.readInt();
        this.selectCount = in.readInt();
        this.totalCount = in.readInt();
    }

    public static final Creator<LongRentWorkstageDeskVo> CREATOR = new Creator<LongRentWorkstageDeskVo>() {
        @Override
        public LongRentWorkstageDeskVo createFromParcel(Parcel source) {
            return new LongRentWorkstageDeskVo(source);
        }

        @Override
        public LongRentWorkstageDeskVo[] newArray(int size) {
            return new LongRentWorkstageDeskVo[size];
        }
    };
}
