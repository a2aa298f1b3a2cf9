package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import java.util.ArrayList;

/**
 * A city under a ProvinceVo in GeoDialog (company/provinceCity); the last level, so it has no
 * leaves.
 */
public class CityVo implements GeoDialog.IGeoLeaf, Parcelable {
    private String geoCode;
    private String geoName;

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    @Override
    public String getName() {
        return geoName;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        return null;
    }

    public CityVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.geoCode);
        dest.writeString(this.geoName);
    }

    protected CityVo(Parcel in) {
        this.geoCode = in.readString();
        this.geoName = in.readString();
    }

    public static final Creator<CityVo> CREATOR = new Creator<CityVo>() {
        @Override
        public CityVo createFromParcel(Parcel source) {
            return new CityVo(source);
        }

        @Override
        public CityVo[] newArray(int size) {
            return new CityVo[size];
        }
    };
}
