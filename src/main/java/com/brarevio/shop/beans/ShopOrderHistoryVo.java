/*
 * Parcelable history step. The three fields are written in the order status, note, time, and the
 * Parcel constructor reads them in that same order. CREATOR lets Android rebuild steps from a
 * parcel, for example inside a typed list.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of an order's history, newest first in the detail answer: the order status it moved
 * to (ShopConstant.ORDER_*), a note and when (epoch milliseconds).
 */
public class ShopOrderHistoryVo implements Parcelable {
    private int status;
    private String note;
    private long createTime;

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.note);
        dest.writeLong(this.createTime);
    }

    public ShopOrderHistoryVo() {
    }

    /**
     * Reads must follow the write order exactly; swapping two reads would give wrong values or
     * break reading of later fields.
     */
    protected ShopOrderHistoryVo(Parcel in) {
        this.status = in.readInt();
        this.note = in.readString();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<ShopOrderHistoryVo> CREATOR = new Parcelable.Creator<ShopOrderHistoryVo>() {
        @Override
        public ShopOrderHistoryVo createFromParcel(Parcel source) {
            return new ShopOrderHistoryVo(source);
        }

        @Override
        public ShopOrderHistoryVo[] newArray(int size) {
            return new ShopOrderHistoryVo[size];
        }
    };
}
