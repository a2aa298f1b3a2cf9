/*
 * Map point that can be grouped into clusters and sent between Android components as a Parcel. Its
 * position is either a LatLng set directly or one built from the separate latitude and longitude
 * fields. Its weight in a cluster is its place count.
 */
package cn.lanlarex.map.cluster;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class RegionItem implements ClusterItem, Parcelable {

    /**
     * Cached position. When it is null, getPosition builds it from latitude and longitude and
     * keeps it, so later setLatitude or setLongitude calls no longer change the position.
     */
    private LatLng latLng;
    private double longitude;
    private double latitude;
    private String workStageName;
    private int workStageId;
    private int placeNum;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public int getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(int workStageId) {
        this.workStageId = workStageId;
    }

    public int getPlaceNum() {
        return placeNum;
    }

    public void setPlaceNum(int placeNum) {
        this.placeNum = placeNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order, so adding or reordering a field here needs the same change there.
        dest.writeParcelable(this.latLng, flags);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.workStageName);
        dest.writeInt(this.workStageId);
        dest.writeInt(this.placeNum);
    }

    public RegionItem() {
    }

    protected RegionItem(Parcel in) {
        // A null latLng written by writeParcelable reads back as null, so getPosition can still
        // fall back to the coordinates.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.workStageName = in.readString();
        this.workStageId = in.readInt();
        this.placeNum = in.readInt();
    }

    /**
     * Parcelable requires this so the platform can rebuild single items and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<RegionItem> CREATOR = new Parcelable.Creator<RegionItem>() {
        @Override
        public RegionItem createFromParcel(Parcel source) {
            return new RegionItem(source);
        }

        @Override
        public RegionItem[] newArray(int size) {
            return new RegionItem[size];
        }
    };

    @Override
    public LatLng getPosition() {
        // Built only on the first call. For example, latitude 31.2 and longitude 121.5 give
        // LatLng(31.2, 121.5), with latitude as the first argument.
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    @Override
    public int getSize() {
        // The place count is the size this item reports to clustering code.
        return placeNum;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written fields are file descriptors.
        return 0;
    }
}
