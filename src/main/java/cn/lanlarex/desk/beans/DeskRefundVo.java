/*
 * Holds one desk booking refund record (refund status, channel, amounts, code, and the booked
 * workstation's name, floor, image and day) as a Parcelable bean. Setters fill it after the
 * no-argument constructor. writeToParcel writes all twelve fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The class does no
 * validation or calculation, and each getter returns the stored value.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class DeskRefundVo implements Parcelable {
    /**
     * Separate from orderId. Nothing in this class links the two numbers.
     */
    private int id;
    /**
     * Held as a long and parcelled with writeLong/readLong. The class does no date conversion.
     */
    private long createTime;
    /****************申请渠道***************/
    private int chanel;

    /**************** 退款状态 ***************/
    private int refundStatus;

    /**************** 工位类型Img ***************/
    private String img;

    /**************** totalAmount ***************/
    private double totalAmount;

    /**************** 退款金额***************/
    private double refundAmt;

    /**************** 星期几 ***************/
    private String day;

    /**************** 券码 ***************/
    private String code;

    /**************** orderId ***************/
    private int orderId;

    /**************** 工位类型***************/
    private String workstageName;

    /**************** 楼层***************/
    private String floor;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getChanel() {
        return chanel;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(double refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    /**
     * Leaves every field at 0, 0.0 or null until the setters fill it.
     */
    public DeskRefundVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match DeskRefundVo(Parcel) step for step, because a Parcel stores only values in
        // sequence. For example, reading floor before workstageName would swap those two strings,
        // and moving an int past a double would misread every later field.
        dest.writeInt(this.id);
        dest.writeLong(this.createTime);
        dest.writeInt(this.chanel);
        dest.writeInt(this.refundStatus);
        dest.writeString(this.img);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.refundAmt);
        dest.writeString(this.day);
        dest.writeString(this.code);
        dest.writeInt(this.orderId);
        dest.writeString(this.workstageName);
        dest.writeString(this.floor);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Add any new field at the same position on
     * both sides.
     */
    protected DeskRefundVo(Parcel in) {
        this.id = in.readInt();
        this.createTime = in.readLong();
        this.chanel = in.readInt();
        this.refundStatus = in.readInt();
        this.img = in.readString();
        this.totalAmount = in.readDouble();
        this.refundAmt = in.readDouble();
        this.day = in.readString();
        this.code = in.readString();
        this.orderId = in.readInt();
        this.workstageName = in.readString();
        this.floor = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling DeskRefundVo.
     * createFromParcel delegates to the protected constructor, and newArray returns null-filled
     * arrays of the given size.
     */
    public static final Parcelable.Creator<DeskRefundVo> CREATOR = new Parcelable.Creator<DeskRefundVo>() {
        @Override
        public DeskRefundVo createFromParcel(Parcel source) {
            return new DeskRefundVo(source);
        }

        @Override
        public DeskRefundVo[] newArray(int size) {
            return new DeskRefundVo[size];
        }
    };
}
