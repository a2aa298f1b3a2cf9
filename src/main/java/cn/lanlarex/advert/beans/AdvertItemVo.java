/*
 * Holds one advert entry, an image address and an action string, and lets it travel inside a
 * Parcel alongside AdvertVo. writeToParcel and the Parcel constructor must handle the two strings
 * in the same order, image first, or the values come back swapped.
 */
package cn.lanlarex.advert.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertItemVo implements Parcelable {
    private String imageUrl;
    private String action;

    public String getImage() {
        return imageUrl;
    }

    public void setImage(String image) {
        this.imageUrl = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.action);
    }

    public AdvertItemVo() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; CREATOR calls this to rebuild an
     * entry.
     */
    protected AdvertItemVo(Parcel in) {
        this.imageUrl = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<AdvertItemVo> CREATOR = new Parcelable.Creator<AdvertItemVo>() {
        @Override
        public AdvertItemVo createFromParcel(Parcel source) {
            return new AdvertItemVo(source);
        }

        @Override
        public AdvertItemVo[] newArray(int size) {
            return new AdvertItemVo[size];
        }
    };
}
