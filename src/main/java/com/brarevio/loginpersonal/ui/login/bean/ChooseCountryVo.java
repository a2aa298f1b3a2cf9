/*
 * Parcelable holder for one section of country codes: a sort key and the NationalCodeListVo
 * entries filed under it.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChooseCountryVo implements Parcelable{
    private String sorted;
    private List<NationalCodeListVo> nationalCodeList;

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public List<NationalCodeListVo> getNationalCodeList() {
        return nationalCodeList;
    }

    public void setNationalCodeList(List<NationalCodeListVo> nationalCodeList) {
        this.nationalCodeList = nationalCodeList;
    }

    public ChooseCountryVo(){

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sorted);
        // Each element is written by its own writeToParcel. A null list is written as a length of
        // -1 and comes back as null.
        dest.writeTypedList(this.nationalCodeList);
    }

    protected ChooseCountryVo(Parcel in) {
        this.sorted = in.readString();
        // Reads the fields in the order writeToParcel wrote them and rebuilds each element with
        // NationalCodeListVo.CREATOR.
        this.nationalCodeList = in.createTypedArrayList(NationalCodeListVo.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ChooseCountryVo> CREATOR = new Creator<ChooseCountryVo>() {
        @Override
        public ChooseCountryVo createFromParcel(Parcel source) {
            return new ChooseCountryVo(source);
        }

        @Override
        public ChooseCountryVo[] newArray(int size) {
            return new ChooseCountryVo[size];
        }
    };

}
