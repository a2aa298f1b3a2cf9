/*
 * Parcelable record that pairs a member number with a list of AccountSummariesVo, and is itself an
 * element of the list inside MembersonVo. writeToParcel writes the string and then the typed list.
 * The Parcel constructor reads them back in that same order and rebuilds each list item through
 * AccountSummariesVo.CREATOR.
 */
package com.brarevio.loginpersonal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MembershipSummariesVo implements Parcelable {
    private String MemberNo;
    private ArrayList<AccountSummariesVo> AccountSummaries;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MemberNo);
        // writeTypedList marks a null list apart from an empty one. A null AccountSummaries
        // therefore comes back as null from createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.AccountSummaries);
    }

    public MembershipSummariesVo() {
    }

    protected MembershipSummariesVo(Parcel in) {
        this.MemberNo = in.readString();
        this.AccountSummaries = in.createTypedArrayList(AccountSummariesVo.CREATOR);
    }

    public static final Parcelable.Creator<MembershipSummariesVo> CREATOR = new Parcelable.Creator<MembershipSummariesVo>() {
        @Override
        public MembershipSummariesVo createFromParcel(Parcel source) {
            return new MembershipSummariesVo(source);
        }

        @Override
        public MembershipSummariesVo[] newArray(int size) {
            return new MembershipSummariesVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemberNo() {
        return MemberNo;
    }

    public void setMemberNo(String memberNo) {
        MemberNo = memberNo;
    }

    /**
     * This returns the held list itself, not a copy, so a caller's changes to it alter this
     * object.
     */
    public ArrayList<AccountSummariesVo> getAccountSummaries() {
        return AccountSummaries;
    }

    public void setAccountSummaries(ArrayList<AccountSummariesVo> accountSummaries) {
        AccountSummaries = accountSummaries;
    }
}
