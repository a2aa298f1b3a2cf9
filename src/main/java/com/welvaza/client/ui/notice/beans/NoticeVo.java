/*
 * Holds one notice record plus an optional nested MessageUserBean, and moves both across Android
 * Parcels. NoticeVo writes its own fields and hands the nested bean to writeParcelable, which
 * calls MessageUserBean's own writeToParcel. On the way back, NoticeVo's CREATOR calls the Parcel
 * constructor, which rebuilds the nested bean through readParcelable and MessageUserBean's
 * CREATOR. Each writeToParcel and its matching Parcel constructor must visit the same values in
 * the same order with the same types, because a Parcel carries only values and no field names. The
 * tag lists inside the nested bean travel as Serializable elements of writeList.
 */
package com.welvaza.client.ui.notice.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Parcel layout is fixed by writeToParcel and the protected constructor below. A new field
 * needs a write and a read at the same position in both, or every later value is read from the
 * wrong offset.
 */
public class NoticeVo implements Parcelable {

    private long authenticateStartTime;
    private long authenticateEndTime;
    private String auditReason;
    private int messageType;
    private int dealResult;
    private int messageChannel;
    private String content;
    private int id;
    private long createAt;
    private int postUserId;
    private int status;
    private int userId;
    /**
     * May be null: writeParcelable accepts null, and the Parcel constructor then reads null back
     * through readParcelable.
     */
    private MessageUserBean messageUser;
    private int noticeUserId;
    private int postId;
    /**
     * Kept as an int rather than a boolean and sent with writeInt, so any value round-trips
     * unchanged.
     */
    private int isRead;

    /**
     * userName and logo are declared apart from the other fields, yet they are the first two
     * values written and read in the Parcel layout.
     */
    private String userName;
    private String logo;

