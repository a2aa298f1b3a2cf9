/*
 * Binds the group main screen layout to a GroupVo and a GroupMainViewModel. It finds the layout's
 * views, and each setter records a dirty bit and asks for a rebind. executeBindings then reads the
 * bits under the object lock, recomputes only the affected title, info-icon and floating-button
 * state, and applies it. Three click listeners route by source id through _internalCallbackOnClick
 * to the view model, and edits to the title text flow back into the GroupVo through an inverse
 * binding listener. Once the deleted-group view stub is inflated, it receives the group name and
 * has its own bindings run at the end of each pass.
 */
package com.brarevio.sociality.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupMainViewModel;

public class ActivityGroupMainBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that carry no binding expression:
        // slots 5 to 9 are filled by id, while slots 0 to 4 are found by their layout binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stub_group_deleted, 5);
        sViewsWithIds.put(R.id.group_main_recyclerView, 6);
        sViewsWithIds.put(R.id.group_head_title_layout, 7);
        sViewsWithIds.put(R.id.group_head_icon_layout, 8);
        sViewsWithIds.put(android.R.id.content, 9);
    }

    /**
     * Listeners created in the constructor with source ids 3, 2 and 1; each forwards its click to
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // views
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ImageView groupHeadBack;
    @NonNull
    public final RelativeLayout groupHeadIconLayout;
    @NonNull
    public final ImageView groupHeadMainInfo;
    @NonNull
    public final TextView groupHeadTitle;
    @NonNull
    public final RelativeLayout groupHeadTitleLayout;
    @NonNull
    public final TextView groupMainFloat;
    @NonNull
    public final RecyclerView groupMainRecyclerView;
    @NonNull
    public final ViewStubProxy stubGroupDeleted;
    @NonNull
    public final RelativeLayout uwRootLayout;
    // variables
    @Nullable
    private GroupVo mGroupVo;
    @Nullable
    private GroupMainViewModel mGroupMainViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener groupHeadTitleandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the title TextView's text changes, once the first full pass has installed the
        // watcher. It copies the current text into the bound GroupVo and does nothing while no
        // GroupVo is set, because mGroupVo is read once and null-checked before the write.
        @Override
        public void onChange() {
            // Inverse of groupVo.groupName
            //         is groupVo.setGroupName((java.lang.String) newVal)
            java.lang.String groupNametextStringtemp = null;
            // localize variables for thread safety
            // groupVo
            GroupVo groupVo = mGroupVo;
            // groupVo != null
            boolean groupVogroupVoboolean = false;
            // groupHeadTitle.getTextString()
            groupNametextStringtemp = android.databinding.adapters.TextViewBindingAdapter.getTextString(groupHeadTitle);
            // groupVo != null
            groupVogroupVoboolean = (groupVo) != (null);
            if (groupVogroupVoboolean) {
                // groupVo.groupName = groupNametextString
                groupVo.setGroupName(((java.lang.String) (groupNametextStringtemp)));
            }
        }
    };
    /**
     * Pending-work bits: 0x1 means the GroupVo changed, 0x2 the view model changed, and 0x4 a full
     * rebind including listener setup. It starts at -1, but the constructor's invalidateAll
     * replaces that with 0x4.
     */
    private long mDirtyFlags = -1;

    /**
     * Takes views out of the 10-slot array that mapBindings builds from the inflated root;
     * setTag(null) clears the binding tags used to find them. The listeners are assigned before
     * invalidateAll requests the first pass, which is the pass that installs them.
     */
    public ActivityGroupMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (android.widget.FrameLayout) bindings[9];
        this.groupHeadBack = (android.widget.ImageView) bindings[2];
        this.groupHeadBack.setTag(null);
        this.groupHeadIconLayout = (android.widget.RelativeLayout) bindings[8];
        this.groupHeadMainInfo = (android.widget.ImageView) bindings[3];
        this.groupHeadMainInfo.setTag(null);
        this.groupHeadTitle = (android.widget.TextView) bindings[1];
        this.groupHeadTitle.setTag(null);
        this.groupHeadTitleLayout = (android.widget.RelativeLayout) bindings[7];
        this.groupMainFloat = (android.widget.TextView) bindings[4];
        this.groupMainFloat.setTag(null);
        this.groupMainRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        // Wraps the ViewStub so the binding of its inflated layout can be reached and refreshed
        // from this binding.
        this.stubGroupDeleted = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[5]);
        this.stubGroupDeleted.setContainingBinding(this);
        this.uwRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.uwRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, yet executeBindings tests masks such as 0x7 and 0x5 that contain it,
            // so a full pass recomputes every value as well as setting up the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags; right after construction the
            // flags hold 0x4, so a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setGroupVo((GroupVo) variable);
        } else if (6 == variableId) {
            setGroupMainViewModel((GroupMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1, so the pass that requestRebind schedules sees it.
     * Null is allowed; it hides the info icon and sets the title to null.
     */
    public void setGroupVo(@Nullable GroupVo groupVo) {
        this.mGroupVo = groupVo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public GroupVo getGroupVo() {
        return mGroupVo;
    }

    /**
     * Bit 0x2 reaches only the floating-button visibility in executeBindings, because the title
     * and info icon depend on mask 0x5, which excludes it.
     */
    public void setGroupMainViewModel(@Nullable GroupMainViewModel groupMainViewModel) {
        this.mGroupMainViewModel = groupMainViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public GroupMainViewModel getGroupMainViewModel() {
        return mGroupMainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter called during the pass sets
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int intGroupVoIsManager = 0;
        boolean groupVoIsManager1 = false;
        boolean groupVoIsManager2 = false;
        boolean groupVoNotNull = false;
        java.lang.String groupVoGroupName = null;
        int groupMainViewModelGroupType = 0;
        boolean groupMainViewModelGroupType2 = false;
        boolean groupManaged = false;
        boolean groupMainFloatShown = false;
        int groupMainFloatVisibility = 0;
        int groupHeadMainInfoVisibility = 0;
        GroupVo groupVo = mGroupVo;
        GroupMainViewModel groupMainViewModel = mGroupMainViewModel;

        // Bits 0x10 and 0x8 record whether isManager equals 1, and 0x400 and 0x200 whether the
        // group counts as managed; 0x8 and 0x200 later gate work whose answer is not yet known.
        // With no GroupVo, isManager stays 0.
        if ((dirtyFlags & 0x7L) != 0) {
            if (groupVo != null) {
                // read groupVo.getIsManager()
                intGroupVoIsManager = groupVo.getIsManager();
            }
            // groupVo.getIsManager() == 1
            groupVoIsManager1 = ((intGroupVoIsManager) == (1));
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVoIsManager1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // groupVo != null
                groupVoNotNull = (groupVo) != (null);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (groupVoNotNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (groupVo != null) {
                    // read groupVo.groupName
                    groupVoGroupName = groupVo.getGroupName();
                }
                // groupVo != null ? View.VISIBLE : View.GONE
                groupHeadMainInfoVisibility = ((groupVoNotNull) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Checked only when isManager is not 1, since a value of 1 already makes the group
        // managed.
        if ((dirtyFlags & 0x8L) != 0) {
            // groupVo.getIsManager() == 2
            groupVoIsManager2 = ((intGroupVoIsManager) == (2));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // groupVo.getIsManager() == 1 ? true : groupVo.getIsManager() == 2
            groupManaged = ((groupVoIsManager1) ? (true) : (groupVoIsManager2));
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupManaged) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        // The view model is asked for the group type only when the group is not managed. For
        // example, isManager 0 with getGroupType returning 2 shows the floating button, and
        // isManager 2 shows it without calling getGroupType. With no view model the type stays 0,
        // so a group that is not managed hides the button.
        if ((dirtyFlags & 0x200L) != 0) {
            if (groupMainViewModel != null) {
                // read groupMainViewModel.getGroupType(groupVo)
                groupMainViewModelGroupType = groupMainViewModel.getGroupType(groupVo);
            }
            groupMainViewModelGroupType2 = ((groupMainViewModelGroupType) == (2));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // groupManaged ? true : (groupMainViewModel.getGroupType(groupVo) == 2)
            groupMainFloatShown = ((groupManaged) ? (true) : (groupMainViewModelGroupType2));
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupMainFloatShown) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // groupMainFloatShown ? View.VISIBLE : View.GONE
            groupMainFloatVisibility = ((groupMainFloatShown) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs only on a full rebind, so the click listeners and the title's inverse-binding
        // watcher are installed once rather than on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.groupHeadBack.setOnClickListener(mCallback4);
            this.groupHeadMainInfo.setOnClickListener(mCallback5);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.groupHeadTitle, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, groupHeadTitleandroidTextAttrChanged);
            this.groupMainFloat.setOnClickListener(mCallback6);
        }
        // The title text and info icon follow the GroupVo. If the deleted-group stub is already
        // inflated, its binding receives the name as variable 10.
        if ((dirtyFlags & 0x5L) != 0) {
            this.groupHeadMainInfo.setVisibility(groupHeadMainInfoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupHeadTitle, groupVoGroupName);
            if (stubGroupDeleted.isInflated()) {
                stubGroupDeleted.getBinding().setVariable(10, (groupVoGroupName));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.groupMainFloat.setVisibility(groupMainFloatVisibility);
        }
        // Once the stub's binding exists, every pass runs its pending bindings so it shows the
        // name just handed to it.
        if (stubGroupDeleted.getBinding() != null) {
            executeBindingsOn(stubGroupDeleted.getBinding());
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Dispatches by the source id given to each listener: 1 (back) calls onFinish, 2 (info
        // icon) calls onInfoClick, and 3 (floating button) calls onFloatClick, both of the last
        // two with the current GroupVo, which may be null. Clicks do nothing while no view model
        // is set.
        boolean groupMainViewModelOnFinishgroupMai = false;
        GroupVo groupVowswitchmapcase2 = null;
        boolean groupMainViewModelOnInfogroupMainV = false;
        GroupMainViewModel groupMainViewModelOnFinishgroupMainViewModel = null;
        boolean groupMainViewModelOnFloatgroupMain = false;
        GroupMainViewModel groupMainViewModelOnInfogroupMainViewModel = null;
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // groupMainViewModel != null
                groupMainViewModelOnFinishgroupMai = false;
                // groupMainViewModel
                groupMainViewModelOnFinishgroupMainViewModel = mGroupMainViewModel;
                groupMainViewModelOnFinishgroupMainViewModel = mGroupMainViewModel;

                groupMainViewModelOnFinishgroupMai = (groupMainViewModelOnFinishgroupMainViewModel) != (null);
                if (groupMainViewModelOnFinishgroupMai) {
                    groupMainViewModelOnFinishgroupMainViewModel.onFinish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // groupVo
                groupVowswitchmapcase2 = mGroupVo;
                // groupMainViewModel != null
                groupMainViewModelOnInfogroupMainV = false;
                // groupMainViewModel
                groupMainViewModelOnInfogroupMainViewModel = mGroupMainViewModel;
                groupVowswitchmapcase2 = mGroupVo;
                groupMainViewModelOnInfogroupMainViewModel = mGroupMainViewModel;

                groupMainViewModelOnInfogroupMainV = (groupMainViewModelOnInfogroupMainViewModel) != (null);
                if (groupMainViewModelOnInfogroupMainV) {
                    groupMainViewModelOnInfogroupMainViewModel.onInfoClick(groupVowswitchmapcase2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // groupVo
                groupVowswitchmapcase2 = mGroupVo;
                // groupMainViewModel != null
                groupMainViewModelOnFloatgroupMain = false;
                // groupMainViewModel
                groupMainViewModelOnInfogroupMainViewModel = mGroupMainViewModel;
                groupVowswitchmapcase2 = mGroupVo;
                groupMainViewModelOnInfogroupMainViewModel = mGroupMainViewModel;

                groupMainViewModelOnFloatgroupMain = (groupMainViewModelOnInfogroupMainViewModel) != (null);
                if (groupMainViewModelOnFloatgroupMain) {
                    groupMainViewModelOnInfogroupMainViewModel.onFloatClick(groupVowswitchmapcase2);
                }
                break;
            }
        }
    }

    /**
     * Inflates the layout with the default binding component, attaching it to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGroupMainBinding) android.databinding.DataBindingUtil.<ActivityGroupMainBinding>inflate(inflater, com.welvaza.client.R.layout.activity_group_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds the result, so the returned root view is not attached to
     * any parent.
     */
    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.activity_group_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGroupMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the view's tag equals this layout's root tag, which stops a view from another
     * layout from being bound; on a match, the constructor maps the views from it.
     */
    @NonNull
    public static ActivityGroupMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_group_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGroupMainBinding(bindingComponent, view);
    }
}
