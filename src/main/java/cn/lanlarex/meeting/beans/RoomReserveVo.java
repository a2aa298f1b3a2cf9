/*
 * Carries the details of one meeting-room booking (room, contact, time slot, prices, equipment
 * flags, coupons and service items) from the room detail screen to the confirmation screen. It is
 * a plain bean whose getters and setters hand fields straight through. It also implements
 * Android's Parcelable so it can travel in an Intent or Bundle: writeToParcel writes all 34 fields
 * in one fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 会议室详情传回到确认页面的值
 */
public class RoomReserveVo implements Parcelable {
    private int floor;//层
    private String pic;//图片
    private String name;//名字
    private String tel;//电话
    private String emial;//邮箱
    private String stageName;//工位名称
    private String meetingroomName;//预定会议室名字
    private String workstageAddress;//工位地址
    private String city;//城市
    private int meetingType;//会议室等级
    private String openStartTime;//开放开始时间
    private String openEndTime;//开放结束时间
    private String selectDate;//预订日期
    private int peopleNumber;//人数
    private String time;//预订时间
    private String hours;//预订时长
    private BigDecimal totalPrice;//总价
    private BigDecimal rentalPrice;//租赁金额
    private int plantId;//楼层
    private int meetingRoomId;//工位id
    private String startTime; //eg:19:00
    private String endTime; //eg:20:00
    private ArrayList<CompanyVo> list;//服务项
    private int meetingRoomTel;//工位有无电话
    private int meetingRoomProjector;//工位有无投影仪
    private int meetingRoomSound;//工位有无音响
    private int meetingRoomVideo;//工位有无视频会议
    private int isCoupons;//是否使用优惠券
    private ArrayList<CouponVo> listCouponsVo;//优惠券列表
    private int allowTime;//支付超时时间
    private String payHours;//支付小时
    private int byHours;//是否按整数小时计价 0否  1是
    private int roomType;//房间计费类型 1是房间 2是人头数
    /**
     * Starts at 0, but the parcel constructor reads this field last and overwrites it with
     * whatever was written.
     */
    private int zhimaStatus = 0; //0是显示 1是不显示

