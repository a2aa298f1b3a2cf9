/*
 * Holds the details of one meeting room as plain fields with getters and setters, and implements
 * Parcelable so Android can pass it between components. writeToParcel flattens every field into a
 * Parcel in one fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order. If the two sequences ever differ, every later value is read from the
 * wrong bytes. The like and time-picker lists are rebuilt through MeetingRoomLikeVo.CREATOR and
 * UWTimePickerVo.CREATOR. Setters store the caller's references as given, so a list passed in
 * stays shared with the caller.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Field declaration order does not set the wire order: writeToParcel does. For example,
 * reserveDate is declared first but written after workstageName, and the company fields declared
 * below the constructor are written last.
 */
public class MeetingRoomDetailVo implements Parcelable {
    private String reserveDate;//预定日期
    private String address;//：地址,
    private String stagePhone;//：工位电话,
    private String trafficWay;//：交通方式,
    private String detail;
    /**
     * memberPrice and price go through writeSerializable and readSerializable, so the exact
     * decimal value is carried rather than a rounded double.
     */
    private BigDecimal memberPrice;
    /**
     * longitude and latitude default to 0.0 when never set, and that value is parcelled like any
     * other.
     */
    private double longitude;
    private double latitude;
    private int workstageId;
    private int commentCount;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so after unparcelling
     * this is a new ArrayList instance, not the sender's list.
     */
    private ArrayList<String> imgs;
    /**
     * Elements are rebuilt through MeetingRoomLikeVo.CREATOR, so that class must remain Parcelable
     * for this object to unparcel.
     */
    private ArrayList<MeetingRoomLikeVo> likeList;
    private int id;
    private int peopleCount;//：人数,
    private String name;
    /**
     * usedArrays, themeArrays, companyNameArrays and userNameArrays are each held and parcelled as
     * a single String; this class does no splitting.
     */
    private String usedArrays;
    private String themeArrays;
    private String companyNameArrays;//"companyName": "公司名字",
    private String userNameArrays;//"userName": "用户名",
    private String img;
    private BigDecimal price;//：每小时价格,
    /**
     * These yes/no values are plain ints; nothing here checks them, so a value other than 0 or 1
     * is stored and parcelled unchanged.
     */
    private int projector;//投影仪    是:1 , 否0(是否有投影仪),
    private int stereo;//立体声    是:1 , 否0 (是否有立体声),
    private int phone;//电话    是:1 , 否0(是否有电话),
    private int television;//电视    是:1 , 否0(是否有电视),
    private int isLong;//是:1 , 否0(是否可以长期预定),
    private int isRent;//是:1 , 否0(是否可长期租用),
    private int startTime;//开始时间
    private int endTime;//结束时间
    /**
     * Parcelled with writeFloat and readFloat, keeping full float precision.
     */
    private float score;//分数  rating

    /**
     * Rebuilt through UWTimePickerVo.CREATOR when unparcelled.
     */
    private ArrayList<UWTimePickerVo> uwTimePickerVos;
    /**
     * Protected rather than private, so subclasses and classes in this package can reach it
     * directly as well as through the accessors.
     */
    protected String workstageName;//所属工位 workstageName



    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }




    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStagePhone() {
        return stagePhone;
    }

    public void setStagePhone(String stagePhone) {
        this.stagePhone = stagePhone;
    }

    public String getTrafficWay() {
        return trafficWay;
    }

    public void setTrafficWay(String trafficWay) {
        this.trafficWay = trafficWay;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public BigDecimal getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(BigDecimal memberPrice) {
        this.memberPrice = memberPrice;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<MeetingRoomLikeVo> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<MeetingRoomLikeVo> likeList) {
        this.likeList = likeList;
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
     * Leaves every field at its Java default (null, 0, 0.0f, false) so the object can be filled
     * afterwards through setters.
     */
    public MeetingRoomDetailVo() {

    }




    /**
     * These four fields are parcelled at the very end, in the order companyRule, companyId,
     * companyName, inLimit. New fields should likewise be appended at the end of both
     * writeToParcel and the Parcel constructor.
     */
    private String companyRule;//	公司入驻状态
    private int companyId;//	公司id
    private String companyName;//	公司名字
    private boolean inLimit;//        是否是限制状态

    public String getCompanyRule() {
        return companyRule;
    }

    public void setCompanyRule(String companyRule) {
        this.companyRule = companyRule;
    }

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

    public boolean isInLimit() {
        return inLimit;
    }

    public void setInLimit(boolean inLimit) {
        this.inLimit = inLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.stagePhone);
        dest.writeString(this.trafficWay);
        dest.writeString(this.detail);
        // writeSerializable stores the BigDecimal as a serialized object, which the constructor
        // casts back from readSerializable.
        dest.writeSerializable(this.memberPrice);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.workstageId);
        dest.writeInt(this.commentCount);
        dest.writeStringList(this.imgs);
        dest.writeTypedList(this.likeList);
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
        dest.writeString(this.reserveDate);
        dest.writeString(this.companyRule);
        dest.writeInt(this.companyId);
        dest.writeString(this.companyName);
        // The boolean is sent as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(inLimit ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the fields in the same sequence writeToParcel used, starting with address and
     * ending with inLimit. It is protected, so outside code creates instances from a Parcel
     * through CREATOR.
     */
    protected MeetingRoomDetailVo(Parcel in) {
        this.address = in.readString();
        this.stagePhone = in.readString();
        this.trafficWay = in.readString();
        this.detail = in.readString();
        this.memberPrice = (BigDecimal) in.readSerializable();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.workstageId = in.readInt();
        this.commentCount = in.readInt();
        // createStringArrayList returns a freshly built list matching what writeStringList stored.
        this.imgs = in.createStringArrayList();
        this.likeList = in.createTypedArrayList(MeetingRoomLikeVo.CREATOR);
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
        this.reserveDate = in.readString();
        this.companyRule = in.readString();
        this.companyId = in.readInt();
        this.companyName = in.readString();
        // Any non-zero byte reads back as true, so the 1 written for true restores true and 0
        // restores false.
        this.inLimit = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, such as when this
     * object is read from an Intent or Bundle. createFromParcel simply delegates to the Parcel
     * constructor.
     */
    public static final Creator<MeetingRoomDetailVo> CREATOR = new Creator<MeetingRoomDetailVo>() {

        @Override
        public MeetingRoomDetailVo createFromParcel(Parcel source) {
            return new MeetingRoomDetailVo(source);
        }

        @Override
        public MeetingRoomDetailVo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // it when unparcelling arrays of this type.
            return new MeetingRoomDetailVo[size];
        }
    };
}
