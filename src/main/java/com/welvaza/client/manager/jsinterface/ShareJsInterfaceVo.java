/*
 * Holds what a web page asks to share, its title, description, link and image, so it can travel in
 * a Parcel. writeToParcel and the Parcel constructor must handle the parent's fields and then
 * these four strings in the same order.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

/**
 * Parcelable carrier for what the page asks to share: title, description, link and image.
 */
public class ShareJsInterfaceVo extends JsInterfaceVo {

    /**
     * Parcelable needs this CREATOR to rebuild the object on the reading side, through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ShareJsInterfaceVo> CREATOR = new Parcelable.Creator<ShareJsInterfaceVo>() {
        @Override
        public ShareJsInterfaceVo createFromParcel(Parcel source) {
            return new ShareJsInterfaceVo(source);
        }

        @Override
        public ShareJsInterfaceVo[] newArray(int size) {
            return new ShareJsInterfaceVo[size];
        }
    };

    /**
     * Each field stays null when the page did not send it, and writeString and readString carry
     * null through as null.
     */
    private String title;
    private String desc;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeString(this.imgUrl);
    }

    public ShareJsInterfaceVo() {
    }

    protected ShareJsInterfaceVo(Parcel in) {
        // Reads the parent's fields first, since writeToParcel writes them ahead of these four.
        super(in);
        this.title = in.readString();
        this.desc = in.readString();
        this.url = in.readString();
        this.imgUrl = in.readString();
    }
}
