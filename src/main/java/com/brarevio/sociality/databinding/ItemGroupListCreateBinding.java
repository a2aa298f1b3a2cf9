/*
 * Inflates or attaches to the group-list "create" item layout, keeps references to its views and
 * sends taps on the create row to the bound GroupListViewModel. Both inflate paths end in a
 * binding built around a root whose tag must match the layout tag checked in bind. The constructor
 * wires one click listener and calls invalidateAll, so the first executeBindings pass attaches it.
 * setGroupListVM only stores the view model and marks it dirty. The click callback reads that
 * field when the tap happens, not when the views are bound.
 */
package com.brarevio.sociality.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarevio.sociality.R;
import com.brarevio.sociality.viewMode.GroupListViewModel;

public class ItemGroupListCreateBinding extends ViewDataBinding implements OnClickListener.Listener {

    public static ItemGroupListCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListCreateBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and then runs the tag check in bind, so a view from another
        // layout fails with a RuntimeException instead of being cast blindly.
        return (ItemGroupListCreateBinding) bind(inflater.inflate(com.welvaza.client.R.layout.item_group_list_create, (ViewGroup) null, false), component);
    }

    public static ItemGroupListCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, (ViewGroup) root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ItemGroupListCreateBinding) DataBindingUtil.inflate(inflater, com.welvaza.client.R.layout.item_group_list_create, root, attachToRoot, component);
    }

    public static ItemGroupListCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListCreateBinding bind(View view, DataBindingComponent component) {
        // Putting the constant on the left makes a null tag fail the check rather than throw a
        // NullPointerException.
        if (!"layout/item_group_list_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemGroupListCreateBinding(component, view);
        }
    }

    /**
     * Dirty bits: 1 means the view model changed and 2 means everything must be rebound. It starts
     * at -1 (all bits set), but the constructor's invalidateAll replaces that with 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GroupListViewModel groupListVM;
    @NonNull
    private final RelativeLayout createLayout;
    @Nullable
    private final View.OnClickListener createClickListener;
    @NonNull
    public final View groupListAddBtn;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps views that are reached by id instead of by binding tag to their slot in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The add button carries no binding tag, so mapBindings finds it by this id and stores it
        // at index 2.
        viewsWithIds.put(R.id.group_list_add_btn, 2);
    }

    public ItemGroupListCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 3 views: index 0 is the root frame, index 1 is the create row, and index 2 is
        // the add button found through viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.groupListAddBtn = (View) bindings[2];
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing the tags after mapping removes the binding markers, so app code that reads
        // getTag does not see them.
        this.frameLayout.setTag((Object) null);
        this.createLayout = (RelativeLayout) bindings[1];
        this.createLayout.setTag((Object) null);
        this.setRootTag(root);
        // Id 1 comes back as sourceId in _internalCallbackOnClick; this is the only listener, so
        // the callback never checks it.
        this.createClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending view-model bit is dropped; bit 2 alone is
            // still enough for executeBindings to reattach the listener.
            this.mDirtyFlags = 2L;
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
        // Only variable id 4 is accepted; any other id returns false, so the caller knows the
        // value was not applied.
        if (4 == variableId) {
            this.setGroupListVM((GroupListViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setGroupListVM(@Nullable GroupListViewModel groupListVM) {
        this.groupListVM = groupListVM;
        synchronized (this) {
            // The update is synchronized because executeBindings reads and clears mDirtyFlags
            // under the same lock.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public GroupListViewModel getGroupListVM() {
        return this.groupListVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // rebind sets fresh bits for the next pass, and its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GroupListViewModel viewModel = this.groupListVM;
        // bit 2 is only set by invalidateAll, so the listener is attached once
        if ((dirtyFlags & 2L) != 0L) {
            this.createLayout.setOnClickListener(this.createClickListener);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The view model is read when the tap happens, so one set after binding still receives
        // clicks; with none set, the tap is ignored.
        GroupListViewModel viewModel = this.groupListVM;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onCreateClick();
        }

    }
}
