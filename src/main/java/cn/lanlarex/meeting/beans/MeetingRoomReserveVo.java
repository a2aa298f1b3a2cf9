/*
 * Carries the data for reserving a meeting room: a total amount, opening times, room attributes, a
 * list of companies and a list of coupons. It implements Parcelable so the object can be handed
 * between Android components. writeToParcel writes every field in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The CompanyVo,
 * CouponVo and UWTimePickerVo lists depend on those classes' own CREATOR objects. Setters keep the
 * caller's list references without copying them.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MeetingRoomReserveVo implements Parcelable {
    /**
     * Stored exactly as set; nothing in this class computes it from price, startTime or endTime.
     */
    private BigDecimal totalAmount;    //总费用
    /**
     * openStartTime and openEndTime are held apart from startTime and endTime. Both pairs are
     * parcelled, as consecutive ints in each pair.
     */
    private int openStartTime;    //开门时间
    private int openEndTime;    //结束时间
    private String reserveDate;    //预定日期

    private int id;

    private int peopleCount;//": 人数

    private String name;//名称

    private String usedArrays;

    private String themeArrays;

   private String  companyNameArrays;//"companyName": "公司名字",

   private String  userNameArrays;//"userName": "用户名",

    private String img;

    private BigDecimal price;//：每小时价格,

    private int projector;//投影仪    是:1 , 否0(是否有投影仪),

    private int stereo;//立体声    是:1 , 否0 (是否有立体声),

    private int phone;//电话    是:1 , 否0(是否有电话),

   private int television;//电视    是:1 , 否0(是否有电视),

   private int isLong;//是:1 , 否0(是否可以长期预定),

   private int isRent;//是:1 , 否0(是否可长期租用),

   private int startTime;//开始时间
    private int endTime;//结束时间
    private float score;//分数  rating


    private ArrayList<UWTimePickerVo> uwTimePickerVos;

    protected String workstageName;//所属工位 workstageName

    /**
     * Parcelled as a single byte: 1 for true, 0 for false.
     */
    private boolean limitCompany; //企业入驻状态，是否能够预定
    /**
     * Elements are rebuilt through CompanyVo.CREATOR, so CompanyVo must be Parcelable.
     */
    private ArrayList<CompanyVo> list;//企业信息
    /**
     * Held as a raw int; the class does not check it against the codes listed, so any value is
     * parcelled unchanged.
     */
    private int isCompanyInside; //企业入驻 0普通员工权限 1企业员工权限 9普通员工不隐藏身份

    public int getIsCompanyInside() {
        return isCompanyInside;
    }

    public void setIsCompanyInside(int isCompanyInside) {
        this.isCompanyInside = isCompanyInside;
    }


    /**
     * isCoupons and listCouponsVo are set and parcelled independently; nothing here keeps the flag
     * in step with the list's contents.
     */
    private int isCoupons;    //是否有优惠券(0:无 1：有)
    public int getIsCoupons() {
        return isCoupons;
    }

    public void setIsCoupons(int isCoupons) {
        this.isCoupons = isCoupons;
    }

    /**
     * Elements are rebuilt through CouponVo.CREATOR when unparcelled.
     */
    private ArrayList<CouponVo> listCouponsVo;   //优惠券集合
    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }

    public void setListCouponsVo(ArrayList<CouponVo> listCouponsVo) {
        this.listCouponsVo = listCouponsVo;
    }




    public boolean isLimitCompany() {
        return limitCompany;
    }

    public void setLimitCompany(boolean limitCompany) {
        this.limitCompany = limitCompany;
    }

    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyVo> list) {
        this.list = list;
    }




    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(int openStartTime) {
        this.openStartTime = openStartTime;
    }

    public int getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(int openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsedArrays() {
        return usedArrays;
    }

    public void setUsedArrays(String usedArrays) {
        this.usedArrays = usedArrays;
    }

    public String getThemeArrays() {
        return themeArrays;
    }

    public void setThemeArrays(String themeArrays) {
        this.themeArrays = themeArrays;
    }

    public String getCompanyNameArrays() {
        return companyNameArrays;
    }

    public void setCompanyNameArrays(String companyNameArrays) {
        this.companyNameArrays = companyNameArrays;
    }

    public String getUserNameArrays() {
        return userNameArrays;
    }

    public void setUserNameArrays(String userNameArrays) {
        this.userNameArrays = userNameArrays;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }





    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public int getStereo() {
        return stereo;
    }

    public void setStereo(int stereo) {
        this.stereo = stereo;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getTelevision() {
        return television;
    }

    public void setTelevision(int television) {
        this.television = television;
    }

    public int getIsLong() {
        return isLong;
    }

    public void setIsLong(int isLong) {
        this.isLong = isLong;
    }

    public int getIsRent() {
        return isRent;
    }

    public void setIsRent(int isRent) {
        this.isRent = isRent;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
    }


    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }


    /**
     * Leaves all fields at Java defaults (null, 0, 0.0f, false) so callers can populate the object
     * through setters.
     */
    public MeetingRoomReserveVo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal is written with writeSerializable, so the exact decimal value is preserved
        // and cast back on read.
        dest.writeSerializable(this.totalAmount);
        dest.writeInt(this.openStartTime);
        dest.writeInt(this.openEndTime);
        dest.writeString(this.reserveDate);
        dest.writeInt(this.id);
        dest.writeInt(this.peopleCount);
        dest.writeString(this.name);
        dest.writeString(this.usedArrays);
        dest.writeString(this.themeArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.img);
        dest.writeSerializable(this.price);
        dest.writeInt(this.projector);
        dest.writeInt(this.stereo);
        dest.writeInt(this.phone);
        dest.writeInt(this.television);
        dest.writeInt(this.isLong);
        dest.writeInt(this.isRent);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeFloat(this.score);
        dest.writeTypedList(this.uwTimePickerVos);
        dest.writeString(this.workstageName);
        // The boolean becomes one byte: 1 for true, 0 for false.
        dest.writeByte(this.limitCompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isCompanyInside);
        // writeTypedList writes each CompanyVo through its own writeToParcel; the constructor
        // pairs this with createTypedArrayList(CompanyVo.CREATOR).
        dest.writeTypedList(this.list);
        dest.writeInt(this.isCoupons);
        dest.writeTypedList(this.listCouponsVo);
    }

    /**
     * Reads the values back in exactly the sequence writeToParcel wrote them. Reading one out of
     * turn shifts every later field. It is protected, so outside code obtains instances through
     * CREATOR.
     */
    protected MeetingRoomReserveVo(Parcel in) {
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.openStartTime = in.readInt();
        this.openEndTime = in.readInt();
        this.reserveDate = in.readString();
        this.id = in.readInt();
        this.peopleCount = in.readInt();
        this.name = in.readString();
        this.usedArrays = in.readString();
        this.themeArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.userNameArrays = in.readString();
        this.img = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.projector = in.readInt();
        this.stereo = in.readInt();
        this.phone = in.readInt();
        this.television = in.readInt();
        this.isLong = in.readInt();
        this.isRent = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.score = in.readFloat();
        this.uwTimePickerVos = in.createTypedArrayList(UWTimePickerVo.CREATOR);
        this.workstageName = in.readString();
        // Any non-zero byte restores true, so the 1 written for true reads back as true.
        this.limitCompany = in.readByte() != 0;
        this.isCompanyInside = in.readInt();
        this.list = in.createTypedArrayList(CompanyVo.CREATOR);
        this.isCoupons = in.readInt();
        // Last read, matching the last write of listCouponsVo.
        this.listCouponsVo = in.createTypedArrayList(CouponVo.CREATOR);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<MeetingRoomReserveVo> CREATOR = new Creator<MeetingRoomReserveVo>() {

        @Override
        public MeetingRoomReserveVo createFromParcel(Parcel source) {
            return new MeetingRoomReserveVo(source);
        }

        @Override
        public MeetingRoomReserveVo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when unparcelling arrays of this type.
            return new MeetingRoomReserveVo[size];
        }
    };
}
