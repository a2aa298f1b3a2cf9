/*
 * Binds the group main header layout to a GroupMainViewModel, a GroupVo and a FeedListAdapter.
 * Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings takes
 * the bits under the lock and uses masks to refresh only what depends on the changed inputs. Texts
 * and icon visibility come from the GroupVo; the type-icon drawable and the apply and member views
 * come from the GroupVo together with the view model; the feed-list link comes from the adapter.
 * The head size is applied only on a full rebind.
 */
package com.brarevio.sociality.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.map.R;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.feed.FeedListAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.group.widght.FiveHeadView;
import com.brarevio.sociality.viewMode.GroupMainViewModel;

public class GroupMainHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id into slots 9 to 11; slots 0 to 8 are
        // located by their layout binding tags.
        sViewsWithIds.put(R.id.group_main_header_background, 9);
        sViewsWithIds.put(R.id.group_main_header_cover, 10);
        sViewsWithIds.put(com.brarevio.sociality.R.id.group_main_no_data, 11);
    }

    // views
    @NonNull
    public final TextView feedListAll;
    @NonNull
    public final UWImageView groupMainHeaderBackground;
    @NonNull
    public final ImageView groupMainHeaderCover;
    @NonNull
    public final TextView groupMainHeaderDesc;
    @NonNull
    public final TextView groupMainHeaderEnter;
    @NonNull
    public final FiveHeadView groupMainHeaderFive;
    @NonNull
    public final TextView groupMainHeaderMemberNum;
    @NonNull
    public final TextView groupMainHeaderTitle;
    @NonNull
    public final ImageView groupMainHeaderUpdate;
    @NonNull
    public final TextView groupMainNoData;
    @NonNull
    public final ImageView groupMainTypeIc;
    // variables
    @Nullable
    private GroupMainViewModel mGroupMainViewMain;
    @Nullable
    private GroupVo mGroupVo;
    @Nullable
    private FeedListAdapter mAdapter;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bits: 0x1 view model, 0x2 GroupVo, 0x4 adapter, 0x8 full rebind. The masks 0xa, 0xb and 0xc
     * in executeBindings each combine one or two input bits with 0x8.
     */
    private long mDirtyFlags = -1;

    /**
     * Pulls the 12 slots produced by mapBindings into fields and clears their binding tags; the
     * root LinearLayout is kept privately as mboundView0. invalidateAll then schedules the first
     * full pass.
     */
    public GroupMainHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.feedListAll = (android.widget.TextView) bindings[8];
        this.feedListAll.setTag(null);
        this.groupMainHeaderBackground = (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[9];
        this.groupMainHeaderCover = (android.widget.ImageView) bindings[10];
        this.groupMainHeaderDesc = (android.widget.TextView) bindings[6];
        this.groupMainHeaderDesc.setTag(null);
        this.groupMainHeaderEnter = (android.widget.TextView) bindings[7];
        this.groupMainHeaderEnter.setTag(null);
        this.groupMainHeaderFive = (com.brarevio.sociality.group.widght.FiveHeadView) bindings[2];
        this.groupMainHeaderFive.setTag(null);
        this.groupMainHeaderMemberNum = (android.widget.TextView) bindings[3];
        this.groupMainHeaderMemberNum.setTag(null);
        this.groupMainHeaderTitle = (android.widget.TextView) bindings[4];
        this.groupMainHeaderTitle.setTag(null);
        this.groupMainHeaderUpdate = (android.widget.ImageView) bindings[1];
        this.groupMainHeaderUpdate.setTag(null);
        this.groupMainNoData = (android.widget.TextView) bindings[11];
        this.groupMainTypeIc = (android.widget.ImageView) bindings[5];
        this.groupMainTypeIc.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, which every mask in executeBindings contains, so a full pass
            // refreshes all views and also applies the head size.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 5, 7 and 1 select the view model, the GroupVo and the adapter; any other id returns
        // false and leaves state unchanged. A value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setGroupMainViewMain((GroupMainViewModel) variable);
        } else if (7 == variableId) {
            setGroupVo((GroupVo) variable);
        } else if (1 == variableId) {
            setAdapter((FeedListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 lies only in mask 0xb, so a new view model refreshes the type drawable and the apply
     * and member views but not the texts.
     */
    public void setGroupMainViewMain(@Nullable GroupMainViewModel groupMainViewMain) {
        this.mGroupMainViewMain = groupMainViewMain;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public GroupMainViewModel getGroupMainViewMain() {
        return mGroupMainViewMain;
    }

    /**
     * Bit 0x2 falls in masks 0xa and 0xb, so a new GroupVo refreshes the texts, visibilities, type
     * drawable and GroupBindingAdapter views.
     */
    public void setGroupVo(@Nullable GroupVo groupVo) {
        this.mGroupVo = groupVo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public GroupVo getGroupVo() {
        return mGroupVo;
    }

    /**
     * Bit 0x4 reaches only the feed-list link. isEmpty is read during a pass that has 0x4 or 0x8
     * set.
     */
    public void setAdapter(@Nullable FeedListAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FeedListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs mid-pass sets bits for
        // a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int groupVoGroupType = 0;
        java.lang.String groupVoGroupSummary = null;
        java.lang.String groupVoGroupName = null;
        int intGroupVoIsManager = 0;
        boolean groupVoGroupType1 = false;
        boolean groupVoGroupSummaryEmpty = false;
        boolean groupVoIsManager1 = false;
        int groupMainViewModelGroupType = 0;
        boolean groupMainViewModelGroupTypeInterest = false;
        boolean adapterIsEmpty = false;
        int groupMainTypeIcVisibility = 0;
        int groupMainHeaderDescVisibility = 0;
        int groupMainHeaderUpdateVisibility = 0;
        int feedListAllVisibility = 0;
        android.graphics.drawable.Drawable groupMainTypeIcDrawable = null;
        GroupMainViewModel groupMainViewModel = mGroupMainViewMain;
        GroupVo groupVo = mGroupVo;
        FeedListAdapter adapter = mAdapter;

        // Under mask 0xa, the GroupVo alone decides. For example, groupType 1 hides the type icon,
        // a null or empty summary hides the description, and isManager 1 shows the update icon.
        // With no GroupVo the defaults 0 and null apply, so the type icon shows while the
        // description and update icon are hidden.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (groupVo != null) {
                    // read groupVo.groupType
                    groupVoGroupType = groupVo.getGroupType();
                    // read groupVo.groupSummary
                    groupVoGroupSummary = groupVo.getGroupSummary();
                    // read groupVo.groupName
                    groupVoGroupName = groupVo.getGroupName();
                    // read groupVo.getIsManager()
                    intGroupVoIsManager = groupVo.getIsManager();
                }
                // groupVo.groupType == 1
                groupVoGroupType1 = ((groupVoGroupType) == (1));
                // TextUtils.isEmpty(groupVo.groupSummary)
                groupVoGroupSummaryEmpty = android.text.TextUtils.isEmpty(groupVoGroupSummary);
                // groupVo.getIsManager() == 1
                groupVoIsManager1 = ((intGroupVoIsManager) == (1));
                if ((dirtyFlags & 0xaL) != 0) {
                    if (groupVoGroupType1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (groupVoGroupSummaryEmpty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (groupVoIsManager1) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // groupVo.groupType == 1 ? View.GONE : View.VISIBLE
                groupMainTypeIcVisibility = ((groupVoGroupType1) ? (View.GONE) : (View.VISIBLE));
                // TextUtils.isEmpty(groupVo.groupSummary) ? View.GONE : View.VISIBLE
                groupMainHeaderDescVisibility = ((groupVoGroupSummaryEmpty) ? (View.GONE) : (View.VISIBLE));
                // groupVo.getIsManager() == 1 ? View.VISIBLE : View.GONE
                groupMainHeaderUpdateVisibility = ((groupVoIsManager1) ? (View.VISIBLE) : (View.GONE));
            }

            // The drawable follows the view model's getGroupType rather than groupVo.groupType: a
            // result of 1 picks group_main_interest, and anything else, including 0 when no view
            // model is set, picks group_main_public.
            if (groupMainViewModel != null) {
                // read groupMainViewModel.getGroupType(groupVo)
                groupMainViewModelGroupType = groupMainViewModel.getGroupType(groupVo);
            }
            // groupMainViewModel.getGroupType(groupVo) == 1
            groupMainViewModelGroupTypeInterest = ((groupMainViewModelGroupType) == (1));
            if ((dirtyFlags & 0xbL) != 0) {
                if (groupMainViewModelGroupTypeInterest) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // groupMainViewModelGroupTypeInterest ? @drawable/group_main_interest : @drawable/group_main_public
            groupMainTypeIcDrawable = getDrawableFromResource(groupMainTypeIc, ((groupMainViewModelGroupTypeInterest) ? (com.brarevio.sociality.R.drawable.group_main_interest) : (com.brarevio.sociality.R.drawable.group_main_public)));
        }

        // A null adapter leaves adapterIsEmpty false, so the feed-list link stays visible.
        if ((dirtyFlags & 0xcL) != 0) {
            if (adapter != null) {
                // read adapter.isEmpty()
                adapterIsEmpty = adapter.isEmpty();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (adapterIsEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // adapter.isEmpty() ? View.GONE : View.VISIBLE
            feedListAllVisibility = ((adapterIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.feedListAll.setVisibility(feedListAllVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupMainHeaderDesc, groupVoGroupSummary);
            this.groupMainHeaderDesc.setVisibility(groupMainHeaderDescVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupMainHeaderTitle, groupVoGroupName);
            this.groupMainHeaderUpdate.setVisibility(groupMainHeaderUpdateVisibility);
            this.groupMainTypeIc.setVisibility(groupMainTypeIcVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // GroupBindingAdapter receives the GroupVo and the view model, either of which may be
            // null, whenever either of them or the full-rebind bit changes.
            com.brarevio.sociality.viewMode.GroupBindingAdapter.groupApply(this.groupMainHeaderEnter, groupVo, groupMainViewModel);
            com.brarevio.sociality.viewMode.GroupBindingAdapter.groupMember(this.groupMainHeaderMemberNum, groupVo, groupMainViewModel);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.groupMainTypeIc, groupMainTypeIcDrawable);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // A fixed size of 40 is applied only when bit 0x8 is set, so later variable changes do
            // not repeat it.
            com.brarevio.sociality.viewMode.GroupBindingAdapter.setHeadSize(this.groupMainHeaderFive, 40.0f);
        }
    }

    /**
     * Inflates the header with the default binding component, attaching it to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static GroupMainHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMainHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (GroupMainHeaderBinding) android.databinding.DataBindingUtil.<GroupMainHeaderBinding>inflate(inflater, com.welvaza.client.R.layout.group_main_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GroupMainHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds the result, so the returned root view is not attached to
     * any parent.
     */
    @NonNull
    public static GroupMainHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.group_main_header, null, false), bindingComponent);
    }

    @NonNull
    public static GroupMainHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the view's tag equals this layout's root tag, which stops a view from another
     * layout from being bound; on a match, the constructor maps the views from it.
     */
    @NonNull
    public static GroupMainHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/group_main_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupMainHeaderBinding(bindingComponent, view);
    }
}
