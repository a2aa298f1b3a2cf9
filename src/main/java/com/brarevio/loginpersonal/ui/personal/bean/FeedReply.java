package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in FeedVo's lists as a reply of a post; no field of it is read here.
 */
public class FeedReply implements Parcelable {

    public FeedReply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so an unparceled reply is an empty object; a new field must be written and
     * read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected FeedReply(Parcel in) {
    }

    public static final Parcelable.Creator<FeedReply> CREATOR = new Parcelable.Creator<FeedReply>() {
        @Override
        public FeedReply createFromParcel(Parcel source) {
            return new FeedReply(source);
        }

        @Override
        public FeedReply[] newArray(int size) {
            return new FeedReply[size];
        }
    };
}
