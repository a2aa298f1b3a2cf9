/*
 * Holds one coupon batch's settings (amounts, limits, flags and label lists) as get/set properties
 * and moves them between Android components through Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and that order differs from the declaration order:
 * limitMoney travels after strType, and the two string lists come last. CREATOR is what Parcel
 * uses to rebuild an instance on the receiving side.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponBatchVo implements Parcelable {
    private String couponName;//   '名称'
    private String money;//   '优惠金额',
    private int isLimit;//   '是否限额，0=不限额，1=有限额',
    private String limitMoney;//   '限额'
    private String type;//   '优惠券用途，0=全场通用'
    private int isPre;//   '是否可预约，0=不可预约，1=可预约',
    private String quantity;//   '总数量'
    private int isFixPeriod;//   '是否为固定期限',
    private int limitQuantity;//   '限定数量'
    private String source;//   '优惠券来源标签，0=线上活动，1=线下活动，2=残时气球，3=AIMS',
    private String givenType;//   '赠送方式，0=以兑换形式赠送，1=直接绑定用户，2=面值等值兑换现金，3=过季券',
    private String remark;//   '备注',
    private int isAllWorkstage;//   '全部分区，0=全部分区，1=不限分区',
    private ArrayList<String> strSource;//   '优惠券来源标签文字',
    private ArrayList<String> strGivenType;//   '赠送方式文字',
    private String strType;//   '优惠券用途文字'

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getIsPre() {
        return isPre;
    }

    public void setIsPre(int isPre) {
        this.isPre = isPre;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getIsFixPeriod() {
        return isFixPeriod;
    }

    public void setIsFixPeriod(int isFixPeriod) {
        this.isFixPeriod = isFixPeriod;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGivenType() {
        return givenType;
    }

    public void setGivenType(String givenType) {
        this.givenType = givenType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public int getIsAllWorkstage() {
        return isAllWorkstage;
    }

    public void setIsAllWorkstage(int isAllWorkstage) {
        this.isAllWorkstage = isAllWorkstage;
    }

    public ArrayList<String> getStrSource() {
        return strSource;
    }

    public void setStrSource(ArrayList<String> strSource) {
        this.strSource = strSource;
    }

    public ArrayList<String> getStrGivenType() {
        return strGivenType;
    }

    public void setStrGivenType(ArrayList<String> strGivenType) {
        this.strGivenType = strGivenType;
    }

    /**
     * The empty constructor leaves every int at 0 and every reference null.
     */
    public CouponBatchVo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString records null, and readString gives it back as null.
        dest.writeString(this.couponName);
        dest.writeString(this.money);
        dest.writeInt(this.isLimit);
        dest.writeString(this.type);
        dest.writeInt(this.isPre);
        dest.writeString(this.quantity);
        dest.writeInt(this.isFixPeriod);
        dest.writeString(this.source);
        dest.writeString(this.givenType);
        dest.writeString(this.remark);
        dest.writeString(this.strType);
        // limitMoney is written here, after strType, not next to isLimit; the constructor reads it
        // at the same position.
        dest.writeString(this.limitMoney);
        dest.writeInt(this.limitQuantity);
        dest.writeInt(this.isAllWorkstage);
        // Each list is written as a length followed by its strings; a null list is written as -1
        // and comes back as null from createStringArrayList.
        dest.writeStringList(this.strSource);
        dest.writeStringList(this.strGivenType);
    }

    /**
     * Reads must follow writeToParcel field for field. Inserting, removing or reordering a write
     * without the matching read shifts every later value; for example, an extra string before
     * isLimit would make readInt consume string data.
     */
    protected CouponBatchVo(Parcel in) {
        this.couponName = in.readString();
        this.money = in.readString();
        this.isLimit = in.readInt();
        this.type = in.readString();
        this.isPre = in.readInt();
        this.quantity = in.readString();
        this.isFixPeriod = in.readInt();
        this.source = in.readString();
        this.givenType = in.readString();
        this.remark = in.readString();
        this.strType = in.readString();
        this.limitMoney = in.readString();
        this.limitQuantity = in.readInt();
        this.isAllWorkstage = in.readInt();
        // createStringArrayList builds a new ArrayList, so the rebuilt object holds its own list.
        this.strSource = in.createStringArrayList();
        this.strGivenType = in.createStringArrayList();
    }

    /**
     * Parcel calls createFromParcel to rebuild one object and newArray to allocate an array of the
     * given size with all slots null.
     */
    public static final Creator<CouponBatchVo> CREATOR = new Creator<CouponBatchVo>() {
        @Override
        public CouponBatchVo createFromParcel(Parcel source) {
            return new CouponBatchVo(source);
        }

        @Override
        public CouponBatchVo[] newArray(int size) {
            return new CouponBatchVo[size];
        }
    };
}
