/*
 * Groups a list of city entries under one code string and makes the pair Parcelable. writeToParcel
 * writes the code and then the typed list, and the protected constructor, reached through CREATOR,
 * reads them back in that order.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MeetingRoomeCityTitleVo implements Parcelable {


    private String code;//简称 ,

    private ArrayList<MeetingRoomCityVo> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MeetingRoomCityVo> getList() {
        return list;
    }

    public void setList(ArrayList<MeetingRoomCityVo> list) {
        this.list = list;
    }

    public MeetingRoomeCityTitleVo() {

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeTypedList(this.list);
    }

    protected MeetingRoomeCityTitleVo(Parcel in) {
        this.code = in.readString();
        // Entries are rebuilt with MeetingRoomCityVo.CREATOR. A null list written by
        // writeTypedList comes back as null, and an empty one as an empty list.
        this.list = in.createTypedArrayList(MeetingRoomCityVo.CREATOR);
    }

    public static final Parcelable.Creator<MeetingRoomeCityTitleVo> CREATOR = new Parcelable.Creator<MeetingRoomeCityTitleVo>() {
        @Override
        public MeetingRoomeCityTitleVo createFromParcel(Parcel source) {
            return new MeetingRoomeCityTitleVo(source);
        }

        @Override
        public MeetingRoomeCityTitleVo[] newArray(int size) {
            return new MeetingRoomeCityTitleVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
