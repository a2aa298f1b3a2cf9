package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A company: its profile, certification data (company/authenticationApply), Aliyun choice and,
 * when it pays an order, its account allowance and coupons.
 */
public class CompanyVo implements Parcelable {
    private int id;
    private int companyId; // set instead of id in some order answers
    private String name;
    private String logo;
    private String backgroundImage;
    private String summary;
    private String type; // type names, comma separated
    private String typeIds; // type ids, comma separated
    private String userName; // contact person
    private String phone;
    private String email;
    private int userCnt; // member count
    private int accountAuth; // 0 = members may not pay with the company account
    private int authenticateStatus; // certification status, 0 = none, 3 = certified
    private int isAuthenticate; // 1 = certified, the name can no longer change
    private long authenticateStartTime;
    private long authenticateEndTime;
    private String creditCode; // unified social credit code
    private String legalPerson;
    private String identityCode; // legal person's id number
    private String licenseImage; // business licence image
    private String provinceCode;
    private String provinceName;
    private String city; // city code
    private String cityName;
    private String address;
    private boolean showAliYun; // whether the Aliyun service choice applies
    private int flag; // Aliyun choice: 1 service contact, 2 not chosen yet, 3 certifier
    private String aliyunAccount;
    private String countTime; // hours left on the company account
    private ArrayList<CouponVo> listCoupon; // company coupons usable for the order

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(String typeIds) {
        this.typeIds = typeIds;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public int getAccountAuth() {
        return accountAuth;
    }

    public void setAccountAuth(int accountAuth) {
        this.accountAuth = accountAuth;
    }

    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(int authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public int getIsAuthenticate() {
        return isAuthenticate;
    }

    public void setIsAuthenticate(int isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public long getAuthenticateStartTime() {
        return authenticateStartTime;
    }

    public void setAuthenticateStartTime(long authenticateStartTime) {
        this.authenticateStartTime = authenticateStartTime;
    }

    public long getAuthenticateEndTime() {
        return authenticateEndTime;
    }

    public void setAuthenticateEndTime(long authenticateEndTime) {
        this.authenticateEndTime = authenticateEndTime;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowAliYun() {
        return showAliYun;
    }

    public void setShowAliYun(boolean showAliYun) {
        this.showAliYun = showAliYun;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAliyunAccount() {
        return aliyunAccount;
    }

    public void setAliyunAccount(String aliyunAccount) {
        this.aliyunAccount = aliyunAccount;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public ArrayList<CouponVo> getListCoupon() {
        return listCoupon;
    }

    public void setListCoupon(ArrayList<CouponVo> listCoupon) {
        this.listCoupon = listCoupon;
    }

    /**
     * The first certification step (base info) is complete: logo, name, type, contact, phone,
     * email and summary are filled in and, where Aliyun is offered, a choice was made.
     */
    public boolean isBaseInfoAllOk() {
        return !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)
                && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(summary) && !(showAliYun && flag == 2);
    }

    /**
     * The second step (licence data) is complete: licence image, credit code, legal person and
     * id number, province, city and address are filled in.
     */
    public boolean isMoreInfoAllOk() {
        return !TextUtils.isEmpty(licenseImage) && !TextUtils.isEmpty(creditCode) && !TextUtils.isEmpty(legalPerson)
                && !TextUtils.isEmpty(identityCode) && !TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(address);
    }

    /**
     * The same company when the ids match, so a company passed back from another screen is found
     * in a freshly loaded list (CompanyListFragment, OrderCompanyActivity).
     */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CompanyVo && ((CompanyVo) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    public CompanyVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.id);
        dest.writeInt(this.companyId);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.summary);
        dest.writeString(this.type);
        dest.writeString(this.typeIds);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeInt(this.userCnt);
        dest.writeInt(this.accountAuth);
        dest.writeInt(this.authenticateStatus);
        dest.writeInt(this.isAuthenticate);
        dest.writeLong(this.authenticateStartTime);
        dest.writeLong(this.authenticateEndTime);
        dest.writeString(this.creditCode);
        dest.writeString(this.legalPerson);
        dest.writeString(this.identityCode);
        dest.writeString(this.licenseImage);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.address);
        dest.writeByte(this.showAliYun ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flag);
        dest.writeString(this.aliyunAccount);
        dest.writeString(this.countTime);
        dest.writeTypedList(this.listCoupon);
    }

    protected CompanyVo(Parcel in) {
        this.id = in.readInt();
        this.companyId = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.backgroundImage = in.readString();
        this.summary = in.readString();
        this.type = in.readString();
        this.typeIds = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.userCnt = in.readInt();
        this.accountAuth = in.readInt();
        this.authenticateStatus = in.readInt();
        this.isAuthenticate = in.readInt();
        this.authenticateStartTime = in.readLong();
        this.authenticateEndTime = in.readLong();
        this.creditCode = in.readString();
        this.legalPerson = in.readString();
        this.identityCode = in.readString();
        this.licenseImage = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.address = in.readString();
        this.showAliYun = in.readByte() != 0;
        this.flag = in.readInt();
        this.aliyunAccount = in.readString();
        this.countTime = in.readString();
        this.listCoupon = in.createTypedArrayList(CouponVo.CREATOR);
    }

    public static final Creator<CompanyVo> CREATOR = new Creator<CompanyVo>() {
        @Override
        public CompanyVo createFromParcel(Parcel source) {
            return new CompanyVo(source);
        }

        @Override
        public CompanyVo[] newArray(int size) {
            return new CompanyVo[size];
        }
    };
}
