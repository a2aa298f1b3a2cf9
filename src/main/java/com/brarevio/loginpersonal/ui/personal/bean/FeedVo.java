/*
 * Holds one feed post: its author, counters, timestamps, reply and like lists, text, image and
 * group data. It also keeps view-side fields such as a styled text span and line-limit and measure
 * flags. Equality depends on id alone. The whole object except the span travels through a Parcel,
 * and writeToParcel and the Parcel constructor share one field order.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedVo implements Parcelable {
    /**
     * Three string codes, "1" to "3", are kept on the bean. Nothing in this class reads them.
     */
    public static final String FEED_LIST_FILTER_ALL = "1";
    public static final String FEED_LIST_FILTER_FOLLOW = "2";
    public static final String FEED_LIST_FILTER_RELEVANT = "3";
    private int id;

    /**
     * This span is not written to the Parcel. A FeedVo rebuilt from a Parcel therefore has a null
     * span, which has to be set again.
     */
    private SpannableString contextSpan;

    private int flag;

    private int userId;

    /**
     * Travels through the Parcel as a single byte, 1 for true and 0 for false, just like
     * isMeasure.
     */
    private boolean isMaxLine;

    private int replyCnt;

    private int likedCnt;

    private int isLiked;

    private int status;

    private Date createAt;

    private int createBy;

    private Date updateAt;

    private int updateBy;

    private UserVo postUser;

    private List<FeedReply> postReplies;

    private List<FeedLiked> postLikeds;

    private boolean isMeasure;

    /**
     * Despite the field name, this list holds whole UserVo objects, which are parceled with
     * UserVo.CREATOR.
     */
    private ArrayList<UserVo> useIds;
    private String content;
    private int type;

    private String replytop3;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    private int postType;

    private ArrayList<FeedReply> replytop3s;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private String imgUrl;

    public SpannableString getContextSpan() {
        return contextSpan;
    }

    public void setContextSpan(SpannableString contextSpan) {
        this.contextSpan = contextSpan;
    }

    public boolean isMaxLine() {
        return isMaxLine;
    }

    public void setMaxLine(boolean maxLine) {
        isMaxLine = maxLine;
    }

    public ArrayList<FeedReply> getReplytop3s() {
        return replytop3s;
    }

    public void setReplytop3s(ArrayList<FeedReply> replytop3s) {
        this.replytop3s = replytop3s;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Null stays null, and any other text loses its leading and trailing whitespace, so "  hi
        // " is stored as "hi". setReplytop3 and setImgUrl trim the same way.
        this.content = content == null ? null : content.trim();
    }

    public String getReplytop3() {
        return replytop3;
    }

    public void setReplytop3(String replytop3) {
        this.replytop3 = replytop3 == null ? null : replytop3.trim();
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public ArrayList<UserVo> getUseIds() {
        return useIds;
    }

    public void setUseIds(ArrayList<UserVo> useIds) {
        this.useIds = useIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public int getLikedCnt() {
        return likedCnt;
    }

    public void setLikedCnt(int likedCnt) {
        this.likedCnt = likedCnt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public UserVo getPostUser() {
        return postUser;
    }

    public void setPostUser(UserVo postUser) {
        this.postUser = postUser;
    }

    public List<FeedReply> getPostReplies() {
        return postReplies;
    }

    public void setPostReplies(List<FeedReply> postReplies) {
        this.postReplies = postReplies;
    }

    public List<FeedLiked> getPostLikeds() {
        return postLikeds;
    }

    public void setPostLikeds(List<FeedLiked> postLikeds) {
        this.postLikeds = postLikeds;
    }

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    private int top;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    private int groupId;
    private String groupName;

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

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    private String imgInfo;

    /**
     * Two feeds are equal when their ids match, whatever their other fields hold. List lookups
     * such as indexOf or contains therefore find a feed by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Any object that is not a FeedVo, null included, is unequal.
        if (!(o instanceof FeedVo))
            return false;

        if (o == null)
            return false;

        FeedVo indexVo = (FeedVo) o;
        return this.id == indexVo.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write below has a matching read at the same position in FeedVo(Parcel). Adding,
     * removing or reordering a field on only one side shifts every later read and corrupts the
     * fields that follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.flag);
        dest.writeInt(this.userId);
        dest.writeByte(this.isMaxLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMeasure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.replyCnt);
        dest.writeInt(this.likedCnt);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.status);
        // A null date is written as -1, and the constructor maps -1 back to null. Any other date
        // is written as its epoch milliseconds. updateAt is handled the same way.
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
        dest.writeInt(this.createBy);
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeInt(this.updateBy);
        // postUser is written as a Parcelable and read back through UserVo's class loader.
        dest.writeParcelable(this.postUser, flags);
        // Each typed list is rebuilt from the CREATOR of its element type, so the lists must stay
        // in this same order on the read side.
        dest.writeTypedList(this.postReplies);
        dest.writeTypedList(this.postLikeds);
        dest.writeTypedList(this.useIds);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.replytop3);
        dest.writeTypedList(this.replytop3s);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgInfo);
        dest.writeInt(this.top);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.postType);
    }

    public FeedVo() {
    }

    protected FeedVo(Parcel in) {
        this.id = in.readInt();
        this.flag = in.readInt();
        this.userId = in.readInt();
        // Any non-zero byte reads as true.
        this.isMaxLine = in.readByte() != 0;
        this.isMeasure = in.readByte() != 0;
        this.replyCnt = in.readInt();
        this.likedCnt = in.readInt();
        this.isLiked = in.readInt();
        this.status = in.readInt();
        long tmpCreateAt = in.readLong();
        // For example, a written value of 1000 becomes a Date 1000 ms after the epoch, and -1
        // becomes null.
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
        this.createBy = in.readInt();
        long tmpUpdateAt = in.readLong();
        this.updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
        this.updateBy = in.readInt();
        this.postUser = in.readParcelable(UserVo.class.getClassLoader());
        this.postReplies = in.createTypedArrayList(FeedReply.CREATOR);
        this.postLikeds = in.createTypedArrayList(FeedLiked.CREATOR);
        this.useIds = in.createTypedArrayList(UserVo.CREATOR);
        this.content = in.readString();
        this.type = in.readInt();
        this.replytop3 = in.readString();
        this.replytop3s = in.createTypedArrayList(FeedReply.CREATOR);
        this.imgUrl = in.readString();
        this.imgInfo = in.readString();
        this.top = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        // postType closes the sequence on both sides. It is the last value read.
        this.postType = in.readInt();
    }

    /**
     * Android calls this to rebuild FeedVo instances, and arrays of them, from a Parcel.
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
