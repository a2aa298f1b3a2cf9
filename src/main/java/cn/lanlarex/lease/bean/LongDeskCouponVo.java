/*
 * Carries a list of companies and a list of user coupons across a Parcel. Both are written as
 * typed lists, companies first, and read back in that same order through each element type's
 * CREATOR.
 */
package cn.lanlarex.lease.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.util.ArrayList;

public class LongDeskCouponVo implements Parcelable {

    private ArrayList<CompanyVo> companies;
    private ArrayList<CouponVo> userCupons;

    public ArrayList<CompanyVo> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<CompanyVo> companies) {
        this.companies = companies;
    }

    public ArrayList<CouponVo> getUserCupons() {
        return userCupons;
    }

    public void setUserCupons(ArrayList<CouponVo> userCupons) {
        this.userCupons = userCupons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.companies);
        // This write must stay second, because the constructor below reads companies first;
        // swapping only one side would make CouponVo.CREATOR parse company data.
        dest.writeTypedList(this.userCupons);
    }


    /**
     * Both lists start null, so each is written as a count of -1 and read back as null, not as an
     * empty list.
     */
    public LongDeskCouponVo() {
    }

    protected LongDeskCouponVo(Parcel in) {
        this.companies = in.createTypedArrayList(CompanyVo.CREATOR);
        this.userCupons = in.createTypedArrayList(CouponVo.CREATOR);
    }

    public static final Creator<LongDeskCouponVo> CREATOR = new Creator<LongDeskCouponVo>() {
        @Override
        public LongDeskCouponVo createFromParcel(Parcel source) {
            return new LongDeskCouponVo(source);
        }

        @Override
        public LongDeskCouponVo[] newArray(int size) {
            return new LongDeskCouponVo[size];
        }
    };
}
