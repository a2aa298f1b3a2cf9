/*
 * Carries a user's profile fields, tag lists, schools and hometowns, and also stores the signed-in
 * user. save writes a handful of single keys plus the whole object as Gson JSON, carrying over a
 * previously stored session token when the new object lacks one, and get reads that JSON back. The
 * same object crosses components as a Parcelable whose writer and reader list every field in one
 * fixed order. Its nested UserTag, UserUniversityVo and UserHometownVo lists are delegated to
 * their own CREATORs. Identity for equals and hashCode is the id alone.
 */
package cn.lanlarex.businessbase.user.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SPUtils;

import java.util.ArrayList;

/**
 * A user as user/ucenter and user/uhome return it, and as lists of members, participants and
 * post authors carry it. sex is 1 male, 2 female; constellation 1..12; type 3 is an official
 * account; enterType 3 a settled user; flag 1 hides the Zhima credit prompt. token is the session
 * token of the signed-in user. Users are equal when their ids are.
 * <p>
 * save/get keep the signed-in user on the device as JSON under USER_INFO/USER_INFO, the same entry
 * UserManager.getUserVo reads.
 */
public class UserVo implements Parcelable {
    /**
     * Used both as the preferences file name and as the key of the full JSON inside it.
     */
    private static final String FILE = "USER_INFO";

    private int id;
    private String mobile;
    private String nationalCode;
    private String realname;
    private String email;
    private int sex;
    private String strSex;
    private int constellation;
    private String strConstellation;
    private String headImage;
    private String headImageUrl;
    private String backgroundImgUrl;
    private String faceImg;
    private String summary;
    private int type;
    private int enterType;
    private boolean member;
    private String manager;
    private int complete;
    private int flag;
    private int zhimaStatus;
    private int companyIdentity;
    private int accountAuth;
    private int groupIdentity;
    private boolean beFollowed;
    private int followCnt;
    private String token;
    /**
     * Has no initializer, unlike the tag, school and hometown lists below, so it stays null until
     * set or filled from JSON or a Parcel.
     */
    private ArrayList<String> workstageNames;
    private ArrayList<String> corpDuties;
    /**
     * Starts empty so a user built in code returns an empty list rather than null. Reading from a
     * Parcel replaces it, and gives null if null was written.
     */
    private ArrayList<UserTag> interestTags = new ArrayList<>();
    private ArrayList<UserTag> skillTags = new ArrayList<>();
    private ArrayList<UserTag> selfInterestTags = new ArrayList<>();
    private ArrayList<UserTag> selfSkillTags = new ArrayList<>();
    private ArrayList<UserUniversityVo> userUniversities = new ArrayList<>();
    private ArrayList<UserHometownVo> userHometowns = new ArrayList<>();

    /**
     * Stores the user as the signed-in one. A null user is ignored; the session token is only
     * overwritten when the user carries one.
     */
    public static void save(Context context, UserVo userVo) {
        // A missing context or user writes nothing, so any earlier stored user stays as it was.
        if (context == null || userVo == null) {
            return;
        }
        // Besides the full JSON, the id, name, image urls, complete and enterType are written as
        // separate keys of the same file.
        SPUtils.put(context, FILE, "USER_INFO_UID", userVo.getId());
        // nonNull turns a missing name or url into an empty string for these keys.
        SPUtils.put(context, FILE, "USER_INFO_REALNAME", nonNull(userVo.getRealname()));
        SPUtils.put(context, FILE, "USER_INFO_HEAD_IMAGE_URL", nonNull(userVo.getHeadImageUrl()));
        SPUtils.put(context, FILE, "USER_INFO_BACKROUND_IMG_URL", nonNull(userVo.getBackgroundImgUrl()));
        SPUtils.put(context, FILE, "USER_INFO_COMPLETE", userVo.getComplete());
        SPUtils.put(context, FILE, "USER_INFO_ENTERTYPE", userVo.getEnterType());
        // Worked case: a profile refresh whose user has no token leaves USER_INFO_TOKEN alone. If
        // a token was stored earlier, it is copied into the passed object itself, so the JSON
        // below still carries it and the caller's object changes too. Only when no token was ever
        // stored does the JSON keep a null token.
        if (!TextUtils.isEmpty(userVo.getToken())) {
            SPUtils.put(context, FILE, "USER_INFO_TOKEN", userVo.getToken());
        } else {
            String storedToken = (String) SPUtils.get(context, FILE, "USER_INFO_TOKEN", "");
            if (!TextUtils.isEmpty(storedToken)) {
                userVo.token = storedToken;
            }
        }
        // Written after the token merge so the JSON holds the same token as USER_INFO_TOKEN
        // whenever one exists.
        SPUtils.put(context, FILE, FILE, GsonUtils.getGson().toJson(userVo));
    }

