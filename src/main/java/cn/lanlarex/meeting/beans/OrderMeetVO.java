/*
 * Holds one order of the hourly meeting-room list and can be written to a Parcel and rebuilt. Most
 * fields are primitives that default to 0. timeLength and rentalPrice are boxed Doubles so they
 * can also be null, and the Parcel code keeps that null across the trip. writeToParcel and the
 * Parcel constructor move the fields in one fixed order.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order of the older hourly meeting-room flow (rentMeetingRoom/rentOrderList). Times are in
 * milliseconds and timeLength in hours; orderStatus follows MeetOrderConstant.getPayStateStr (0
 * unpaid, 1 paid); payWay 4 means paid with hour cards; meetingType tells the order type apart on
 * the detail screen.
 */
public class OrderMeetVO implements Parcelable {
    private int orderId;
    private long startTime;
    private long endTime;
    /**
     * Boxed, so an absent length stays null; unboxing it into a double without a check throws
     * NullPointerException.
     */
    private Double timeLength;
    private String stageName;
    private String roomName;
    private int floor;
    /**
     * Boxed like timeLength and may be null, while orderAmt below is a primitive and reads 0.0
     * when absent.
     */
    private Double rentalPrice;
    private double orderAmt;
    /**
     * An int code; the class comment gives 4 for hour-card payment, and the value is 0 when unset.
     */
    private int payWay;
    private String pic;
    private int orderStatus;
    private int isCancel;
    private int meetingType;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(Double timeLength) {
        this.timeLength = timeLength;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public Double getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(Double rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    /**
     * Leaves every field at its default: 0 for the ints, longs and orderAmt, and null for the
     * boxed Doubles and the strings.
     */
    public OrderMeetVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror OrderMeetVO(Parcel) field by field; a Parcel carries only
        // positions, so a change made on one side only corrupts every later field.
        dest.writeInt(this.orderId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // The boxed values may be null, so they go with writeValue, which keeps null.
        dest.writeValue(this.timeLength);
        dest.writeString(this.stageName);
        dest.writeString(this.roomName);
        dest.writeInt(this.floor);
        dest.writeValue(this.rentalPrice);
        dest.writeDouble(this.orderAmt);
        dest.writeInt(this.payWay);
        dest.writeString(this.pic);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isCancel);
        dest.writeInt(this.meetingType);
    }

    protected OrderMeetVO(Parcel in) {
        this.orderId = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        // readValue returns Object and gives back the null that writeValue stored; the cast to
        // Double is valid because only a Double or null was written at this position.
        this.timeLength = (Double) in.readValue(Double.class.getClassLoader());
        this.stageName = in.readString();
        this.roomName = in.readString();
        this.floor = in.readInt();
        // The same boxed read as timeLength; it must stay between floor and orderAmt to match the
        // write order.
        this.rentalPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.orderAmt = in.readDouble();
        this.payWay = in.readInt();
        this.pic = in.readString();
        this.orderStatus = in.readInt();
        this.isCancel = in.readInt();
        this.meetingType = in.readInt();
    }

    /**
     * Parcel and Bundle look this up to rebuild this type from its written form.
     */
    public static final Parcelable.Creator<OrderMeetVO> CREATOR = new Parcelable.Creator<OrderMeetVO>() {
        @Override
        public OrderMeetVO createFromParcel(Parcel source) {
            return new OrderMeetVO(source);
        }

        @Override
        public OrderMeetVO[] newArray(int size) {
            return new OrderMeetVO[size];
        }
    };
}
