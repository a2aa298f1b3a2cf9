/*
 * Holds a name, an index and a city index and passes them between Android components as a
 * Parcelable; CREATOR hands a Parcel to the protected constructor, which rebuilds an instance from
 * the three values writeToParcel wrote.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexVo implements Parcelable{

    String name;
    int index;
    private int cityIndex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public IndexVo() {
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes cityIndex, then name, then index; the protected Parcel constructor reads them in
        // this exact order, so reordering or adding a field means changing both methods.
        dest.writeInt(this.cityIndex);
        dest.writeString(this.name);
        dest.writeInt(this.index);
    }

    protected IndexVo(Parcel in) {
        this.cityIndex = in.readInt();
        this.name = in.readString();
        this.index = in.readInt();
    }

    public static final Creator<IndexVo> CREATOR = new Creator<IndexVo>() {
        @Override
        public IndexVo createFromParcel(Parcel source) {
            return new IndexVo(source);
        }

        @Override
        public IndexVo[] newArray(int size) {
            return new IndexVo[size];
        }
    };
}
