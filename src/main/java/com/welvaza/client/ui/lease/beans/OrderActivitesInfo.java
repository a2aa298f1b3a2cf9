package com.welvaza.client.ui.lease.beans;

import android.os.Parcel;

import cn.lanlarex.meetinganddesk.beans.OrderInfo;

/**
 * An event ticket order (activityTicketsApp/getActivityOrder): the shared order fields plus the
 * event and ticket. startTime and endTime (inherited) are epoch milliseconds as text. Parcels as
 * itself, so the pay-state screen gets it back as an OrderActivitesInfo.
 */
public class OrderActivitesInfo extends OrderInfo {

    private String activityName;
    private String address;
    private String ticketName;
    private double price;
    private String image;

    public String getActivityName() {
        return activityName;
    }

    public String getAddress() {
        return address;
    }

    public String getTicketName() {
        return ticketName;
    }

    public double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public OrderActivitesInfo() {
    }

    /**
     * The OrderInfo fields first, then this class's in the order read back below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The OrderInfo fields go first, because the Parcel constructor calls super(in) before
        // reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(activityName);
        dest.writeString(address);
        dest.writeString(ticketName);
        dest.writeDouble(price);
        dest.writeString(image);
    }

    protected OrderActivitesInfo(Parcel in) {
        super(in);
        activityName = in.readString();
        address = in.readString();
        ticketName = in.readString();
        // Read as a double in the same slot writeDouble used.
        price = in.readDouble();
        image = in.readString();
    }

    /**
     * This class's own CREATOR. The platform finds CREATOR on the class written to the parcel, so
     * these fields are read back and not dropped.
     */
    public static final Creator<OrderActivitesInfo> CREATOR = new Creator<OrderActivitesInfo>() {
        @Override
        public OrderActivitesInfo createFromParcel(Parcel source) {
            return new OrderActivitesInfo(source);
        }

        @Override
        public OrderActivitesInfo[] newArray(int size) {
            return new OrderActivitesInfo[size];
        }
    };
}
