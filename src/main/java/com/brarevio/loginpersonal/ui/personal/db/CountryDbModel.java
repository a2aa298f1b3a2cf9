/*
 * A country row stored through DBFlow in the CountryDbModel table, with columns id, country_id and
 * name, that can also be passed in a Parcel. The Parcel constructor reads the three fields back in
 * exactly the order writeToParcel writes them.
 */
package com.brarevio.loginpersonal.ui.personal.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CountryDbModel extends BaseModel implements Parcelable {
    /**
     * Auto-increment primary key; it stays 0 until the model is inserted, which is what the
     * adapter's exists check relies on.
     */
    public int id;

    public int country_id;

    public String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.country_id);
        dest.writeString(this.name);
    }

    public CountryDbModel() {
    }

    protected CountryDbModel(Parcel in) {
        this.id = in.readInt();
        this.country_id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CountryDbModel> CREATOR = new Parcelable.Creator<CountryDbModel>() {
        @Override
        public CountryDbModel createFromParcel(Parcel source) {
            return new CountryDbModel(source);
        }

        @Override
        public CountryDbModel[] newArray(int size) {
            return new CountryDbModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
