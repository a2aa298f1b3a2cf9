/*
 * Describes one advert: an id, display settings (show type and seconds to show), shown and error
 * flags, a creation date string, a type and a list of AdvertItemVo entries. It is Parcelable:
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order, with the item list rebuilt through AdvertItemVo.CREATOR. Equality looks at
 * advID alone.
 */
package cn.lanlarex.advert.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdvertVo implements Parcelable {

    private String advID;
    private int showType;
    /**
     * Default of 1.5 seconds applies to objects built with the no-arg constructor; the Parcel
     * constructor overwrites it with the written value.
     */
    private float showSec = 1.5f;

    private boolean isShow;
    private boolean isError;
    private String createDate;
    private int type;

    /**
     * Starts as an empty list so a freshly built advert returns a list, not null, from
     * getAdvertItemVos until setAdvertItemVos replaces it.
     */
    private ArrayList<AdvertItemVo> itemList = new ArrayList<>();

    public AdvertVo() {
    }

    /**
     * Field order here must match writeToParcel exactly; each boolean arrives as a byte where any
     * non-zero value means true.
     */
    protected AdvertVo(Parcel in) {
        this.advID = in.readString();
        this.showType = in.readInt();
        this.showSec = in.readFloat();
        this.isShow = in.readByte() != 0;
        this.isError = in.readByte() != 0;
        this.createDate = in.readString();
        this.type = in.readInt();
        this.itemList = in.createTypedArrayList(AdvertItemVo.CREATOR);
    }

    public String getAdvID() {
        return advID;
    }

    public void setAdvID(String advID) {
        this.advID = advID;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public float getShowSec() {
        return showSec;
    }

    public void setShowSec(float showSec) {
        this.showSec = showSec;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<AdvertItemVo> getAdvertItemVos() {
        return itemList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * this advert.
     */
    public void setAdvertItemVos(ArrayList<AdvertItemVo> advertItemVos) {
        this.itemList = advertItemVos;
    }


    /**
     * Two adverts are equal only when both advIDs are non-null and equal as strings; an advert
     * with a null advID equals nothing, not even itself, and the items, flags and other fields are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AdvertVo)) {
            return false;
        }
        AdvertVo old = (AdvertVo) o;
        if (old.getAdvID() == null || advID == null) return false;
        return advID.equals(old.getAdvID());
    }

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advID);
        dest.writeInt(this.showType);
        dest.writeFloat(this.showSec);
        // Booleans go out as a single byte, 1 or 0, because the Parcel constructor reads them back
        // with readByte.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.createDate);
        dest.writeInt(this.type);
        dest.writeTypedList(this.itemList);
    }

    public static final Parcelable.Creator<AdvertVo> CREATOR = new Parcelable.Creator<AdvertVo>() {
        @Override
        public AdvertVo createFromParcel(Parcel source) {
            return new AdvertVo(source);
        }

        @Override
        public AdvertVo[] newArray(int size) {
            return new AdvertVo[size];
        }
    };
}
