/*
 * Holds a record of rule, device, member, floor and date fields and moves it across Android
 * Parcels. writeToParcel and the protected Parcel constructor cover all eleven fields in the same
 * order, and CREATOR relies on that order when it rebuilds an object. BleOpenCupboardListAdapter
 * uses deviceCode2 to drop duplicate items and floorName as each row's label.
 */
package com.welvaza.client.ui.opendoor;

import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothCupboardPermissionsVo implements Parcelable {
    /**
     * Declared ahead of the other fields but written and read last in the Parcel. It is also the
     * key BleOpenCupboardListAdapter.addData compares with equals to skip repeated items.
     */
    private String deviceCode2;

    public String getDeviceCode2() {
        return deviceCode2;
    }

    public void setDeviceCode2(String deviceCode2) {
        this.deviceCode2 = deviceCode2;
    }


    private int ruleId;
    private String ruleName;
    /**
     * stopDate and startDate are longs sent with writeLong, at the third and tenth positions of
     * the Parcel layout.
     */
    private long stopDate;
    private int deviceId;
    private String deviceName;
    private String deviceCode;
    private String memberName;
    /**
     * BleOpenCupboardListAdapter shows this value as the row text.
     */
    private String floorName;
    private String floor;
    private long startDate;

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getStopDate() {
        return stopDate;
    }

    public void setStopDate(long stopDate) {
        this.stopDate = stopDate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * All strings stay null and all numbers zero until the setters run.
     */
    public BluetoothCupboardPermissionsVo() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values that the Parcel constructor reads back by position. A new field needs
     * its write and its read inserted at the same index, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ruleId);
        dest.writeString(this.ruleName);
        dest.writeLong(this.stopDate);
        dest.writeInt(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceCode);
        dest.writeString(this.memberName);
        dest.writeString(this.floorName);
        dest.writeString(this.floor);
        dest.writeLong(this.startDate);
        dest.writeString(this.deviceCode2);
    }

    /**
     * Mirrors writeToParcel one for one; any change in order or type here shifts every field after
     * it.
     */
    protected BluetoothCupboardPermissionsVo(Parcel in) {
        this.ruleId = in.readInt();
        this.ruleName = in.readString();
        this.stopDate = in.readLong();
        this.deviceId = in.readInt();
        this.deviceName = in.readString();
        this.deviceCode = in.readString();
        this.memberName = in.readString();
        this.floorName = in.readString();
        this.floor = in.readString();
        this.startDate = in.readLong();
        this.deviceCode2 = in.readString();
    }

    /**
     * Rebuilds objects through the protected Parcel constructor; newArray supplies typed arrays
     * when a Parcel holds several of these records.
     */
    public static final Creator<BluetoothCupboardPermissionsVo> CREATOR = new Creator<BluetoothCupboardPermissionsVo>() {
        @Override
        public BluetoothCupboardPermissionsVo createFromParcel(Parcel source) {
            return new BluetoothCupboardPermissionsVo(source);
        }

        @Override
        public BluetoothCupboardPermissionsVo[] newArray(int size) {
            return new BluetoothCupboardPermissionsVo[size];
        }
    };
}
