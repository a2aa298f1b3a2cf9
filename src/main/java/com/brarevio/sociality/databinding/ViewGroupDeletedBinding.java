/*
 * Binds the view_group_deleted layout, a LinearLayout root that includes head_all_layout; the
 * included layout's binding is exposed as includeHeader. The constructor fills two slots,
 * registers the header as a contained binding, and calls invalidateAll, which also invalidates the
 * header. Each pass clears this binding's mask and then runs the header's pending bindings, so the
 * header is refreshed through its parent. A change that the header reports for field 0 sets flag
 * 0x1 here. The name variable is only stored and returned.
 */
package com.brarevio.sociality.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.sociality.R;

public class ViewGroupDeletedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include: head_all_layout, whose binding lands in slot 1. No
        // views are found by id, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[]{"head_all_layout"},
            new int[]{1},
            new int[]{R.layout.head_all_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.welvaza.client.databinding.HeadAllLayoutBinding includeHeader;
    @NonNull
    private final android.widget.LinearLayout mboundView0;;
    // variables
    @Nullable
    private String mName;

    public ViewGroupDeletedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, used for includeHeader as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.includeHeader = (com.welvaza.client.databinding.HeadAllLayoutBinding) bindings[1];
        // Links the header binding to this one, so its changes reach onFieldChange and it is
        // rebound along with its parent.
        setContainedBinding(this.includeHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the one-time flag. The header is invalidated separately because it keeps
                // its own mask.
                mDirtyFlags = 0x4L;
        }
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header also counts, so this binding reports pending even when its
        // own mask is zero.
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id for name. Any other id returns false.
        if (10 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only. No flag is set and no rebind is queued, and executeBindings does not
     * read it.
     */
    public void setName(@Nullable String Name) {
        this.mName = Name;
    }
    @Nullable
    public String getName() {
        return mName;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so that the included layout follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot for includeHeader. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHeader((com.welvaza.client.databinding.HeadAllLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeHeader(com.welvaza.client.databinding.HeadAllLayoutBinding IncludeHeader, int fieldId) {
        // Field 0 marks flag 0x1 and returns true. Any other field id is ignored and returns
        // false, so no rebind is queued for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No flag selects work here. Each pass runs the header's pending bindings, whichever bits
        // were set.
        executeBindingsOn(includeHeader);
    }

    @NonNull
    public static ViewGroupDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates view_group_deleted and returns its binding. attachToRoot
        // behaves as in LayoutInflater.inflate.
        return (ViewGroupDeletedBinding) DataBindingUtil.inflate(inflater, R.layout.view_group_deleted, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGroupDeletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then binds the new root.
        return bind(inflater.inflate(R.layout.view_group_deleted, null, false), bindingComponent);
    }

    @NonNull
    public static ViewGroupDeletedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGroupDeletedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including null, throws
        // RuntimeException.
        if (!"layout/view_group_deleted_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGroupDeletedBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
