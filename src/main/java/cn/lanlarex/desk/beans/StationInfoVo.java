/*
 * Carries a workstation's info, its coupon list and its company list so they can be sent across
 * Android components as a Parcel. The Parcel constructor and writeToParcel follow one fixed field
 * order, with the two lists last. Price is a BigDecimal and is carried through Java serialization
 * rather than as a primitive. CREATOR rebuilds instances, and the list elements come back through
 * the CREATORs of CouponVo and CompanyVo.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class StationInfoVo implements Parcelable {

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Field order here does not need to match the parcel. The parcel sequence is defined only by
     * writeToParcel and the Parcel constructor.
     */
    private int id;
    private String workstageAddress;
    private String workstageName;
    private String floor;
    private String img;
    private int isCoupon;
    private BigDecimal price;
    private String openTime;
    private String closeTime;
    private String manager;
    private String mobile;
    private int isWifi;
    private int isMeetingRoom;
    private int isRelaxZone;

    private int isActivity;
    private int isReproTyp;
    private int isPhoneBooth;
    private int isSelfSupermarket;
    private int isCoffeeHouse;
    private int isPurifiedWater;

    private String date;
    private String userName;
    private String userMobile;
    private int count;

    /**
     * Both lists may be null, and writeTypedList and createTypedArrayList preserve null. Getters
     * return these lists directly, not copies.
     */
    private ArrayList<CouponVo> list;
    private ArrayList<CompanyVo> listCompany;
    /**
     * The default of 0 applies only to the no-arg constructor. The Parcel constructor always
     * overwrites it with the parcelled value.
     */
    private int zhimaStatus = 0;

    public StationInfoVo() {
    }

    /**
     * Must mirror writeToParcel value for value. The first int is id, then four Strings, then
     * isCoupon, then the serialized price, and so on through the two lists.
     */
    protected StationInfoVo(Parcel in) {
        this.id = in.readInt();
        this.workstageAddress = in.readString();
        this.workstageName = in.readString();
        this.floor = in.readString();
        this.img = in.readString();
        this.isCoupon = in.readInt();
        // readSerializable returns the BigDecimal written by writeSerializable, scale included. It
        // comes back as null if price was null.
        this.price = (BigDecimal) in.readSerializable();

        this.openTime = in.readString();
        this.closeTime = in.readString();
        this.manager = in.readString();
        this.mobile = in.readString();
        this.isWifi = in.readInt();
        this.isMeetingRoom = in.readInt();
        this.isRelaxZone = in.readInt();
        this.isActivity = in.readInt();
        this.isReproTyp = in.readInt();
        this.isPhoneBooth = in.readInt();
        this.isSelfSupermarket = in.readInt();
        this.isCoffeeHouse = in.readInt();
        this.isPurifiedWater = in.readInt();
        this.date = in.readString();
        this.userName = in.readString();
        this.userMobile = in.readString();
        this.count = in.readInt();
        // zhimaStatus follows count and comes before both lists. Moving it in only one method
        // would make createTypedArrayList read the wrong bytes as a list size.
        this.zhimaStatus = in.readInt();

        // The lists are read last, coupons before companies. Each relies on the CREATOR field of
        // its element class.
        this.list = in.createTypedArrayList(CouponVo.CREATOR);
        this.listCompany = in.createTypedArrayList(CompanyVo.CREATOR);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public int getIsMeetingRoom() {
        return isMeetingRoom;
    }

    public void setIsMeetingRoom(int isMeetingRoom) {
        this.isMeetingRoom = isMeetingRoom;
    }

    public int getIsRelaxZone() {
        return isRelaxZone;
    }

    public void setIsRelaxZone(int isRelaxZone) {
        this.isRelaxZone = isRelaxZone;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsReproTyp() {
        return isReproTyp;
    }

    public void setIsReproTyp(int isReproTyp) {
        this.isReproTyp = isReproTyp;
    }

    public int getIsPhoneBooth() {
        return isPhoneBooth;
    }

    public void setIsPhoneBooth(int isPhoneBooth) {
        this.isPhoneBooth = isPhoneBooth;
    }

    public int getIsSelfSupermarket() {
        return isSelfSupermarket;
    }

    public void setIsSelfSupermarket(int isSelfSupermarket) {
        this.isSelfSupermarket = isSelfSupermarket;
    }

    public int getIsCoffeeHouse() {
        return isCoffeeHouse;
    }

    public void setIsCoffeeHouse(int isCoffeeHouse) {
        this.isCoffeeHouse = isCoffeeHouse;
    }

    public int getIsPurifiedWater() {
        return isPurifiedWater;
    }

    public void setIsPurifiedWater(int isPurifiedWater) {
        this.isPurifiedWater = isPurifiedWater;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }


    public ArrayList<CouponVo> getList() {
        return list;
    }

    public void setList(ArrayList<CouponVo> list) {
        this.list = list;
    }

    public ArrayList<CompanyVo> getListCompany() {
        return listCompany;
    }

    public void setListCompany(ArrayList<CompanyVo> listCompany) {
        this.listCompany = listCompany;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, the text fields and isCoupon, price, opening hours and contacts, the
     * flag ints, the user fields, count, zhimaStatus, and then the two lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageAddress);
        dest.writeString(this.workstageName);
        dest.writeString(this.floor);
        dest.writeString(this.img);
        dest.writeInt(this.isCoupon);
        // Uses Java serialization for price, so a value like 12.50 keeps its exact digits and
        // scale instead of becoming a double.
        dest.writeSerializable(this.price);
        dest.writeString(this.openTime);
        dest.writeString(this.closeTime);
        dest.writeString(this.manager);
        dest.writeString(this.mobile);
        dest.writeInt(this.isWifi);
        dest.writeInt(this.isMeetingRoom);
        dest.writeInt(this.isRelaxZone);
        dest.writeInt(this.isActivity);
        dest.writeInt(this.isReproTyp);
        dest.writeInt(this.isPhoneBooth);
        dest.writeInt(this.isSelfSupermarket);
        dest.writeInt(this.isCoffeeHouse);
        dest.writeInt(this.isPurifiedWater);
        dest.writeString(this.date);
        dest.writeString(this.userName);
        dest.writeString(this.userMobile);
        dest.writeInt(this.count);
        dest.writeInt(this.zhimaStatus);
        // The coupon list is written before the company list. Each one writes its size (or -1 for
        // null) and then its elements.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.listCompany);
    }


    /**
     * Android looks this field up by name to rebuild StationInfoVo from a Parcel.
     */
    public static final Creator<StationInfoVo> CREATOR = new Creator<StationInfoVo>() {
        @Override
        public StationInfoVo createFromParcel(Parcel source) {
            return new StationInfoVo(source);
        }

        @Override
        public StationInfoVo[] newArray(int size) {
            return new StationInfoVo[size];
        }
    };


}
