/*
 * Holds three payment strings on top of JsInterfaceVo's fields and moves them through a Parcel;
 * CREATOR rebuilds an instance with the protected Parcel constructor.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;

public class PaymentJsInterfaceVo extends JsInterfaceVo {
    public static final Parcelable.Creator<PaymentJsInterfaceVo> CREATOR = new Parcelable.Creator<PaymentJsInterfaceVo>() {
        @Override
        public PaymentJsInterfaceVo createFromParcel(Parcel source) {
            return new PaymentJsInterfaceVo(source);
        }

        @Override
        public PaymentJsInterfaceVo[] newArray(int size) {
            return new PaymentJsInterfaceVo[size];
        }
    };

    private String paymentInfo;
    private String paymentNum;
    private String payWay;

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getPaymentNum() {
        return paymentNum;
    }

    public void setPaymentNum(String paymentNum) {
        this.paymentNum = paymentNum;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentJsInterfaceVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, then paymentInfo, paymentNum and payWay; the constructor
        // below reads in the same order, so a new field must be added at the same position in
        // both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.paymentInfo);
        dest.writeString(this.paymentNum);
        dest.writeString(this.payWay);
    }

    protected PaymentJsInterfaceVo(Parcel in) {
        // super(in) must run first to consume the superclass fields before the three strings; a
        // string written as null reads back as null.
        super(in);
        this.paymentInfo = in.readString();
        this.paymentNum = in.readString();
        this.payWay = in.readString();
    }
}
