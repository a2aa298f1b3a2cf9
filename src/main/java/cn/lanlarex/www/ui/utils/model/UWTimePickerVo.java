package cn.lanlarex.www.ui.utils.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One half-hour step of UWTimePicker. time is the first step of the day's range (the picker adds
 * the step's place in the list), index is the absolute step (0..47), isNoAvailable marks a taken
 * step.
 */
public class UWTimePickerVo implements Parcelable {
    private int time;
    /**
     * Example: index 17 is the step starting at 08:30, 17 half hours after midnight.
     */
    private int index;
    private boolean isNoAvailable;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNoAvailable() {
        return isNoAvailable;
    }

    public void setIsNoAvailable(boolean isNoAvailable) {
        this.isNoAvailable = isNoAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeInt(this.index);
        // The boolean goes as one byte, 1 or 0; the reading constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.isNoAvailable ? (byte) 1 : (byte) 0);
    }

    public UWTimePickerVo() {
    }

    protected UWTimePickerVo(Parcel in) {
        // Read in exactly the order writeToParcel writes them: time, index, then the flag byte.
        this.time = in.readInt();
        this.index = in.readInt();
        this.isNoAvailable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UWTimePickerVo> CREATOR = new Parcelable.Creator<UWTimePickerVo>() {
        @Override
        public UWTimePickerVo createFromParcel(Parcel source) {
            return new UWTimePickerVo(source);
        }

        @Override
        public UWTimePickerVo[] newArray(int size) {
            return new UWTimePickerVo[size];
        }
    };
}
