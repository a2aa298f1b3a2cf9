/*
 * Holds one ticket's booking details and carries them between screens as a Parcelable. The
 * no-argument constructor leaves every field at its default, null or 0 for ticketId; the Parcel
 * constructor fills all eleven fields. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types.
 */
package com.welvaza.client.ui.activitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ticket an event page asked to book (activityTicketsApp/confirmTickets), carried to the order
 * confirmation screen as the "ticketInfosVo" extra. startTime is display text; price is shown as
 * given.
 */
public class TicketInfosVo implements Parcelable {

    /**
     * The only int field; every other field goes through writeString and readString.
     */
    private int ticketId;
    private String ticketName;
    private String price;
    private String activityName;
    private String startTime;
    private String address;
    private String image;
    private String userName;
    private String mobile;
    private String companyName;
    private String note;

    public int getTicketId() {
        return ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getPrice() {
        return price;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getNote() {
        return note;
    }

    public TicketInfosVo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags apply.
        return 0;
    }

    /**
     * Written and read back in the same field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it at the same position here as it is read in the Parcel
        // constructor; a mismatch shifts every later read by one field.
        dest.writeInt(ticketId);
        dest.writeString(ticketName);
        dest.writeString(price);
        dest.writeString(activityName);
        dest.writeString(startTime);
        dest.writeString(address);
        dest.writeString(image);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(companyName);
        dest.writeString(note);
    }

    protected TicketInfosVo(Parcel in) {
        // Mirrors the write order exactly; reading price before ticketName would swap the two
        // values.
        ticketId = in.readInt();
        ticketName = in.readString();
        price = in.readString();
        activityName = in.readString();
        startTime = in.readString();
        address = in.readString();
        image = in.readString();
        userName = in.readString();
        mobile = in.readString();
        companyName = in.readString();
        note = in.readString();
    }

    public static final Creator<TicketInfosVo> CREATOR = new Creator<TicketInfosVo>() {
        @Override
        public TicketInfosVo createFromParcel(Parcel source) {
            // Rebuilds the object through the protected constructor, which reads the fields in
            // write order.
            return new TicketInfosVo(source);
        }

        @Override
        public TicketInfosVo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new TicketInfosVo[size];
        }
    };
}
