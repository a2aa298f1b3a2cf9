/*
 * Parcelable holder of five display strings for the refund footer card: order cost, refund amount,
 * two numbers and a time. writeToParcel and the Parcel constructor walk the fields in the same
 * order: cost, refund, rNumber, oNumber, time. That order must stay identical on both sides, or
 * values land in the wrong fields.
 */
package com.brarevio.orderbase.refund;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundFooter implements Parcelable {

    private String cost;
    private String refund;
    private String rNumber;
    private String oNumber;
    private String time;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cost);
        dest.writeString(this.refund);
        dest.writeString(this.rNumber);
        dest.writeString(this.oNumber);
        dest.writeString(this.time);
    }

    public RefundFooter() {
    }

    protected RefundFooter(Parcel in) {
        // Reads back in exactly the write order; readString returns null for a field that was
        // written as null, so unset fields survive the round trip as null.
        this.cost = in.readString();
        this.refund = in.readString();
        this.rNumber = in.readString();
        this.oNumber = in.readString();
        this.time = in.readString();
    }

    /**
     * CREATOR is the static field that Android looks up to rebuild the object from a Parcel, for
     * example when it is passed as an Intent extra.
     */
    public static final Creator<RefundFooter> CREATOR = new Creator<RefundFooter>() {
        @Override
        public RefundFooter createFromParcel(Parcel source) {
            return new RefundFooter(source);
        }

        @Override
        public RefundFooter[] newArray(int size) {
            return new RefundFooter[size];
        }
    };
}
