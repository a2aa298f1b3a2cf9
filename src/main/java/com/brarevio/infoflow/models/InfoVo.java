/*
 * Holds one feed post's fields, plus display state that the widgets cache on it: the rendered
 * content span and two flags for line-limit truncation. It moves between Android components
 * through Parcelable: writeToParcel and the Parcel constructor must read and write the same fields
 * in the same order, and CREATOR rebuilds instances from that stream. Dates travel as epoch
 * milliseconds, with -1 standing for null. contextSpan is never written to the parcel, so an
 * unparceled copy starts with no cached span and must be rendered again. Equality depends only on
 * a non-zero id.
 */
package com.brarevio.infoflow.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.Date;
import java.util.List;

/**
 * T is the reply type that getPostReplies returns. It is bounded by InfoReplyVo, so callers get
 * typed reply lists without casting.
 */
public class InfoVo<T extends InfoReplyVo> implements Parcelable {

    private int id;

    private int userId;

    //标题
    private String title;

    //回复总数
    private int replyCnt;

    //封面图片地址
    private String imgUrl;

    private int infoType;

    //状态
    private int status;

    //是否置顶
    private int top;

    //帖子类型
    private int postType;

    private int createBy;

    private Date createAt;
    private Date updateAt;

    //当前帖子用户信息
    private UserVo postUser;
    //内容
    private String content;

    private int flag;

    /**
     * Cached rendered content with links, filled lazily by InfoTextView.setTextContent. After
     * truncation, measureFeed replaces it with the shortened text. Because it is not parceled, it
     * is null again after a round trip through a Parcel.
     */
    private SpannableString contextSpan;

    /**
     * isMaxLine is true when the content ran past the widget's line limit and was cut. isMeasure
     * records whether that check is already done; InfoTextView reads both when the item is bound
     * again.
     */
    private boolean isMaxLine;
    private boolean isMeasure;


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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public UserVo getPostUser() {
        return postUser;
    }

    public void setPostUser(UserVo postUser) {
        this.postUser = postUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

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

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    /**
     * Two distinct objects are equal only when they share the same non-zero id. Two unsaved posts
     * with id 0 are therefore never equal unless they are the same reference. Subclasses of InfoVo
     * compare equal to an InfoVo with the same id, because the check uses instanceof.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InfoVo)) return false;

        InfoVo other = (InfoVo) o;

        return id != 0 && id == other.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. Adding, removing or reordering a field without
     * making the same change in InfoVo(Parcel) misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.title);
        dest.writeInt(this.replyCnt);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.infoType);
        dest.writeInt(this.status);
        dest.writeInt(this.top);
        dest.writeInt(this.postType);
        dest.writeInt(this.createBy);
        // A null Date is written as -1 and the constructor maps -1 back to null, so both nullable
        // dates survive the round trip.
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeParcelable(this.postUser, flags);
        dest.writeString(this.content);
        dest.writeInt(this.flag);
        // Booleans go out as one byte, 1 or 0. The constructor treats any non-zero byte as true.
        dest.writeByte(this.isMaxLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMeasure ? (byte) 1 : (byte) 0);
    }

    public InfoVo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. contextSpan stays null
     * here.
     */
    protected InfoVo(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.title = in.readString();
        this.replyCnt = in.readInt();
        this.imgUrl = in.readString();
        this.infoType = in.readInt();
        this.status = in.readInt();
        this.top = in.readInt();
        this.postType = in.readInt();
        this.createBy = in.readInt();
        long tmpCreateAt = in.readLong();
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
        long tmpUpdateAt = in.readLong();
        this.updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
        // The class loader of UserVo is passed so the nested Parcelable can be instantiated.
        // postUser may come back null if null was written.
        this.postUser = in.readParcelable(UserVo.class.getClassLoader());
        this.content = in.readString();
        this.flag = in.readInt();
        this.isMaxLine = in.readByte() != 0;
        this.isMeasure = in.readByte() != 0;
    }

    public List<T> getPostReplies() {
        return null;
    }

    /**
     * The creator always builds a plain InfoVo, so a subclass instance that is parceled comes back
     * as the base type.
     */
    public static final Creator<InfoVo> CREATOR = new Creator<InfoVo>() {
        @Override
        public InfoVo createFromParcel(Parcel source) {
            return new InfoVo(source);
        }

        @Override
        public InfoVo[] newArray(int size) {
            return new InfoVo[size];
        }
    };
}
