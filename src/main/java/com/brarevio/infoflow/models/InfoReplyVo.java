/*
 * Carries one reply on a post between screens as a Parcelable. writeToParcel and the Parcel
 * constructor move the same eight fields in the same order, and CREATOR rebuilds replies only
 * through that constructor. equals and hashCode rest on id alone, so lists and sets match replies
 * by their server id and never by content or author.
 */
package com.brarevio.infoflow.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.Date;

/**
 * One reply (comment) on a post. replyId is the reply it answers, 0 for a reply to the post
 * itself; replyUser is the author. contextSpan caches the built display text and is not parcelled.
 */
public class InfoReplyVo implements Parcelable {

    private int id;
    private int postId;
    private int userId;
    private int replyId;
    private String content;
    private int replyCnt;
    private Date createAt;
    private UserVo replyUser;
    /**
     * Marked transient, so it is also left out of Java serialization; any reply rebuilt from a
     * Parcel starts with null here, and the caller has to build the display text again.
     */
    private transient SpannableString contextSpan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public UserVo getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserVo replyUser) {
        this.replyUser = replyUser;
    }

    public SpannableString getContextSpan() {
        return contextSpan;
    }

    public void setContextSpan(SpannableString contextSpan) {
        this.contextSpan = contextSpan;
    }

    @Override
    public boolean equals(Object o) {
        // Same rule as InfoVo: replies with id 0 (not saved yet) are never equal.
        if (this == o) return true;
        if (!(o instanceof InfoReplyVo)) return false;
        return id != 0 && id == ((InfoReplyVo) o).id;
    }

    @Override
    public int hashCode() {
        // Equal replies share a nonzero id and therefore a hash; every unsaved reply hashes to 0,
        // which is harmless because such replies are never equal to one another.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match InfoReplyVo(Parcel); subclasses append their fields after these.
        dest.writeInt(this.id);
        dest.writeInt(this.postId);
        dest.writeInt(this.userId);
        dest.writeInt(this.replyId);
        dest.writeString(this.content);
        dest.writeInt(this.replyCnt);
        // A missing date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
        // The user is written with its class tag and read back with UserVo's class loader.
        dest.writeParcelable(this.replyUser, flags);
    }

    public InfoReplyVo() {
    }

    /**
     * Protected so that a subclass can call it first, which reads these eight fields, and then
     * read its own fields in the order its writeToParcel appended them.
     */
    protected InfoReplyVo(Parcel in) {
        this.id = in.readInt();
        this.postId = in.readInt();
        this.userId = in.readInt();
        this.replyId = in.readInt();
        this.content = in.readString();
        this.replyCnt = in.readInt();
        long tmpCreateAt = in.readLong();
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
        this.replyUser = in.readParcelable(UserVo.class.getClassLoader());
    }

    /**
     * Both methods are required by the Parcelable contract; createFromParcel always returns a
     * plain InfoReplyVo built by the Parcel constructor.
     */
    public static final Creator<InfoReplyVo> CREATOR = new Creator<InfoReplyVo>() {
        @Override
        public InfoReplyVo createFromParcel(Parcel source) {
            return new InfoReplyVo(source);
        }

        @Override
        public InfoReplyVo[] newArray(int size) {
            return new InfoReplyVo[size];
        }
    };
}
