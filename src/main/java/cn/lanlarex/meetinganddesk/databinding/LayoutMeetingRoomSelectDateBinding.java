/*
 * Holds typed references to the views of the meeting room date selection layout: start-time and
 * end-time rows, their texts and a duration text. It declares no variables or expressions, so
 * executeBindings only clears the dirty flag and never writes to a view. The confirmation screen
 * includes this layout and passes invalidation, pending checks and lifecycle owner down to it.
 */
package cn.lanlarex.meetinganddesk.databinding;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaza.client.R;

public class LayoutMeetingRoomSelectDateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so a pending state is reported; invalidateAll sets it to 1, executeBindings
     * resets it to 0, and hasPendingBindings reports any nonzero value.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout llMeetingOrderEndTime;
    @NonNull
    public final LinearLayout llMeetingOrderStartTime;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvMeetingOrderDuringTime;
    @NonNull
    public final TextView tvMeetingOrderEndTime;
    @NonNull
    public final TextView tvMeetingOrderStartTime;

    public LayoutMeetingRoomSelectDateBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Zero observable local fields are reserved, which is why onFieldChange has no cases.
        super(component, view, 0);
        // The six slots are used as follows: 0 is the root and 1 to 5 come from sViewsWithIds.
        // There are no included layouts, because sIncludes is null.
        Object[] bindings = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.llMeetingOrderEndTime = (LinearLayout) bindings[4];
        this.llMeetingOrderStartTime = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.tvMeetingOrderDuringTime = (TextView) bindings[3];
        this.tvMeetingOrderEndTime = (TextView) bindings[5];
        this.tvMeetingOrderStartTime = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The whole check runs inside the lock, so it reads a consistent value while
        // executeBindings may be clearing it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled and stores nothing, so setting a variable never
        // changes what is shown.
        return true;
    }

    protected void executeBindings() {
        // Clearing the flag is all this pass does, so hasPendingBindings returns false afterwards
        // until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMeetingRoomSelectDateBinding) DataBindingUtil.inflate(inflater, cn.lanlarex.meetinganddesk.R.layout.layout_meeting_room_select_date, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks the root tag.
        return bind(inflater.inflate(cn.lanlarex.meetinganddesk.R.layout.layout_meeting_room_select_date, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeetingRoomSelectDateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; any other tag, null included,
        // throws a RuntimeException that shows the tag.
        if ("layout/layout_meeting_room_select_date_0".equals(view.getTag())) {
            return new LayoutMeetingRoomSelectDateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot number here must match the index the constructor casts for that field.
        sViewsWithIds.put(R.id.ll_meeting_order_start_time, 1);
        sViewsWithIds.put(R.id.tv_meeting_order_start_time, 2);
        sViewsWithIds.put(R.id.tv_meeting_order_during_time, 3);
        sViewsWithIds.put(R.id.ll_meeting_order_end_time, 4);
        sViewsWithIds.put(R.id.tv_meeting_order_end_time, 5);
    }
}
