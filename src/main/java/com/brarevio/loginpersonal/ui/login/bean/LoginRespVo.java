/*
 * Parcelable carrier for a login response with three fields, complete, userId and token, so the
 * response can be passed between Android components.
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginRespVo implements Parcelable {
    private int complete;
    private int userId;
    private String token;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginRespVo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order complete, userId, token must match the read order in the Parcel
        // constructor, because a Parcel holds no field names. Swapping the two int writes would
        // silently exchange their values.
        dest.writeInt(this.complete);
        dest.writeInt(this.userId);
        dest.writeString(this.token);
    }

    protected LoginRespVo(Parcel in) {
        this.complete = in.readInt();
        this.userId = in.readInt();
        this.token = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<LoginRespVo> CREATOR = new Creator<LoginRespVo>() {
        @Override
        public LoginRespVo createFromParcel(Parcel source) {
            return new LoginRespVo(source);
        }

        @Override
        public LoginRespVo[] newArray(int size) {
            return new LoginRespVo[size];
        }
    };

}
