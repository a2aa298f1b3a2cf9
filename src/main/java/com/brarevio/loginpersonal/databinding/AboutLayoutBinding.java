/*
 * Gives typed access to the views of the about screen, so callers reach its text views and contact
 * rows without looking them up one by one. The static tables say where each view lands in a slot
 * array: slot 0 is the root, slot 1 the content container, slot 2 the binding of the included
 * header layout, and slots 3 to 9 views found by resource ID. The constructor fills the fields
 * from that array, then marks itself dirty so a first pass is scheduled. Invalidation, pending
 * checks, the lifecycle owner and binding passes are all forwarded to the header binding.
 */
package com.brarevio.loginpersonal.databinding;

import android.support.annotation.Nullable;
import android.view.View;

public class AboutLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The count of 10 must equal the slot count passed to mapBindings in the constructor,
        // since both describe the same array of indices 0 to 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        // The view in slot 1 holds one include of head_all_layout, and that include's binding is
        // stored in slot 2; the three arrays run in parallel, one entry per include.
        sIncludes.setIncludes(1, new String[]{"head_all_layout"}, new int[]{2}, new int[]{com.brarevio.loginpersonal.R.layout.head_all_layout});
        // Maps view resource IDs to slot indices used while walking the tree, so an index changed
        // here must also change in the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvaza.client.R.id.about_verson, 3);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.slogen, 4);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.personal_about_phone, 5);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.personal_about_email, 6);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.personal_about_url, 7);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.personal_about_wx, 8);
        sViewsWithIds.put(cn.lanlarex.lease.R.id.tv, 9);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView aboutVerson;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout content;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;
    @android.support.annotation.Nullable
    private final com.welvaza.client.databinding.HeadAllLayoutBinding headAllLayout;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout personalAboutEmail;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout personalAboutPhone;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout personalAboutUrl;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout personalAboutWx;
    @android.support.annotation.NonNull
    public final android.widget.TextView slogen;
    @android.support.annotation.NonNull
    public final android.widget.TextView tv;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Walks the view tree once, then casts each slot to its field type; a cast throws
     * ClassCastException if the layout's view at that ID is of another type.
     */
    public AboutLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.aboutVerson = (android.widget.TextView) bindings[3];
        this.content = (android.widget.LinearLayout) bindings[1];
        // The root and the content container are not in sViewsWithIds, so their tags are cleared
        // once they are captured.
        this.content.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.headAllLayout = (com.welvaza.client.databinding.HeadAllLayoutBinding) bindings[2];
        // Registers the header binding as a child of this one, so it follows this binding's
        // rebinds.
        setContainedBinding(this.headAllLayout);
        this.personalAboutEmail = (android.widget.RelativeLayout) bindings[6];
        this.personalAboutPhone = (android.widget.RelativeLayout) bindings[5];
        this.personalAboutUrl = (android.widget.RelativeLayout) bindings[7];
        this.personalAboutWx = (android.widget.RelativeLayout) bindings[8];
        this.slogen = (android.widget.TextView) bindings[4];
        this.tv = (android.widget.TextView) bindings[9];
        // Stores this binding on the root view so that it can be found again from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass, the header's included.
        invalidateAll();
    }

    /**
     * Sets bit 0x1 under the lock, because executeBindings reads and clears the flag under the
     * same lock; then invalidates the header and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        headAllLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding's flag is nonzero or the header binding still has pending work;
     * false only when both are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headAllLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any ID and value.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Gives the header binding the same lifecycle owner; without the second call the header would
     * have none.
     */
    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headAllLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Takes and zeroes the flags under the lock, so an invalidateAll during the pass sets them
     * again and schedules another; the only work is running the header binding's pending pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(headAllLayout);
    }

    /**
     * No fields are observed, so a change notice never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @android.support.annotation.NonNull
    public static AboutLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates under root, attaching only when attachToRoot is true, and returns the binding
     * DataBindingUtil builds for the result.
     */
    @android.support.annotation.NonNull
    public static AboutLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AboutLayoutBinding>inflate(inflater, com.welvaza.client.R.layout.about_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static AboutLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attach, then binds the detached root; the caller must add
     * it to a view hierarchy.
     */
    @android.support.annotation.NonNull
    public static AboutLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.about_layout, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static AboutLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the about layout's tag; any other view, including one with no tag,
     * throws RuntimeException naming the tag found, e.g. "view tag isn't correct on view:null".
     */
    @android.support.annotation.NonNull
    public static AboutLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/about_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutLayoutBinding(bindingComponent, view);
    }
}
