/*
 * A Parcelable record of a user's standing with one company: whether they can apply, claim or
 * administer it, a list of head image strings, a boolean flag, a manager count and the CompanyVo
 * itself. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * CREATOR connects both ends so Android can rebuild the object from a Parcel.
 */
package cn.lanlarex.company.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;

import java.util.ArrayList;

public class UserCompanyVo implements Parcelable {

    /**
     * Starts at 1 only for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with the parceled value.
     */
    private int canApply = 1;
    private int canClaim;//1，可以认领，0,不可以认领
    private int isAdmin;//1，是管理员，0不是
    private ArrayList<String> userHeadImages;//用户头像
    private boolean showAliYun;//阿里云相关
    private int companyManagerCnt;
    public CompanyVo company;//公司信息
    public UserCompanyVo() {

    }

    /**
     * Reads each field with the same type and in the same order as writeToParcel; adding or
     * reordering a field on one side alone shifts every later read.
     */
    protected UserCompanyVo(Parcel in) {
        canApply = in.readInt();
        canClaim = in.readInt();
        isAdmin = in.readInt();
        userHeadImages = in.createStringArrayList();
        // The boolean is carried as one byte, so any nonzero byte reads back as true.
        showAliYun = in.readByte() != 0;
        companyManagerCnt = in.readInt();
        company = in.readParcelable(CompanyVo.class.getClassLoader());
    }

    public int getCanApply() {
        return canApply;
    }

    public void setCanApply(int canApply) {
        this.canApply = canApply;
    }

    public int getCanClaim() {
        return canClaim;
    }

    public void setCanClaim(int canClaim) {
        this.canClaim = canClaim;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public ArrayList<String> getUserHeadImages() {
        return userHeadImages;
    }

    public void setUserHeadImages(ArrayList<String> userHeadImages) {
        this.userHeadImages = userHeadImages;
    }

    public boolean isShowAliYun() {
        return showAliYun;
    }

    public void setShowAliYun(boolean showAliYun) {
        this.showAliYun = showAliYun;
    }

    public int getCompanyManagerCnt() {
        return companyManagerCnt;
    }

    public void setCompanyManagerCnt(int companyManagerCnt) {
        this.companyManagerCnt = companyManagerCnt;
    }

    public CompanyVo getCompany() {
        return company;
    }

    public void setCompany(CompanyVo company) {
        this.company = company;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.canApply);
        dest.writeInt(this.canClaim);
        dest.writeInt(this.isAdmin);
        dest.writeStringList(this.userHeadImages);
        dest.writeByte(this.showAliYun ? (byte) 1 : (byte) 0);
        dest.writeInt(this.companyManagerCnt);
        // A null company is allowed; writeParcelable records a null marker and readParcelable then
        // returns null.
        dest.writeParcelable(this.company, flags);
    }

    /**
     * Android finds this factory through the public static final field named CREATOR, so the name
     * and modifiers must stay as they are.
     */
    public static final Creator<UserCompanyVo> CREATOR = new Creator<UserCompanyVo>() {
        @Override
        public UserCompanyVo createFromParcel(Parcel source) {
            return new UserCompanyVo(source);
        }

        @Override
        public UserCompanyVo[] newArray(int size) {
            return new UserCompanyVo[size];
        }
    };
}