    public String getAuditReason() {
        return auditReason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public long getAuthenticateStartTime() {
        return authenticateStartTime;
    }

    public void setAuthenticateStartTime(long authenticateStartTime) {
        this.authenticateStartTime = authenticateStartTime;
    }

    public long getAuthenticateEndTime() {
        return authenticateEndTime;
    }

    public void setAuthenticateEndTime(long authenticateEndTime) {
        this.authenticateEndTime = authenticateEndTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public int getMessageChannel() {
        return messageChannel;
    }

    public void setMessageChannel(int messageChannel) {
        this.messageChannel = messageChannel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(int postUserId) {
        this.postUserId = postUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public MessageUserBean getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(MessageUserBean messageUser) {
        this.messageUser = messageUser;
    }

    public int getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserId(int noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Nested bean with its own Parcel layout, written by writeToParcel and rebuilt through CREATOR
     * and the protected constructor. NoticeVo reaches it only through writeParcelable and
     * readParcelable, so its layout can change without touching NoticeVo, provided both halves
     * here change together.
     */
    public static class MessageUserBean implements Parcelable{

        private String strIdCardType;
        private String strRegisterLocal;
        private String pinyinRealname;
        private int constellation;
        private int sex;
        private String headImageUrl;
        private String nickname;
        private int followCnt;
        private int enterType;
        private String strSex;
        private String creator;
        private int id;
        private String username;
        private int complete;
        private String email;
        private String headImage;
        private String strEnterType;
        private String realname;
        private String strStatus;
        private String strConstellation;
        private String mobile;
        /**
         * Sent as one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
         * true.
         */
        private boolean member;
        /**
         * The two tag lists travel through writeList and readList. That only works if their
         * elements are types a Parcel can write, so both tag classes here implement Serializable.
         */
        private List<SkillTagsBean> skillTags;
        private List<InterestTagsBean> interestTags;

        public String getStrIdCardType() {
            return strIdCardType;
        }

        public void setStrIdCardType(String strIdCardType) {
            this.strIdCardType = strIdCardType;
        }

        public String getStrRegisterLocal() {
            return strRegisterLocal;
        }

        public void setStrRegisterLocal(String strRegisterLocal) {
            this.strRegisterLocal = strRegisterLocal;
        }

        public String getPinyinRealname() {
            return pinyinRealname;
        }

        public void setPinyinRealname(String pinyinRealname) {
            this.pinyinRealname = pinyinRealname;
        }

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getFollowCnt() {
            return followCnt;
        }

        public void setFollowCnt(int followCnt) {
            this.followCnt = followCnt;
        }

        public int getEnterType() {
            return enterType;
        }

        public void setEnterType(int enterType) {
            this.enterType = enterType;
        }

        public String getStrSex() {
            return strSex;
        }

        public void setStrSex(String strSex) {
            this.strSex = strSex;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getStrEnterType() {
            return strEnterType;
        }

        public void setStrEnterType(String strEnterType) {
            this.strEnterType = strEnterType;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStrStatus() {
            return strStatus;
        }

        public void setStrStatus(String strStatus) {
            this.strStatus = strStatus;
        }

        public String getStrConstellation() {
            return strConstellation;
        }

        public void setStrConstellation(String strConstellation) {
            this.strConstellation = strConstellation;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }

        public List<SkillTagsBean> getSkillTags() {
            return skillTags;
        }

        public void setSkillTags(List<SkillTagsBean> skillTags) {
            this.skillTags = skillTags;
        }

        public List<InterestTagsBean> getInterestTags() {
            return interestTags;
        }

        public void setInterestTags(List<InterestTagsBean> interestTags) {
            this.interestTags = interestTags;
        }

        /**
         * Plain holder that is Serializable, so a non-empty skillTags list can be written with
         * writeList.
         */
        public static class SkillTagsBean implements Serializable {

            private int id;
            private String tagName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }

        /**
         * Same shape as SkillTagsBean and also Serializable, so the same applies to a non-empty
         * interestTags list.
         */
        public static class InterestTagsBean implements Serializable {

            private int id;
            private String tagName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }

        /**
         * Leaves both tag lists null and every number zero, unlike the Parcel constructor, which
         * always gives the lists new ArrayList instances.
         */
        public MessageUserBean() {

        }

        /**
         * Writes 24 values in a fixed order that the Parcel constructor reads back one for one;
         * for example, id is the twelfth value, an int, after creator and before username. flags
         * is not used by this method.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any of these strings may be null: writeString records the null and readString
            // returns null for it.
            dest.writeString(this.strIdCardType);
            dest.writeString(this.strRegisterLocal);
            dest.writeString(this.pinyinRealname);
            dest.writeInt(this.constellation);
            dest.writeInt(this.sex);
            dest.writeString(this.headImageUrl);
            dest.writeString(this.nickname);
            dest.writeInt(this.followCnt);
            dest.writeInt(this.enterType);
            dest.writeString(this.strSex);
            dest.writeString(this.creator);
            dest.writeInt(this.id);
            dest.writeString(this.username);
            dest.writeInt(complete);
            dest.writeString(this.email);
            dest.writeString(this.headImage);
            dest.writeString(this.strEnterType);
            dest.writeString(this.realname);
            dest.writeString(this.strStatus);
            dest.writeString(this.strConstellation);
            dest.writeString(this.mobile);
            dest.writeByte(this.member ? (byte) 1 : (byte) 0);
            // writeList stores the list size and then each element through writeValue, which
            // writes these Serializable tag beans with Java serialization; interestTags follows in
            // the same way.
            dest.writeList(this.skillTags);
            dest.writeList(this.interestTags);
        }

        /**
         * Must read exactly the sequence writeToParcel wrote. Reading one value with the wrong
         * type, such as readString where an int was written, shifts every field after it.
         */
        protected MessageUserBean(Parcel in) {
            this.strIdCardType = in.readString();
            this.strRegisterLocal = in.readString();
            this.pinyinRealname = in.readString();
            this.constellation = in.readInt();
            this.sex = in.readInt();
            this.headImageUrl = in.readString();
            this.nickname = in.readString();
            this.followCnt = in.readInt();
            this.enterType = in.readInt();
            this.strSex = in.readString();
            this.creator = in.readString();
            this.id = in.readInt();
            this.username = in.readString();
            this.complete = in.readInt();
            this.email = in.readString();
            this.headImage = in.readString();
            this.strEnterType = in.readString();
            this.realname = in.readString();
            this.strStatus = in.readString();
            this.strConstellation = in.readString();
            this.mobile = in.readString();
            this.member = in.readByte() != 0;
            // readList adds into the list it is given and does not create one, so a fresh list is
            // allocated first; a bean rebuilt here therefore never has a null skillTags or
            // interestTags.
            this.skillTags = new ArrayList<SkillTagsBean>();
            in.readList(this.skillTags, SkillTagsBean.class.getClassLoader());
            this.interestTags = new ArrayList<InterestTagsBean>();
            in.readList(this.interestTags, InterestTagsBean.class.getClassLoader());
        }

        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable in NoticeVo's Parcel constructor locates this field to rebuild the nested
         * bean; createFromParcel only forwards to the protected constructor.
         */
        public static final Creator<MessageUserBean> CREATOR = new Creator<MessageUserBean>() {
            @Override
            public MessageUserBean createFromParcel(Parcel source) {
                return new MessageUserBean(source);
            }

            @Override
            public MessageUserBean[] newArray(int size) {
                return new MessageUserBean[size];
            }
        };
    }

    /**
     * Leaves messageUser and every string null and every number zero until the setters run.
     */
    public NoticeVo() {
    }

    /**
     * Returns 0 because no file descriptors are written, including by the nested bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values in an order unlike the field declarations: userName, logo, content, id,
     * createAt, postUserId, status, userId, the two authenticate times, auditReason, messageType,
     * dealResult, messageChannel, the nested bean, and last noticeUserId, postId and isRead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.logo);
        dest.writeString(this.content);
        dest.writeInt(this.id);
        dest.writeLong(this.createAt);
        dest.writeInt(this.postUserId);
        dest.writeInt(this.status);
        dest.writeInt(this.userId);
        dest.writeLong(this.authenticateStartTime);
        dest.writeLong(this.authenticateEndTime);
        dest.writeString(this.auditReason);
        dest.writeInt(this.messageType);
        dest.writeInt(this.dealResult);
        dest.writeInt(this.messageChannel);
        // Writes the bean's class name before its contents so the reader can find the right
        // CREATOR, and passes flags on to the bean's writeToParcel.
        dest.writeParcelable(this.messageUser, flags);
        dest.writeInt(this.noticeUserId);
        dest.writeInt(this.postId);
        dest.writeInt(this.isRead);
    }

    /**
     * Mirrors writeToParcel value for value. If messageUser were read at a different position,
     * every field after it would consume the wrong bytes.
     */
    protected NoticeVo(Parcel in) {
        this.userName = in.readString();
        this.logo = in.readString();
        this.content = in.readString();
        this.id = in.readInt();
        this.createAt = in.readLong();
        this.postUserId = in.readInt();
        this.status = in.readInt();
        this.userId = in.readInt();
        this.authenticateStartTime = in.readLong();
        this.authenticateEndTime = in.readLong();
        this.auditReason = in.readString();
        this.messageType = in.readInt();
        this.dealResult = in.readInt();
        this.messageChannel = in.readInt();
        // MessageUserBean's class loader lets readParcelable load the class named in the Parcel
        // and call its CREATOR; a null written earlier comes back as null.
        this.messageUser = in.readParcelable(MessageUserBean.class.getClassLoader());
        this.noticeUserId = in.readInt();
        this.postId = in.readInt();
        this.isRead = in.readInt();
    }

    /**
     * Rebuilds a NoticeVo from a Parcel by forwarding to the protected constructor; newArray
     * supplies typed arrays when a Parcel holds several.
     */
    public static final Creator<NoticeVo> CREATOR = new Creator<NoticeVo>() {
        @Override
        public NoticeVo createFromParcel(Parcel source) {
            return new NoticeVo(source);
        }

        @Override
        public NoticeVo[] newArray(int size) {
            return new NoticeVo[size];
        }
    };
}
