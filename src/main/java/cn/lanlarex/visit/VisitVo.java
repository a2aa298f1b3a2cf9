package cn.lanlarex.visit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row shown in the visit list, built from the bookingVisitList response.
 */
public class VisitVo implements Parcelable {

    private int id;
    private String workstageName;
    /**
     * Stored as a long and read back as a long; it suits VisitUtils.getTimeForYMDhm, which expects
     * epoch milliseconds.
     */
    private long visitTime;
    private int status;
    private String strStatus;
    private String channel;
    private String visitCode;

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

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public VisitVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.workstageName);
        dest.writeLong(this.visitTime);
        dest.writeInt(this.status);
        dest.writeString(this.strStatus);
        dest.writeString(this.channel);
        dest.writeString(this.visitCode);
    }

    /**
     * Mirrors writeToParcel's order; change both together.
     */
    protected VisitVo(Parcel in) {
        this.id = in.readInt();
        this.workstageName = in.readString();
        this.visitTime = in.readLong();
        this.status = in.readInt();
        this.strStatus = in.readString();
        this.channel = in.readString();
        this.visitCode = in.readString();
    }

    /**
     * Android looks this field up by name through reflection, so its name and modifiers must stay
     * as they are.
     */
    public static final Creator<VisitVo> CREATOR = new Creator<VisitVo>() {
        @Override
        public VisitVo createFromParcel(Parcel source) {
            return new VisitVo(source);
        }

        @Override
        public VisitVo[] newArray(int size) {
            return new VisitVo[size];
        }
    };
}
