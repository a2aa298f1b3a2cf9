/*
 * Holds a small order record of five int fields and two String fields, and carries it between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor handle
 * the seven fields in one shared order, so the two must change together. CREATOR is how the
 * framework reaches that constructor.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des:长租
 */

public class OrderStationLongCheckDetailsVo implements Parcelable{

    private int orderId;
    private int leaseInfoId;
    private String name;
    private int deskId;
    private String deskNum;
    private int status;
    /**
     * Declared last and also written and read last, so the Parcel order follows the declaration
     * order.
     */
    private int leaseTypeId;

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(int leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getLeaseInfoId() {
        return leaseInfoId;
    }

    public void setLeaseInfoId(int leaseInfoId) {
        this.leaseInfoId = leaseInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves the ints at 0 and the strings at null. It is needed because declaring the Parcel
     * constructor removes Java's implicit no-argument constructor.
     */
    public OrderStationLongCheckDetailsVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the sequence int, int, String, int, String, int, int, following the field
        // declarations rather than the accessor order above.
        dest.writeInt(this.orderId);
        dest.writeInt(this.leaseInfoId);
        dest.writeString(this.name);
        dest.writeInt(this.deskId);
        dest.writeString(this.deskNum);
        dest.writeInt(this.status);
        dest.writeInt(this.leaseTypeId);
    }

    /**
     * Must read exactly the int, int, String, int, String, int, int sequence written above.
     * Swapping any two reads would shift every later field.
     */
    protected OrderStationLongCheckDetailsVo(Parcel in) {
        this.orderId = in.readInt();
        this.leaseInfoId = in.readInt();
        this.name = in.readString();
        this.deskId = in.readInt();
        this.deskNum = in.readString();
        this.status = in.readInt();
        this.leaseTypeId = in.readInt();
    }

    /**
     * Looked up by Android under the exact name CREATOR, so it must stay public, static and so
     * named.
     */
    public static final Creator<OrderStationLongCheckDetailsVo> CREATOR = new Creator<OrderStationLongCheckDetailsVo>() {
        @Override
        public OrderStationLongCheckDetailsVo createFromParcel(Parcel source) {
            return new OrderStationLongCheckDetailsVo(source);
        }

        @Override
        public OrderStationLongCheckDetailsVo[] newArray(int size) {
            return new OrderStationLongCheckDetailsVo[size];
        }
    };
}
