/*
 * Holds one refund record (ids, channel, status, amount, creation time, room and stage names, room
 * id, type and discount hours) as a plain bean, and lets it travel between Android components as a
 * Parcel. writeToParcel and the Parcel constructor walk the eleven fields in the same fixed order.
 * CREATOR is the hook Android calls to rebuild an instance from that stream, so all three must
 * change together.
 */
package com.brarevio.active.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ActiveRefundVo implements Parcelable{
    private int refundId;
    private int orderId;
    private int refundChannel;
    private int refundStatus;
    /**
     * Kept as a BigDecimal rather than a double, so it cannot go through writeInt or writeString
     * and is parcelled as a Serializable instead.
     */
    private BigDecimal refundAmt;
    private String createTime;
    private String roomName;
    private String stageName;
    private int roomId;
    private int type;
    private int discountHours;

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

    public BigDecimal getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(BigDecimal refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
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

    public int getDiscountHours() {
        return discountHours;
    }

    public void setDiscountHours(int discountHours) {
        this.discountHours = discountHours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel in, int i) {
        in.writeInt(this.refundId);
        in.writeInt(this.orderId);
        in.writeInt(this.refundChannel);
        in.writeInt(this.refundStatus);
        // Serializing the BigDecimal keeps its exact digits and scale, so 12.50 comes back as
        // 12.50 rather than 12.5.
        in.writeSerializable(this.refundAmt);
        in.writeString(this.createTime);
        in.writeString(this.roomName);
        in.writeString(this.stageName);
        in.writeInt(this.roomId);
        in.writeInt(this.type);
        in.writeInt(this.discountHours);
    }

    public ActiveRefundVo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. The cast on the amount
     * relies on the writer having stored a BigDecimal at that position.
     */
    protected ActiveRefundVo(Parcel in) {
        this.refundId = in.readInt();
        this.orderId = in.readInt();
        this.refundChannel = in.readInt();
        this.refundStatus = in.readInt();
        this.refundAmt = (BigDecimal) in.readSerializable();
        this.createTime = in.readString();
        this.roomName = in.readString();
        this.stageName = in.readString();
        this.roomId = in.readInt();
        this.type = in.readInt();
        this.discountHours = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<ActiveRefundVo> CREATOR = new Creator<ActiveRefundVo>() {
        @Override
        public ActiveRefundVo createFromParcel(Parcel in) {
            return new ActiveRefundVo(in);
        }

        @Override
        public ActiveRefundVo[] newArray(int size) {
            return new ActiveRefundVo[size];
        }
    };
}
