/*
 * Holds one country calling-code entry (id, code, local and English region names, sort key and
 * English first letter) with get/set properties and Parcel support. writeToParcel writes the int
 * id and then five strings, and the Parcel constructor reads them back in that same order.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class NationalCodeListVo implements Parcelable {

    private  int type=0;//0:国家代码
    /**
     * 主键
     */
    private int id;
    /**
     * 国际代码
     */
    private String nationalCode;
    /**
     * 国家
     */
    private String region;
    /**
     * 英文国家名称
     */
    private String regionEn;
    /**
     * 排序id
     */
    private String sorted;

    /**
     * 英文首字母
     */
    private String englishFirst;

    public NationalCodeListVo() {
    }

    /**
     * Reads must match writeToParcel in order: the int id, then nationalCode, region, regionEn,
     * sorted and englishFirst as strings. Reordering one side alone swaps values between fields.
     */
    protected NationalCodeListVo(Parcel in) {
        id = in.readInt();
        nationalCode = in.readString();
        region = in.readString();
        regionEn = in.readString();
        // sorted is a String, so comparing it as text puts "10" before "9".
        sorted = in.readString();
        englishFirst = in.readString();
    }

    /**
     * Parcel uses createFromParcel for single entries and newArray for arrays with null slots.
     */
    public static final Creator<NationalCodeListVo> CREATOR = new Creator<NationalCodeListVo>() {
        @Override
        public NationalCodeListVo createFromParcel(Parcel in) {
            return new NationalCodeListVo(in);
        }

        @Override
        public NationalCodeListVo[] newArray(int size) {
            return new NationalCodeListVo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getEnglishFirst() {
        return englishFirst;
    }

    public void setEnglishFirst(String englishFirst) {
        this.englishFirst = englishFirst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id round-trips exactly, and null strings come back as null.
        dest.writeInt(id);
        dest.writeString(nationalCode);
        dest.writeString(region);
        dest.writeString(regionEn);
        dest.writeString(sorted);
        dest.writeString(englishFirst);
    }
}
