/*
 * Parcelable unit made of an id and a display name, readable through both getters. The parcel
 * holds the id first and then the name, and the Parcel constructor and CREATOR rebuild the unit in
 * that order.
 */
package com.brarevio.sociality.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A money unit offered by the post screen (monthly salary range or budget unit); its id is sent
 * as salaryType / budgetUnit.
 */
public class FeedUnitVo implements Parcelable {

    private int id;
    private String unitName;

    public int getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the id and then the name in this order; any field added
        // here needs a matching read at the same place.
        dest.writeInt(this.id);
        dest.writeString(this.unitName);
    }

    public FeedUnitVo() {
    }

    protected FeedUnitVo(Parcel in) {
        this.id = in.readInt();
        this.unitName = in.readString();
    }

    public static final Parcelable.Creator<FeedUnitVo> CREATOR = new Parcelable.Creator<FeedUnitVo>() {
        @Override
        public FeedUnitVo createFromParcel(Parcel source) {
            return new FeedUnitVo(source);
        }

        @Override
        public FeedUnitVo[] newArray(int size) {
            return new FeedUnitVo[size];
        }
    };
}
