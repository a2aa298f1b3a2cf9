/*
 * Wraps the shared header layout by looking up its background, title, back and right-side views by
 * id and exposing them as public fields for callers to configure directly. It binds no variables,
 * so its flag handling only records whether the initial pass is pending.
 * ActivityTransactionReportBinding embeds it as an included layout and forwards invalidateAll,
 * hasPendingBindings, the lifecycle owner and executeBindings to it. The static inflate and bind
 * methods can also create it on its own.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaza.client.R;

public class HeadAllLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView headBackSign;
    @NonNull
    public final RelativeLayout headBg;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView headRight;
    @NonNull
    public final ImageView headRightImage;
    @NonNull
    public final LinearLayout headRightLayout;
    @NonNull
    public final TextView headTitle;
    @NonNull
    public final LinearLayout headViewBack;
    @NonNull
    public final ImageView headViewBackImage;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the eight header view ids to slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll resets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.head_bg, 1);
        sViewsWithIds.put(R.id.head_title, 2);
        sViewsWithIds.put(R.id.head_view_back, 3);
        sViewsWithIds.put(R.id.head_view_back_image, 4);
        sViewsWithIds.put(R.id.head_back_sign, 5);
        sViewsWithIds.put(R.id.head_right_layout, 6);
        sViewsWithIds.put(R.id.head_right_image, 7);
        sViewsWithIds.put(R.id.head_right, 8);
    }

    public HeadAllLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are needed.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.headBackSign = (TextView) bindings[5];
        this.headBg = (RelativeLayout) bindings[1];
        this.headLayout = (RelativeLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared.
        this.headLayout.setTag(null);
        this.headRight = (TextView) bindings[8];
        this.headRightImage = (ImageView) bindings[7];
        this.headRightLayout = (LinearLayout) bindings[6];
        this.headTitle = (TextView) bindings[2];
        this.headViewBack = (LinearLayout) bindings[3];
        this.headViewBackImage = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Also reached from the report binding's invalidateAll, so the header is marked
            // pending whenever its parent is.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Consulted by the parent's hasPendingBindings as well as directly.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: any id is reported as set without anything being stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered here, so no change is handled; the parent reacts to this binding
        // through its own slot 0.
        return false;
    }

    protected void executeBindings() {
        // Clearing the flag is all a bind does; inside the report screen the parent triggers it
        // through executeBindingsOn.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HeadAllLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.head_all_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadAllLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.head_all_layout, null, false), bindingComponent);
    }

    @NonNull
    public static HeadAllLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadAllLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the header layout's tag; a mismatch throws a RuntimeException naming
        // the tag found.
        if ("layout/head_all_layout_0".equals(view.getTag())) {
            return new HeadAllLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
