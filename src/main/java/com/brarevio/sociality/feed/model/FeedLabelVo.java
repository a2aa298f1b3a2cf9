/*
 * Parcelable label made of an id and a name. writeToParcel and the Parcel constructor keep the
 * same order, id then name, and CREATOR rebuilds labels from a parcel.
 */
package com.brarevio.sociality.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company label attached to a post (post type options and a post's postCompanyLabels).
 */
public class FeedLabelVo implements Parcelable {

    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, or a parcelled label
        // comes back with the wrong id and name.
        dest.writeInt(this.id);
        dest.writeString(this.labelName);
    }

    public FeedLabelVo() {
    }

    protected FeedLabelVo(Parcel in) {
        this.id = in.readInt();
        this.labelName = in.readString();
    }

    public static final Parcelable.Creator<FeedLabelVo> CREATOR = new Parcelable.Creator<FeedLabelVo>() {
        @Override
        public FeedLabelVo createFromParcel(Parcel source) {
            return new FeedLabelVo(source);
        }

        @Override
        public FeedLabelVo[] newArray(int size) {
            return new FeedLabelVo[size];
        }
    };
}
