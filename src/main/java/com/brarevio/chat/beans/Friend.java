package com.brarevio.chat.beans;

/**
 * A row of DBManager's friend table: the chat user id, name and portrait URL.
 */
public class Friend {
    /**
     * The fields are public and have getters only, so they are set directly.
     */
    public String userId;
    public String userName;
    public String portraitUri;

    public Friend() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
