/*
 * Holds the details of one desk booking order (amounts, payment and status codes, venue data,
 * amenity flags and a list of applied coupons) so it can be passed between Android components as a
 * Parcelable. Values come in through the no-argument constructor and the setters. writeToParcel
 * then flattens every field into a Parcel in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The nested CouponsVo follows the
 * same pattern and travels inside the parent as a typed list. No method checks or derives a value:
 * each getter returns the stored field as it was set or unparcelled.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Plain mutable bean with no validation, so nulls, zeros and negative values pass through the
 * setters and through parcelling unchanged.
 */
public class DeskOrderDetailVo implements Parcelable {

    /****************创建时间***************/
    private long createTime;

    /****************管理员***************/
    private String manager;

    /****************工位图片***************/
    private String img;

    /****************开馆时间***************/
    private String openTime;

    /****************工位名称***************/
    private String workstageName;

    /****************订单编号***************/
    private int id;

    /****************总金额***************/
    private double totalAmount;

    /****************第三方支付订单***************/
    private String thirdPayId;

    /****************用户名***************/
    private String userName;

    /****************支付券码***************/
    private String payNumber;

    /****************用户手机号***************/
    private String userPhone;

    /****************付款金额***************/
    private double payAmount;

    /****************订单券号***************/
    private String code;

    /****************验证订单状态***************/
    private int orderStatus;

    /****************关闭时间 ***************/
    private String closeTime;

    /****************单价***************/
    private double price;

    /****************楼层***************/
    private String floor;

    /****************支付状态 ***************/
    private int payStatus;

    /****************工位地址***************/
    private String workstageAddress;

    /****************星期***************/
    private String day;

    /****************手机号***************/
    private String mobile;

    /****************支付方式***************/
    private int payWay;

    /****************优惠券总金额***************/
    private double couponAmount;

    /****************优惠券List***************/
    private ArrayList<CouponsVo> couponsVos;

    /****************数量***************/
    private int count;

    /*************公司名字***************/
    private String companyName;

    /*************公司Id***************/
    private int companyId;

    /*************wifi***************/
    private int isWifi;

    /**
     * Parcelled as an int between isWifi and isCoupon, in the same way as the flags around it.
     */
    private int isReproTyp;

    /*************优惠券***************/
    private int isCoupon;

    /*************会议室***************/
    private int isMeetingRoom;

    /*************活动***************/
    private int isActivity;

    /*************咖啡馆***************/
    private int isCoffeeHouse;

    /*************自营超市***************/
    private int isSelfSupermarket;

    /*************纯净水***************/
    private int isPurifiedWater;

    /*************放松区***************/
    private int isRelaxZone;

    /*************电话亭***************/
    private int isPhoneBooth;

    /*************支付类型***************/
    private int payType;

    /*************是否可以取消***************/
    private int isCanCancel;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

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
     * Returns the stored list itself, not a copy, so a caller that adds or removes coupons changes
     * this object.
     */
    public ArrayList<CouponsVo> getCouponsVos() {
        return couponsVos;
    }

    /**
     * Keeps the caller's list by reference. Later changes to that list show up here and in the
     * next writeToParcel.
     */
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

    /**
     * Leaves every field at its Java default (0, 0.0 or null) until setters fill it. Code that
     * builds the bean by setters uses this, while unparcelling uses the Parcel constructor.
     */
    public DeskOrderDetailVo() {
    }

    /**
     * One applied coupon: a price and a code. Its price is an int, parcelled with
     * writeInt/readInt, whereas the outer price is a double. Package-private, so only code in this
     * package can name the type directly.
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
            // 0 declares that the flattened data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the reads in CouponsVo(Parcel) step for step: price first, then
            // couponCode.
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
         * The outer Parcel constructor passes this into createTypedArrayList to rebuild each
         * coupon in the list.
         */
        public static final Creator<CouponsVo> CREATOR = new Creator<CouponsVo>() {
            @Override
            public CouponsVo createFromParcel(Parcel source) {
                return new CouponsVo(source);
            }

            @Override
            public CouponsVo[] newArray(int size) {
                // Gives the framework an array of nulls of the requested size to fill, e.g. size 3
                // yields three null slots.
                return new CouponsVo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores only values, not field names, so each write here pairs by position with
        // the read at the same step in DeskOrderDetailVo(Parcel). Inserting, dropping or moving a
        // line on one side only shifts every later value into the wrong field. For example,
        // writing payType before isCanCancel while still reading isCanCancel first would swap
        // those two ints.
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
        // Writes the element count (-1 for null), then each coupon's own writeToParcel output in
        // list order.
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
        // The tail order isCanCancel, payType, companyName, companyId differs from the field
        // declarations. Only the match with the constructor's read order matters.
        dest.writeInt(this.isCanCancel);
        dest.writeInt(this.payType);
        dest.writeString(this.companyName);
        dest.writeInt(this.companyId);
    }

    /**
     * Rebuilds the object in exactly the sequence writeToParcel wrote. The framework reaches it
     * through CREATOR.createFromParcel rather than calling it directly.
     */
    protected DeskOrderDetailVo(Parcel in) {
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
        // Must stay between the couponAmount and count reads to line up with writeTypedList. Each
        // element is rebuilt through CouponsVo.CREATOR.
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
     * Android looks up this public static field by name to unparcel the class, e.g. when reading
     * it from an Intent extra. Without it, reading a DeskOrderDetailVo from a Parcel fails with an
     * exception.
     */
    public static final Parcelable.Creator<DeskOrderDetailVo> CREATOR = new Parcelable.Creator<DeskOrderDetailVo>() {
        @Override
        public DeskOrderDetailVo createFromParcel(Parcel source) {
            return new DeskOrderDetailVo(source);
        }

        @Override
        public DeskOrderDetailVo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new DeskOrderDetailVo[size];
        }
    };
}
