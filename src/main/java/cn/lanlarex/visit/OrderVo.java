package cn.lanlarex.visit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record of one visit order, carrying type, names, date, status and code fields.
 */
public class OrderVo implements Parcelable {

    private int id;
    private int visitType;
    private String name;
    private String workstageName;
    /**
     * Read and written as a long; VisitUtils formats such values as epoch milliseconds and shows 0
     * as an empty string.
     */
    private long visitedDate;
    private int status;
    private String visitedName;
    private String guestNameStr;
    private String sendOrReceiveFlag;
    private String strStatus;
    private String visitTypeName;
    private String visitCode;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public long getVisitedDate() {
        return visitedDate;
    }

    public void setVisitedDate(long visitedDate) {
        this.visitedDate = visitedDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVisitedName() {
        return visitedName;
    }

    public void setVisitedName(String visitedName) {
        this.visitedName = visitedName;
    }

    public String getGuestNameStr() {
        return guestNameStr;
    }

    public void setGuestNameStr(String guestNameStr) {
        this.guestNameStr = guestNameStr;
    }

    public String getSendOrReceiveFlag() {
        return sendOrReceiveFlag;
    }

    public void setSendOrReceiveFlag(String sendOrReceiveFlag) {
        this.sendOrReceiveFlag = sendOrReceiveFlag;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public OrderVo() {
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.visitType);
        dest.writeString(this.name);
        dest.writeString(this.workstageName);
        dest.writeLong(this.visitedDate);
        dest.writeInt(this.status);
        dest.writeString(this.visitedName);
        dest.writeString(this.guestNameStr);
        dest.writeString(this.sendOrReceiveFlag);
        dest.writeString(this.strStatus);
        dest.writeString(this.visitTypeName);
        dest.writeString(this.visitCode);
        dest.writeString(this.channel);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; see the note there before changing
     * either method.
     */
    protected OrderVo(Parcel in) {
        this.id = in.readInt();
        this.visitType = in.readInt();
        this.name = in.readString();
        this.workstageName = in.readString();
        this.visitedDate = in.readLong();
        this.status = in.readInt();
        this.visitedName = in.readString();
        this.guestNameStr = in.readString();
        this.sendOrReceiveFlag = in.readString();
        this.strStatus = in.readString();
        this.visitTypeName = in.readString();
        this.visitCode = in.readString();
        this.channel = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR through reflection when unparceling, so it must
     * stay public, static and named exactly this.
     */
    public static final Creator<OrderVo> CREATOR = new Creator<OrderVo>() {
        @Override
        public OrderVo createFromParcel(Parcel source) {
            return new OrderVo(source);
        }

        @Override
        public OrderVo[] newArray(int size) {
            return new OrderVo[size];
        }
    };
}
