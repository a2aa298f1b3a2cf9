/*
 * Connects the meeting order confirmation screen's view tree to typed view fields and writes one
 * value from a MeetingRoomReserveVo into a TextView: its workstage name. The constructor collects
 * 24 views through mapBindings, using the static include and id tables, and then marks everything
 * dirty. setMMeetingRoomVo sets a dirty bit and requests a rebind, and executeBindings later takes
 * and clears the bits under the lock before updating the text. The included header binding and
 * date binding receive invalidation, pending-binding checks, lifecycle owner and execution passed
 * down from this binding.
 */
package cn.lanlarex.meetinganddesk.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.ui.utils.UWTimePicker;

import com.welvaza.client.databinding.HeadAllLayoutBinding;

public class ActivityMeetingOrderConfirmBinding extends ViewDataBinding {
    /**
     * Records two included layouts: head_all_layout inside slot 0, bound at slot 3, and
     * layout_meeting_room_select_date inside slot 1, bound at slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding slots 5 through 23, which are the indices the constructor
     * reads back from the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View couponLine;
    @NonNull
    public final EditText etMeetingOrderConfirmRemark;
    @NonNull
    public final TextView etMeetingOrderConfirmThemeName;
    /**
     * Included date layout at slot 4, and the only object that onFieldChange reacts to, as local
     * field 0.
     */
    @Nullable
    public final LayoutMeetingRoomSelectDateBinding layoutMeetingRoomSelectDate;
    @NonNull
    public final LinearLayout llMeetingOrderConfirmJoinPeople;
    @NonNull
    public final LinearLayout llMeetingOrderConfirmPayment;
    @NonNull
    public final LinearLayout llPlaceOrderCompanyCoupon;
    @Nullable
    private final HeadAllLayoutBinding mboundView0;
    @NonNull
    private final RelativeLayout mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private MeetingRoomReserveVo mMMeetingRoomVo;
    /**
     * Dirty bits: 1 means the date layout reported a change, 2 means the reserve object was
     * replaced, and 4 means a full invalidation. The start value of -1 has every bit set, so
     * anything pending is reported until the first executeBindings runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout rlMeetingOrderConfirmBottom;
    @NonNull
    public final UWTimePicker tpMeetingOrderConfirm;
    @NonNull
    public final TextView tvCouponNum;
    @NonNull
    public final TextView tvMeetingOrderConfirmCommit;
    @NonNull
    public final TextView tvMeetingOrderConfirmCompanyCoupon;
    @NonNull
    public final TextView tvMeetingOrderConfirmCouponCost;
    @NonNull
    public final TextView tvMeetingOrderConfirmJoinPeople;
    @NonNull
    public final TextView tvMeetingOrderConfirmName;
    @NonNull
    public final TextView tvMeetingOrderConfirmPayment;
    @NonNull
    public final TextView tvMeetingOrderConfirmPlaceCost;
    @NonNull
    public final TextView tvMeetingOrderConfirmShouldPay;
    @NonNull
    public final TextView tvMeetingOrderConfirmTotalCost;
    @NonNull
    public final TextView tvMeetingOrderConfirmUser;
    @NonNull
    public final TextView tvMeetingOrderConfirmWorkstage;

    public ActivityMeetingOrderConfirmBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The third argument reserves one observable local field, matching the single case in
        // onFieldChange.
        super(component, view, 1);
        // The 24 slots are used as follows: 0 is the root, 1 and 2 are tagged views, 3 and 4 are
        // included bindings, and 5 to 23 come from sViewsWithIds.
        Object[] bindings = mapBindings(component, view, 24, sIncludes, sViewsWithIds);
        this.couponLine = (View) bindings[17];
        this.etMeetingOrderConfirmRemark = (EditText) bindings[14];
        this.etMeetingOrderConfirmThemeName = (TextView) bindings[11];
        this.layoutMeetingRoomSelectDate = (LayoutMeetingRoomSelectDateBinding) bindings[4];
        // Makes the child binding part of this one, so its rebinds run through this parent.
        setContainedBinding(this.layoutMeetingRoomSelectDate);
        this.llMeetingOrderConfirmJoinPeople = (LinearLayout) bindings[12];
        this.llMeetingOrderConfirmPayment = (LinearLayout) bindings[15];
        this.llPlaceOrderCompanyCoupon = (LinearLayout) bindings[18];
        this.mboundView0 = (HeadAllLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlMeetingOrderConfirmBottom = (RelativeLayout) bindings[5];
        this.tpMeetingOrderConfirm = (UWTimePicker) bindings[9];
        this.tvCouponNum = (TextView) bindings[19];
        this.tvMeetingOrderConfirmCommit = (TextView) bindings[7];
        this.tvMeetingOrderConfirmCompanyCoupon = (TextView) bindings[20];
        this.tvMeetingOrderConfirmCouponCost = (TextView) bindings[22];
        this.tvMeetingOrderConfirmJoinPeople = (TextView) bindings[13];
        this.tvMeetingOrderConfirmName = (TextView) bindings[8];
        this.tvMeetingOrderConfirmPayment = (TextView) bindings[16];
        this.tvMeetingOrderConfirmPlaceCost = (TextView) bindings[21];
        this.tvMeetingOrderConfirmShouldPay = (TextView) bindings[6];
        this.tvMeetingOrderConfirmTotalCost = (TextView) bindings[23];
        this.tvMeetingOrderConfirmUser = (TextView) bindings[10];
        this.tvMeetingOrderConfirmWorkstage = (TextView) bindings[2];
        this.tvMeetingOrderConfirmWorkstage.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(view);
        // Sets bit 4 so the first pass writes the workstage text even if no reserve object has
        // been set; in that case the text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any earlier bits, which is harmless because
            // executeBindings tests mask 6, and that mask includes bit 4.
            this.mDirtyFlags = 4;
        }
        // Carries the full refresh down to both included bindings.
        this.mboundView0.invalidateAll();
        this.layoutMeetingRoomSelectDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first and then each child; any pending work in any of
        // them returns true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        if (this.layoutMeetingRoomSelectDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 9, the reserve object, is accepted; any other id returns false. A value
        // of the wrong type fails the cast with a ClassCastException.
        if (9 != variableId) {
            return false;
        }
        setMMeetingRoomVo((MeetingRoomReserveVo) variable);
        return true;
    }

    public void setMMeetingRoomVo(@Nullable MeetingRoomReserveVo MMeetingRoomVo) {
        // Only the flag update is done under the lock; the field itself is written outside it.
        this.mMMeetingRoomVo = MMeetingRoomVo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Sets bit 2 and then notifies listeners of the same id 9 that setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public MeetingRoomReserveVo getMMeetingRoomVo() {
        return this.mMMeetingRoomVo;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives both included bindings the same lifecycle owner as this one.
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
        this.layoutMeetingRoomSelectDate.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 goes to the date-layout handler; every other id is ignored and returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutMeetingRoomSelectDate((LayoutMeetingRoomSelectDateBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutMeetingRoomSelectDate(LayoutMeetingRoomSelectDateBinding LayoutMeetingRoomSelectDate, int fieldId) {
        // Only fieldId 0 sets bit 1; returning true tells the base class that a rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        String str;
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset inside one lock, so a change arriving during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MeetingRoomReserveVo meetingRoomVo = this.mMMeetingRoomVo;
        String workstageName = null;
        // Mask 6 is bit 2 or bit 4. After invalidateAll the flags are 4, and 4&6=4, so the text is
        // set. A date-layout change alone gives 1&6=0, so the text is left as it is. A null
        // reserve object gives null text.
        if ((dirtyFlags & 6) != 0 && meetingRoomVo != null) {
            workstageName = meetingRoomVo.getWorkstageName();
        }
        str = workstageName;
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvMeetingOrderConfirmWorkstage, str);
        }
        // Both included bindings run after this binding's own text update, whatever this binding's
        // flags are.
        executeBindingsOn(this.mboundView0);
        executeBindingsOn(this.layoutMeetingRoomSelectDate);
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMeetingOrderConfirmBinding) DataBindingUtil.inflate(inflater, com.welvaza.client.R.layout.activity_meeting_order_confirm, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then checked by bind through its root tag.
        return bind(inflater.inflate(com.welvaza.client.R.layout.activity_meeting_order_confirm, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMeetingOrderConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; any other tag, null included,
        // throws a RuntimeException that shows the tag.
        if ("layout/activity_meeting_order_confirm_0".equals(view.getTag())) {
            return new ActivityMeetingOrderConfirmBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The 24 here must match the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"head_all_layout"}, new int[]{3}, new int[]{R.layout.head_all_layout});
        sIncludes.setIncludes(1, new String[]{"layout_meeting_room_select_date"}, new int[]{4}, new int[]{R.layout.layout_meeting_room_select_date});
        sViewsWithIds = new SparseIntArray();
        // Every id-to-slot pair here must agree with the cast at that index in the constructor;
        // otherwise a field receives the wrong view or the cast fails.
        sViewsWithIds.put(R.id.rl_meeting_order_confirm_bottom, 5);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_should_pay, 6);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_meeting_order_confirm_commit, 7);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_name, 8);
        sViewsWithIds.put(R.id.tp_meeting_order_confirm, 9);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_user, 10);
        sViewsWithIds.put(R.id.et_meeting_order_confirm_theme_name, 11);
        sViewsWithIds.put(com.welvaza.client.R.id.ll_meeting_order_confirm_join_people, 12);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_join_people, 13);
        sViewsWithIds.put(R.id.et_meeting_order_confirm_remark, 14);
        sViewsWithIds.put(com.welvaza.client.R.id.ll_meeting_order_confirm_payment, 15);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_payment, 16);
        sViewsWithIds.put(R.id.coupon_line, 17);
        sViewsWithIds.put(com.welvaza.client.R.id.ll_place_order_company_coupon, 18);
        sViewsWithIds.put(R.id.tv_coupon_num, 19);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_company_coupon, 20);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_place_cost, 21);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_coupon_cost, 22);
        sViewsWithIds.put(R.id.tv_meeting_order_confirm_total_cost, 23);
    }
}
