/*
 * Holds three strings, did, pid and opr, and passes them between components as a Parcelable.
 * writeToParcel and the Parcel constructor both handle them in the order did, pid, opr, so the two
 * must change together. equals and hashCode are not overridden, so two instances with the same
 * values are still distinct objects.
 */
package cn.lanlarex.opendoor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodeVo implements Parcelable {

    public static final Parcelable.Creator<QRCodeVo> CREATOR = new Parcelable.Creator<QRCodeVo>() {
        @Override
        public QRCodeVo createFromParcel(Parcel source) {
            return new QRCodeVo(source);
        }

        @Override
        public QRCodeVo[] newArray(int size) {
            return new QRCodeVo[size];
        }
    };
    /**
     * did : 设备id
     * pid : 园区id
     * opr : 日志上传url
     */

    private String did;
    private String pid;
    private String opr;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOpr() {
        return opr;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.pid);
        dest.writeString(this.opr);
    }

    public QRCodeVo() {
    }

    /**
     * writeString and readString keep nulls, so an unset field arrives as null rather than as an
     * empty string.
     */
    protected QRCodeVo(Parcel in) {
        this.did = in.readString();
        this.pid = in.readString();
        this.opr = in.readString();
    }

}
