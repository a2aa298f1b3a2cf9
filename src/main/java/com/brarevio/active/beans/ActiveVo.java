/*
 * Holds one event booking and carries it between screens as a Parcelable. There are no setters;
 * values come from parsing into the private fields or from the Parcel constructor. A Parcel stores
 * no field names, so writeToParcel and the Parcel constructor must keep the same order and types,
 * field by field. CREATOR is the hook Android uses to rebuild the object and to size arrays of it.
 */
package com.brarevio.active.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One event booking of the caller (activityTicketsApp/getList): the event (times in epoch
 * milliseconds), the ticket, type 0 free / 1 charged, canSignup "buy" (a ticket) or "apply" (a
 * sign-up to be accepted), isPay 2 while awaiting payment (ActiveConstant), isCancel 1 while it
 * can still be cancelled. Passed to the detail screen as a Parcelable.
 */
public class ActiveVo implements Parcelable {
    private int activityEnrollId;
    private int activityId;
    private String name;
    private String ticketName;
    private long startTime;
    private long endTime;
    private String address;
    private String appImage;
    private String userName;
    /**
     * BigDecimal has no Parcel primitive, so it travels as a Serializable.
     */
    private BigDecimal ticketPrice;
    private int type;
    private String canSignup;
    private int isPay;
    private int isCancel;

    public int getActivityEnrollId() {
        return activityEnrollId;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getTicketName() {
        return ticketName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getUserName() {
        return userName;
    }

    public BigDecimal getTicketPrice() {
        return ticketPrice;
    }

    public int getType() {
        return type;
    }

    public String getCanSignup() {
        return canSignup;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getIsCancel() {
        return isCancel;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    /**
     * The order of writes is the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityEnrollId);
        dest.writeInt(this.activityId);
        dest.writeString(this.name);
        dest.writeString(this.ticketName);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.address);
        dest.writeString(this.appImage);
        dest.writeString(this.userName);
        // Written as a Serializable; the constructor casts it back to BigDecimal at the same
        // position.
        dest.writeSerializable(this.ticketPrice);
        dest.writeInt(this.type);
        dest.writeString(this.canSignup);
        dest.writeInt(this.isPay);
        dest.writeInt(this.isCancel);
    }

    /**
     * No-argument constructor; every field keeps its default (0, 0L or null) until it is filled.
     */
    public ActiveVo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must go at the same place in
     * both, or every later value is read wrong.
     */
    protected ActiveVo(Parcel in) {
        this.activityEnrollId = in.readInt();
        this.activityId = in.readInt();
        this.name = in.readString();
        this.ticketName = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.address = in.readString();
        this.appImage = in.readString();
        this.userName = in.readString();
        this.ticketPrice = (BigDecimal) in.readSerializable();
        this.type = in.readInt();
        this.canSignup = in.readString();
        this.isPay = in.readInt();
        this.isCancel = in.readInt();
    }

    /**
     * Required public static field that the platform looks up to recreate ActiveVo from a Parcel.
     */
    public static final Parcelable.Creator<ActiveVo> CREATOR = new Parcelable.Creator<ActiveVo>() {
        @Override
        public ActiveVo createFromParcel(Parcel source) {
            return new ActiveVo(source);
        }

        @Override
        public ActiveVo[] newArray(int size) {
            return new ActiveVo[size];
        }
    };
}
