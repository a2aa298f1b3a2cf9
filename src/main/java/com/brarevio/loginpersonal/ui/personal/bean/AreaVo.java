/*
 * Leaf node of the geo picker that holds only a name. getLeaves returns null to mark that nothing
 * lies below it. Parceling carries just that one string, written and read back in the same order.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.widget.wheel.GeoDialog;

import java.util.ArrayList;

/**
 * The last level of the geo picker tree, under a CityVo.
 */
public class AreaVo implements Parcelable, GeoDialog.IGeoLeaf {
    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<? extends GeoDialog.IGeoLeaf> getLeaves() {
        // Null rather than an empty list ends the tree at this level.
        return null;
    }

    public AreaVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * Reads the single string that writeToParcel writes; no other state survives parceling.
     */
    protected AreaVo(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AreaVo> CREATOR = new Parcelable.Creator<AreaVo>() {
        @Override
        public AreaVo createFromParcel(Parcel source) {
            return new AreaVo(source);
        }

        @Override
        public AreaVo[] newArray(int size) {
            return new AreaVo[size];
        }
    };
}
