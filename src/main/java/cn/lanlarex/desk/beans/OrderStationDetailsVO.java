/*
 * Holds one workstation booking order's details and lets Android copy it between components as a
 * Parcel. writeToParcel and the protected Parcel constructor must read and write the same fields
 * in the same order. CREATOR calls that constructor to rebuild an instance. The coupon list is
 * made of the nested CouponsVo type, which is parcelled inside the outer object through its own
 * CREATOR. Getters and setters only store and return values; none of them validates or converts
 * anything.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderStationDetailsVO implements Parcelable {

    /**
     * Declaration order does not matter here. What matters is that every field below appears at
     * the same position in writeToParcel and in the Parcel constructor.
     */
    private long createTime;
    private String manager;
    private String img;
    private String openTime;
    private String workstageName;
    private int id;
    private double totalAmount;
    private String thirdPayId;
    private String userName;
    private String payNumber;
    private String userPhone;
    private double payAmount;
    private String code;
    private int orderStatus;
    private String closeTime;
    private double price;
    private String floor;
    private int payStatus;
    private String workstageAddress;
    private String day;
    private String mobile;
    private int payWay;
    private double couponAmount;
    private int count;

    /**
     * These flags are kept as raw ints and passed through unchanged. Nothing in this class reads
     * their meaning. In the parcel they appear as isWifi, isReproTyp, isCoupon, isMeetingRoom,
     * isActivity, isCoffeeHouse, isSelfSupermarket, isPurifiedWater, isRelaxZone, isPhoneBooth,
     * isCanCancel, which is not their declaration order.
     */
    private int isWifi;
    private int isReproTyp;
    private int isMeetingRoom;
    private int isSelfSupermarket;
    private int isRelaxZone;
    private int isCoffeeHouse;
    private int isActivity;
    private int isCoupon;
    private int isCanCancel;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Even though it is declared between accessors, companyId is the last value written to and
     * read from the parcel, after payType and companyName.
     */
    private int companyId;

    private String companyName;

    private int payType;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getThirdPayId() {
        return thirdPayId;
    }

    public void setThirdPayId(String thirdPayId) {
        this.thirdPayId = thirdPayId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * the next writeToParcel sends.
     */
    public ArrayList<CouponsVo> getCouponsVos() {
        return couponsVos;
    }

    public void setCouponsVos(ArrayList<CouponsVo> couponsVos) {
        this.couponsVos = couponsVos;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public int getIsReproTyp() {
        return isReproTyp;
    }

    public void setIsReproTyp(int isReproTyp) {
        this.isReproTyp = isReproTyp;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }

    public int getIsMeetingRoom() {
        return isMeetingRoom;
    }

    public void setIsMeetingRoom(int isMeetingRoom) {
        this.isMeetingRoom = isMeetingRoom;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsCoffeeHouse() {
        return isCoffeeHouse;
    }

    public void setIsCoffeeHouse(int isCoffeeHouse) {
        this.isCoffeeHouse = isCoffeeHouse;
    }

    public int getIsSelfSupermarket() {
        return isSelfSupermarket;
    }

    public void setIsSelfSupermarket(int isSelfSupermarket) {
        this.isSelfSupermarket = isSelfSupermarket;
    }

    public int getIsPurifiedWater() {
        return isPurifiedWater;
    }

    public void setIsPurifiedWater(int isPurifiedWater) {
        this.isPurifiedWater = isPurifiedWater;
    }

    public int getIsRelaxZone() {
        return isRelaxZone;
    }

    public void setIsRelaxZone(int isRelaxZone) {
        this.isRelaxZone = isRelaxZone;
    }

    public int getIsPhoneBooth() {
        return isPhoneBooth;
    }

    public void setIsPhoneBooth(int isPhoneBooth) {
        this.isPhoneBooth = isPhoneBooth;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    private int isPhoneBooth;

    private int isPurifiedWater;

    /**
     * The list can be null. writeTypedList writes -1 for a null list, and createTypedArrayList
     * turns that back into null, so null survives a round trip.
     */
    private ArrayList<CouponsVo>  couponsVos;

    /**
     * Leaves numeric fields at 0 and references at null until setters fill them.
     */
    public OrderStationDetailsVO() {
    }


    /**
     * Each write must match a read in the Parcel constructor, with the same type and the same
     * position. The parcel carries no field names, only a flat sequence of values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.manager);
        dest.writeString(this.img);
        dest.writeString(this.openTime);
        dest.writeString(this.workstageName);
        dest.writeInt(this.id);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.thirdPayId);
        dest.writeString(this.userName);
        dest.writeString(this.payNumber);
        dest.writeString(this.userPhone);
        dest.writeDouble(this.payAmount);
        dest.writeString(this.code);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.closeTime);
        dest.writeDouble(this.price);
        dest.writeString(this.floor);
        dest.writeInt(this.payStatus);
        dest.writeString(this.workstageAddress);
        dest.writeString(this.day);
        dest.writeString(this.mobile);
        dest.writeInt(this.payWay);
        dest.writeDouble(this.couponAmount);
        // The coupon list sits between couponAmount and count. writeTypedList writes the element
        // count (or -1) and then each CouponsVo through its own writeToParcel.
        dest.writeTypedList(this.couponsVos);
        dest.writeInt(this.count);
        dest.writeInt(this.isWifi);
        dest.writeInt(this.isReproTyp);
        dest.writeInt(this.isCoupon);
        dest.writeInt(this.isMeetingRoom);
        dest.writeInt(this.isActivity);
        dest.writeInt(this.isCoffeeHouse);
        dest.writeInt(this.isSelfSupermarket);
        dest.writeInt(this.isPurifiedWater);
        dest.writeInt(this.isRelaxZone);
        dest.writeInt(this.isPhoneBooth);
        dest.writeInt(this.isCanCancel);
        // payType, companyName and companyId come last. The constructor reads them last in the
        // same order, so new fields can be added safely only by appending to both methods
        // together.
        dest.writeInt(this.payType);
        dest.writeString(this.companyName);
        dest.writeInt(this.companyId);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Adjacent ints swapped in
     * only one method, such as isCoupon and isReproTyp, would silently trade values. A String read
     * where an int was written would shift every later field.
     */
    protected OrderStationDetailsVO(Parcel in) {
        this.createTime = in.readLong();
        this.manager = in.readString();
        this.img = in.readString();
        this.openTime = in.readString();
        this.workstageName = in.readString();
        this.id = in.readInt();
        this.totalAmount = in.readDouble();
        this.thirdPayId = in.readString();
        this.userName = in.readString();
        this.payNumber = in.readString();
        this.userPhone = in.readString();
        this.payAmount = in.readDouble();
        this.code = in.readString();
        this.orderStatus = in.readInt();
        this.closeTime = in.readString();
        this.price = in.readDouble();
        this.floor = in.readString();
        this.payStatus = in.readInt();
        this.workstageAddress = in.readString();
        this.day = in.readString();
        this.mobile = in.readString();
        this.payWay = in.readInt();
        this.couponAmount = in.readDouble();
        // Delegates each element to CouponsVo.CREATOR, which reads price and then couponCode for
        // every entry.
        this.couponsVos = in.createTypedArrayList(CouponsVo.CREATOR);
        this.count = in.readInt();
        this.isWifi = in.readInt();
        this.isReproTyp = in.readInt();
        this.isCoupon = in.readInt();
        this.isMeetingRoom = in.readInt();
        this.isActivity = in.readInt();
        this.isCoffeeHouse = in.readInt();
        this.isSelfSupermarket = in.readInt();
        this.isPurifiedWater = in.readInt();
        this.isRelaxZone = in.readInt();
        this.isPhoneBooth = in.readInt();
        this.isCanCancel = in.readInt();
        this.payType = in.readInt();
        this.companyName = in.readString();
        this.companyId = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its exact name when unparcelling. createFromParcel goes
     * through the protected constructor, and newArray supports typed arrays of this class.
     */
    public static final Creator<OrderStationDetailsVO> CREATOR = new Creator<OrderStationDetailsVO>() {
        @Override
        public OrderStationDetailsVO createFromParcel(Parcel source) {
            return new OrderStationDetailsVO(source);
        }

        @Override
        public OrderStationDetailsVO[] newArray(int size) {
            return new OrderStationDetailsVO[size];
        }
    };



     /**
      * Package-private, so only code in this package can name it. Its price is an int, while the
      * outer order's price is a double.
      */
     static class CouponsVo implements Parcelable {

        private int price;
        private String couponCode;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes price first, then couponCode. The CouponsVo(Parcel) constructor below reads them
         * in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.price);
            dest.writeString(this.couponCode);
        }

        public CouponsVo() {
        }

        protected CouponsVo(Parcel in) {
            this.price = in.readInt();
            this.couponCode = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each coupon in couponsVos.
         */
        public static final Creator<CouponsVo> CREATOR = new Creator<CouponsVo>() {
            @Override
            public CouponsVo createFromParcel(Parcel source) {
                return new CouponsVo(source);
            }

            @Override
            public CouponsVo[] newArray(int size) {
                return new CouponsVo[size];
            }
        };
    }
}
