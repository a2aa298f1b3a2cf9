/*
 * Describes one city entry with its code, name, province, a count and a domestic-or-abroad type,
 * which can be passed between Android components as a Parcelable and compared by value.
 * writeToParcel and the protected Parcel constructor handle the six fields in the same order, and
 * equals and hashCode use all six fields, so instances work as keys in hash-based collections.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRoomCityVo implements Parcelable{

    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    /**
     * count takes part in equality, so two entries for the same city with different counts are not
     * equal.
     */
    private int count;

    private int type = 0; // 0.中国 1.国外

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MeetingRoomCityVo() {
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type goes first, ahead of the strings, and the constructor reads it first; the two
        // orders must stay identical.
        dest.writeInt(this.type);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        dest.writeInt(this.count);
    }

    protected MeetingRoomCityVo(Parcel in) {
        this.type = in.readInt();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<MeetingRoomCityVo> CREATOR = new Parcelable.Creator<MeetingRoomCityVo>() {
        @Override
        public MeetingRoomCityVo createFromParcel(Parcel source) {
            return new MeetingRoomCityVo(source);
        }

        @Override
        public MeetingRoomCityVo[] newArray(int size) {
            return new MeetingRoomCityVo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeetingRoomCityVo)) return false;

        MeetingRoomCityVo that = (MeetingRoomCityVo) o;

        if (provinceCode != null ? !provinceCode.equals(that.provinceCode) : that.provinceCode != null) return false;
        if (this.type != that.type) return false;
        if (count != that.count) return false;
        if (cityCode != null ? !cityCode.equals(that.cityCode) : that.cityCode != null) return false;
        if (cityName != null ? !cityName.equals(that.cityName) : that.cityName != null) return false;
        return provinceName != null ? provinceName.equals(that.provinceName) : that.provinceName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals checks, so equal objects hash alike. Example:
        // type 0, all four strings null and count 5 stay 0 through the string steps, then 31*0+5 =
        // 5; type 1 with null strings and count 0 gives 28629151.
        int result = this.type;
        result = 31 * result + (cityCode != null ? cityCode.hashCode() : 0);
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (provinceCode != null ? provinceCode.hashCode() : 0);
        result = 31 * result + (provinceName != null ? provinceName.hashCode() : 0);
        result = 31 * result + count;
        return result;
    }
}
