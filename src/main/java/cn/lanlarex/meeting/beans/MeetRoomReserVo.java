/*
 * Carries one meeting-room entry together with the date, address and time-picker selection that go
 * with it, and moves it across Android components as a Parcelable. Callers fill it through the
 * setters; writeToParcel flattens the fields into a Parcel, and CREATOR hands that Parcel to the
 * protected constructor, which reads them back in the same order. The layoutStyle field marks an
 * instance as a header row or a content row, so one list can hold both kinds.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Still a complete Parcelable despite the deprecation: writeToParcel and the Parcel constructor
 * handle thirty-one values in matching order.
 */
@Deprecated
public class MeetRoomReserVo implements Parcelable {

    /**
     * Allowed values for layoutStyle; compare getLayoutStyle() against these constants rather than
     * against raw 0 and 1.
     */
    public static final int LAYOUT_STYLE_HEADER = 0;
    public static final int LAYOUT_STYLE_CONTENT = 1;

    /**
     * Defaults to LAYOUT_STYLE_CONTENT, so a new instance is a content row until
     * setLayoutStyle(LAYOUT_STYLE_HEADER) is called.
     */
    private int layoutStyle = LAYOUT_STYLE_CONTENT; // 0：表头；1 内容
    private long selectDate; // 选择日期
    private String selectAddress; // 选择地址
    /**
     * Starts at -1, which is no valid list position, until setIndex is called; it is parcelled as
     * is, so -1 survives a round trip.
     */
    private int index = -1; // 时间选择器选择的位
    /**
     * Defaults to 1 and is kept apart from index; this class never combines the two.
     */
    private int indexStep = 1; // 时间选择器的步长
    private long date;
    /**
     * Created eagerly so getWorkStageItemVo() on a fresh instance returns an object rather than
     * null; only setWorkStageItemVo(null) or a parcel holding null makes it null.
     */
    private WorkStageItemVo workStageItemVo = new WorkStageItemVo();
    private ArrayList<UWTimePickerVo> uwTimePickerVos; // 时间选择器列表


    private int meetingroomId; // 会议室id
    /**
     * Starts as an empty string so the name can be shown or concatenated before setMeetingRoomName
     * runs.
     */
    private String meetingroomName = ""; // 会议室名字
    private int meetingroomState; // 会议室状态

    private int roomType; // 房间类型
    private String rentArea; // 适合场合
    private int openCrowd; // 适合人数
    private int allowCoupon;



    private int floor; // 楼层
    private int peopleNumber; // 可容纳人数


    private int meetingType; //会议类型
    private String comment;

    /**
     * The int open times and their String forms are separate fields: setting one never updates the
     * other, so both need setting if both are read.
     */
    private int openType;
    private int openStarttime;
    private int openEndtime;
    private String strOpenStarttime;
    private String strOpenEndtime;
    private String reserveTime;
    /**
     * Kept as BigDecimal to hold an exact price; it travels through the parcel by Java
     * serialization rather than a Parcel primitive.
     */
    private BigDecimal rentalPrice;

    private String pic;
    private int tel; // 电话
    private int projector; //投影仪
    private int sound; // 音响
    private int video; // 显示器

    private int rentPlantId; // 厂商id
    private String rentPlantName; // 厂商名字

    public int getMeetingroomState() {
        return meetingroomState;
    }

