/*
 * Describes a single coupon (its ids, status, time stamps, users, prices, and the batch and
 * partitions it belongs to) through get/set properties, and carries it through Android Parcel.
 * Identity is by couponCode alone: equals and hashCode both ignore every other field, so list and
 * set lookups treat two objects with the same code as one coupon. writeToParcel and the Parcel
 * constructor walk the fields in one shared order. That order nests a CouponBatchVo as a
 * Parcelable, sends the partition list through CouponWorkstageVo.CREATOR, and sends the two
 * BigDecimal amounts as Serializable.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CouponVo implements Parcelable {
	private static final long serialVersionUID = 1L;
    private String id;               // '主键',
    private String batchNo;//'批次编号',
    private String couponNo;//'优惠券编号',
    private int status;//'券状态，0=待使用，1=正在使用，2=已使用，3=已下架，4=已过期',
    private long startDate;//'开始时间',
    private long endDate;//'结束时间',
    private long bindingDate;//'绑定时间',
    private String managerUser;//'管理员',
    private String bindingUser;//'绑定用户ID',
    private long createAt;//'创建时间',
    private long updateAt;//'更新时间',
    private String remark;//'备注',
    private String createBy;//'创建人',
    private String updateBy;//'修改人',
    private CouponBatchVo couponBatch;
    private ArrayList<CouponWorkstageVo> workStageList;//  优惠券可用分区列表
    private String strStatus;//  状态说明
    private String strType;//   用途说明
    /**
     * price and limitMoney are BigDecimal here, while CouponBatchVo holds its money fields as
     * strings.
     */
    private BigDecimal price;      // '优惠券价格',
    private int workstageId;
    private String couponCode;
    private BigDecimal limitMoney;
    private String couponName;
    private int isLimit;

    @Override
    public boolean equals(Object o) {
        // The same reference is equal straight away, without reading couponCode.
        if (this == o) {
            return true;
        }
        // Any other type, and null, fail instanceof and end as false.
        if (o instanceof CouponVo) {
            CouponVo vo = (CouponVo) o;
            // Example: two coupons whose codes are both "A1" are equal even with different id or
            // status; two null codes are equal too; "A1" and null are not.
            return couponCode != null ? couponCode.equals(vo.couponCode) : vo.couponCode == null;
        }
        return false;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal codes give equal hashes, and every coupon without a code hashes to
        // 0, so such coupons share one bucket.
        return couponCode != null ? couponCode.hashCode() : 0;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public BigDecimal getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(BigDecimal limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getBindingDate() {
        return bindingDate;
    }

    public void setBindingDate(long bindingDate) {
        this.bindingDate = bindingDate;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getManagerUser() {
        return managerUser;
    }

    public void setManagerUser(String managerUser) {
        this.managerUser = managerUser;
    }

    public String getBindingUser() {
        return bindingUser;
    }

    public void setBindingUser(String bindingUser) {
        this.bindingUser = bindingUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public CouponBatchVo getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(CouponBatchVo couponBatch) {
        this.couponBatch = couponBatch;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public CouponVo() {
    }

    public ArrayList<CouponWorkstageVo> getWorkStageList() {
        return workStageList;
    }

    public void setWorkStageList(ArrayList<CouponWorkstageVo> workStageList) {
        this.workStageList = workStageList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.batchNo);
        dest.writeString(this.couponNo);
        // status is written as its raw int, and readInt gives back the same number.
        dest.writeInt(this.status);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeLong(this.bindingDate);
        dest.writeLong(this.createAt);
        dest.writeLong(this.updateAt);
        dest.writeString(this.managerUser);
        dest.writeString(this.bindingUser);
        dest.writeString(this.remark);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        // The nested batch is written with its class name, so readParcelable needs a class loader
        // that can find CouponBatchVo; a null batch round-trips as null.
        dest.writeParcelable(this.couponBatch, flags);
        // writeTypedList writes no class names, so the reader must supply
        // CouponWorkstageVo.CREATOR; a null list is written as -1, and createTypedArrayList
        // returns null for it.
        dest.writeTypedList(this.workStageList);
        dest.writeString(this.strStatus);
        dest.writeString(this.strType);
        // BigDecimal goes through Java serialization, which keeps the scale as well as the value,
        // so 10.50 returns as 10.50, not 10.5; null is written as null.
        dest.writeSerializable(this.price);
        dest.writeInt(this.workstageId);
        dest.writeString(this.couponCode);
        dest.writeSerializable(this.limitMoney);
        dest.writeString(this.couponName);
        dest.writeInt(this.isLimit);
    }

    /**
     * Each read mirrors a write at the same position; changing one side alone misaligns all the
     * fields that follow.
     */
    protected CouponVo(Parcel in) {
        this.id = in.readString();
        this.batchNo = in.readString();
        this.couponNo = in.readString();
        this.status = in.readInt();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.bindingDate = in.readLong();
        this.createAt = in.readLong();
        this.updateAt = in.readLong();
        this.managerUser = in.readString();
        this.bindingUser = in.readString();
        this.remark = in.readString();
        this.createBy = in.readString();
        this.updateBy = in.readString();
        this.couponBatch = in.readParcelable(CouponBatchVo.class.getClassLoader());
        this.workStageList = in.createTypedArrayList(CouponWorkstageVo.CREATOR);
        this.strStatus = in.readString();
        this.strType = in.readString();
        // The cast holds because writeToParcel stores a BigDecimal (or null) at this position.
        this.price = (BigDecimal) in.readSerializable();
        this.workstageId = in.readInt();
        this.couponCode = in.readString();
        this.limitMoney = (BigDecimal) in.readSerializable();
        this.couponName = in.readString();
        this.isLimit = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel; newArray returns an array whose slots are all null.
     */
    public static final Creator<CouponVo> CREATOR = new Creator<CouponVo>() {
        @Override
        public CouponVo createFromParcel(Parcel source) {
            return new CouponVo(source);
        }

        @Override
        public CouponVo[] newArray(int size) {
            return new CouponVo[size];
        }
    };
}
