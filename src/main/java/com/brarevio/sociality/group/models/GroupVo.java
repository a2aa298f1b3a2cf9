/*
 * Parcelable description of a group. It holds the owner's id, name, image and summary, type and
 * visibility codes, a status code, the free or paid setting, size limit and counts, and the
 * current user's state in the group through isManager and isApply. It can also carry an embedded
 * list of members as UserVo. GroupMemberListFragment receives it through the "GroupVo" argument
 * and uses its id for every request and its isManager value to decide whether removal is offered.
 * Equality is by id only, and parcelling writes and reads every field in one fixed order.
 */
package com.brarevio.sociality.group.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.List;

public class GroupVo implements Parcelable {
    private int userId;//俱乐部所有者id
    private int id;//id
    private String groupImage;//俱乐部icon
    private String groupName;//俱乐部名称
    private String groupSummary;//群组简介
    private int flag;//是否有活动
    private int groupType;//俱乐部类型 1 公有  2 私有，公开  3 私有，不公开
    private int isVisible;//1可见, 0不可见
    private int status;//俱乐部状态  0初始化  2 审核中   4 正常（审核通过）  5 冻结（由状态4转为状态5，手机端不可见）  6 未通过审核
    private int isFree;//免费收费状态(1免费 2收费)
    private int maxNumber;//俱乐部人数上限
    private int memberCount;//群成员数量
    private int massCount;//社群普通会员
    /**
     * GroupMemberListFragment offers the remove dialog only when this is exactly 1.
     */
    private int isManager;//否是群组管理员 0不是1是2群主
    private int isApply;//是否申请加入社区0是未申请 1是审核中 2是已通过 3是驳回
    private String createTime;//创建时间
    /**
     * Kept as a string, as it arrives, with no parsing.
     */
    private String updateTime;
    /**
     * Held as a String rather than an int, so it is parcelled with writeString.
     */
    private String postCount;//圈子动态数量

    //群成员
    private List<UserVo> groupMemberList;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupSummary() {
        return groupSummary;
    }

    public void setGroupSummary(String groupSummary) {
        this.groupSummary = groupSummary;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMassCount() {
        return massCount;
    }

    public void setMassCount(int massCount) {
        this.massCount = massCount;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public List<UserVo> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<UserVo> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public GroupVo() {
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also returns false for null, before any cast.
        if (!(o instanceof GroupVo)) {
            return false;
        }
        // Only ids are compared. For example, two GroupVo objects with id 7 but different names or
        // counts are equal, so list lookups match on the group id alone.
        return ((GroupVo) o).getId() == id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id first, userId after maxNumber) differs from the declaration order.
        // The constructor must follow this write order; reading userId first would load the id
        // into userId.
        dest.writeInt(this.id);
        dest.writeString(this.groupImage);
        dest.writeString(this.groupName);
        dest.writeString(this.groupSummary);
        dest.writeInt(this.flag);
        dest.writeInt(this.groupType);
        dest.writeInt(this.isVisible);
        dest.writeInt(this.status);
        dest.writeInt(this.isFree);
        dest.writeInt(this.maxNumber);
        dest.writeInt(this.userId);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.massCount);
        dest.writeInt(this.isManager);
        dest.writeInt(this.isApply);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.postCount);
        // Pairs with createTypedArrayList(UserVo.CREATOR) in the constructor; both sides must use
        // the typed-list form.
        dest.writeTypedList(this.groupMemberList);
    }

    /**
     * Reads every field in exactly the order writeToParcel wrote it, ending with the member list.
     */
    protected GroupVo(Parcel in) {
        this.id = in.readInt();
        this.groupImage = in.readString();
        this.groupName = in.readString();
        this.groupSummary = in.readString();
        this.flag = in.readInt();
        this.groupType = in.readInt();
        this.isVisible = in.readInt();
        this.status = in.readInt();
        this.isFree = in.readInt();
        this.maxNumber = in.readInt();
        this.userId = in.readInt();
        this.memberCount = in.readInt();
        this.massCount = in.readInt();
        this.isManager = in.readInt();
        this.isApply = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.postCount = in.readString();
        this.groupMemberList = in.createTypedArrayList(UserVo.CREATOR);
    }

    /**
     * getParcelable in the fragment rebuilds the group through this CREATOR.
     */
    public static final Parcelable.Creator<GroupVo> CREATOR = new Parcelable.Creator<GroupVo>() {
        @Override
        public GroupVo createFromParcel(Parcel source) {
            return new GroupVo(source);
        }

        @Override
        public GroupVo[] newArray(int size) {
            return new GroupVo[size];
        }
    };
}
