/*
 * Binds a section header in the group list: a title text taken from a string resource id, and a
 * divider whose visibility follows a Boolean. setShowDivider marks bit 1 and setTitle marks bit 2,
 * and each schedules a rebind. executeBindings then updates only the views whose inputs changed,
 * and bit 4 from invalidateAll forces both. Unlike the other row bindings, it has no click
 * handling and no view model.
 */
package com.brarevio.sociality.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaza.client.R;

public class ItemGroupListTitleBinding extends ViewDataBinding {

    public static ItemGroupListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListTitleBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return (ItemGroupListTitleBinding) bind(inflater.inflate(R.layout.item_group_list_title, (ViewGroup) null, false), component);
    }

    public static ItemGroupListTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, (ViewGroup) root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ItemGroupListTitleBinding) DataBindingUtil.inflate(inflater, R.layout.item_group_list_title, root, attachToRoot, component);
    }

    public static ItemGroupListTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListTitleBinding bind(View view, DataBindingComponent component) {
        // Any root without this exact tag, including one with no tag at all, raises a
        // RuntimeException.
        if (!"layout/item_group_list_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemGroupListTitleBinding(component, view);
        }
    }

    /**
     * Bits: 1 means the divider flag changed, 2 the title changed and 4 a full rebind. Bits 8 and
     * 16 appear only on the local copy in executeBindings. The constructor replaces the initial
     * all-bits value with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView groupListTitle;
    @NonNull
    public final View groupListTitleDivider;
    @Nullable
    private Boolean showDivider;
    @Nullable
    private Integer title;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public ItemGroupListTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three tagged views: index 0 is the root LinearLayout, 1 the divider and 2 the title.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.groupListTitle = (TextView) bindings[2];
        this.groupListTitle.setTag((Object) null);
        this.groupListTitleDivider = (View) bindings[1];
        this.groupListTitleDivider.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Sets bit 4 so the first executeBindings pass applies both the title and the divider
        // visibility, even when no setter has been called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Id 14 goes to the divider flag and id 16 to the title; other ids are refused with false.
        if (14 == variableId) {
            this.setShowDivider((Boolean) variable);
        } else if (16 == variableId) {
            this.setTitle((Integer) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setShowDivider(@Nullable Boolean showDivider) {
        this.showDivider = showDivider;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public Boolean getShowDivider() {
        return this.showDivider;
    }

    /**
     * Holds a string resource id, which is later passed to TextView.setText(int), not literal
     * text.
     */
    public void setTitle(@Nullable Integer title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public Integer getTitle() {
        return this.title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int dividerVisibility = 0;
        boolean showDividerValue = false;
        int titleRes = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean showDivider = this.showDivider;
        Integer title = this.title;
        // Mask 5 (bits 1 and 4) covers a divider change or a full rebind; mask 6 further down
        // covers a title change or a full rebind.
        long changedFlags = dirtyFlags & 5L;
        if (changedFlags != 0L) {
            // safeUnbox maps a null Boolean to false, so an unset flag hides the divider: null
            // gives GONE and TRUE gives VISIBLE.
            showDividerValue = ViewDataBinding.safeUnbox(showDivider);
            if (changedFlags != 0L) {
                // These bits on the local copy are not read again below; the visibility is chosen
                // directly from showDividerValue.
                dirtyFlags |= showDividerValue ? 16L : 8L;
            }

            // 0 = visible, 8 = gone
            if (showDividerValue) {
                dividerVisibility = 0;
            } else {
                dividerVisibility = 8;
            }
        }

        changedFlags = dirtyFlags & 6L;
        if (changedFlags != 0L) {
            // A null title unboxes to 0 through safeUnbox.
            titleRes = ViewDataBinding.safeUnbox(title);
        }

        // Uses the mask-6 result from above, so setting only the divider flag leaves the title
        // text untouched.
        if (changedFlags != 0L) {
            this.groupListTitle.setText(titleRes);
        }

        if ((dirtyFlags & 5L) != 0L) {
            // Tests mask 5 again because changedFlags now holds the title mask; the divider is
            // updated only when its own bit or the full rebind bit is set.
            this.groupListTitleDivider.setVisibility(dividerVisibility);
        }

    }
}
