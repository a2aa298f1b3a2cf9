/*
 * Binds a small add-photo tile whose text view shows a count out of six, taken from an
 * ObservableField supplied as the imageSize variable. setImageSize registers a listener on that
 * field in slot 0. Both replacing the field and calling set on it raise bit 0x1, while
 * invalidateAll raises 0x2. Either bit makes executeBindings rebuild the text. The field is raw,
 * so any stored object becomes text through string concatenation.
 */
package com.welvaza.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaza.client.R;

public class ViewReportPhotoAddBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvFeedPostAdd;
    private long mDirtyFlags = -1L;
    /**
     * Raw type: its value is used only in string concatenation, so any object works.
     */
    @Nullable
    private ObservableField mImageSize;

    public ViewReportPhotoAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, for the imageSize field.
        super(bindingComponent, root, 1);
        // Two tagged views: the RelativeLayout root in slot 0 and the text in slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFeedPostAdd = (TextView) bindings[1];
        this.tvFeedPostAdd.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes the first pass write the text even before any field is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is stored and any other id returns false; a value for id 8 that is not an
     * ObservableField fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // 8: imageSize
        if (8 == variableId) {
            setImageSize((ObservableField) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setImageSize(@Nullable ObservableField ImageSize) {
        // Moves the slot-0 listener to the new field, so its later set calls reach onFieldChange.
        updateRegistration(0, ImageSize);
        this.mImageSize = ImageSize;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ObservableField getImageSize() {
        return mImageSize;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageSize((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageSize(ObservableField ImageSize, int fieldId) {
        // Only a whole-object change (field id 0) marks the text dirty and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String tvFeedPostAddJavaLangStringImageSizeGet6 = null;
        String imageSizeGet6 = null;
        synchronized (this) {
            // Takes and clears the flags under the lock, so changes made while the text is written
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField imageSize = mImageSize;
        Object imageSizeGet = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no field or an empty one, imageSizeGet stays null and the concatenation gives
            // "null/6"; a field holding 3 gives "3/6".
            if (imageSize != null) {
                // read imageSize.get()
                imageSizeGet = imageSize.get();
            }

            // read imageSize.get() + "/6"
            imageSizeGet6 = imageSizeGet + "/6";


            tvFeedPostAddJavaLangStringImageSizeGet6 = (imageSizeGet6);
        }
        // Uses the same 0x3 mask as above, so the text is written exactly when it was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvFeedPostAdd, tvFeedPostAddJavaLangStringImageSizeGet6);
        }
    }

    @NonNull
    public static ViewReportPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewReportPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewReportPhotoAddBinding) DataBindingUtil.<ViewReportPhotoAddBinding>inflate(inflater, R.layout.view_report_photo_add, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewReportPhotoAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewReportPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_report_photo_add, null, false), bindingComponent);
    }

    @NonNull
    public static ViewReportPhotoAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewReportPhotoAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that reports the tag found when the view is not this layout's
        // root.
        if (!"layout/view_report_photo_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewReportPhotoAddBinding(bindingComponent, view);
    }
}
