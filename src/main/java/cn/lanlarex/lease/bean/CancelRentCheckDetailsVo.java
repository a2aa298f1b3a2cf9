/*
 * Holds one record of an id, a desk number string and an int status, and carries it between
 * Android components through Parcel. The writeToParcel method and the protected Parcel constructor
 * form a pair that must keep the same field order.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelRentCheckDetailsVo implements Parcelable {
    private int id;
    private String deskNum;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is int, string, int, and the Parcel constructor reads in exactly this order.
        // A new field must be added at the same position in both methods.
        dest.writeInt(this.id);
        dest.writeString(this.deskNum);
        dest.writeInt(this.status);
    }

    public CancelRentCheckDetailsVo() {
    }

    protected CancelRentCheckDetailsVo(Parcel in) {
        this.id = in.readInt();
        this.deskNum = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<CancelRentCheckDetailsVo> CREATOR = new Parcelable.Creator<CancelRentCheckDetailsVo>() {
        @Override
        public CancelRentCheckDetailsVo createFromParcel(Parcel source) {
            return new CancelRentCheckDetailsVo(source);
        }

        @Override
        public CancelRentCheckDetailsVo[] newArray(int size) {
            return new CancelRentCheckDetailsVo[size];
        }
    };
}
