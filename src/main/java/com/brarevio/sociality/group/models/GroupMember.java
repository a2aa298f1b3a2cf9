/*
 * Parcelable record of one user's membership in one group: user and group ids, display name and
 * image, a role code and a private-chat permission code. writeToParcel and the Parcel constructor
 * handle the six fields in the same order. It has no equals override, so comparisons use object
 * identity.
 */
package com.brarevio.sociality.group.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMember implements Parcelable {
    private int userId;
    private int groupId;
    private String userName;
    private String userImage;
    private int groupIdentity;//0是群成员，1是管理员，2是群主
    /**
     * Kept as an int code rather than a boolean so it can be sent unchanged as an int in the
     * parcel.
     */
    private int isPermission;//是否开启私聊0是不允许 1是允许

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getGroupIdentity() {
        return groupIdentity;
    }

    public void setGroupIdentity(int groupIdentity) {
        this.groupIdentity = groupIdentity;
    }

    public int getIsPermission() {
        return isPermission;
    }

    public void setIsPermission(int isPermission) {
        this.isPermission = isPermission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: userId, groupId, userName, userImage, groupIdentity, isPermission. The
        // constructor below must read in this same order.
        dest.writeInt(this.userId);
        dest.writeInt(this.groupId);
        dest.writeString(this.userName);
        dest.writeString(this.userImage);
        dest.writeInt(this.groupIdentity);
        dest.writeInt(this.isPermission);
    }

    public GroupMember() {
    }

    /**
     * Mirrors writeToParcel field for field. Adding a field means adding it at the same position
     * in both methods.
     */
    protected GroupMember(Parcel in) {
        this.userId = in.readInt();
        this.groupId = in.readInt();
        this.userName = in.readString();
        this.userImage = in.readString();
        this.groupIdentity = in.readInt();
        this.isPermission = in.readInt();
    }

    /**
     * The Parcelable framework uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
