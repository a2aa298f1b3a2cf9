/*
 * Holds one order row's fields and carries them between screens as a Parcelable. writeToParcel
 * writes the fields in a fixed sequence, and the protected Parcel constructor reads them back in
 * that same sequence. CREATOR is the entry point Android calls to rebuild the object from a
 * Parcel. The class has only getters, and apart from the Parcel constructor it never assigns a
 * field itself.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One short-rent desk order as the order list shows it (rentOrder/getList); the detail screen gets
 * it as the "rentOrderVO" extra and reloads the order by id. orderStatus: 1 unpaid, 2 paid,
 * 3 cancelled, 4 done. Parcel order: writeToParcel and the Parcel constructor must match.
 */
public class DeskOrderVo implements Parcelable {
    private int id;
    private String day;
    private String workstageName;
    private String floor;
    private String img;
    private BigDecimal price;
    private int count;
    private BigDecimal payAmount;
    private int orderStatus;
    private int isCanCancel;
    private int payWay;

    public int getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public String getFloor() {
        return floor;
    }

    public String getImg() {
        return img;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public int getPayWay() {
        return payWay;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(day);
        dest.writeString(workstageName);
        dest.writeString(floor);
        dest.writeString(img);
        // BigDecimal is not Parcelable, so it goes through Java serialization, and a null price is
        // read back as null.
        dest.writeSerializable(price);
        dest.writeInt(count);
        dest.writeSerializable(payAmount);
        dest.writeInt(orderStatus);
        dest.writeInt(isCanCancel);
        dest.writeInt(payWay);
    }

    protected DeskOrderVo(Parcel in) {
        // Reads must follow the same order and types as writeToParcel; a mismatch shifts every
        // later field.
        id = in.readInt();
        day = in.readString();
        workstageName = in.readString();
        floor = in.readString();
        img = in.readString();
        // The cast is needed because readSerializable returns a plain Serializable.
        price = (BigDecimal) in.readSerializable();
        count = in.readInt();
        payAmount = (BigDecimal) in.readSerializable();
        orderStatus = in.readInt();
        isCanCancel = in.readInt();
        payWay = in.readInt();
    }

    /**
     * Android looks this field up by name when it unparcels the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<DeskOrderVo> CREATOR = new Creator<DeskOrderVo>() {
        @Override
        public DeskOrderVo createFromParcel(Parcel source) {
            return new DeskOrderVo(source);
        }

        @Override
        public DeskOrderVo[] newArray(int size) {
            return new DeskOrderVo[size];
        }
    };
}
