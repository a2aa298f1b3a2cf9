package cn.lanlarex.businessbase.notice;

import cn.lanlarex.businessbase.user.beans.UserVo;

/**
 * One notice of the notice lists (sns/notice): who sent it (messageUser), what it is about
 * (messageChannel and messageType within it, infoType, postId) and the reader's state (isRead, dealResult). Company
 * notices also carry the company's name, logo and certification data.
 */
public class NoticeVo {
    /**
     * Only isRead and dealResult have setters. All other fields are read-only here.
     */
    private int id;
    private int userId;
    private int postId;
    private int messageChannel;
    private int messageType;
    private int infoType;
    private String content;
    private long createAt;
    /**
     * isRead and dealResult are ints, not booleans. They are stored and returned as received.
     */
    private int isRead;
    private int dealResult;
    private MessageUserBean messageUser;
    private String userName;
    private String logo;
    private String companyName;
    /**
     * The authenticate and audit fields are used for company notices.
     */
    private int authenticateStatus;
    private long authenticateStartTime;
    private long authenticateEndTime;
    private String auditReason;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getPostId() {
        return postId;
    }

    public int getMessageChannel() {
        return messageChannel;
    }

    public int getInfoType() {
        return infoType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public MessageUserBean getMessageUser() {
        return messageUser;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

    public long getAuthenticateStartTime() {
        return authenticateStartTime;
    }

    public long getAuthenticateEndTime() {
        return authenticateEndTime;
    }

    public String getAuditReason() {
        return auditReason;
    }

    /**
     * The user who caused the notice, with the usual user fields.
     */
    public static class MessageUserBean extends UserVo {
    }
}
