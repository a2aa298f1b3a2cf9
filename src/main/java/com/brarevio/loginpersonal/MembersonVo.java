/*
 * Parcelable response model that holds a customer number, a message, an error code and a list of
 * MembershipSummariesVo. It also persists itself as JSON through SPUtils. save stores the Gson
 * text under key MEMBERSON_INFO in the store of the same name, get reads that text back and parses
 * it, and clear empties that store.
 */
package com.brarevio.loginpersonal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SPUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MembersonVo implements Parcelable {
    private String CustomerNumber;
    private String Message;
    private int ErrorCode;
    private ArrayList<MembershipSummariesVo> MembershipSummaries;

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        CustomerNumber = customerNumber;
    }



    public ArrayList<MembershipSummariesVo> getMembershipSummaries() {
        return MembershipSummaries;
    }

    public void setMembershipSummaries(ArrayList<MembershipSummariesVo> membershipSummaries) {
        MembershipSummaries = membershipSummaries;
    }

    public MembersonVo() {
    }

    public static MembersonVo get(Context context) {
        String json = (String) SPUtils.get(context, "MEMBERSON_INFO", "MEMBERSON_INFO", "");
        return GsonUtils.getGson().fromJson(json, MembersonVo.class);
    }

    public static void save(Context context, MembersonVo vo) {
        // This uses a new plain Gson instead of GsonUtils.getGson(). Settings on that shared
        // instance therefore apply when reading in get but not when writing here.
        SPUtils.put(context, "MEMBERSON_INFO", "MEMBERSON_INFO", new Gson().toJson(vo));
    }

    public static void clear(Context context) {
        SPUtils.clear(context, "MEMBERSON_INFO");
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CustomerNumber);
        dest.writeString(this.Message);
        dest.writeInt(this.ErrorCode);
        dest.writeTypedList(this.MembershipSummaries);
    }

    protected MembersonVo(Parcel in) {
        this.CustomerNumber = in.readString();
        this.Message = in.readString();
        this.ErrorCode = in.readInt();
        // Each element is rebuilt through MembershipSummariesVo.CREATOR, which in turn rebuilds
        // its nested AccountSummariesVo items.
        this.MembershipSummaries = in.createTypedArrayList(MembershipSummariesVo.CREATOR);
    }

    public static final Parcelable.Creator<MembersonVo> CREATOR = new Parcelable.Creator<MembersonVo>() {
        @Override
        public MembersonVo createFromParcel(Parcel source) {
            return new MembersonVo(source);
        }

        @Override
        public MembersonVo[] newArray(int size) {
            return new MembersonVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
