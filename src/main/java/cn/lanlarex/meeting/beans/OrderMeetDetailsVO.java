/*
 * Carries the details of one meeting booking order between Android components as a Parcelable.
 * Getters and setters expose each field unchanged. writeToParcel writes all fields in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that sequence, so the two must always be edited together. Times are held as plain
 * strings and amounts as double, with no parsing or arithmetic in this class. The two nullable
 * Double fields use Parcel's tagged value encoding so that a missing value survives the trip.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderMeetDetailsVO implements Parcelable {


    private String createTime;

    /**
     * Money fields like this one use primitive double, so an unset amount reads as 0.0 rather than
     * null. Decimal cents may also carry binary rounding.
     */
    private double couponAmount;

    private String couponNo;

    /**
     * Boxed Double, unlike the money fields, so it can be null. That is why it is parceled with
     * writeValue instead of writeDouble, which cannot carry null.
     */
    private Double timeLength;

    private int isremind;

    private String stageName;

    private int tel;

    private int roomId;

    private String userEmail;

    /**
     * Time fields such as this one are kept as the strings received. This class neither parses nor
     * compares them.
     */
    private String openEndtime;

    private int peopleNum;

    private String endTime;

    private String payTime;

    private String city;

    private String startTime;

    private String roomName;

    /**
     * totalAmount, orderAmt and singlePrice are stored independently, and nothing here derives one
     * from another. Callers setting them must keep them consistent themselves.
     */
    private double totalAmount;

    private String userName;

    private String scheduledTime;

    private String userPhone;

    private int video;

    private double orderAmt;

    private int orderId;

    private int projector;

    private double singlePrice;

    private String openStarttime;

    /**
     * This field and the other int codes, such as orderStatus, payWay and payType, are stored and
     * parceled with no check on their values.
     */
    private int orderChanel;

    private String pic;

    private int orderStatus;

    private int remindTime;

    private int floor;

    private int sound;

    private int payWay;

    private String name;

    private String mobile;

    private int openCrowd;

    /**
     * Nullable like timeLength, and parceled the same way through writeValue and readValue.
     */
    private Double discountHours;

    private int allowCoupon;

    private String cancelTime;//取消时间

    private int isCancel;

    private String rentArea;//租用区域

    private int meetingType;//订单类型

    private String companyName;

    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a double gets a
     * NullPointerException when it is null.
     */
    public Double getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(Double timeLength) {
        this.timeLength = timeLength;
    }

    public int getIsremind() {
        return isremind;
    }

    public void setIsremind(int isremind) {
        this.isremind = isremind;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getTel() {
        return tel;
    }

    public void setTel(int tel) {
        this.tel = tel;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getOpenEndtime() {
        return openEndtime;
    }

    public void setOpenEndtime(String openEndtime) {
        this.openEndtime = openEndtime;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getOpenStarttime() {
        return openStarttime;
    }

    public void setOpenStarttime(String openStarttime) {
        this.openStarttime = openStarttime;
    }

    public int getOrderChanel() {
        return orderChanel;
    }

    public void setOrderChanel(int orderChanel) {
        this.orderChanel = orderChanel;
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

    public int getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOpenCrowd() {
        return openCrowd;
    }

    public void setOpenCrowd(int openCrowd) {
        this.openCrowd = openCrowd;
    }

    /**
     * Same boxed return as getTimeLength, so null must be checked before unboxing.
     */
    public Double getDiscountHours() {
        return discountHours;
    }

    public void setDiscountHours(Double discountHours) {
        this.discountHours = discountHours;
    }

    public int getAllowCoupon() {
        return allowCoupon;
    }

    public void setAllowCoupon(int allowCoupon) {
        this.allowCoupon = allowCoupon;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public String getRentArea() {
        return rentArea;
    }

    public void setRentArea(String rentArea) {
        this.rentArea = rentArea;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Leaves numbers at 0, and the two Double fields and every String at null, ready to be filled
     * through setters.
     */
    public OrderMeetDetailsVO() {
    }

    /**
     * Writes each field in the order the Parcel constructor expects. The flags argument is not
     * consulted, since no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeDouble(this.couponAmount);
        dest.writeString(this.couponNo);
        // writeValue stores a type tag before the number, so null is written as its own tag and
        // read back as null. It also takes more space than writeDouble.
        dest.writeValue(this.timeLength);
        dest.writeInt(this.isremind);
        dest.writeString(this.stageName);
        dest.writeInt(this.tel);
        dest.writeInt(this.roomId);
        dest.writeString(this.userEmail);
        dest.writeString(this.openEndtime);
        dest.writeInt(this.peopleNum);
        dest.writeString(this.endTime);
        dest.writeString(this.payTime);
        dest.writeString(this.city);
        dest.writeString(this.startTime);
        dest.writeString(this.roomName);
        // Primitive doubles go through writeDouble, which has no null case.
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.userName);
        dest.writeString(this.scheduledTime);
        dest.writeString(this.userPhone);
        dest.writeInt(this.video);
        dest.writeDouble(this.orderAmt);
        dest.writeInt(this.orderId);
        dest.writeInt(this.projector);
        dest.writeDouble(this.singlePrice);
        dest.writeString(this.openStarttime);
        dest.writeInt(this.orderChanel);
        dest.writeString(this.pic);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.remindTime);
        dest.writeInt(this.floor);
        dest.writeInt(this.sound);
        dest.writeInt(this.payWay);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeInt(this.openCrowd);
        dest.writeValue(this.discountHours);
        dest.writeInt(this.allowCoupon);
        dest.writeString(this.cancelTime);
        dest.writeInt(this.isCancel);
        dest.writeString(this.rentArea);
        dest.writeInt(this.meetingType);
        dest.writeString(this.companyName);
        // payType is written last. Any field appended after it must also be read after payType in
        // the constructor.
        dest.writeInt(this.payType);
    }

    /**
     * Mirrors writeToParcel step for step. For example, right after createTime the next read must
     * be a double for couponAmount; reading a string there instead would misalign every field that
     * follows.
     */
    protected OrderMeetDetailsVO(Parcel in) {
        this.createTime = in.readString();
        this.couponAmount = in.readDouble();
        this.couponNo = in.readString();
        // readValue returns the Double or null that writeValue stored at this position, so the
        // cast matches what was written.
        this.timeLength = (Double) in.readValue(Double.class.getClassLoader());
        this.isremind = in.readInt();
        this.stageName = in.readString();
        this.tel = in.readInt();
        this.roomId = in.readInt();
        this.userEmail = in.readString();
        this.openEndtime = in.readString();
        this.peopleNum = in.readInt();
        this.endTime = in.readString();
        this.payTime = in.readString();
        this.city = in.readString();
        this.startTime = in.readString();
        this.roomName = in.readString();
        this.totalAmount = in.readDouble();
        this.userName = in.readString();
        this.scheduledTime = in.readString();
        this.userPhone = in.readString();
        this.video = in.readInt();
        this.orderAmt = in.readDouble();
        this.orderId = in.readInt();
        this.projector = in.readInt();
        this.singlePrice = in.readDouble();
        this.openStarttime = in.readString();
        this.orderChanel = in.readInt();
        this.pic = in.readString();
        this.orderStatus = in.readInt();
        this.remindTime = in.readInt();
        this.floor = in.readInt();
        this.sound = in.readInt();
        this.payWay = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.openCrowd = in.readInt();
        // Same decoding as timeLength. The cast cannot fail, because only a Double or null is
        // written at this point.
        this.discountHours = (Double) in.readValue(Double.class.getClassLoader());
        this.allowCoupon = in.readInt();
        this.cancelTime = in.readString();
        this.isCancel = in.readInt();
        this.rentArea = in.readString();
        this.meetingType = in.readInt();
        this.companyName = in.readString();
        this.payType = in.readInt();
    }

    /**
     * Creator resolves to Parcelable.Creator, which is inherited as a member type through the
     * implemented interface. Android finds this field by its name to rebuild instances.
     */
    public static final Creator<OrderMeetDetailsVO> CREATOR = new Creator<OrderMeetDetailsVO>() {
        @Override
        public OrderMeetDetailsVO createFromParcel(Parcel source) {
            return new OrderMeetDetailsVO(source);
        }

        @Override
        public OrderMeetDetailsVO[] newArray(int size) {
            // Only allocates an array of nulls; the caller fills the elements, typically through
            // createFromParcel.
            return new OrderMeetDetailsVO[size];
        }
    };

    /**
     * 0 signals that no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
