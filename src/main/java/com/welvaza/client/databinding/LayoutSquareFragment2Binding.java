/*
 * Binds the square layout that has no messages tab, where nothing is set by expression. The
 * constructor maps the root and three views with ids into slots and schedules a first pass. A pass
 * only clears the dirty flag, so hasPendingBindings is true from construction until that pass
 * runs. Each inflate and bind overload ends in bind's tag check or in DataBindingUtil, and from
 * there in the constructor.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaza.client.R;

/**
 * Binding for the square without the messages tab: the feed and group tabs over the content
 * frame. It has no variables or expressions, so it only exposes the views with ids.
 */
public class LayoutSquareFragment2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are the slots of the array that the constructor reads back. Slot 0 is the
        // root, which is found by its layout tag.
        sViewsWithIds.put(R.id.square_tab_feed, 1);
        sViewsWithIds.put(R.id.square_tab_group, 2);
        sViewsWithIds.put(R.id.square_content, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView squareTabFeed;
    @NonNull
    public final TextView squareTabGroup;
    @NonNull
    public final FrameLayout squareContent;
    /**
     * With -1 every bit is set, so a binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutSquareFragment2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root and the three views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once the root has been mapped.
        this.mboundView0.setTag(null);
        this.squareTabFeed = (TextView) bindings[1];
        this.squareTabGroup = (TextView) bindings[2];
        this.squareContent = (FrameLayout) bindings[3];
        // Keeps this binding on the root view, so DataBindingUtil.getBinding can find it from the
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it just records that a pass is pending.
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

    /**
     * Takes any id and ignores the value, since this layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (0 passed to super), so no change is
        // reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound by expression; a pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutSquareFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutSquareFragment2Binding) DataBindingUtil.<LayoutSquareFragment2Binding>inflate(inflater, R.layout.layout_square_fragment2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSquareFragment2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragment2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so layout params that would come from a parent are not applied,
        // and the result still passes through bind's tag check.
        return bind(inflater.inflate(R.layout.layout_square_fragment2, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSquareFragment2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragment2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this exact layout carries this tag, so a view inflated from any other
        // layout fails here.
        if (!"layout/layout_square_fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSquareFragment2Binding(bindingComponent, view);
    }
}
