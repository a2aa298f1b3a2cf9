/*
 * Lets one door permission travel in an Intent or Bundle as a Parcelable. writeToParcel writes the
 * four strings, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order: mac, name, startDate, stopDate.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One door the user may open by Bluetooth: its lock id (mac, 18 hex digits), name and the
 * validity window of the permission (startDate..stopDate, "yyyy-MM-dd HH:mm:ss" or epoch
 * milliseconds, both inclusive).
 */
public class BluetoothPermissionsVo implements Parcelable {

    /**
     * The platform looks up this static field by name to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BluetoothPermissionsVo> CREATOR = new Parcelable.Creator<BluetoothPermissionsVo>() {
        @Override
        public BluetoothPermissionsVo createFromParcel(Parcel source) {
            return new BluetoothPermissionsVo(source);
        }

        @Override
        public BluetoothPermissionsVo[] newArray(int size) {
            return new BluetoothPermissionsVo[size];
        }
    };

    private String mac;
    private String name;
    private String startDate;
    private String stopDate;

    /**
     * Leaves all four fields null; the class has no setters.
     */
    public BluetoothPermissionsVo() {
    }

    /**
     * Reads must keep writeToParcel's order; swapping two lines would silently put, for example,
     * the name into mac.
     */
    protected BluetoothPermissionsVo(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.startDate = in.readString();
        this.stopDate = in.readString();
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.startDate);
        dest.writeString(this.stopDate);
    }
}
