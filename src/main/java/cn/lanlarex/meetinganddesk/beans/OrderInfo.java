/*
 * Holds one order's details as fields with plain getters and setters and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor write and read the
 * fields positionally, so both must list them in the same order with matching types. Two
 * creation-time fields coexist, and getCreateTime chooses between them. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class OrderInfo implements Parcelable {

    private static final long serialVersionUID = 1L;
    private String orderId;//订单编号
    private String pic;//图片url 地址
    private int orderStatus;//订单状态
    private int orderChanel;//渠道
    /**
     * Written with writeSerializable; a null amount survives the round trip as null.
     */
    private BigDecimal orderAmt;//订单金额
    private int payWay;//支付方式
    /**
     * Primary creation time, read first by getCreateTime.
     */
    private String createTime;//创建时间
    /**
     * Used by getCreateTime only when createTime is null or empty.
     */
    private String creatTime;//创建时间
    private String startTime;//开始时间
    private String endTime;//结束时间
    private int type;
    private String city;//城市
    private String stageName;//园区名称
    private String roomName;//会议室名称
    private String scheduledTime;//预约时间
    private int orderUrtime;
    private double timeLength;
    private String userName;
    private String userPhone;//手机号
    private String userEmail;//邮箱
    private String companyName;//公司名称
    /**
     * Kept as a String, unlike orderAmt, so callers parse it if they need a number.
     */
    private String singlePrice;//单价
    private String peopleNum;//预约人数
    private String refundId;//退款 Id

    private int floor;//楼层


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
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

    public int getOrderChanel() {
        return orderChanel;
    }

    public void setOrderChanel(int orderChanel) {
        this.orderChanel = orderChanel;
    }

    public BigDecimal getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(BigDecimal orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getCreateTime() {

        // Returns createTime unless it is null or empty, in which case it returns creatTime. For
        // example, createTime "" and creatTime "x" gives "x", and when both are empty the result
        // is creatTime's own value, possibly null.
        return TextUtils.isEmpty(createTime) ? creatTime : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public int getOrderUrtime() {
        return orderUrtime;
    }

    public void setOrderUrtime(int orderUrtime) {
        this.orderUrtime = orderUrtime;
    }

    /**
     * Leaves numeric fields at 0 and object fields null until setters or parcel reading fill them.
     */
    public OrderInfo() {

    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(double timeLength) {
        this.timeLength = timeLength;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * Parcel stores no field names, so this write order is the format. A field added, removed or
     * reordered here must change at the same position in the Parcel constructor, or every later
     * read gets shifted data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.pic);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.orderChanel);
        // Serializable form is used for BigDecimal, and the constructor must read it back with
        // readSerializable at this same position.
        dest.writeSerializable(this.orderAmt);
        dest.writeInt(this.payWay);
        dest.writeString(this.createTime);
        dest.writeString(this.creatTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.type);
        dest.writeString(this.city);
        dest.writeString(this.stageName);
        dest.writeString(this.roomName);
        dest.writeString(this.scheduledTime);
        dest.writeInt(this.orderUrtime);
        dest.writeDouble(this.timeLength);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.userEmail);
        dest.writeString(this.companyName);
        dest.writeString(this.singlePrice);
        dest.writeString(this.peopleNum);
        dest.writeString(this.refundId);
        dest.writeInt(this.floor);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; it is used by CREATOR.
     */
    protected OrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.pic = in.readString();
        this.orderStatus = in.readInt();
        this.orderChanel = in.readInt();
        this.orderAmt = (BigDecimal) in.readSerializable();
        this.payWay = in.readInt();
        this.createTime = in.readString();
        this.creatTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.type = in.readInt();
        this.city = in.readString();
        this.stageName = in.readString();
        this.roomName = in.readString();
        this.scheduledTime = in.readString();
        this.orderUrtime = in.readInt();
        this.timeLength = in.readDouble();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.userEmail = in.readString();
        this.companyName = in.readString();
        this.singlePrice = in.readString();
        this.peopleNum = in.readString();
        this.refundId = in.readString();
        this.floor = in.readInt();
    }

    /**
     * Parcel unmarshalling looks for a public static field named CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Used when unparcelling typed arrays of OrderInfo.
            return new OrderInfo[size];
        }
    };
}
