/*
 * Parcelable entry for one person in a member filter or picker. It holds workstation names,
 * duties, avatar URL, whether the person is an on-site user, entry type, real name, a selection
 * flag and an id. writeToParcel and the Parcel constructor handle the fields in the same order,
 * and equals compares ids only.
 */
package com.brarevio.sociality.group.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupFilterMember implements Parcelable {

    private ArrayList<String> workstageNames;//工位名称
    private ArrayList<String> corpDuties;//职务
    /**
     * Starts as an empty string, but a parcelled null comes back as null.
     */
    private String headImageUrl = "";
    private boolean member;//是否站内用户
    private int enterType;//入住类型
    private String realname;//真实姓名
    /**
     * isCheck is written into the parcel, so a selection survives being passed between screens.
     */
    private boolean isCheck = false;
    private int id;

    public GroupFilterMember() {
    }

    protected GroupFilterMember(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; reading one out of
        // order would shift every later value.
        workstageNames = in.createStringArrayList();
        corpDuties = in.createStringArrayList();
        headImageUrl = in.readString();
        // Booleans travel as one byte each: any nonzero byte reads back as true.
        member = in.readByte() != 0;
        enterType = in.readInt();
        realname = in.readString();
        isCheck = in.readByte() != 0;
        id = in.readInt();
    }

    public static final Creator<GroupFilterMember> CREATOR = new Creator<GroupFilterMember>() {
        @Override
        public GroupFilterMember createFromParcel(Parcel in) {
            return new GroupFilterMember(in);
        }

        @Override
        public GroupFilterMember[] newArray(int size) {
            return new GroupFilterMember[size];
        }
    };

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ArrayList<String> getWorkstageNames() {
        return workstageNames;
    }

    public void setWorkstageNames(ArrayList<String> workstageNames) {
        this.workstageNames = workstageNames;
    }

    public ArrayList<String> getCorpDuties() {
        return corpDuties;
    }

    public void setCorpDuties(ArrayList<String> corpDuties) {
        this.corpDuties = corpDuties;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createStringArrayList then returns null rather
        // than an empty list.
        dest.writeStringList(workstageNames);
        dest.writeStringList(corpDuties);
        dest.writeString(headImageUrl);
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeInt(enterType);
        dest.writeString(realname);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(id);
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two entries with the same id but different names count as
        // equal; list contains and remove match on id alone.
        return getId() == ((GroupFilterMember) o).getId();
    }
}
