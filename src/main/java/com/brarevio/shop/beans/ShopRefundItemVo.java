/*
 * Adds a refund id to an order item and extends the parent's parcel layout by one trailing int.
 * writeToParcel writes the parent fields first and then refundId, and the Parcel constructor reads
 * them in the same order after super(in).
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopRefundItemVo extends ShopOrderItemVo {
    private int refundId;

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public ShopRefundItemVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.refundId);
    }

    protected ShopRefundItemVo(Parcel in) {
        super(in);
        this.refundId = in.readInt();
    }

    /**
     * Hides the parent's CREATOR; ShopRefundVo passes this one so list elements come back as
     * ShopRefundItemVo with refundId filled.
     */
    public static final Parcelable.Creator<ShopRefundItemVo> CREATOR = new Parcelable.Creator<ShopRefundItemVo>() {
        @Override
        public ShopRefundItemVo createFromParcel(Parcel source) {
            return new ShopRefundItemVo(source);
        }

        @Override
        public ShopRefundItemVo[] newArray(int size) {
            return new ShopRefundItemVo[size];
        }
    };
}
