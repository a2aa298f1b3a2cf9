/*
 * Holds the ids a page sends with OldJsInterface.inputContent: Gson fills the fields by name from
 * that JSON, and postContent reads activityId, parentId and currentUserId directly and escapes
 * them into its loaded template.
 */
package com.welvaza.client.manager.jsinterface;

import android.os.Parcel;
import android.os.Parcelable;

public class WebActivityVo implements Parcelable {

    public static final Creator<WebActivityVo> CREATOR = new Creator<WebActivityVo>() {
        @Override
        public WebActivityVo createFromParcel(Parcel source) {
            return new WebActivityVo(source);
        }

        @Override
        public WebActivityVo[] newArray(int size) {
            return new WebActivityVo[size];
        }
    };

    public String activityId;
    public String parentId;
    public String currentUserId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order activityId, parentId, currentUserId, matching the Parcel
        // constructor's reads; both must change together.
        dest.writeString(this.activityId);
        dest.writeString(this.parentId);
        dest.writeString(this.currentUserId);
    }

    public WebActivityVo() {
    }

    protected WebActivityVo(Parcel in) {
        // There is no superclass data here, so reading starts straight with activityId.
        this.activityId = in.readString();
        this.parentId = in.readString();
        this.currentUserId = in.readString();
    }
}
