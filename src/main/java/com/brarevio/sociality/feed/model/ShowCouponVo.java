/*
 * Wraps an id, an isCouponShow int and a nested MeetingCouponVo, and makes the group parcelable.
 * It writes its two ints itself, then hands the coupon batch to that class's own writeToParcel
 * through writeParcelable.
 */
package com.brarevio.sociality.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowCouponVo implements Parcelable{
    private int id;
    private int isCouponShow;
    private MeetingCouponVo couponBatch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsCouponShow() {
        return isCouponShow;
    }

    public void setIsCouponShow(int isCouponShow) {
        this.isCouponShow = isCouponShow;
    }

    public MeetingCouponVo getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(MeetingCouponVo couponBatch) {
        this.couponBatch = couponBatch;
    }

    public ShowCouponVo(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.isCouponShow);
        // The nested batch is written last, with the caller's flags passed through. The reading
        // constructor depends on it following the two ints.
        dest.writeParcelable(this.couponBatch, flags);
    }

    protected ShowCouponVo(Parcel in) {
        this.id = in.readInt();
        this.isCouponShow = in.readInt();
        // Passing MeetingCouponVo's class loader lets the Parcel find that class's CREATOR when it
        // recreates the nested object.
        this.couponBatch = in.readParcelable(MeetingCouponVo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShowCouponVo> CREATOR = new Parcelable.Creator<ShowCouponVo>() {
        @Override
        public ShowCouponVo createFromParcel(Parcel source) {
            return new ShowCouponVo(source);
        }

        @Override
        public ShowCouponVo[] newArray(int size) {
            return new ShowCouponVo[size];
        }
    };
}