    public void setMeetingroomState(int meetingroomState) {
        this.meetingroomState = meetingroomState;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRentArea(String rentArea) {
        this.rentArea = rentArea;
    }

    public void setOpenCrowd(int openCrowd) {
        this.openCrowd = openCrowd;
    }

    public void setAllowCoupon(int allowCoupon) {
        this.allowCoupon = allowCoupon;
    }

    /**
     * The getters for roomType, rentArea, openCrowd and allowCoupon use underscore names while
     * their setters use camel case; each pair still reads and writes the same field.
     */
    public int getRoom_type() {
        return roomType;
    }

    public String getRent_area() {
        return rentArea;
    }

    public int getOpen_crowd() {
        return openCrowd;
    }

    public int getAllow_coupon() {
        return allowCoupon;
    }

    public MeetRoomReserVo() {
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public long getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(long selectDate) {
        this.selectDate = selectDate;
    }

    public String getSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(String selectAddress) {
        this.selectAddress = selectAddress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndexStep() {
        return indexStep;
    }

    public void setIndexStep(int indexStep) {
        this.indexStep = indexStep;
    }

    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
    }

    /**
     * Accessor names spell RoomId and RoomName with a capital R although the fields are
     * meetingroomId and meetingroomName.
     */
    public int getMeetingRoomId() {
        return meetingroomId;
    }

    public void setMeetingRoomId(int meetingRoomId) {
        this.meetingroomId = meetingRoomId;
    }

    public String getMeetingRoomName() {
        return meetingroomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingroomName = meetingRoomName;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getStrOpenStarttime() {
        return strOpenStarttime;
    }

    public void setStrOpenStarttime(String strOpenStarttime) {
        this.strOpenStarttime = strOpenStarttime;
    }

    public String getStrOpenEndtime() {
        return strOpenEndtime;
    }

    public void setStrOpenEndtime(String strOpenEndtime) {
        this.strOpenEndtime = strOpenEndtime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public BigDecimal getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(BigDecimal rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getTel() {
        return tel;
    }

    public void setTel(int tel) {
        this.tel = tel;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getOpenEndtime() {
        return openEndtime;
    }

    public void setOpenEndtime(int openEndtime) {
        this.openEndtime = openEndtime;
    }

    public int getOpenStarttime() {
        return openStarttime;
    }

    public void setOpenStarttime(int openStarttime) {
        this.openStarttime = openStarttime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public WorkStageItemVo getWorkStageItemVo() {
        return workStageItemVo;
    }

    public void setWorkStageItemVo(WorkStageItemVo workStageItemVo) {
        this.workStageItemVo = workStageItemVo;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the contract with the Parcel constructor: each value written here is read back
        // at the same position there, and a mismatch shifts every later field.
        dest.writeInt(this.layoutStyle);
        dest.writeLong(this.selectDate);
        dest.writeString(this.selectAddress);
        dest.writeInt(this.index);
        dest.writeInt(this.indexStep);
        dest.writeLong(this.date);
        // Nested Parcelable; passing flags along lets WorkStageItemVo apply the same write flags.
        dest.writeParcelable(this.workStageItemVo, flags);
        // Writes the list element by element; the Parcel constructor reads it back into a list it
        // allocates first.
        dest.writeList(this.uwTimePickerVos);
        dest.writeInt(this.meetingroomId);
        dest.writeString(this.meetingroomName);
        dest.writeInt(this.meetingroomState);
        dest.writeInt(this.roomType);
        dest.writeString(this.rentArea);
        dest.writeInt(this.openCrowd);
        dest.writeInt(this.allowCoupon);
        dest.writeInt(this.floor);
        dest.writeInt(this.peopleNumber);
        dest.writeInt(this.meetingType);
        dest.writeString(this.comment);
        dest.writeInt(this.openType);
        dest.writeInt(this.openStarttime);
        dest.writeInt(this.openEndtime);
        dest.writeString(this.strOpenStarttime);
        dest.writeString(this.strOpenEndtime);
        dest.writeString(this.reserveTime);
        // BigDecimal has no dedicated Parcel method, so it goes through writeSerializable and is
        // cast back to BigDecimal on read.
        dest.writeSerializable(this.rentalPrice);
        dest.writeString(this.pic);
        dest.writeInt(this.tel);
        dest.writeInt(this.projector);
        dest.writeInt(this.sound);
        dest.writeInt(this.video);
    }

    protected MeetRoomReserVo(Parcel in) {
        this.layoutStyle = in.readInt();
        this.selectDate = in.readLong();
        this.selectAddress = in.readString();
        this.index = in.readInt();
        this.indexStep = in.readInt();
        this.date = in.readLong();
        // The class loader of WorkStageItemVo lets the Parcel find that class's CREATOR when
        // rebuilding the nested object.
        this.workStageItemVo = in.readParcelable(WorkStageItemVo.class.getClassLoader());
        // readList appends into an existing list instead of returning one, so the list is
        // allocated just before the call.
        this.uwTimePickerVos = new ArrayList<UWTimePickerVo>();
        in.readList(this.uwTimePickerVos, UWTimePickerVo.class.getClassLoader());
        this.meetingroomId = in.readInt();
        this.meetingroomName = in.readString();
        this.meetingroomState = in.readInt();
        this.roomType = in.readInt();
        this.rentArea = in.readString();
        this.openCrowd = in.readInt();
        this.allowCoupon = in.readInt();
        this.floor = in.readInt();
        this.peopleNumber = in.readInt();
        this.meetingType = in.readInt();
        this.comment = in.readString();
        this.openType = in.readInt();
        this.openStarttime = in.readInt();
        this.openEndtime = in.readInt();
        this.strOpenStarttime = in.readString();
        this.strOpenEndtime = in.readString();
        this.reserveTime = in.readString();
        this.rentalPrice = (BigDecimal) in.readSerializable();
        this.pic = in.readString();
        this.tel = in.readInt();
        this.projector = in.readInt();
        this.sound = in.readInt();
        this.video = in.readInt();
    }

    public int getRentPlantId() {
        return rentPlantId;
    }

    public void setRentPlantId(int rentPlantId) {
        this.rentPlantId = rentPlantId;
    }

    public String getRentPlantName() {
        return rentPlantName;
    }

    public void setRentPlantName(String rentPlantName) {
        this.rentPlantName = rentPlantName;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel; it delegates to the protected constructor.
     */
    public static final Parcelable.Creator<MeetRoomReserVo> CREATOR = new Parcelable.Creator<MeetRoomReserVo>() {
        @Override
        public MeetRoomReserVo createFromParcel(Parcel source) {
            return new MeetRoomReserVo(source);
        }

        @Override
        public MeetRoomReserVo[] newArray(int size) {
            return new MeetRoomReserVo[size];
        }
    };
}
