/*
 * Holds a version string and a list of permission entries, and passes them between components as a
 * Parcelable. writeToParcel writes the version and then the list, and the Parcel constructor reads
 * them back in that order using the BluetoothPermissionsVo class loader. equals and hashCode look
 * at the version alone, so two instances with the same version but different permission lists are
 * treated as equal.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BluetoothVo implements Parcelable {

    public static final Parcelable.Creator<BluetoothVo> CREATOR = new Parcelable.Creator<BluetoothVo>() {
        @Override
        public BluetoothVo createFromParcel(Parcel source) {
            return new BluetoothVo(source);
        }

        @Override
        public BluetoothVo[] newArray(int size) {
            return new BluetoothVo[size];
        }
    };
    private String version;
    private List<BluetoothPermissionsVo> permissions;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<BluetoothPermissionsVo> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<BluetoothPermissionsVo> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeList(this.permissions);
    }

    public BluetoothVo() {
    }

    protected BluetoothVo(Parcel in) {
        this.version = in.readString();
        // readList adds items into the list it is given, so a fresh list has to exist before the
        // call.
        this.permissions = new ArrayList<BluetoothPermissionsVo>();
        in.readList(this.permissions, BluetoothPermissionsVo.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BluetoothVo)) return false;

        BluetoothVo that = (BluetoothVo) o;

        // The comparison handles null: two null versions are equal, and a null never equals a
        // non-null version.
        return version != null ? version.equals(that.version) : that.version == null;

    }

    @Override
    public int hashCode() {
        return version != null ? version.hashCode() : 0;
    }
}
