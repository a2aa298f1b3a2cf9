package cn.lanlarex.businessbase.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One interest or skill tag. type 1 and 2 are the server's interest and skill tags, 3 and 4 the
 * user's own custom interest and skill tags. custom is 1 for a tag the user typed in. Tags are
 * equal when their ids are, so a selection list built from ucenter matches the tag list from
 * user/tag.
 */
public class UserTag implements Parcelable {
    private int id;
    private String tagName;
    /**
     * type has no setter; it is filled only from JSON or a parcel.
     */
    private int type;
    private int custom;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getType() {
        return type;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    /**
     * Equality ignores name, type and custom. Two tags with the same id but different types are
     * therefore equal, and lists, sets and map keys treat them as one.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof UserTag && ((UserTag) o).id == id);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, so it uses the id alone.
        return id;
    }

    public UserTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor; there are four fields: int, string, int, int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.id);
        dest.writeString(this.tagName);
        dest.writeInt(this.type);
        dest.writeInt(this.custom);
    }

    protected UserTag(Parcel in) {
        this.id = in.readInt();
        this.tagName = in.readString();
        this.type = in.readInt();
        this.custom = in.readInt();
    }

    /**
     * Required by Parcelable. UserVo reads its tag lists through it.
     */
    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel source) {
            return new UserTag(source);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
