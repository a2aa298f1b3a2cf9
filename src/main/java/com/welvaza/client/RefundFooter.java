/*
 * Carries the text shown in a refund footer (order amount, refund amount, refund number, order
 * number and refund time) plus a long apply time, and can be passed between Android components as
 * a Parcelable.
 */
package com.welvaza.client;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundFooter implements Parcelable {

    private String cost,refund,rNumber,oNumber,time;
    private long applyTime;

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getrNumber() {
        return rNumber;
    }

    public void setrNumber(String rNumber) {
        this.rNumber = rNumber;
    }

    public String getoNumber() {
        return oNumber;
    }

    public void setoNumber(String oNumber) {
        this.oNumber = oNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RefundFooter(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. A new field must go in the same place in both, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cost);
        dest.writeString(refund);
        dest.writeString(rNumber);
        dest.writeString(oNumber);
        dest.writeString(time);
        dest.writeLong(applyTime);
    }

    protected RefundFooter(Parcel in) {
        cost = in.readString();
        refund = in.readString();
        rNumber = in.readString();
        oNumber = in.readString();
        time = in.readString();
        applyTime = in.readLong();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<RefundFooter> CREATOR = new Parcelable.Creator<RefundFooter>() {
        @Override
        public RefundFooter createFromParcel(Parcel in) {
            return new RefundFooter(in);
        }

        @Override
        public RefundFooter[] newArray(int size) {
            return new RefundFooter[size];
        }
    };
}
