/*
 * Holds the values a page sends with OldJsInterface.workstageInputContent; Gson fills the fields
 * by name, and postWorkstageContent escapes the four getters, in the order type, workstageId,
 * parentId, userId, into its template.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkstageInputVo implements Parcelable {

    public static final Creator<WorkstageInputVo> CREATOR = new Creator<WorkstageInputVo>() {
        @Override
        public WorkstageInputVo createFromParcel(Parcel source) {
            return new WorkstageInputVo(source);
        }

        @Override
        public WorkstageInputVo[] newArray(int size) {
            return new WorkstageInputVo[size];
        }
    };

    public String type;
    public String workstageId;
    public String parentId;
    public String userId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(String workstageId) {
        this.workstageId = workstageId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public WorkstageInputVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is type, workstageId, parentId, userId, the same order in which the Parcel
        // constructor reads them; no superclass data comes before them.
        dest.writeString(this.type);
        dest.writeString(this.workstageId);
        dest.writeString(this.parentId);
        dest.writeString(this.userId);
    }

    protected WorkstageInputVo(Parcel in) {
        // Each readString must match the position of its writeString; a field written as null
        // reads back as null.
        this.type = in.readString();
        this.workstageId = in.readString();
        this.parentId = in.readString();
        this.userId = in.readString();
    }
}
