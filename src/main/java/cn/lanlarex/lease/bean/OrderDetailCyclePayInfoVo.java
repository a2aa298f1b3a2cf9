/*
 * Records one payment within a lease cycle: its amount, its pay way code and its creation time. It
 * round-trips these three values through a Parcel in the order amount, payWay, createTime.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class OrderDetailCyclePayInfoVo implements Parcelable {
    private BigDecimal amount;
    private int payWay;
    /**
     * A raw long that this class never converts, so its unit is whatever the setter receives.
     */
    private long createTime;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public OrderDetailCyclePayInfoVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The amount goes first as a serializable BigDecimal, and a null amount survives the round
        // trip as null.
        dest.writeSerializable(this.amount);
        dest.writeInt(this.payWay);
        dest.writeLong(this.createTime);
    }

    protected OrderDetailCyclePayInfoVo(Parcel in) {
        this.amount = (BigDecimal) in.readSerializable();
        this.payWay = in.readInt();
        this.createTime = in.readLong();
    }

    public static final Creator<OrderDetailCyclePayInfoVo> CREATOR = new Creator<OrderDetailCyclePayInfoVo>() {
        @Override
        public OrderDetailCyclePayInfoVo createFromParcel(Parcel source) {
            return new OrderDetailCyclePayInfoVo(source);
        }

        @Override
        public OrderDetailCyclePayInfoVo[] newArray(int size) {
            return new OrderDetailCyclePayInfoVo[size];
        }
    };
}
