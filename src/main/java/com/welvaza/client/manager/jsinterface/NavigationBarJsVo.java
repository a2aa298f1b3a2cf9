/*
 * Holds the page's settings for the native navigation bar, the share button and the status bar, as
 * read by AndroidJsInterface. Parcel support writes and reads these fields after the parent's.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class NavigationBarJsVo extends JsInterfaceVo {
    /**
     * Both flags default to true, and Gson keeps these defaults for keys missing from the JSON
     * because the class has a no-argument constructor.
     */
    private boolean isShow = true;
    private boolean isShowStatusBarView = true;
    /**
     * A style of 1 makes setStatusBarStyle pass true to StatusBarLightMode; 0, the default, and
     * any other value pass false.
     */
    private int style;

    protected NavigationBarJsVo(Parcel in) {
        super(in);
        // The read order must match writeToParcel: isShow, then isShowStatusBarView, then style.
        this.isShow = in.readByte() != 0;
        this.isShowStatusBarView = in.readByte() != 0;
        this.style = in.readInt();
    }

    public boolean isShowStatusBarView() {
        return isShowStatusBarView;
    }

    public void setShowStatusBarView(boolean showStatusBarView) {
        isShowStatusBarView = showStatusBarView;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public NavigationBarJsVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowStatusBarView ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NavigationBarJsVo> CREATOR = new Parcelable.Creator<NavigationBarJsVo>() {
        @Override
        public NavigationBarJsVo createFromParcel(Parcel source) {
            return new NavigationBarJsVo(source);
        }

        @Override
        public NavigationBarJsVo[] newArray(int size) {
            return new NavigationBarJsVo[size];
        }
    };
}