    /**
     * The stored signed-in user, or null when none is stored or the stored JSON cannot be read.
     */
    public static UserVo get(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Reads the full JSON written by save, not the single keys.
            String json = (String) SPUtils.get(context, FILE, FILE, "");
            // An empty or missing entry gives null without calling Gson.
            return TextUtils.isEmpty(json) ? null : GsonUtils.getGson().fromJson(json, UserVo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps null to an empty string; any other value is returned as is.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The name to show: the real name, or the mobile number when no name is set.
     */
    public String getUserNameVisible() {
        // Example: realname null and mobile set gives the mobile; both null gives an empty string,
        // so the result is never null.
        return TextUtils.isEmpty(realname) ? nonNull(mobile) : realname;
    }

    public String getUserName() {
        // Same result as getUserNameVisible.
        return getUserNameVisible();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStrSex() {
        return strSex;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getStrConstellation() {
        return strConstellation;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public int getEnterType() {
        return enterType;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getManager() {
        return manager;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getFlag() {
        return flag;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public int getCompanyIdentity() {
        return companyIdentity;
    }

    public void setCompanyIdentity(int companyIdentity) {
        this.companyIdentity = companyIdentity;
    }

    /**
     * 0 = the member may pay with the company account, 1 = not (company/accountAuth).
     */
    public int getAccountAuth() {
        return accountAuth;
    }

    public void setAccountAuth(int accountAuth) {
        this.accountAuth = accountAuth;
    }

    /**
     * Role in the group of a group member list: 1 owner, 2 admin, 3 member.
     */
    public int getGroupIdentity() {
        return groupIdentity;
    }

    public void setGroupIdentity(int groupIdentity) {
        this.groupIdentity = groupIdentity;
    }

    public boolean getBeFollowed() {
        return beFollowed;
    }

    public void setBeFollowed(boolean beFollowed) {
        this.beFollowed = beFollowed;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    /**
     * Set only from JSON, from a Parcel or by the stored-token copy in save; there is no setter.
     */
    public String getToken() {
        return token;
    }

    public ArrayList<String> getWorkstageNames() {
        return workstageNames;
    }

    public void setWorkstageNames(ArrayList<String> workstageNames) {
        this.workstageNames = workstageNames;
    }

    public ArrayList<String> getCorpDuties() {
        return corpDuties;
    }

    public ArrayList<UserTag> getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(ArrayList<UserTag> interestTags) {
        this.interestTags = interestTags;
    }

    public ArrayList<UserTag> getSkillTags() {
        return skillTags;
    }

    public void setSkillTags(ArrayList<UserTag> skillTags) {
        this.skillTags = skillTags;
    }

    public ArrayList<UserTag> getSelfInterestTags() {
        return selfInterestTags;
    }

    public ArrayList<UserTag> getSelfSkillTags() {
        return selfSkillTags;
    }

    public ArrayList<UserUniversityVo> getUserUniversities() {
        return userUniversities;
    }

    public void setUserUniversities(ArrayList<UserUniversityVo> userUniversities) {
        this.userUniversities = userUniversities;
    }

    public ArrayList<UserHometownVo> getUserHometowns() {
        return userHometowns;
    }

    public void setUserHometowns(ArrayList<UserHometownVo> userHometowns) {
        this.userHometowns = userHometowns;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts. Two users with different names but the same id are equal, and every
        // user whose id was never set (0) equals every other such user.
        return this == o || (o instanceof UserVo && ((UserVo) o).id == id);
    }

    @Override
    public int hashCode() {
        // Matches equals: hashing by id keeps equal users in one bucket of a set or map.
        return id;
    }

    /**
     * Empty user for code and for Gson's creation, so the list initializers above run.
     */
    public UserVo() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.nationalCode);
        dest.writeString(this.realname);
        dest.writeString(this.email);
        dest.writeInt(this.sex);
        dest.writeString(this.strSex);
        dest.writeInt(this.constellation);
        dest.writeString(this.strConstellation);
        dest.writeString(this.headImage);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.backgroundImgUrl);
        dest.writeString(this.faceImg);
        dest.writeString(this.summary);
        dest.writeInt(this.type);
        dest.writeInt(this.enterType);
        // Booleans go as one byte, 1 or 0, and come back as true for any non-zero byte.
        dest.writeByte(this.member ? (byte) 1 : (byte) 0);
        dest.writeString(this.manager);
        dest.writeInt(this.complete);
        dest.writeInt(this.flag);
        dest.writeInt(this.zhimaStatus);
        dest.writeInt(this.companyIdentity);
        dest.writeInt(this.accountAuth);
        dest.writeInt(this.groupIdentity);
        dest.writeByte(this.beFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followCnt);
        dest.writeString(this.token);
        // String lists and typed lists are written length first; a null list is written so that
        // the reader returns null for it.
        dest.writeStringList(this.workstageNames);
        dest.writeStringList(this.corpDuties);
        // Each tag, school and hometown is written by its own writeToParcel, and the reader must
        // name the matching CREATOR at the same spot.
        dest.writeTypedList(this.interestTags);
        dest.writeTypedList(this.skillTags);
        dest.writeTypedList(this.selfInterestTags);
        dest.writeTypedList(this.selfSkillTags);
        dest.writeTypedList(this.userUniversities);
        dest.writeTypedList(this.userHometowns);
    }

    /**
     * Mirrors writeToParcel: each read must match the type and position of its write, or every
     * field after the mismatch is read wrong.
     */
    protected UserVo(Parcel in) {
        this.id = in.readInt();
        this.mobile = in.readString();
        this.nationalCode = in.readString();
        this.realname = in.readString();
        this.email = in.readString();
        this.sex = in.readInt();
        this.strSex = in.readString();
        this.constellation = in.readInt();
        this.strConstellation = in.readString();
        this.headImage = in.readString();
        this.headImageUrl = in.readString();
        this.backgroundImgUrl = in.readString();
        this.faceImg = in.readString();
        this.summary = in.readString();
        this.type = in.readInt();
        this.enterType = in.readInt();
        this.member = in.readByte() != 0;
        this.manager = in.readString();
        this.complete = in.readInt();
        this.flag = in.readInt();
        this.zhimaStatus = in.readInt();
        this.companyIdentity = in.readInt();
        this.accountAuth = in.readInt();
        this.groupIdentity = in.readInt();
        this.beFollowed = in.readByte() != 0;
        this.followCnt = in.readInt();
        this.token = in.readString();
        this.workstageNames = in.createStringArrayList();
        this.corpDuties = in.createStringArrayList();
        // A list written as null comes back as null here, replacing the empty list the field
        // initializer gave.
        this.interestTags = in.createTypedArrayList(UserTag.CREATOR);
        this.skillTags = in.createTypedArrayList(UserTag.CREATOR);
        this.selfInterestTags = in.createTypedArrayList(UserTag.CREATOR);
        this.selfSkillTags = in.createTypedArrayList(UserTag.CREATOR);
        this.userUniversities = in.createTypedArrayList(UserUniversityVo.CREATOR);
        this.userHometowns = in.createTypedArrayList(UserHometownVo.CREATOR);
    }

    /**
     * Parcelable requires this static field; the platform uses it to rebuild users and arrays of
     * users.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            return new UserVo(source);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };
}
