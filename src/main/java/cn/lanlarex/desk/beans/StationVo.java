/*
 * Describes one workstation entry for a list screen and can be passed around as a Parcel.
 * layoutStyle chooses between header and content row layouts, and it defaults to content.
 * writeToParcel and the Parcel constructor share one fixed order, starting with layoutStyle. The
 * Integer fields go through writeValue and readValue so that null stays distinct from 0.
 */
package cn.lanlarex.desk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class StationVo implements Parcelable {
    /**
     * These are the only two layout values defined here. Code that switches on getLayoutStyle can
     * rely on them.
     */
    public static final int LAYOUT_STYLE_HEADER = 0x00;
    public static final int LAYOUT_STYLE_CONTENT = 0x01;

    private int layoutStyle = LAYOUT_STYLE_CONTENT;  //设置布局属性   默认 -内容List 0-头部轮播
    /**
     * id, count and saleCount are boxed, so they can be null. writeValue records a type tag, which
     * lets readValue return null instead of 0.
     */
    private Integer id;
    private String workstageAddress;
    private String workstageName;
    private String img;
    private BigDecimal price;
    private Integer count;
    private String openTime;
    private String closeTime;
    private Integer saleCount;
    /**
     * A primitive long that stays 0 when it is never set.
     */
    private long date;


    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public StationVo() {

    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Reads in writeToParcel order. layoutStyle is first, so a parcel missing it would misread
     * every later field.
     */
    protected StationVo(Parcel in) {
        this.layoutStyle = in.readInt();
        // Passing Integer's class loader lets readValue resolve the tagged value. A value written
        // as null comes back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.workstageAddress = in.readString();
        this.workstageName = in.readString();
        this.img = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.openTime = in.readString();
        this.closeTime = in.readString();
        this.saleCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.date = in.readLong();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public static final Creator<StationVo> CREATOR = new Creator<StationVo>() {
        @Override
        public StationVo createFromParcel(Parcel source) {
            return new StationVo(source);
        }

        @Override
        public StationVo[] newArray(int size) {
            return new StationVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: layoutStyle, id, address, name, img, serialized price, count, openTime, closeTime,
     * saleCount, date. Any new field has to be added at the same place in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.layoutStyle);
        dest.writeValue(this.id);
        dest.writeString(this.workstageAddress);
        dest.writeString(this.workstageName);
        dest.writeString(this.img);
        dest.writeSerializable(this.price);
        dest.writeValue(this.count);
        dest.writeString(this.openTime);
        dest.writeString(this.closeTime);
        dest.writeValue(this.saleCount);
        dest.writeLong(this.date);
    }
}
