/*
 * Binds the transaction report layout to a ReportViewModel. The constructor stores the inflated
 * views in fields. A change to the view model, or to its ioDegree, field or size observables, sets
 * bits in mDirtyFlags. A rebind request later runs executeBindings, which takes and clears those
 * bits under the lock and refreshes only the texts and click listeners whose bits were set. The
 * included header binding is owned by this object, so invalidation, pending-binding checks, the
 * lifecycle owner and execution are all forwarded to it, and instances come from inflate or bind,
 * which require the root view to carry this layout's tag.
 */
package com.welvaza.client.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;

import com.welvaza.client.R;
import com.welvaza.client.ui.report.ReportViewModel;
import com.welvaza.client.ui.report.TaskTypeVo;

public class ActivityTransactionReportBinding extends ViewDataBinding {
    /**
     * One included layout sits inside the root (layout index 0) and is stored in binding slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 5 through 14 so mapBindings can store views found by id;
     * slots 1 to 3 are tagged views instead, which is why their tags are cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View divide2;
    public final View divideType;
    public final EditText etTransactionDesc;
    /**
     * Included header binding; its changes arrive through local field slot 0 and set dirty bit 1.
     */
    @Nullable
    public final HeadAllLayoutBinding headLayout;
    public final TextView lbTransactionField;
    public final TextView lbTransactionStatic2;
    public final TextView lbTransactionStatic3;
    public final TextView lbTransactionStaticType;
    public final TextView lbTransactionType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private ReportViewModel mReportViewModel;
    /**
     * Listener wrappers are created once by executeBindings and then re-pointed at whichever view
     * model is current.
     */
    private OnClickListenerImpl mReportViewModelGetTaskTypeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mReportViewModelSelectFieldAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 32. Bits: 1
     * header, 2 ioDegree, 4 field, 8 size, 16 view model replaced, 32 full rebind.
     */
    private long mDirtyFlags = -1;
    public final RecyclerView rvTransactionPhotos;
    public final TextView tvTransactionDesc;
    public final TextView tvTransactionField;
    public final TextView tvTransactionTaskType;

