/*
 * Holds the details of one refund for a room or workstage booking, covering amounts, status, place
 * and time of the booking, the coupon used and the time refunded, and passes them between Android
 * components as a Parcelable. Setters fill it, writeToParcel flattens its twenty-one fields, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads those fields
 * in the same order.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRefundVo implements Parcelable {

    private int refundId;
    private int orderId;
    private int refundChannel;
    private int refundStatus;
    /**
     * A double, written with writeDouble and read with readDouble, so the value comes out of the
     * parcel exactly as it went in.
     */
    private double refundAmt; // 退款总额
    private String pic;
    private String createTime;

    private String city;
    private int floor;
    private String roomName;
    private String stageName; //会场名称
    private int peopleNum;
    private String scheduledTime;

    private int roomId;
    /**
     * type and meetingType are separate ints, stored and parcelled exactly as set.
     */
    private int type;
    private int meetingType;
    /**
     * createTime is a String and createAt a long; the class keeps them as independent fields and
     * never derives one from the other.
     */
    private long createAt;
    private String couponNo;
    private int workstageId; // 工位id

    /**
     * Both are doubles, so fractional minutes and hours pass through the parcel without
     * truncation.
     */
    private double refundUrtime; // 退款分钟数
    private double discountHours; // 使用了多少小时卡，可能小于等于0~1

    public double getDiscountHours() {
        return discountHours;
    }

    public void setDiscountHours(double discountHours) {
        this.discountHours = discountHours;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(int refundChannel) {
        this.refundChannel = refundChannel;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(double refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    /**
     * No-argument constructor for filling the object through setters; every int and double starts
     * at 0 and every String at null.
     */
    public MeetingRefundVo() {
    }

    public double getRefundUrtime() {
        return refundUrtime;
    }

    public void setRefundUrtime(double refundUrtime) {
        this.refundUrtime = refundUrtime;
    }

    @Override
    public int describeContents() {
        // Zero: nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twenty-one values in a fixed order; the Parcel constructor reads the same types
        // in the same sequence, for example refundAmt as a double in fifth place, or every later
        // field would be read from the wrong offset.
        dest.writeInt(this.refundId);
        dest.writeInt(this.orderId);
        dest.writeInt(this.refundChannel);
        dest.writeInt(this.refundStatus);
        dest.writeDouble(this.refundAmt);
        dest.writeString(this.pic);
        dest.writeString(this.createTime);
        dest.writeString(this.city);
        dest.writeInt(this.floor);
        dest.writeString(this.roomName);
        dest.writeString(this.stageName);
        dest.writeInt(this.peopleNum);
        dest.writeString(this.scheduledTime);
        dest.writeInt(this.roomId);
        dest.writeInt(this.type);
        dest.writeInt(this.meetingType);
        dest.writeLong(this.createAt);
        dest.writeString(this.couponNo);
        dest.writeInt(this.workstageId);
        dest.writeDouble(this.refundUrtime);
        dest.writeDouble(this.discountHours);
    }

    /**
     * Mirrors writeToParcel step for step; adding a field means adding it at the same position in
     * both methods.
     */
    protected MeetingRefundVo(Parcel in) {
        this.refundId = in.readInt();
        this.orderId = in.readInt();
        this.refundChannel = in.readInt();
        this.refundStatus = in.readInt();
        this.refundAmt = in.readDouble();
        this.pic = in.readString();
        this.createTime = in.readString();
        this.city = in.readString();
        this.floor = in.readInt();
        this.roomName = in.readString();
        this.stageName = in.readString();
        this.peopleNum = in.readInt();
        this.scheduledTime = in.readString();
        this.roomId = in.readInt();
        this.type = in.readInt();
        this.meetingType = in.readInt();
        this.createAt = in.readLong();
        this.couponNo = in.readString();
        this.workstageId = in.readInt();
        this.refundUrtime = in.readDouble();
        this.discountHours = in.readDouble();
    }

    /**
     * Static CREATOR required by Parcelable; createFromParcel delegates to the protected
     * constructor and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MeetingRefundVo> CREATOR = new Parcelable.Creator<MeetingRefundVo>() {
        @Override
        public MeetingRefundVo createFromParcel(Parcel source) {
            return new MeetingRefundVo(source);
        }

        @Override
        public MeetingRefundVo[] newArray(int size) {
            return new MeetingRefundVo[size];
        }
    };
}
