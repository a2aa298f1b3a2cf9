/*
 * Models a province that holds its cities; it can act as a node in GeoDialog's tree and can be
 * passed through Parcel. The tree interface sees geoName as the name and cities as the children,
 * so provinceCode and provinceName are carried but not read by it. writeToParcel and the Parcel
 * constructor share one order: geoCode, geoName, the city list, provinceCode, provinceName.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import java.util.ArrayList;

public class ProvinceVo implements GeoDialog.IGeoLeaf,Parcelable {
    private ArrayList<CityVo> cities;
    private String geoCode;
    private String geoName;
    private String provinceCode;
    private String provinceName;

    public String getGeoCode() {
        return geoCode;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public ArrayList<CityVo> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityVo> cities) {
        this.cities = cities;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public ProvinceVo() {
    }

    @Override
    public String getName() {
        return geoName;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        // Returns the stored list itself, so any change made through it reaches this province; it
        // is null when cities was never set.
        return cities;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.geoCode);
        dest.writeString(this.geoName);
        // A typed list is written without class names, so the reader must use CityVo.CREATOR; a
        // null list stays null.
        dest.writeTypedList(this.cities);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
    }

    protected ProvinceVo(Parcel in) {
        this.geoCode = in.readString();
        this.geoName = in.readString();
        this.cities = in.createTypedArrayList(CityVo.CREATOR);
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
    }

    public static final Creator<ProvinceVo> CREATOR = new Creator<ProvinceVo>() {
        @Override
        public ProvinceVo createFromParcel(Parcel source) {
            return new ProvinceVo(source);
        }

        @Override
        public ProvinceVo[] newArray(int size) {
            return new ProvinceVo[size];
        }
    };
}
