/*
 * Binds a screen section made of a header layout, an empty-state layout and a RecyclerView, and
 * keeps no data of its own. It holds the two included bindings as children and forwards
 * invalidation, pending checks, the lifecycle owner and binding passes to them. Its
 * executeBindings only clears its own flags and then runs the children's bindings, so visible
 * updates come from the included layouts and from whatever fills the RecyclerView. Instances come
 * from the static inflate and bind methods, which require the layout's tag on the root view.
 */
package com.welvaza.client.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaza.client.R;

public class ReportWorkstagesLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots in total. The header include sits in slot 2 under the root (slot 0),
        // and the empty-state include sits in slot 3 under the RelativeLayout (slot 1).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"view_list_no_data"}, new int[]{3}, new int[]{R.layout.view_list_no_data});
        sIncludes.setIncludes(0, new String[]{"head_all_layout"}, new int[]{2}, new int[]{R.layout.head_all_layout});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located by its id and placed in slot 4.
        sViewsWithIds.put(R.id.rv_report_workstages, 4);
    }

    @Nullable
    private final HeadAllLayoutBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final RecyclerView rvReportWorkstages;
    @Nullable
    public final ViewListNoDataBinding uwNoDataLayout;
    private long mDirtyFlags = -1L;

    public ReportWorkstagesLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, handled as localFieldId 0 in onFieldChange for the empty-state
        // binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (HeadAllLayoutBinding) bindings[2];
        // Marks the header binding as a child of this one, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // No setTag(null) here, because this view was located by id rather than by a binding tag.
        this.rvReportWorkstages = (RecyclerView) bindings[4];
        this.uwNoDataLayout = (ViewListNoDataBinding) bindings[3];
        this.setContainedBinding(this.uwNoDataLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Besides setting the full-refresh bit, this invalidates both children so the next
            // pass redraws them too.
            mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        uwNoDataLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either include still has dirty flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (uwNoDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to both included layouts.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
        this.uwNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUwNoDataLayout((ViewListNoDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUwNoDataLayout(ViewListNoDataBinding UwNoDataLayout, int fieldId) {
        // Field id 0 is a whole-object change: it raises bit 0x1 and returns true so a rebind
        // follows. Other ids return false.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every pass runs both included bindings, header first, whatever bits were set.
        executeBindingsOn(mboundView0);
        executeBindingsOn(uwNoDataLayout);
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ReportWorkstagesLayoutBinding) DataBindingUtil.<ReportWorkstagesLayoutBinding>inflate(inflater, R.layout.report_workstages_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag in bind.
        return bind(inflater.inflate(R.layout.report_workstages_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportWorkstagesLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker with a RuntimeException that
        // reports the tag it found.
        if (!"layout/report_workstages_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportWorkstagesLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // no variables in this layout
        return true;
    }
}
