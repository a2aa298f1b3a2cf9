/*
 * Adds an order id to the fields JsInterfaceVo carries, so the id survives parceling;
 * RentLongPayJsUtil.longRentDeskPay parses it as an integer.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class OrderJsInterface extends JsInterfaceVo {

    public static final Parcelable.Creator<OrderJsInterface> CREATOR = new Parcelable.Creator<OrderJsInterface>() {
        @Override
        public OrderJsInterface createFromParcel(Parcel source) {
            return new OrderJsInterface(source);
        }

        @Override
        public OrderJsInterface[] newArray(int size) {
            return new OrderJsInterface[size];
        }
    };

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields; the Parcel constructor reads it after super(in),
        // and the two orders must stay matched or the fields shift.
        dest.writeString(this.orderId);
    }

    public OrderJsInterface() {
    }

    protected OrderJsInterface(Parcel in) {
        super(in);
        this.orderId = in.readString();
    }
}
