/*
 * Parcelable record for one entry in the country-code list, holding a national code, a local and
 * an English region name, a sort key, an id and a type. ChooseCountryAdapter reads the type to
 * tell section titles (non-zero) from country rows (0).
 */
package com.brarevio.loginpersonal.ui.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NationalCodeListVo implements Parcelable {
    /**
     * Defaults to 0, so an entry built with the no-argument constructor is treated as a country
     * row until setType changes it.
     */
    private int type=0;
    private int id;
    private String nationalCode;
    private String region;
    private String regionEn;
    private String sorted;
    private String englishFirst;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getEnglishFirst() {
        return englishFirst;
    }

    public void setEnglishFirst(String englishFirst) {
        this.englishFirst = englishFirst;
    }

    public NationalCodeListVo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nationalCode);
        dest.writeString(this.region);
        dest.writeString(this.regionEn);
        dest.writeString(this.sorted);
        dest.writeString(this.englishFirst);
        // type is written last although it is declared first. The Parcel constructor also reads it
        // last, and the two orders must stay identical, or the fields after any mismatch would be
        // read from the wrong slots.
        dest.writeInt(this.type);
    }

    /**
     * CREATOR calls this, both directly and through ChooseCountryVo's createTypedArrayList, to
     * rebuild an entry.
     */
    protected NationalCodeListVo(Parcel in) {
        this.id = in.readInt();
        this.nationalCode = in.readString();
        this.region = in.readString();
        this.regionEn = in.readString();
        this.sorted = in.readString();
        this.englishFirst = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<NationalCodeListVo> CREATOR = new Creator<NationalCodeListVo>() {
        @Override
        public NationalCodeListVo createFromParcel(Parcel source) {
            return new NationalCodeListVo(source);
        }

        @Override
        public NationalCodeListVo[] newArray(int size) {
            return new NationalCodeListVo[size];
        }
    };
}
