/*
 * Adds an integer height, 0 until set, to the fields JsInterfaceVo carries, and moves it through a
 * Parcel with the usual CREATOR.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class WebViewResizeJsInterface extends JsInterfaceVo {
    public static final Parcelable.Creator<WebViewResizeJsInterface> CREATOR = new Parcelable.Creator<WebViewResizeJsInterface>() {
        @Override
        public WebViewResizeJsInterface createFromParcel(Parcel source) {
            return new WebViewResizeJsInterface(source);
        }

        @Override
        public WebViewResizeJsInterface[] newArray(int size) {
            return new WebViewResizeJsInterface[size];
        }
    };

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt after the superclass fields pairs with readInt after super(in) in the Parcel
        // constructor; a mismatch in order or type would misread every later value.
        dest.writeInt(this.height);
    }

    public WebViewResizeJsInterface() {
    }

    protected WebViewResizeJsInterface(Parcel in) {
        super(in);
        this.height = in.readInt();
    }
}
