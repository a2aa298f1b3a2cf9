/*
 * Holds one credit task, its name and the points it rewards each time it is done, and makes it
 * Parcelable so it can travel between Android components in an Intent or Bundle. writeToParcel
 * writes the fields, and the Parcel constructor, called through CREATOR, reads them back in the
 * same order.
 */
package cn.lanlarex.urhttp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditTask implements Parcelable {

    /**单次任务奖励的积分*/
    private int rewardPoint;

    private String taskName;

    public int getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Returns 0 because only an int and a String are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second; the Parcel constructor reads in this exact
        // order, so reordering either side would misread both fields.
        dest.writeInt(this.rewardPoint);
        dest.writeString(this.taskName);
    }

    public CreditTask() {
    }

    protected CreditTask(Parcel in) {
        this.rewardPoint = in.readInt();
        this.taskName = in.readString();
    }

    public static final Parcelable.Creator<CreditTask> CREATOR = new Parcelable.Creator<CreditTask>() {
        @Override
        public CreditTask createFromParcel(Parcel source) {
            return new CreditTask(source);
        }

        @Override
        public CreditTask[] newArray(int size) {
            return new CreditTask[size];
        }
    };
}
