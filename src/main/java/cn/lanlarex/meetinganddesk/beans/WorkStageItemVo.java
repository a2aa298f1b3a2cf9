package cn.lanlarex.meetinganddesk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One work stage (site) of a city's stageList. In the stage pickers a row with id 0 is a city
 * title row that only carries city.
 */
public class WorkStageItemVo implements Parcelable {
    private int id;
    private String stageName;
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Same stage when the ids match, so the picker finds a stage passed back in an Intent (a
     * parcelled copy) in its freshly loaded list.
     */
    @Override
    public boolean equals(Object o) {
        // Only id counts, and stageName and city are ignored. Two city title rows (both id 0)
        // therefore compare equal whatever their city.
        return this == o || (o instanceof WorkStageItemVo && ((WorkStageItemVo) o).id == id);
    }

    @Override
    public int hashCode() {
        // Returns id so that equal objects hash alike. Keep equals and hashCode on the same
        // fields.
        return id;
    }

    public WorkStageItemVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed wire order, read back in the same order by the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.city);
    }

    protected WorkStageItemVo(Parcel in) {
        this.id = in.readInt();
        this.stageName = in.readString();
        this.city = in.readString();
    }

    public static final Parcelable.Creator<WorkStageItemVo> CREATOR = new Parcelable.Creator<WorkStageItemVo>() {
        @Override
        public WorkStageItemVo createFromParcel(Parcel source) {
            return new WorkStageItemVo(source);
        }

        @Override
        public WorkStageItemVo[] newArray(int size) {
            return new WorkStageItemVo[size];
        }
    };
}
