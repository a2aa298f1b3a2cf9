/*
 * Holds one province's code, name and list of cities, and exposes the cities as the leaf list of a
 * GeoDialog.IGeoLeaf, so a geographic picker can walk from province to city. The whole province,
 * cities included, can travel in a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: code, name, then the typed city list.
 */
package com.brarevio.loginpersonal.ui.personal.bean.buy;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import com.brarevio.loginpersonal.ui.personal.bean.CityVo;

import java.util.ArrayList;

public class ProvinceVo implements Parcelable, GeoDialog.IGeoLeaf {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String name;
    private ArrayList<CityVo> citys;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        // Returns the same list as getCitys, typed as leaves for the picker; it is null while no
        // cities have been set.
        return citys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityVo> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CityVo> citys) {
        this.citys = citys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.citys);
    }

    public ProvinceVo() {
    }

    protected ProvinceVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        // Rebuilds each city with CityVo.CREATOR; a list written as null comes back as null.
        this.citys = in.createTypedArrayList(CityVo.CREATOR);
    }

    public static final Parcelable.Creator<ProvinceVo> CREATOR = new Parcelable.Creator<ProvinceVo>() {
        @Override
        public ProvinceVo createFromParcel(Parcel source) {
            return new ProvinceVo(source);
        }

        @Override
        public ProvinceVo[] newArray(int size) {
            return new ProvinceVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
