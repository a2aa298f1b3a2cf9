/*
 * A feed post model extending InfoVo with FeedReplyVo replies. It adds like data, reply previews,
 * group and company details, salary and budget fields and image URLs. Content is trimmed as it is
 * set, equality rests on the id alone, and parcelling writes the parent's fields first, then each
 * field here in a fixed order that the Parcel constructor reads back the same way.
 */
package com.brarevio.sociality.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.infoflow.models.InfoVo;

import java.util.ArrayList;
import java.util.List;

public class FeedVo extends InfoVo<FeedReplyVo> {

    private int likedCnt;
    private int isLiked;
    private int updateBy;
    private List<FeedReplyVo> postReplies;
    private List<FeedLikedVo> postLikeds;
    /**
     * A list of full UserVo entries.
     */
    private ArrayList<UserVo> useIds;
    private int type;
    /**
     * The string form and the FeedReplyVo list below are separate fields; nothing in this class
     * derives one from the other.
     */
    private String replytop3;
    private ArrayList<FeedReplyVo> replytop3s;
    private String imgInfo;
    private List<FeedLabelVo> postCompanyLabels;

    private int groupId;
    private String groupName;// 帖子分组的名称
    private int isGroupManager;// 返回1是，0是不是

    private int salaryType;// 薪资类型
    private String salaryTypeStr;
    private long budget;
    /**
     * Numeric unit kept next to its display string budgetUnitStr; both are set and parcelled
     * independently.
     */
    private int budgetUnit;
    private String budgetUnitStr;
    private ArrayList<String> imgUrlList;
    private int postCompanyId;
    private String postCompanyName;


    public int getLikedCnt() {
        return likedCnt;
    }

    public void setLikedCnt(int likedCnt) {
        this.likedCnt = likedCnt;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Returns this class's own reply list.
     */
    @Override
    public List<FeedReplyVo> getPostReplies() {
        return postReplies;
    }

    public void setPostReplies(List<FeedReplyVo> postReplies) {
        this.postReplies = postReplies;
    }

    public List<FeedLikedVo> getPostLikeds() {
        return postLikeds;
    }

    public void setPostLikeds(List<FeedLikedVo> postLikeds) {
        this.postLikeds = postLikeds;
    }

    public ArrayList<UserVo> getUseIds() {
        return useIds;
    }

    public void setUseIds(ArrayList<UserVo> useIds) {
        this.useIds = useIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReplytop3() {
        return replytop3;
    }

    public void setReplytop3(String replytop3) {
        this.replytop3 = replytop3;
    }

    public ArrayList<FeedReplyVo> getReplytop3s() {
        return replytop3s;
    }

    public void setReplytop3s(ArrayList<FeedReplyVo> replytop3s) {
        this.replytop3s = replytop3s;
    }

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    public List<FeedLabelVo> getPostCompanyLabels() {
        return postCompanyLabels;
    }

    public void setPostCompanyLabels(List<FeedLabelVo> postCompanyLabels) {
        this.postCompanyLabels = postCompanyLabels;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsGroupManager() {
        return isGroupManager;
    }

    public void setIsGroupManager(int isGroupManager) {
        this.isGroupManager = isGroupManager;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public String getSalaryTypeStr() {
        return salaryTypeStr;
    }

    public void setSalaryTypeStr(String salaryTypeStr) {
        this.salaryTypeStr = salaryTypeStr;
    }

    public long getBudget() {
        return budget;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public int getBudgetUnit() {
        return budgetUnit;
    }

    public void setBudgetUnit(int budgetUnit) {
        this.budgetUnit = budgetUnit;
    }

    public String getBudgetUnitStr() {
        return budgetUnitStr;
    }

    public void setBudgetUnitStr(String budgetUnitStr) {
        this.budgetUnitStr = budgetUnitStr;
    }

    @Override
    public void setContent(String content) {
        // Leading and trailing whitespace is removed before storing, and null stays null. For
        // example "  hi \n" is stored as "hi", and content of only spaces becomes "", which
        // ShareFeedHolder treats as empty and hides.
        super.setContent(content == null ? null : content.trim());
    }

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public int getPostCompanyId() {
        return postCompanyId;
    }

    public void setPostCompanyId(int postCompanyId) {
        this.postCompanyId = postCompanyId;
    }

    public String getPostCompanyName() {
        return postCompanyName;
    }

    public void setPostCompanyName(String postCompanyName) {
        this.postCompanyName = postCompanyName;
    }

    /**
     * Two posts are equal when their ids match, whatever their other fields hold; a copy with a
     * different likedCnt but the same id is still equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedVo)) {
            return false;
        }
        if (null == obj) {
            return false;
        }

        FeedVo other = (FeedVo) obj;
        if (this.getId() != other.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then each field of this class. The constructor below must read
        // the same types in the same order, so a new field needs a write here and a read there at
        // the same position.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.likedCnt);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.updateBy);
        dest.writeTypedList(this.postReplies);
        dest.writeTypedList(this.postLikeds);
        // Written as a typed list of UserVo, read back with UserVo.CREATOR.
        dest.writeTypedList(this.useIds);
        dest.writeInt(this.type);
        dest.writeString(this.replytop3);
        dest.writeTypedList(this.replytop3s);
        dest.writeString(this.imgInfo);
        dest.writeTypedList(this.postCompanyLabels);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.isGroupManager);
        dest.writeInt(this.salaryType);
        dest.writeString(this.salaryTypeStr);
        dest.writeLong(this.budget);
        dest.writeInt(this.budgetUnit);
        dest.writeString(this.budgetUnitStr);
        // Paired with createStringArrayList in the constructor.
        dest.writeStringList(this.imgUrlList);
        dest.writeInt(this.postCompanyId);
        dest.writeString(this.postCompanyName);
    }

    public FeedVo() {
    }

    /**
     * Mirrors writeToParcel step by step. A read that is out of order shifts every later field, so
     * each value would come back from the wrong slot.
     */
    protected FeedVo(Parcel in) {
        super(in);
        this.likedCnt = in.readInt();
        this.isLiked = in.readInt();
        this.updateBy = in.readInt();
        this.postReplies = in.createTypedArrayList(FeedReplyVo.CREATOR);
        this.postLikeds = in.createTypedArrayList(FeedLikedVo.CREATOR);
        this.useIds = in.createTypedArrayList(UserVo.CREATOR);
        this.type = in.readInt();
        this.replytop3 = in.readString();
        this.replytop3s = in.createTypedArrayList(FeedReplyVo.CREATOR);
        this.imgInfo = in.readString();
        this.postCompanyLabels = in.createTypedArrayList(FeedLabelVo.CREATOR);
        this.groupId = in.readInt();
        this.groupName = in.readString();
        this.isGroupManager = in.readInt();
        this.salaryType = in.readInt();
        this.salaryTypeStr = in.readString();
        this.budget = in.readLong();
        this.budgetUnit = in.readInt();
        this.budgetUnitStr = in.readString();
        this.imgUrlList = in.createStringArrayList();
        this.postCompanyId = in.readInt();
        this.postCompanyName = in.readString();
    }

    /**
     * Used by Parcel to rebuild FeedVo instances, including those inside typed lists.
     */
    public static final Parcelable.Creator<FeedVo> CREATOR = new Parcelable.Creator<FeedVo>() {
        @Override
        public FeedVo createFromParcel(Parcel source) {
            return new FeedVo(source);
        }

        @Override
        public FeedVo[] newArray(int size) {
            return new FeedVo[size];
        }
    };

}
