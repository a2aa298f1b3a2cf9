/*
 * Holds a task type's id and name and carries them between screens as a Parcelable. writeToParcel
 * writes the int id and then the name, and the protected constructor reads them back in that same
 * order.
 */
package com.welvaza.client.ui.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A task type (how urgent or what kind of work) an issue report is filed under.
 */
public class TaskTypeVo implements Parcelable {

    public static final Parcelable.Creator<TaskTypeVo> CREATOR = new Parcelable.Creator<TaskTypeVo>() {
        @Override
        public TaskTypeVo createFromParcel(Parcel source) {
            return new TaskTypeVo(source);
        }

        @Override
        public TaskTypeVo[] newArray(int size) {
            return new TaskTypeVo[size];
        }
    };

    private int id;
    private String name;

    public TaskTypeVo() {
    }

    /**
     * Must read in the order writeToParcel writes: the int id first, then the name string. A
     * swapped order would misread the parcel.
     */
    protected TaskTypeVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
