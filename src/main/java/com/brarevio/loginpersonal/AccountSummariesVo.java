/*
 * Parcelable holder for a balance string and a point-type string, serving as the element type of
 * the account list inside MembershipSummariesVo. The Parcel constructor restores what
 * writeToParcel stored.
 */
package com.brarevio.loginpersonal;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountSummariesVo implements Parcelable {


    private String Balance;
    private String PointType;
    public static final String STAR="STAR$";

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String pointType) {
        PointType = pointType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Balance);
        dest.writeString(this.PointType);
    }

    public AccountSummariesVo() {
    }

    /**
     * This must read Balance, then PointType, which is the order writeToParcel uses. Both fields
     * are strings, so swapping the order would swap the two values with no error.
     */
    protected AccountSummariesVo(Parcel in) {
        this.Balance = in.readString();
        this.PointType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummariesVo> CREATOR = new Parcelable.Creator<AccountSummariesVo>() {
        @Override
        public AccountSummariesVo createFromParcel(Parcel source) {
            return new AccountSummariesVo(source);
        }

        @Override
        public AccountSummariesVo[] newArray(int size) {
            return new AccountSummariesVo[size];
        }
    };
}
