/*
 * Holds a city's code, name and list of AreaVo areas. It acts as a node in the GeoDialog tree,
 * with those areas as its children, and it can be carried through a Parcel.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import java.util.ArrayList;

public class CityVo implements Parcelable,GeoDialog.IGeoLeaf {
    private String code;
    private String name;
    private ArrayList<AreaVo> workstages;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        // The areas are this city's children in the geo tree. A null list is returned as it is.
        return workstages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaVo> getWorkstages() {
        return workstages;
    }

    public void setWorkstages(ArrayList<AreaVo> workstages) {
        this.workstages = workstages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is code, name, workstages. It must match the read order in the Parcel
        // constructor.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeTypedList(this.workstages);
    }

    public CityVo() {
    }

    protected CityVo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        // Rebuilds the area list with AreaVo.CREATOR, the counterpart of writeTypedList above.
        this.workstages = in.createTypedArrayList(AreaVo.CREATOR);
    }

    public static final Parcelable.Creator<CityVo> CREATOR = new Parcelable.Creator<CityVo>() {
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
