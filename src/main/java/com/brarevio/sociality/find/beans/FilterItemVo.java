/*
 * Holds one selectable filter option: an int id and up to three names. It can be carried through
 * an Android Parcel. getFilterName picks which of the three names to show.
 */
package com.brarevio.sociality.find.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FilterItemVo implements Parcelable {
    private int id;
    private String tagName;
    private String stageName;
    private String filterName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getFilterName() {
        // The first non-empty of tagName, stageName and filterName wins. Example: tagName null and
        // stageName "Design" returns "Design" even if filterName is set. filterName is returned
        // only when both others are empty, and it may itself be null.
        if (!TextUtils.isEmpty(tagName)) {
            return tagName;
        } else if (!TextUtils.isEmpty(stageName)) {
            return stageName;
        }
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order must match the read order in the
        // Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.tagName);
        dest.writeString(this.stageName);
        dest.writeString(this.filterName);
    }

    public FilterItemVo() {
    }

    protected FilterItemVo(Parcel in) {
        this.id = in.readInt();
        this.tagName = in.readString();
        this.stageName = in.readString();
        this.filterName = in.readString();
    }

    public static final Parcelable.Creator<FilterItemVo> CREATOR = new Parcelable.Creator<FilterItemVo>() {
        @Override
        public FilterItemVo createFromParcel(Parcel source) {
            return new FilterItemVo(source);
        }

        @Override
        public FilterItemVo[] newArray(int size) {
            return new FilterItemVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
