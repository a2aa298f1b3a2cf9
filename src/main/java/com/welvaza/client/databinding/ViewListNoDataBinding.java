/*
 * Holds references to the views of an empty-list placeholder: a root LinearLayout with an image
 * and two text views. It binds no data into them, so callers set the image and text through the
 * public fields. Its flags only track whether a pass is still due: invalidateAll raises bit 0x1
 * and executeBindings clears it. The section layout binding includes it as a child, and it can
 * also be obtained alone through inflate or bind.
 */
package com.welvaza.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaza.client.R;

public class ViewListNoDataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The image and both texts are mapped by id to slots 1 to 3, and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uw_no_data_image, 1);
        sViewsWithIds.put(R.id.uw_no_data_text, 2);
        sViewsWithIds.put(R.id.uw_no_data_text_sub, 3);
    }

    @NonNull
    public final ImageView uwNoDataImage;
    @NonNull
    public final LinearLayout uwNoDataLayout;
    @NonNull
    public final TextView uwNoDataText;
    @NonNull
    public final TextView uwNoDataTextSub;
    private long mDirtyFlags = -1L;

    public ViewListNoDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, because the layout watches no fields.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.uwNoDataImage = (ImageView) bindings[1];
        this.uwNoDataLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped views are left as they are.
        this.uwNoDataLayout.setTag(null);
        this.uwNoDataText = (TextView) bindings[2];
        this.uwNoDataTextSub = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit, so hasPendingBindings reports true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no slots, every change notification returns false and triggers nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, leaving the views as the caller set them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewListNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewListNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewListNoDataBinding) DataBindingUtil.<ViewListNoDataBinding>inflate(inflater, R.layout.view_list_no_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewListNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewListNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_list_no_data, null, false), bindingComponent);
    }

    @NonNull
    public static ViewListNoDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewListNoDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException if the root's tag is not this layout's marker.
        if (!"layout/view_list_no_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewListNoDataBinding(bindingComponent, view);
    }
}
