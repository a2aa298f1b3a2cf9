/*
 * Carries one express entry, a text context and two long values, and flattens it to a Parcel as a
 * string followed by two longs that the Parcel constructor reads back in the same order.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopOrderExpressVo implements Parcelable {
    private String context;
    private long time;
    private long ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getFtime() {
        return ftime;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Both time and ftime are longs, so swapping them on only
        // one side would silently exchange their values.
        dest.writeString(this.context);
        dest.writeLong(this.time);
        dest.writeLong(this.ftime);
    }

    public ShopOrderExpressVo() {
    }

    protected ShopOrderExpressVo(Parcel in) {
        this.context = in.readString();
        this.time = in.readLong();
        this.ftime = in.readLong();
    }

    /**
     * Passed to createTypedArrayList in ShopOrderDetailVo to rebuild each element of its express
     * list.
     */
    public static final Parcelable.Creator<ShopOrderExpressVo> CREATOR = new Parcelable.Creator<ShopOrderExpressVo>() {
        @Override
        public ShopOrderExpressVo createFromParcel(Parcel source) {
            return new ShopOrderExpressVo(source);
        }

        @Override
        public ShopOrderExpressVo[] newArray(int size) {
            return new ShopOrderExpressVo[size];
        }
    };
}
