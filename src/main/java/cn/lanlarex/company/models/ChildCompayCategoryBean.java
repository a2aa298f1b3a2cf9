package cn.lanlarex.company.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selectable company type (a child of a CompanyTypeVo group from company/type). Its
 * categoryName is the type label saved into CompanyVo.type and its id goes into typeIds.
 */
public class ChildCompayCategoryBean implements Parcelable {
    private int id;
    private int parentId; // id of the group this type belongs to
    private String categoryName;

    public ChildCompayCategoryBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Same type when the ids match, so a type rebuilt from CompanyVo.typeIds counts as selected
     * in the lists loaded from company/type.
     */
    @Override
    public boolean equals(Object o) {
        // parentId and categoryName are ignored, so the same id from two different groups counts
        // as equal.
        return o instanceof ChildCompayCategoryBean && ((ChildCompayCategoryBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Equal to id, so it agrees with equals.
        return id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(categoryName);
    }

    protected ChildCompayCategoryBean(Parcel in) {
        // Reads in the order writeToParcel wrote.
        id = in.readInt();
        parentId = in.readInt();
        categoryName = in.readString();
    }

    public static final Creator<ChildCompayCategoryBean> CREATOR = new Creator<ChildCompayCategoryBean>() {
        @Override
        public ChildCompayCategoryBean createFromParcel(Parcel source) {
            return new ChildCompayCategoryBean(source);
        }

        @Override
        public ChildCompayCategoryBean[] newArray(int size) {
            return new ChildCompayCategoryBean[size];
        }
    };
}
