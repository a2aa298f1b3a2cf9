/*
 * Holds a country's id, name, provinces and universities. Gson fills the two lists through
 * ListTypeAdapterFactory. In the GeoDialog tree, the provinces are the country's children. The
 * object passes through a Parcel, with its fields written and read in one fixed order.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import com.brarevio.loginpersonal.ui.personal.db.ListTypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

public class CountryVo implements Parcelable,GeoDialog.IGeoLeaf {

    private int id;

    private String name;
    /**
     * When Gson reads this field, it builds the list through the adapter that
     * ListTypeAdapterFactory supplies. univs below is handled the same way.
     */
    @JsonAdapter(ListTypeAdapterFactory.class)
    private ArrayList<ProvinceVo> provs;

    @JsonAdapter(ListTypeAdapterFactory.class)
    private ArrayList<UnivVo> univs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        // Only provinces are exposed as children, so univs takes no part in the geo tree.
        return provs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProvinceVo> getProvs() {
        return provs;
    }

    public void setProvs(ArrayList<ProvinceVo> provs) {
        this.provs = provs;
    }

    public ArrayList<UnivVo> getUnivs() {
        return univs;
    }

    public void setUnivs(ArrayList<UnivVo> univs) {
        this.univs = univs;
    }

    public CountryVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, provs, univs is a contract with the Parcel constructor. A new field
        // must be added at the same place in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.provs);
        dest.writeTypedList(this.univs);
    }

    protected CountryVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Each list is rebuilt with the CREATOR of its element type, matching writeTypedList on
        // the write side.
        this.provs = in.createTypedArrayList(ProvinceVo.CREATOR);
        this.univs = in.createTypedArrayList(UnivVo.CREATOR);
    }

    public static final Parcelable.Creator<CountryVo> CREATOR = new Parcelable.Creator<CountryVo>() {
        @Override
        public CountryVo createFromParcel(Parcel source) {
            return new CountryVo(source);
        }

        @Override
        public CountryVo[] newArray(int size) {
            return new CountryVo[size];
        }
    };

}
