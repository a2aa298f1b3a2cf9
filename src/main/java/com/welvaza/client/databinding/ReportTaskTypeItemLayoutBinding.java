/*
 * Binds one row of the task type list. The row's name comes from taskTypeVo, and its check image
 * shows only when that item's id equals the id of the item held in select. Setting taskTypeVo
 * raises bit 0x2, while setting select or calling set() on it raises bit 0x1, because select is
 * registered as observable slot 0. invalidateAll raises 0x4. executeBindings recomputes the check
 * image on any of the three bits but rewrites the name only on 0x2 or 0x4. When rows share one
 * select field, a single set() on it redraws the check image of every row bound to it.
 */
package com.welvaza.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaza.client.R;
import com.welvaza.client.ui.report.TaskTypeVo;

/**
 * Binds a task type row: shows the type's name and shows the check image only when this item's id
 * equals the id of the selected item.
 */
public class ReportTaskTypeItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id in this map, so the three views are found by their binding tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView orderPaysel;
    @NonNull
    public final RelativeLayout uwRootLayout;
    @NonNull
    public final TextView taskTypeItemContent;
    /**
     * Bit 0x1 is select, 0x2 taskTypeVo and 0x4 a full rebind. The start value -1 keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TaskTypeVo mTaskTypeVo;
    @Nullable
    private ObservableField<TaskTypeVo> mSelect;

    public ReportTaskTypeItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by select.
        super(bindingComponent, root, 1);
        // Slot 0 is the root, 1 the name text and 2 the check image.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.orderPaysel = (ImageView) bindings[2];
        this.orderPaysel.setTag(null);
        this.uwRootLayout = (RelativeLayout) bindings[0];
        this.uwRootLayout.setTag(null);
        this.taskTypeItemContent = (TextView) bindings[1];
        this.taskTypeItemContent.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id gives false, so the caller knows this layout has no such variable.
        boolean result = true;
        // 15: taskTypeVo, 13: select
        if (15 == variableId) {
            setTaskTypeVo((TaskTypeVo) variable);
        } else if (13 == variableId) {
            setSelect((ObservableField<TaskTypeVo>) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setTaskTypeVo(@Nullable TaskTypeVo TaskTypeVo) {
        this.mTaskTypeVo = TaskTypeVo;
        synchronized (this) {
            // Both the name and the check image depend on the item, and executeBindings tests this
            // bit in both the 0x6 and 0x7 masks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public TaskTypeVo getTaskTypeVo() {
        return mTaskTypeVo;
    }

    public void setSelect(@Nullable ObservableField<TaskTypeVo> select) {
        // Moves the change listener from the previous field to this one. With null, the old
        // listener is just removed, so set() on the field rebinds only while it is the current
        // one.
        updateRegistration(0, select);
        this.mSelect = select;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public ObservableField<TaskTypeVo> getSelect() {
        return mSelect;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable registered, by setSelect.
        switch (localFieldId) {
            case 0:
                return onChangeSelect((ObservableField<TaskTypeVo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelect(ObservableField<TaskTypeVo> Select, int fieldId) {
        // ObservableField.set reports field id 0, meaning the whole value. Returning true makes
        // the framework schedule a rebind.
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
            // Taking and clearing under the lock means a change during the pass raises its bit
            // again and gets a later pass.
            mDirtyFlags = 0;
        }
        TaskTypeVo taskTypeVo = mTaskTypeVo;
        TaskTypeVo selectGet = null;
        ObservableField<TaskTypeVo> select = mSelect;
        // The ids are compared as objects, so a missing item or selection leaves its id null.
        Object typeId = null;
        Object selectGetId = null;
        String typeName = null;
        int taskTypeVoIdSelectGetIdBooleanViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // The name is read only when the item changed or a full pass is due, because the text
            // is rewritten only then.
            if ((dirtyFlags & 0x6L) != 0) {
                if (taskTypeVo != null) {
                    // read taskTypeVo.name
                    typeName = taskTypeVo.getName();
                }
            }
            // Both ids are read on any dirty bit, because the check image depends on the item and
            // on the selection.
            if (taskTypeVo != null) {
                // read taskTypeVo.id()
                typeId = taskTypeVo.getId();
            }

            if (select != null) {
                // read select.get()
                selectGet = select.get();
            }

            // A null item and a null selection both leave their id null, so they compare equal
            // and the image shows.
            if (selectGet != null) {
                // read select.get().id()
                selectGetId = selectGet.getId();
            }

            // read taskTypeVo.id() == select.get().id()
            boolean taskTypeVoIdSelectGetIdBoolean = typeId == null ? selectGetId == null : typeId.equals(selectGetId);
            if (taskTypeVoIdSelectGetIdBoolean) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }

            // read (taskTypeVo.id() == select.get().id()) ? View.VISIBLE : View.GONE
            taskTypeVoIdSelectGetIdBooleanViewVISIBLEViewGONE = ((taskTypeVoIdSelectGetIdBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: item id 5 with selection id 5 shows the image. After select.set to an item
            // with id 7, only bit 0x1 is raised, so the image is set to GONE and the name is not
            // rewritten.
            this.orderPaysel.setVisibility(taskTypeVoIdSelectGetIdBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only on 0x2 or 0x4, so a change of select alone leaves the name text as it was.
            TextViewBindingAdapter.setText(this.taskTypeItemContent, typeName);
        }
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ReportTaskTypeItemLayoutBinding) DataBindingUtil.<ReportTaskTypeItemLayoutBinding>inflate(inflater, R.layout.report_task_type_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.report_task_type_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportTaskTypeItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view from another layout throws.
        if (!"layout/report_task_type_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportTaskTypeItemLayoutBinding(bindingComponent, view);
    }
}
