/*
 * Holds one meeting room's data and moves it between Android components as a Parcelable. Getters
 * and setters read and write each field directly. writeToParcel flattens every field into a Parcel
 * in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. The two sequences must change together: adding, removing or
 * reordering a field in one but not the other makes every later read pick up the wrong bytes. The
 * price and the nested time picker entries travel with the room and are rebuilt on the receiving
 * side.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MeetingRoomVo  implements Parcelable{

    private int id;

    private int peopleCount;

    private String name;

    private String img;

    /**
     * Kept as BigDecimal so the amount keeps its exact decimal digits. It is parceled through Java
     * serialization rather than a primitive write.
     */
    private BigDecimal price;//价格

    /**
     * Yes/no features such as this one are held as int, not boolean, and parceled with writeInt.
     * This class stores the values without giving them any meaning.
     */
    private int projector;//是否有幻灯

    private int stereo;//是否有立体声

    private int phone;

    private int television;

    private int isLong;//是否常租

    private int isRent;//是否可租

    private int startTime;

    private int endTime;

    private float score;//评分

    /**
     * Despite the Arrays suffix, this field and the three below are single String values. Each is
     * parceled as one string, and this class never splits them.
     */
    private String usedArrays;//用途

    private String userNameArrays;//使用人 ,

    private String themeArrays;//主题 ,

    private String companyNameArrays;//申请公司 ,

    /**
     * Entries must be Parcelable for writeTypedList to accept them, and a null list comes back as
     * null after a round trip. The getter hands out this same list object, so a caller's edits
     * show here.
     */
    private ArrayList<UWTimePickerVo> uwTimePickerVos;


    private int isCompanyInside;

    private String address;//地址

    private String cityName;//市
    private String provinceName;//省


    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsCompanyInside() {
        return isCompanyInside;
    }

    public void setIsCompanyInside(int isCompanyInside) {
        this.isCompanyInside = isCompanyInside;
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

    /**
     * Leaves every field at its Java default (0, 0f, null, false) so the object can be filled
     * through setters.
     */
    public MeetingRoomVo() {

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

    public String getUserNameArrays() {
        return userNameArrays;
    }

    public void setUserNameArrays(String userNameArrays) {
        this.userNameArrays = userNameArrays;
    }

    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
    }

    public String getCompanyNameArrays() {
        return companyNameArrays;
    }

    public void setCompanyNameArrays(String companyNameArrays) {
        this.companyNameArrays = companyNameArrays;
    }

    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }


    /**
     * This field is protected, unlike the others, so subclasses and classes in this package can
     * read it directly. It is still parceled like the rest.
     */
    protected String workstageName;
    private String companyRule;
    private int companyId;
    private String companyName;
    private boolean inLimit;

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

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

    /**
     * Writes the fields in the exact sequence the Parcel constructor reads them. The flags
     * argument is not used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.peopleCount);
        dest.writeString(this.name);
        dest.writeString(this.usedArrays);
        dest.writeString(this.themeArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.img);
        // writeSerializable records the class name and the serialized bytes. A null price is
        // written as a null marker and reads back as null.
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
        // A null list is written as length -1 and an empty one as 0, which createTypedArrayList
        // turns back into null and an empty list.
        dest.writeTypedList(this.uwTimePickerVos);
        dest.writeString(this.workstageName);
        dest.writeString(this.companyRule);
        dest.writeInt(this.companyId);
        dest.writeString(this.companyName);
        // Encodes the boolean as 1 for true and 0 for false. The reader treats any non-zero byte
        // as true.
        dest.writeByte(this.inLimit ? (byte) 1 : (byte) 0);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.address);
        dest.writeInt(this.isCompanyInside);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them. For example, the int reads
     * right after price map to projector, stereo, phone and television in that order; shift one
     * and each value lands in a neighbouring field.
     */
    protected MeetingRoomVo(Parcel in) {
        this.id = in.readInt();
        this.peopleCount = in.readInt();
        this.name = in.readString();
        this.usedArrays = in.readString();
        this.themeArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.userNameArrays = in.readString();
        this.img = in.readString();
        // The cast holds because only a BigDecimal or null is written at this position.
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
        this.companyRule = in.readString();
        this.companyId = in.readInt();
        this.companyName = in.readString();
        this.inLimit = in.readByte() != 0;
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.address = in.readString();
        this.isCompanyInside = in.readInt();
    }

    /**
     * Android looks up this public static field by its name to rebuild instances. createFromParcel
     * simply delegates to the protected constructor.
     */
    public static final Parcelable.Creator<MeetingRoomVo> CREATOR = new Parcelable.Creator<MeetingRoomVo>() {
        @Override
        public MeetingRoomVo createFromParcel(Parcel source) {
            return new MeetingRoomVo(source);
        }

        @Override
        public MeetingRoomVo[] newArray(int size) {
            return new MeetingRoomVo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
