/*
 * Records one door-opening attempt and carries it between components as a Parcelable: the mobile
 * value, a device code, type and status codes, a message for failures, and the time in
 * milliseconds. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them in that same order. Changing one side without the other shifts every later field.
 * Identity rests only on openTimeLong, because equals and hashCode ignore every other field. Two
 * records with the same millisecond therefore collapse into one entry in a set or map.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenDoorLogVo implements Parcelable {

    public static final Parcelable.Creator<OpenDoorLogVo> CREATOR = new Parcelable.Creator<OpenDoorLogVo>() {
        @Override
        public OpenDoorLogVo createFromParcel(Parcel source) {
            return new OpenDoorLogVo(source);
        }

        @Override
        public OpenDoorLogVo[] newArray(int size) {
            return new OpenDoorLogVo[size];
        }
    };
    public  String mobile;
    /**
     * 设备编号
     */
    public String deviceCode;
    /**
     * 开门类型
     */
    public int openType;
    /**
     * 开门状态
     */
    public int openStatus;
    /**
     * 用于记录不成功的信息
     */
    private String openResult;
    /**
     * 开门时的毫秒数
     */
    public long openTimeLong;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenDoorLogVo)) return false;
        OpenDoorLogVo that = (OpenDoorLogVo) o;
        return openTimeLong == that.openTimeLong;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int by XORing its high and low halves. For example,
        // 0x100000001 shifts to 1, the XOR gives 0x100000000, and the int cast keeps 0.
        return (int) (openTimeLong ^ (openTimeLong >>> 32));
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public long getOpenTimeLong() {
        return openTimeLong;
    }

    public void setOpenTimeLong(long openTimeLong) {
        this.openTimeLong = openTimeLong;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OpenDoorLogVo() {
    }



    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.deviceCode);
        dest.writeInt(this.openType);
        dest.writeInt(this.openStatus);
        // openResult is private and has no part in equals, but it is still parcelled between the
        // two ints and the long.
        dest.writeString(this.openResult);
        dest.writeLong(this.openTimeLong);
    }

    /**
     * Each read must match the type and position of its write: a string, a string, an int, an int,
     * a string, then a long.
     */
    protected OpenDoorLogVo(Parcel in) {
        this.mobile = in.readString();
        this.deviceCode = in.readString();
        this.openType = in.readInt();
        this.openStatus = in.readInt();
        this.openResult = in.readString();
        this.openTimeLong = in.readLong();
    }
}
