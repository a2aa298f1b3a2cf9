/*
 * Holds one row of the meeting-room order list and can be written into a Parcel and rebuilt, so a
 * row can travel in an Intent or Bundle to another screen. The fields are plain get/set pairs with
 * no checks. writeToParcel and the Parcel constructor move every field in one fixed order, and
 * CREATOR is the entry point Android uses to rebuild objects of this type.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One meeting-room order of meetingroomOrder/orderList. Times are in milliseconds; count is the
 * booked length in hours; orderStatus runs 1 (unpaid) to 8 as in MeetUtil.initStatus; isCancel
 * and isComment are 1 when the order may still be cancelled or rated.
 */
public class MeetOrderListVo implements Parcelable {
    private int id;
    private int meetingroomId;
    private String meetingroomName;
    private String workStageName;
    private String address;
    private String img;
    private long startTime;
    private long endTime;
    /**
     * Kept as given, not computed from startTime and endTime; a double, so lengths such as 1.5
     * hours fit.
     */
    private double count;
    private BigDecimal price;//每小时价格
    private BigDecimal payAmount;//实付金额
    private int orderStatus;
    /**
     * These flags are ints, not booleans: 1 means allowed, and any other value, including the
     * default 0, means not allowed.
     */
    private int isCancel;
    private int isComment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeetingroomId() {
        return meetingroomId;
    }

    public void setMeetingroomId(int meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public String getMeetingroomName() {
        return meetingroomName;
    }

    public void setMeetingroomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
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

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /**
     * Leaves every field at its Java default (0, 0L, 0.0 or null) until the setters fill it.
     */
    public MeetOrderListVo() {
    }

    @Override
    public int describeContents() {
        // 0: none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in MeetOrderListVo(Parcel) field by field;
        // adding, removing or reordering a field on one side only shifts every later value and
        // corrupts the rebuilt object.
        dest.writeInt(this.id);
        dest.writeInt(this.meetingroomId);
        dest.writeString(this.meetingroomName);
        dest.writeString(this.workStageName);
        dest.writeString(this.address);
        dest.writeString(this.img);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeDouble(this.count);
        // BigDecimal has no typed Parcel method, so it goes through Java serialization; a null
        // amount is written as null and read back as null.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.payAmount);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isCancel);
        dest.writeInt(this.isComment);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names, only positions.
     */
    protected MeetOrderListVo(Parcel in) {
        this.id = in.readInt();
        this.meetingroomId = in.readInt();
        this.meetingroomName = in.readString();
        this.workStageName = in.readString();
        this.address = in.readString();
        this.img = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.count = in.readDouble();
        // The cast is needed because readSerializable returns Serializable; it holds because the
        // writer put only a BigDecimal or null at this position.
        this.price = (BigDecimal) in.readSerializable();
        this.payAmount = (BigDecimal) in.readSerializable();
        this.orderStatus = in.readInt();
        this.isCancel = in.readInt();
        this.isComment = in.readInt();
    }

    /**
     * Parcel and Bundle look up this static CREATOR by name to rebuild the type; newArray serves
     * typed arrays of it.
     */
    public static final Parcelable.Creator<MeetOrderListVo> CREATOR = new Parcelable.Creator<MeetOrderListVo>() {
        @Override
        public MeetOrderListVo createFromParcel(Parcel source) {
            return new MeetOrderListVo(source);
        }

        @Override
        public MeetOrderListVo[] newArray(int size) {
            return new MeetOrderListVo[size];
        }
    };
}
