/*
 * Wraps one partition name for a coupon and parcels it as a single string, so the Parcel
 * constructor only has to read that one value back. CouponVo uses CREATOR to rebuild its list of
 * these.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponWorkstageVo implements Parcelable {
    private String stageName;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written as null and read back as null.
        dest.writeString(this.stageName);
    }

    public CouponWorkstageVo() {
    }

    protected CouponWorkstageVo(Parcel in) {
        this.stageName = in.readString();
    }

    public static final Creator<CouponWorkstageVo> CREATOR = new Creator<CouponWorkstageVo>() {
        @Override
        public CouponWorkstageVo createFromParcel(Parcel source) {
            return new CouponWorkstageVo(source);
        }

        @Override
        public CouponWorkstageVo[] newArray(int size) {
            return new CouponWorkstageVo[size];
        }
    };
}
