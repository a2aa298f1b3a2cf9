package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * Parcelable carrier for a message the page asks to show (also used for the loading calls).
 */
public class MessageJsInterfaceVo extends JsInterfaceVo {

    /**
     * Android looks this field up by name when reading the object back from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MessageJsInterfaceVo> CREATOR = new Parcelable.Creator<MessageJsInterfaceVo>() {
        @Override
        public MessageJsInterfaceVo createFromParcel(Parcel source) {
            return new MessageJsInterfaceVo(source);
        }

        @Override
        public MessageJsInterfaceVo[] newArray(int size) {
            return new MessageJsInterfaceVo[size];
        }
    };

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.message);
    }

    public MessageJsInterfaceVo() {
    }

    /**
     * Reads message after the parent's fields, as writeToParcel wrote it. A new field has to be
     * added at the same place in both methods.
     */
    protected MessageJsInterfaceVo(Parcel in) {
        super(in);
        this.message = in.readString();
    }
}
