package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in FeedVo's lists as a like of a post; no field of it is read here.
 */
public class FeedLiked implements Parcelable {

    public FeedLiked() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so an unparceled like is an empty object; a new field must be written and
     * read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected FeedLiked(Parcel in) {
    }

    public static final Parcelable.Creator<FeedLiked> CREATOR = new Parcelable.Creator<FeedLiked>() {
        @Override
        public FeedLiked createFromParcel(Parcel source) {
            return new FeedLiked(source);
        }

        @Override
        public FeedLiked[] newArray(int size) {
            return new FeedLiked[size];
        }
    };
}
