/*
 * Binds the group creation layout to a GroupCreateViewModel and routes five clicks to it. The
 * constructor pulls thirteen views out of the root by slot index, and invalidateAll sets the
 * listener flag so that the first executeBindings attaches the click listeners. Each listener
 * carries a source id that _internalCallbackOnClick switches on to call the matching view model
 * method, reading the view model at click time. mDirtyFlags, guarded by synchronizing on this,
 * records which parts still need binding between the setters and executeBindings.
 */
package com.brarevio.sociality.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brarevio.sociality.R;
import com.brarevio.sociality.viewMode.GroupCreateViewModel;

public class ActivityGroupCreateBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 through 12 of the bindings array; views in slots 0 through 5
        // are found through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_create_size_limit, 6);
        sViewsWithIds.put(R.id.et_group_name, 7);
        sViewsWithIds.put(R.id.group_create_public_selector, 8);
        sViewsWithIds.put(R.id.group_create_intrest_title, 9);
        sViewsWithIds.put(R.id.group_create_intrest_selector, 10);
        sViewsWithIds.put(R.id.group_create_add_member, 11);
        sViewsWithIds.put(R.id.group_create_rv, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout addGroupMember;
    @NonNull
    public final android.widget.EditText etGroupName;
    @NonNull
    public final android.widget.TextView groupCreateAddMember;
    @NonNull
    public final android.widget.ImageView groupCreateClose;
    @NonNull
    public final android.widget.TextView groupCreateComplete;
    @NonNull
    public final android.widget.RelativeLayout groupCreateIntrestLayout;
    @NonNull
    public final android.widget.TextView groupCreateIntrestSelector;
    @NonNull
    public final android.widget.TextView groupCreateIntrestTitle;
    @NonNull
    public final android.widget.RelativeLayout groupCreatePublicLayout;
    @NonNull
    public final android.widget.TextView groupCreatePublicSelector;
    @NonNull
    public final android.support.v7.widget.RecyclerView groupCreateRv;
    @NonNull
    public final android.widget.TextView groupCreateSizeLimit;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private GroupCreateViewModel mGroupCreateVM;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityGroupCreateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the array size, covering slot indices 0 through 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.addGroupMember = (android.widget.LinearLayout) bindings[5];
        // Views found by tag get that tag cleared once they are captured; the root's own tag is
        // replaced by setRootTag below.
        this.addGroupMember.setTag(null);
        this.etGroupName = (android.widget.EditText) bindings[7];
        this.groupCreateAddMember = (android.widget.TextView) bindings[11];
        this.groupCreateClose = (android.widget.ImageView) bindings[1];
        this.groupCreateClose.setTag(null);
        this.groupCreateComplete = (android.widget.TextView) bindings[2];
        this.groupCreateComplete.setTag(null);
        this.groupCreateIntrestLayout = (android.widget.RelativeLayout) bindings[4];
        this.groupCreateIntrestLayout.setTag(null);
        this.groupCreateIntrestSelector = (android.widget.TextView) bindings[10];
        this.groupCreateIntrestTitle = (android.widget.TextView) bindings[9];
        this.groupCreatePublicLayout = (android.widget.RelativeLayout) bindings[3];
        this.groupCreatePublicLayout.setTag(null);
        this.groupCreatePublicSelector = (android.widget.TextView) bindings[8];
        this.groupCreateRv = (android.support.v7.widget.RecyclerView) bindings[12];
        this.groupCreateSizeLimit = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 4);
        mCallback12 = new OnClickListener(this, 5);
        mCallback10 = new OnClickListener(this, 3);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the listener flag 0x2 set, which is the
                // one executeBindings checks before attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for groupCreateVM; any other id returns false, so the caller can
        // tell the variable is not part of this layout.
        if (3 == variableId) {
            setGroupCreateVM((GroupCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupCreateVM(@Nullable GroupCreateViewModel GroupCreateVM) {
        this.mGroupCreateVM = GroupCreateVM;
        synchronized(this) {
            // Marks flag 0x1 and asks for a rebind. executeBindings only acts on 0x2, so a new
            // view model attaches nothing new; the click handlers simply read the field when a
            // click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public GroupCreateViewModel getGroupCreateVM() {
        return mGroupCreateVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupCreateViewModel groupCreateVM = mGroupCreateVM;
        // Listeners are attached only on passes where flag 0x2 is set, which happens after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                this.addGroupMember.setOnClickListener(mCallback12);
                this.groupCreateClose.setOnClickListener(mCallback8);
                this.groupCreateComplete.setOnClickListener(mCallback9);
                this.groupCreateIntrestLayout.setOnClickListener(mCallback11);
                this.groupCreatePublicLayout.setOnClickListener(mCallback10);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map 1 to close, 2 to complete, 3 to the public layout, 4 to the interest
        // layout and 5 to add member; with a null view model, the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // groupCreateVM
                GroupCreateViewModel groupCreateVM = mGroupCreateVM;
                // groupCreateVM != null
                boolean groupCreateVMJavaLangObjectNull = false;



                groupCreateVMJavaLangObjectNull = (groupCreateVM) != (null);
                if (groupCreateVMJavaLangObjectNull) {


                    groupCreateVM.closeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // groupCreateVM
                GroupCreateViewModel groupCreateVM = mGroupCreateVM;
                // groupCreateVM != null
                boolean groupCreateVMJavaLangObjectNull = false;



                groupCreateVMJavaLangObjectNull = (groupCreateVM) != (null);
                if (groupCreateVMJavaLangObjectNull) {



                    // Only the complete handler receives the clicked view as an argument.
                    groupCreateVM.completeClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // groupCreateVM
                GroupCreateViewModel groupCreateVM = mGroupCreateVM;
                // groupCreateVM != null
                boolean groupCreateVMJavaLangObjectNull = false;



                groupCreateVMJavaLangObjectNull = (groupCreateVM) != (null);
                if (groupCreateVMJavaLangObjectNull) {


                    // The public layout passes 3 to typeClick.
                    groupCreateVM.typeClick(3);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // groupCreateVM
                GroupCreateViewModel groupCreateVM = mGroupCreateVM;
                // groupCreateVM != null
                boolean groupCreateVMJavaLangObjectNull = false;



                groupCreateVMJavaLangObjectNull = (groupCreateVM) != (null);
                if (groupCreateVMJavaLangObjectNull) {



                    // The interest layout passes 1 to the same typeClick method.
                    groupCreateVM.typeClick(1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // groupCreateVM
                GroupCreateViewModel groupCreateVM = mGroupCreateVM;
                // groupCreateVM != null
                boolean groupCreateVMJavaLangObjectNull = false;



                groupCreateVMJavaLangObjectNull = (groupCreateVM) != (null);
                if (groupCreateVMJavaLangObjectNull) {



                    groupCreateVM.addMemberClick();
                }
                break;
            }
        }
    }
    // Methods
    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.welvaza.client.R.layout.activity_group_create, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityGroupCreateBinding>inflate(inflater, com.welvaza.client.R.layout.activity_group_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupCreateBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGroupCreateBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root tag is "layout/activity_group_create_0", so only views inflated
        // from this layout are accepted.
        if (!"layout/activity_group_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGroupCreateBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): groupCreateVM
        flag 1 (0x2L): null
    flag mapping end*/
}
