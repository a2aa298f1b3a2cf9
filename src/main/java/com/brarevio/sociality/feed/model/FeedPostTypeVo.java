/*
 * A Parcelable pair of lists: info units and company labels. The two lists are written and read in
 * the same order, infoUnit first as a typed list, then companyLabel as a generic list. Unparceling
 * always leaves companyLabel as a list, empty if none was written, while infoUnit can come back
 * null.
 */
package com.brarevio.sociality.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedPostTypeVo implements Parcelable {

    private ArrayList<FeedUnitVo> infoUnit;   // 数组模型
    private ArrayList<FeedLabelVo> companyLabel;

    public ArrayList<FeedUnitVo> getInfoUnit() {
        return infoUnit;
    }

    public void setInfoUnit(ArrayList<FeedUnitVo> infoUnit) {
        this.infoUnit = infoUnit;
    }

    public ArrayList<FeedLabelVo> getCompanyLabel() {
        return companyLabel;
    }

    public void setCompanyLabel(ArrayList<FeedLabelVo> companyLabel) {
        this.companyLabel = companyLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.infoUnit);
        // writeList stores a type tag with each element, so the reading side has to use readList
        // with FeedLabelVo's class loader rather than a typed read.
        dest.writeList(this.companyLabel);
    }

    public FeedPostTypeVo() {
    }

    protected FeedPostTypeVo(Parcel in) {
        this.infoUnit = in.createTypedArrayList(FeedUnitVo.CREATOR);
        // readList fills a list it is given, so one is created first; companyLabel is therefore
        // never null after unparceling.
        this.companyLabel = new ArrayList<>();
        in.readList(this.companyLabel, FeedLabelVo.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedPostTypeVo> CREATOR = new Parcelable.Creator<FeedPostTypeVo>() {
        @Override
        public FeedPostTypeVo createFromParcel(Parcel source) {
            return new FeedPostTypeVo(source);
        }

        @Override
        public FeedPostTypeVo[] newArray(int size) {
            return new FeedPostTypeVo[size];
        }
    };
}
