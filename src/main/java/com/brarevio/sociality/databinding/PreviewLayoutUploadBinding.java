/*
 * Binds the preview_layout_upload layout. It maps the inflated view tree to typed view fields,
 * holds one GroupMainViewModel, and turns clicks on previewBg into a call to that model's
 * onFinish. The bind factories check the root's tag and then call the constructor, which fills the
 * view fields from mapBindings and calls invalidateAll so that the first binding pass attaches the
 * click listener. mDirtyFlags is a bit mask guarded by the instance lock. Setters and
 * invalidateAll set bits in it and queue a rebind, and executeBindings takes and clears the whole
 * mask in one step.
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

import cn.lanlarex.map.R;

import com.brarevio.sociality.viewMode.GroupMainViewModel;

public class PreviewLayoutUploadBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Nothing is included from other layouts, so sIncludes stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings returns: min_imageview goes to slot
        // 2 and tv_upload_photo to slot 3. The constructor reads those same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.min_imageview, 2);
        sViewsWithIds.put(com.brarevio.sociality.R.id.tv_upload_photo, 3);
    }
    // views
    @NonNull
    public final cn.lanlarex.www.utils.imageloader.UWImageView minImageview;
    @NonNull
    public final android.widget.FrameLayout previewBg;
    @NonNull
    public final android.widget.RelativeLayout previewFl;
    @NonNull
    public final android.widget.TextView tvUploadPhoto;
    // variables
    @Nullable
    private GroupMainViewModel mGroupMainViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public PreviewLayoutUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, 0 to 3, to match the indices read below. Each cast throws ClassCastException
        // if the layout's view type at that slot changes.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.minImageview = (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[2];
        this.previewBg = (android.widget.FrameLayout) bindings[1];
        // Clears the tag that mapBindings used to find this view.
        this.previewBg.setTag(null);
        this.previewFl = (android.widget.RelativeLayout) bindings[0];
        this.previewFl.setTag(null);
        this.tvUploadPhoto = (android.widget.TextView) bindings[3];
        // Stores this binding on the root view, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the one-time flag 0x2, so the first executeBindings installs mCallback13 on
        // previewBg.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: pending bits are replaced by 0x2, the only flag
                // executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id for groupMainViewModel. Any other id returns false, so the caller
        // can tell that this layout has no such variable.
        if (6 == variableId) {
            setGroupMainViewModel((GroupMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupMainViewModel(@Nullable GroupMainViewModel GroupMainViewModel) {
        this.mGroupMainViewModel = GroupMainViewModel;
        synchronized(this) {
            // Marks flag 0x1 under the lock, then reports property 6 as changed and queues a
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public GroupMainViewModel getGroupMainViewModel() {
        return mGroupMainViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so flags set while this pass runs are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupMainViewModel groupMainViewModel = mGroupMainViewModel;
        // Only 0x2 installs the listener. For example, after the constructor the mask is 0x2 and
        // the listener is set; after setGroupMainViewModel the mask is 0x1 and this branch is
        // skipped. Clicks still reach the new model because the callback reads the field when the
        // click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.previewBg.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // groupMainViewModel
        GroupMainViewModel groupMainViewModel = mGroupMainViewModel;
        // groupMainViewModel != null
        boolean groupMainViewModelJavaLangObjectNull = false;



        // sourceId is not checked because only one callback, id 1, exists. When no model is set, a
        // click does nothing.
        groupMainViewModelJavaLangObjectNull = (groupMainViewModel) != (null);
        if (groupMainViewModelJavaLangObjectNull) {


            groupMainViewModel.onFinish();
        }
    }

    @NonNull
    public static PreviewLayoutUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. attachToRoot has the same
        // meaning as in LayoutInflater.inflate.
        return (PreviewLayoutUploadBinding) DataBindingUtil.inflate(inflater, com.brarevio.sociality.R.layout.preview_layout_upload, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreviewLayoutUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the new root.
        return bind(inflater.inflate(com.brarevio.sociality.R.layout.preview_layout_upload, null, false), bindingComponent);
    }

    @NonNull
    public static PreviewLayoutUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks a root of this layout. Any other tag throws RuntimeException, and
        // so does a null tag, because equals(null) is false.
        if (!"layout/preview_layout_upload_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewLayoutUploadBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never queues a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupMainViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
