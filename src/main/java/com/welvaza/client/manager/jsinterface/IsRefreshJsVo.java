/*
 * Carries the page's request to enable or disable pull-to-refresh, along with the callback fields
 * inherited from JsInterfaceVo, and can be written to and read from a Parcel.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class IsRefreshJsVo extends JsInterfaceVo {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields and read back in the same order by the Parcel
        // constructor; the boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isRefresh ? (byte) 1 : (byte) 0);
    }

    public IsRefreshJsVo() {
    }

    protected IsRefreshJsVo(Parcel in) {
        super(in);
        this.isRefresh = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IsRefreshJsVo> CREATOR = new Parcelable.Creator<IsRefreshJsVo>() {
        @Override
        public IsRefreshJsVo createFromParcel(Parcel source) {
            return new IsRefreshJsVo(source);
        }

        @Override
        public IsRefreshJsVo[] newArray(int size) {
            return new IsRefreshJsVo[size];
        }
    };
}