    /**
     * Forwards a click, with the clicked view, to the view model's getTaskType; setValue returns
     * null for a null model, so the caller then installs no listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ReportViewModel value;

        public OnClickListenerImpl setValue(ReportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.getTaskType(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, but the click goes to the view model's selectField.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ReportViewModel value;

        public OnClickListenerImpl1 setValue(ReportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.selectField(arg0);
        }
    }

    static {
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"head_all_layout"}, new int[]{4}, new int[]{R.layout.head_all_layout});
        sViewsWithIds.put(R.id.lb_transaction_static_type, 5);
        sViewsWithIds.put(R.id.lb_transaction_type, 6);
        sViewsWithIds.put(R.id.divide_type, 7);
        sViewsWithIds.put(R.id.lb_transaction_static2, 8);
        sViewsWithIds.put(R.id.tv_transaction_desc, 9);
        sViewsWithIds.put(R.id.et_transaction_desc, 10);
        sViewsWithIds.put(R.id.rv_transaction_photos, 11);
        sViewsWithIds.put(R.id.divide2, 12);
        sViewsWithIds.put(R.id.lb_transaction_static3, 13);
        sViewsWithIds.put(R.id.lb_transaction_field, 14);
    }

    public ActivityTransactionReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves local field slots 0 to 3, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Fills 15 slots: 0 to 3 by tag, 4 with the included header binding, 5 to 14 by id.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.divide2 = (View) bindings[12];
        this.divideType = (View) bindings[7];
        this.etTransactionDesc = (EditText) bindings[10];
        this.headLayout = (HeadAllLayoutBinding) bindings[4];
        // Marks the header as contained by this binding so the two are treated as one unit.
        setContainedBinding(this.headLayout);
        this.lbTransactionField = (TextView) bindings[14];
        this.lbTransactionStatic2 = (TextView) bindings[8];
        this.lbTransactionStatic3 = (TextView) bindings[13];
        this.lbTransactionStaticType = (TextView) bindings[5];
        this.lbTransactionType = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag is no longer needed once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvTransactionPhotos = (RecyclerView) bindings[11];
        this.tvTransactionDesc = (TextView) bindings[9];
        this.tvTransactionField = (TextView) bindings[3];
        this.tvTransactionField.setTag(null);
        this.tvTransactionTaskType = (TextView) bindings[1];
        this.tvTransactionTaskType.setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough: every mask in executeBindings includes 32, so all texts and
            // listeners are recomputed.
            this.mDirtyFlags = 32;
        }
        // The header keeps its own flags, so it has to be invalidated separately.
        this.headLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending for this binding.
        if (this.headLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (12 == variableId) {
            setReportViewModel((ReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setReportViewModel(@Nullable ReportViewModel ReportViewModel) {
        this.mReportViewModel = ReportViewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model re-reads all three observables and
            // rebuilds both listeners.
            this.mDirtyFlags |= 16;
        }
        // Notifies observers of this binding's own property 12 before scheduling the rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public ReportViewModel getReportViewModel() {
        return this.mReportViewModel;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header's bindings follow the same lifecycle.
        this.headLayout.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the indices given to updateRegistration in executeBindings; each
        // handler sets one dirty bit and returns true so a rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeHeadLayout((HeadAllLayoutBinding) object, fieldId);
            case 1:
                return onChangeReportViewModelIoDegree((ObservableField) object, fieldId);
            case 2:
                return onChangeReportViewModelField((ObservableField) object, fieldId);
            case 3:
                return onChangeReportViewModelSize((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeadLayout(HeadAllLayoutBinding HeadLayout, int fieldId) {
        // Only field id 0, a change of the whole object, marks the header dirty; other property
        // ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeReportViewModelIoDegree(ObservableField<TaskTypeVo> ReportViewModelIoDegree, int fieldId) {
        // An ioDegree change sets bit 2, which mask 50 in executeBindings picks up.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeReportViewModelField(ObservableField<WorkStageItemVo> ReportViewModelField, int fieldId) {
        // A field change sets bit 4, picked up by mask 52.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeReportViewModelSize(ObservableField<Integer> ReportViewModelSize, int fieldId) {
        // A size change sets bit 8, picked up by mask 56.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a change arriving during this pass
            // sets fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String ioDegreeGet = null;
        String reportViewModelFieldsizeString = null;
        TaskTypeVo reportViewModelIoDegreeGet = null;
        String reportViewModelSizeGetString = null;
        String fieldGetStageName = null;
        ReportViewModel reportViewModel = this.mReportViewModel;
        Integer reportViewModelSizeGet = null;
        ObservableField ioDegree = null;
        OnClickListenerImpl onClickListenerImpl = null;
        ObservableField field = null;
        ObservableField size = null;
        WorkStageItemVo fieldGet = null;
        OnClickListenerImpl1 onClickListenerImpl1 = null;
        // 62 is 2|4|8|16|32; when only the header bit (1) is set, no model values are read.
        if ((62 & dirtyFlags) != 0) {
            // 50 is 2|16|32: the ioDegree value changed, the model was replaced, or a full rebind
            // was requested.
            if ((50 & dirtyFlags) != 0) {
                if (reportViewModel != null) {
                    ioDegree = reportViewModel.ioDegree;
                }
                // Moves the observation in slot 1 to the current ioDegree field; with a null model
                // the slot is cleared and the task type text becomes null.
                updateRegistration(1, ioDegree);
                if (ioDegree != null) {
                    reportViewModelIoDegreeGet = (TaskTypeVo) ioDegree.get();
                }
                if (reportViewModelIoDegreeGet != null) {
                    ioDegreeGet = reportViewModelIoDegreeGet.getName();
                }
            }
            // 56 is 8|16|32.
            if ((56 & dirtyFlags) != 0) {
                if (reportViewModel != null) {
                    size = reportViewModel.size;
                }
                updateRegistration(3, size);
                if (size != null) {
                    reportViewModelSizeGet = (Integer) size.get();
                }
                // For example, a size of 7 gives "(7/100)".
                reportViewModelFieldsizeString = reportViewModelSizeGet + "/100)";
                reportViewModelSizeGetString = "(" + reportViewModelFieldsizeString;
            }
            // 52 is 4|16|32; the text is the stage name of the current WorkStageItemVo, or null
            // when no value is present.
            if ((52 & dirtyFlags) != 0) {
                if (reportViewModel != null) {
                    field = reportViewModel.field;
                }
                updateRegistration(2, field);
                if (field != null) {
                    fieldGet = (WorkStageItemVo) field.get();
                }
                if (fieldGet != null) {
                    fieldGetStageName = fieldGet.getStageName();
                }
            }
            // 48 is 16|32: the listeners depend only on which model is bound, not on its
            // observables; with a null model both stay null and the views lose their click
            // listeners.
            if ((48 & dirtyFlags) != 0 && reportViewModel != null) {
                OnClickListenerImpl onClickListenerImpl2;
                if (this.mReportViewModelGetTaskTypeAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl2 = new OnClickListenerImpl();
                    this.mReportViewModelGetTaskTypeAndroidViewViewOnClickListener = onClickListenerImpl2;
                } else {
                    onClickListenerImpl2 = this.mReportViewModelGetTaskTypeAndroidViewViewOnClickListener;
                }
                // The cached wrapper is re-pointed rather than replaced, so the view keeps the
                // same listener object across rebinds.
                onClickListenerImpl = onClickListenerImpl2.setValue(reportViewModel);
                OnClickListenerImpl1 onClickListenerImpl4;
                if (this.mReportViewModelSelectFieldAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl4 = new OnClickListenerImpl1();
                    this.mReportViewModelSelectFieldAndroidViewViewOnClickListener = onClickListenerImpl4;
                } else {
                    onClickListenerImpl4 = this.mReportViewModelSelectFieldAndroidViewViewOnClickListener;
                }
                onClickListenerImpl1 = onClickListenerImpl4.setValue(reportViewModel);
            }
        }
        // View writes come after all reads, and each uses the same mask that guarded the
        // computation of its value.
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, reportViewModelSizeGetString);
        }
        if ((48 & dirtyFlags) != 0) {
            this.tvTransactionField.setOnClickListener(onClickListenerImpl1);
            this.tvTransactionTaskType.setOnClickListener(onClickListenerImpl);
        }
        if ((52 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTransactionField, fieldGetStageName);
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTransactionTaskType, ioDegreeGet);
        }
        // Runs the header's pending bindings within the same pass.
        executeBindingsOn(this.headLayout);
    }

    @NonNull
    public static ActivityTransactionReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTransactionReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, attaching to root
        // only when attachToRoot is true.
        return (ActivityTransactionReportBinding) DataBindingUtil.inflate(inflater, R.layout.activity_transaction_report, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTransactionReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTransactionReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the new root.
        return bind(inflater.inflate(R.layout.activity_transaction_report, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTransactionReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTransactionReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view is rejected with a
        // RuntimeException that shows the tag found.
        if ("layout/activity_transaction_report_0".equals(view.getTag())) {
            return new ActivityTransactionReportBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
