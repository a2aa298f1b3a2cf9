package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * Parcelable carrier for the link the page asks to open or to replace itself with.
 */
public class NavigateJsInterfaceVo extends JsInterfaceVo {

    /**
     * Reading this type back from an Intent or Bundle needs this public static CREATOR field under
     * exactly this name.
     */
    public static final Parcelable.Creator<NavigateJsInterfaceVo> CREATOR = new Parcelable.Creator<NavigateJsInterfaceVo>() {
        @Override
        public NavigateJsInterfaceVo createFromParcel(Parcel source) {
            return new NavigateJsInterfaceVo(source);
        }

        @Override
        public NavigateJsInterfaceVo[] newArray(int size) {
            return new NavigateJsInterfaceVo[size];
        }
    };

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }

    public NavigateJsInterfaceVo() {
    }

    /**
     * Reads url after the parent's fields, the order writeToParcel used. Any mismatch shifts every
     * later value.
     */
    protected NavigateJsInterfaceVo(Parcel in) {
        super(in);
        this.url = in.readString();
    }
}
