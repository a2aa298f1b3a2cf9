/*
 * Binds the preview_layout_upload_social layout. It exposes its four views as fields, keeps a
 * GroupMainViewModel, and forwards clicks on previewBg to that model's onFinish. The bind path
 * checks the root tag and runs the constructor, which reads the views from mapBindings and
 * invalidates everything so that the first pass attaches the listener. mDirtyFlags, guarded by the
 * instance lock, records pending work. Setters set bits and request a rebind, and executeBindings
 * takes and clears the mask at once.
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

public class PreviewLayoutUploadSocialBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so sIncludes is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives min_imageview slot 2 and tv_upload_photo slot 3 in the bindings array. The
        // constructor casts exactly those indices.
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
    private final android.view.View.OnClickListener mCallback2;

    public PreviewLayoutUploadSocialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers slots 0 to 3. Slot 0 is the RelativeLayout root and slot 1 is
        // previewBg.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.minImageview = (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[2];
        this.previewBg = (android.widget.FrameLayout) bindings[1];
        // Drops the lookup tag that mapBindings relied on.
        this.previewBg.setTag(null);
        this.previewFl = (android.widget.RelativeLayout) bindings[0];
        this.previewFl.setTag(null);
        this.tvUploadPhoto = (android.widget.TextView) bindings[3];
        // Attaches this binding to the root view so it can be found from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Queues the first pass with flag 0x2, which installs mCallback2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x2, since that is the only flag that makes
                // executeBindings do any work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means work is still queued; the all-ones initial value counts too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is groupMainViewModel. Any other id returns false.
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
            // Sets flag 0x1 under the lock, notifies property 6, and asks for a rebind.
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
        // Taking and clearing the mask under one lock keeps flags that arrive during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupMainViewModel groupMainViewModel = mGroupMainViewModel;
        // Only the 0x2 flag attaches the listener. For example, the constructor leaves 0x2, so the
        // listener is set once; a later setGroupMainViewModel leaves 0x1, so nothing here runs.
        // The click handler still reads the current model at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.previewBg.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // groupMainViewModel
        GroupMainViewModel groupMainViewModel = mGroupMainViewModel;
        // groupMainViewModel != null
        boolean groupMainViewModelJavaLangObjectNull = false;



        // There is one callback (id 1), so sourceId is not examined. A null model turns the click
        // into a no-op.
        groupMainViewModelJavaLangObjectNull = (groupMainViewModel) != (null);
        if (groupMainViewModelJavaLangObjectNull) {


            groupMainViewModel.onFinish();
        }
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the matching binding. attachToRoot is
        // passed on as in LayoutInflater.inflate.
        return (PreviewLayoutUploadSocialBinding) DataBindingUtil.inflate(inflater, com.welvaza.client.R.layout.preview_layout_upload_social, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, and binds the new root.
        return bind(inflater.inflate(com.welvaza.client.R.layout.preview_layout_upload_social, null, false), bindingComponent);
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewLayoutUploadSocialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or no tag at all, throws
        // RuntimeException.
        if (!"layout/preview_layout_upload_social_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewLayoutUploadSocialBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes nothing, so field changes never mark it dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupMainViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
