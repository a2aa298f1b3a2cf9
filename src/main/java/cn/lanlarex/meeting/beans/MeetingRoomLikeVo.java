/*
 * Holds one suggested room with its id, name, picture and hourly price, and can be written to a
 * Parcel and rebuilt through CREATOR.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One room of the "you may also like" row on the room detail screen (likeList of
 * meetingroom/getMeetingroom); tapping it opens that room's detail by id and name.
 */
public class MeetingRoomLikeVo implements Parcelable {
    private int id;
    private String name;
    private String img;
    private BigDecimal price;//每小时价格

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public MeetingRoomLikeVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match MeetingRoomLikeVo(Parcel): id, name, img, price; any mismatch
        // shifts the later values.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        // BigDecimal travels by Java serialization; a null price comes back as null.
        dest.writeSerializable(this.price);
    }

    protected MeetingRoomLikeVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.img = in.readString();
        // Cast back from Serializable; this is valid because only a BigDecimal or null was written
        // at this position.
        this.price = (BigDecimal) in.readSerializable();
    }

    /**
     * Parcel and Bundle use this to rebuild single instances and arrays of this type.
     */
    public static final Parcelable.Creator<MeetingRoomLikeVo> CREATOR = new Parcelable.Creator<MeetingRoomLikeVo>() {
        @Override
        public MeetingRoomLikeVo createFromParcel(Parcel source) {
            return new MeetingRoomLikeVo(source);
        }

        @Override
        public MeetingRoomLikeVo[] newArray(int size) {
            return new MeetingRoomLikeVo[size];
        }
    };
}
