/*
 * Parcelable bundle of four per-user counts: meetingRoomOrderCnt, couponCnt, rentOrderCnt and
 * productOrderCnt.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
    private int meetingRoomOrderCnt;
    private int couponCnt;
    private int rentOrderCnt;
    private int productOrderCnt;

    public int getMeetingRoomOrderCnt() {
        return meetingRoomOrderCnt;
    }

    public void setMeetingRoomOrderCnt(int meetingRoomOrderCnt) {
        this.meetingRoomOrderCnt = meetingRoomOrderCnt;
    }

    public int getCouponCnt() {
        return couponCnt;
    }

    public void setCouponCnt(int couponCnt) {
        this.couponCnt = couponCnt;
    }

    public int getRentOrderCnt() {
        return rentOrderCnt;
    }

    public void setRentOrderCnt(int rentOrderCnt) {
        this.rentOrderCnt = rentOrderCnt;
    }

    public int getProductOrderCnt() {
        return productOrderCnt;
    }

    public void setProductOrderCnt(int productOrderCnt) {
        this.productOrderCnt = productOrderCnt;
    }

    /**
     * Leaves every count at 0 until a setter changes it.
     */
    public UserData() {

    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four are plain ints written in declaration order. The Parcel constructor must read
        // them in the same order, because values are matched by position, not by name.
        dest.writeInt(this.meetingRoomOrderCnt);
        dest.writeInt(this.couponCnt);
        dest.writeInt(this.rentOrderCnt);
        dest.writeInt(this.productOrderCnt);
    }

    protected UserData(Parcel in) {
        this.meetingRoomOrderCnt = in.readInt();
        this.couponCnt = in.readInt();
        this.rentOrderCnt = in.readInt();
        this.productOrderCnt = in.readInt();
    }

    /**
     * Parcelable uses this static CREATOR to rebuild a UserData, or an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
