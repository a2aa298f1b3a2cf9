/*
 * Groups one order's detail record with its history and express entries so the whole set can
 * travel in one Parcel. The order is written as a self-describing Parcelable and each list as a
 * typed list, and the Parcel constructor reads them back in that order.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopOrderDetailVo implements Parcelable {
    private ShopOrderDetailItemVo order;
    private List<ShopOrderHistoryVo> orderHistory;
    private List<ShopOrderExpressVo> expressList;

    public ShopOrderDetailItemVo getOrder() {
        return order;
    }

    public void setOrder(ShopOrderDetailItemVo order) {
        this.order = order;
    }

    public List<ShopOrderHistoryVo> getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(List<ShopOrderHistoryVo> orderHistory) {
        this.orderHistory = orderHistory;
    }

    public List<ShopOrderExpressVo> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<ShopOrderExpressVo> expressList) {
        this.expressList = expressList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its fields, which is why the
        // constructor passes ShopOrderDetailItemVo's class loader to find that class.
        dest.writeParcelable(this.order, flags);
        // A null list is written as size -1 and comes back null from createTypedArrayList, so an
        // absent list stays null rather than empty.
        dest.writeTypedList(this.orderHistory);
        dest.writeTypedList(this.expressList);
    }

    public ShopOrderDetailVo() {
    }

    protected ShopOrderDetailVo(Parcel in) {
        this.order = in.readParcelable(ShopOrderDetailItemVo.class.getClassLoader());
        this.orderHistory = in.createTypedArrayList(ShopOrderHistoryVo.CREATOR);
        this.expressList = in.createTypedArrayList(ShopOrderExpressVo.CREATOR);
    }

    public static final Parcelable.Creator<ShopOrderDetailVo> CREATOR = new Parcelable.Creator<ShopOrderDetailVo>() {
        @Override
        public ShopOrderDetailVo createFromParcel(Parcel source) {
            return new ShopOrderDetailVo(source);
        }

        @Override
        public ShopOrderDetailVo[] newArray(int size) {
            return new ShopOrderDetailVo[size];
        }
    };
}