    /**
     * Leaves every field at its Java default (null, 0), apart from zhimaStatus, so callers fill it
     * through the setters.
     */
    public RoomReserveVo() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. A Parcel holds no field
     * names, so adding, removing or reordering a field in one method without the other shifts
     * every later value. For example, a String and an int would then be read into the wrong
     * fields.
     */
    protected RoomReserveVo(Parcel in) {
        name = in.readString();
        tel = in.readString();
        emial = in.readString();
        stageName = in.readString();
        meetingroomName = in.readString();
        peopleNumber = in.readInt();
        time = in.readString();
        hours = in.readString();
        // BigDecimal is not Parcelable, so both prices go through Java serialization inside the
        // parcel, and the result has to be cast back.
        totalPrice = (BigDecimal) in.readSerializable();
        rentalPrice = (BigDecimal) in.readSerializable();
        plantId = in.readInt();
        meetingRoomId = in.readInt();
        startTime = in.readString();
        pic = in.readString();
        endTime = in.readString();
        floor = in.readInt();
        allowTime = in.readInt();
        payHours = in.readString();
        byHours = in.readInt();
        meetingRoomTel = in.readInt();
        meetingRoomProjector = in.readInt();
        meetingRoomSound = in.readInt();
        meetingRoomVideo = in.readInt();
        isCoupons = in.readInt();
        roomType = in.readInt();
        selectDate = in.readString();
        workstageAddress = in.readString();
        meetingType = in.readInt();
        city = in.readString();
        openStartTime = in.readString();
        openEndTime = in.readString();
        // Each list is rebuilt with its element type's CREATOR, so CouponVo and CompanyVo must
        // themselves be Parcelable and must keep their own read and write order consistent. The
        // coupon list comes before the service-item list here, matching writeToParcel.
        listCouponsVo = in.createTypedArrayList(CouponVo.CREATOR);
        list = in.createTypedArrayList(CompanyVo.CREATOR);
        zhimaStatus = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel, for example when it is
     * read back out of an Intent extra.
     */
    public static final Creator<RoomReserveVo> CREATOR = new Creator<RoomReserveVo>() {
        @Override
        public RoomReserveVo createFromParcel(Parcel in) {
            return new RoomReserveVo(in);
        }

        @Override
        public RoomReserveVo[] newArray(int size) {
            // Returns an array of nulls of the requested size. Android fills it when it unparcels
            // arrays of this type.
            return new RoomReserveVo[size];
        }
    };

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmial() {
        return emial;
    }

    public void setEmial(String emial) {
        this.emial = emial;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * The accessor names use "MeetingRoom" while the field is spelled meetingroomName. They read
     * and write the same field.
     */
    public String getMeetingRoomName() {
        return meetingroomName;
    }

    public void setMeetingRoomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(String openStartTime) {
        this.openStartTime = openStartTime;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(String openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(BigDecimal rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public int getPlantId() {
        return plantId;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public int getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(int meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes items changes this
     * object's service items.
     */
    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyVo> list) {
        this.list = list;
    }

    public int getMeetingRoomTel() {
        return meetingRoomTel;
    }

    public void setMeetingRoomTel(int meetingRoomTel) {
        this.meetingRoomTel = meetingRoomTel;
    }

    public int getMeetingRoomProjector() {
        return meetingRoomProjector;
    }

    public void setMeetingRoomProjector(int meetingRoomProjector) {
        this.meetingRoomProjector = meetingRoomProjector;
    }

    public int getMeetingRoomSound() {
        return meetingRoomSound;
    }

    public void setMeetingRoomSound(int meetingRoomSound) {
        this.meetingRoomSound = meetingRoomSound;
    }

    public int getMeetingRoomVideo() {
        return meetingRoomVideo;
    }

    public void setMeetingRoomVideo(int meetingRoomVideo) {
        this.meetingRoomVideo = meetingRoomVideo;
    }

    public int getIsCoupons() {
        return isCoupons;
    }

    public void setIsCoupons(int isCoupons) {
        this.isCoupons = isCoupons;
    }

    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here until the
     * object is parcelled.
     */
    public void setListCouponsVo(ArrayList<CouponVo> listCouponsVo) {
        this.listCouponsVo = listCouponsVo;
    }

    public int getAllowTime() {
        return allowTime;
    }

    public void setAllowTime(int allowTime) {
        this.allowTime = allowTime;
    }

    public String getPayHours() {
        return payHours;
    }

    public void setPayHours(String payHours) {
        this.payHours = payHours;
    }

    public int getByHours() {
        return byHours;
    }

    public void setByHours(int byHours) {
        this.byHours = byHours;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    /**
     * 0 means the parcel carries no file descriptors, which holds because only strings, ints,
     * serialized decimals and typed lists are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the contract the Parcel constructor depends on. Any new field must
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(emial);
        dest.writeString(stageName);
        dest.writeString(meetingroomName);
        dest.writeInt(peopleNumber);
        dest.writeString(time);
        dest.writeString(hours);
        // writeSerializable goes through Java serialization, so the exact BigDecimal value,
        // including its scale, survives the trip. For example, 12.50 comes back as 12.50 rather
        // than 12.5.
        dest.writeSerializable(totalPrice);
        dest.writeSerializable(rentalPrice);
        dest.writeInt(plantId);
        dest.writeInt(meetingRoomId);
        dest.writeString(startTime);
        dest.writeString(pic);
        dest.writeString(endTime);
        dest.writeInt(floor);
        dest.writeInt(allowTime);
        dest.writeString(payHours);
        dest.writeInt(byHours);
        dest.writeInt(meetingRoomTel);
        dest.writeInt(meetingRoomProjector);
        dest.writeInt(meetingRoomSound);
        dest.writeInt(meetingRoomVideo);
        dest.writeInt(isCoupons);
        dest.writeInt(roomType);
        dest.writeString(selectDate);
        dest.writeString(workstageAddress);
        dest.writeInt(meetingType);
        dest.writeString(city);
        dest.writeString(openStartTime);
        dest.writeString(openEndTime);
        // Each list is written with writeTypedList, which parcels the elements one by one through
        // their own writeToParcel. It must stay paired with createTypedArrayList in the
        // constructor.
        dest.writeTypedList(listCouponsVo);
        dest.writeTypedList(list);
        // Written last, so it is also the last value the constructor reads.
        dest.writeInt(zhimaStatus);
    }
}
