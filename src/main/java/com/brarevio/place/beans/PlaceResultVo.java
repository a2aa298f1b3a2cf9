/*
 * Holds a small record of four values, a space name, a creation time, a workstage name and a main
 * picture. It is Parcelable so it can travel between Android components. writeToParcel and the
 * Parcel constructor must agree on field order, and CREATOR rebuilds instances from a Parcel.
 */
package com.brarevio.place.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceResultVo implements Parcelable {
    private String spaceName;
    private long createTime;
    private String workstageName;
    private String mainPic;

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in this same order. Swapping the
        // strings on one side only would silently mix up the names and the picture.
        dest.writeString(this.spaceName);
        dest.writeLong(this.createTime);
        dest.writeString(this.workstageName);
        dest.writeString(this.mainPic);
    }

    public PlaceResultVo() {
    }

    protected PlaceResultVo(Parcel in) {
        this.spaceName = in.readString();
        this.createTime = in.readLong();
        this.workstageName = in.readString();
        this.mainPic = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild instances. newArray only allocates, leaving each
     * slot null.
     */
    public static final Parcelable.Creator<PlaceResultVo> CREATOR = new Parcelable.Creator<PlaceResultVo>() {
        @Override
        public PlaceResultVo createFromParcel(Parcel source) {
            return new PlaceResultVo(source);
        }

        @Override
        public PlaceResultVo[] newArray(int size) {
            return new PlaceResultVo[size];
        }
    };
}
