/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which isn't served here and whose server can't
 * be had. MessageContent: the body of a message. The stand-in store keeps encode() (UTF-8 JSON)
 * with the class name and rebuilds the content through the class's (byte[]) constructor.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
    /** The sender's info carried with the message (RongIM.setMessageAttachedUserInfo). */
    private UserInfo userInfo;

    public abstract byte[] encode();

    /** The one-line text the conversation list shows for this content. */
    public abstract String getSummary();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
