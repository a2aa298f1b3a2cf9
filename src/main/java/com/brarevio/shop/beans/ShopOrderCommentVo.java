/*
 * Holds an order line's comment data (order and line ids, image, name, spu and sku ids, comment
 * text, rating) and passes it between Android components as a Parcel. writeToParcel flattens the
 * fields, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence. The write and read sequences must therefore change together.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopOrderCommentVo implements Parcelable {
    private int orderId;
    private int orderInfoId;
    private String skuImg;
    private String name;
    private int spuId;
    private int skuId;
    private String comments;
    /**
     * Starts at 5 only for objects built with the no-arg constructor; unparceling overwrites it
     * with whatever value was written.
     */
    private int mRating = 5;


    public int getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(int orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public ShopOrderCommentVo() {

    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getmRating() {
        return mRating;
    }

    public void setmRating(int mRating) {
        this.mRating = mRating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // orderInfoId goes first, ahead of orderId and out of declaration order; the Parcel
        // constructor reads them in that same order, and that match is what keeps the two values
        // apart.
        dest.writeInt(this.orderInfoId);
        dest.writeInt(this.orderId);
        dest.writeString(this.skuImg);
        dest.writeString(this.name);
        dest.writeString(this.comments);
        dest.writeInt(this.spuId);
        dest.writeInt(this.skuId);
        dest.writeInt(this.mRating);
    }

    protected ShopOrderCommentVo(Parcel in) {
        this.orderInfoId = in.readInt();
        this.orderId = in.readInt();
        this.skuImg = in.readString();
        this.name = in.readString();
        this.comments = in.readString();
        this.spuId = in.readInt();
        this.skuId = in.readInt();
        this.mRating = in.readInt();
    }

    /**
     * Android looks this public static final field up by name to rebuild instances, so renaming or
     * removing it breaks unparceling.
     */
    public static final Parcelable.Creator<ShopOrderCommentVo> CREATOR = new Parcelable.Creator<ShopOrderCommentVo>() {
        @Override
        public ShopOrderCommentVo createFromParcel(Parcel source) {
            return new ShopOrderCommentVo(source);
        }

        @Override
        public ShopOrderCommentVo[] newArray(int size) {
            return new ShopOrderCommentVo[size];
        }
    };
}
