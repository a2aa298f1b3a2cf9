/*
 * Holds a province's id, name, country_id and list of universities, and Gson fills that list
 * through ListTypeAdapterFactory. As a GeoDialog node it ends the tree, because getLeaves gives no
 * children. It passes through a Parcel, with the university list written by writeList and read
 * back using UnivVo's class loader.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import com.brarevio.loginpersonal.ui.personal.db.ListTypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

public class ProvinceVo implements Parcelable,GeoDialog.IGeoLeaf {
    private int country_id;
    private int id;
    private String name;

    @JsonAdapter(ListTypeAdapterFactory.class)
    private ArrayList<UnivVo> univs;

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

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
        // Returns null, so a province offers no children to the geo tree. univs can be reached
        // only through getUnivs.
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<UnivVo> getUnivs() {
        return univs;
    }

    public void setUnivs(ArrayList<UnivVo> univs) {
        this.univs = univs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order country_id, id, name, univs must equal the read order in the Parcel
        // constructor.
        dest.writeInt(this.country_id);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeList records each element together with its type, unlike the typed lists in
        // CountryVo and CityVo. The read side therefore uses a class loader instead of a CREATOR.
        dest.writeList(this.univs);
    }

    public ProvinceVo() {
    }

    protected ProvinceVo(Parcel in) {
        this.country_id = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        // readList adds into an existing list, so an empty list is created first.
        this.univs = new ArrayList<UnivVo>();
        in.readList(this.univs, UnivVo.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild ProvinceVo instances, and arrays of them, from a Parcel.
     */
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
}
