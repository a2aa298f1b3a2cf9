/*
 * Holds one desk entry tied to an order and a lease: order id, lease info id, a name, a desk id, a
 * desk number string, an int status and a lease type id. It has no nested objects, so parcelling
 * is a flat run of ints and strings. writeToParcel writes them and the Parcel constructor reads
 * them back in the same order.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeskLongCheckDetailsVo implements Parcelable {

    private int orderId;
    private int leaseInfoId;
    private String name;
    private int deskId;
    private String deskNum;
    private int status;
    /**
     * Declared last and also written last, so this field sits at the end of the parcel layout even
     * though its getter and setter appear first.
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

    public DeskLongCheckDetailsVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.leaseInfoId);
        dest.writeString(this.name);
        dest.writeInt(this.deskId);
        dest.writeString(this.deskNum);
        dest.writeInt(this.status);
        dest.writeInt(this.leaseTypeId);
    }

    /**
     * The read order is orderId, leaseInfoId, name, deskId, deskNum, status, leaseTypeId, matching
     * writeToParcel. Any new field must be added at the same spot in both methods.
     */
    protected DeskLongCheckDetailsVo(Parcel in) {
        this.orderId = in.readInt();
        this.leaseInfoId = in.readInt();
        this.name = in.readString();
        this.deskId = in.readInt();
        this.deskNum = in.readString();
        this.status = in.readInt();
        this.leaseTypeId = in.readInt();
    }

    public static final Parcelable.Creator<DeskLongCheckDetailsVo> CREATOR = new Parcelable.Creator<DeskLongCheckDetailsVo>() {
        @Override
        public DeskLongCheckDetailsVo createFromParcel(Parcel source) {
            return new DeskLongCheckDetailsVo(source);
        }

        @Override
        public DeskLongCheckDetailsVo[] newArray(int size) {
            return new DeskLongCheckDetailsVo[size];
        }
    };
}
