/*
 * Bundles the option lists for four filter categories with a chosen index per category and a
 * chosen sex code, and carries them through a Parcel. Each select field uses -1 for no choice.
 * Setters store the given list itself without copying, so callers that edit a list they passed in
 * or got back also change this object. clear empties three lists in place and leaves constellation
 * and every selection value as they were.
 */
package com.brarevio.sociality.find.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterVo implements Parcelable {
    private ArrayList<FilterItemVo> interestTags;//兴趣
    private ArrayList<FilterItemVo> workstages;//领域
    private ArrayList<FilterItemVo> skillTags;//技能

    private ArrayList<FilterItemVo> constellation; //星座

    /**
     * Each select value holds the new selection reported by the matching category adapter in
     * FindPeopleFilter. -1 means nothing is chosen there.
     */
    private int selectInterest = -1;//兴趣
    private int selectWorkstages = -1;//领域
    private int selectSkillTags = -1;//技能
    private int selectConstellation = -1;//星座
    /**
     * Sex code: -1 for none, while FindPeopleFilter.check writes 1 or 2 for the two boxes.
     */
    private int selectSex = -1;

    public int getSelectSex() {
        return selectSex;
    }

    public void setSelectSex(int selectSex) {
        this.selectSex = selectSex;
    }

    public FilterVo() {
    }

    public ArrayList<FilterItemVo> getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(ArrayList<FilterItemVo> interestTags) {
        this.interestTags = interestTags;
    }

    public ArrayList<FilterItemVo> getWorkstages() {
        return workstages;
    }

    public void setWorkstages(ArrayList<FilterItemVo> workstages) {
        this.workstages = workstages;
    }

    public ArrayList<FilterItemVo> getSkillTags() {
        return skillTags;
    }

    public void setSkillTags(ArrayList<FilterItemVo> skillTags) {
        this.skillTags = skillTags;
    }

    /**
     * Each list is null-checked because it may never have been set, or may have come back null
     * from a Parcel. The constellation list and all select values are left unchanged here.
     */
    public void clear() {
        if (null != getInterestTags()) {
            getInterestTags().clear();
        }
        if (null != getWorkstages()) {
            getWorkstages().clear();
        }
        if (null != getSkillTags()) {
            getSkillTags().clear();
        }
    }

    public ArrayList<FilterItemVo> getConstellation() {
        return constellation;
    }

    public void setConstellation(ArrayList<FilterItemVo> constellation) {
        this.constellation = constellation;
    }

    public int getSelectInterest() {
        return selectInterest;
    }

    public void setSelectInterest(int selectInterest) {
        this.selectInterest = selectInterest;
    }

    public int getSelectWorkstages() {
        return selectWorkstages;
    }

    public void setSelectWorkstages(int selectWorkstages) {
        this.selectWorkstages = selectWorkstages;
    }

    public int getSelectSkillTags() {
        return selectSkillTags;
    }

    public void setSelectSkillTags(int selectSkillTags) {
        this.selectSkillTags = selectSkillTags;
    }

    public int getSelectConstellation() {
        return selectConstellation;
    }

    public void setSelectConstellation(int selectConstellation) {
        this.selectConstellation = selectConstellation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is four lists, then five ints, and the Parcel constructor reads in exactly
        // that order. A new field must be added at the same position in both. writeTypedList
        // writes a null list as a marker that createTypedArrayList reads back as null, so null
        // lists survive the round trip.
        dest.writeTypedList(this.interestTags);
        dest.writeTypedList(this.workstages);
        dest.writeTypedList(this.skillTags);
        dest.writeTypedList(this.constellation);
        dest.writeInt(this.selectInterest);
        dest.writeInt(this.selectWorkstages);
        dest.writeInt(this.selectSkillTags);
        dest.writeInt(this.selectConstellation);
        dest.writeInt(this.selectSex);
    }

    protected FilterVo(Parcel in) {
        // Each element is rebuilt through FilterItemVo.CREATOR, which reads its fields in the
        // order FilterItemVo.writeToParcel wrote them.
        this.interestTags = in.createTypedArrayList(FilterItemVo.CREATOR);
        this.workstages = in.createTypedArrayList(FilterItemVo.CREATOR);
        this.skillTags = in.createTypedArrayList(FilterItemVo.CREATOR);
        this.constellation = in.createTypedArrayList(FilterItemVo.CREATOR);
        this.selectInterest = in.readInt();
        this.selectWorkstages = in.readInt();
        this.selectSkillTags = in.readInt();
        this.selectConstellation = in.readInt();
        this.selectSex = in.readInt();
    }

    /**
     * The Android Parcelable machinery looks up this static field to recreate a FilterVo from a
     * Parcel.
     */
    public static final Creator<FilterVo> CREATOR = new Creator<FilterVo>() {
        @Override
        public FilterVo createFromParcel(Parcel source) {
            return new FilterVo(source);
        }

        @Override
        public FilterVo[] newArray(int size) {
            return new FilterVo[size];
        }
    };
}
