/*
 * University entry with an integer id and a name, exposed through getters only and passed between
 * components as a Parcelable.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A university of allUnivList.json, listed under its country or province.
 */
public class UnivVo implements Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UnivVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, then the name; the Parcel constructor must read them in this
        // same order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected UnivVo(Parcel in) {
        // Reading name before id here would misread the parcel, since fields come back strictly in
        // write order.
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<UnivVo> CREATOR = new Parcelable.Creator<UnivVo>() {
        @Override
        public UnivVo createFromParcel(Parcel source) {
            return new UnivVo(source);
        }

        @Override
        public UnivVo[] newArray(int size) {
            return new UnivVo[size];
        }
    };
}
