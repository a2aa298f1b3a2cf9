package cn.lanlarex.businessbase.webview.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common part of a page's call to the native bridge: the id under which the answer goes back to
 * DANativeApi.callback, and the completion callback (no answer is sent when it is absent).
 */
public class JsInterfaceVo implements Parcelable {

    private String callbackId;
    private String completion;

    public JsInterfaceVo() {
    }

    protected JsInterfaceVo(Parcel in) {
        // The read order must match writeToParcel. Subclasses read their own fields after these.
        this.callbackId = in.readString();
        this.completion = in.readString();
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These are written before any subclass fields. Changing the order breaks every subclass
        // that calls super.
        dest.writeString(this.callbackId);
        dest.writeString(this.completion);
    }

    public static final Creator<JsInterfaceVo> CREATOR = new Creator<JsInterfaceVo>() {
        @Override
        public JsInterfaceVo createFromParcel(Parcel source) {
            return new JsInterfaceVo(source);
        }

        @Override
        public JsInterfaceVo[] newArray(int size) {
            return new JsInterfaceVo[size];
        }
    };
}
