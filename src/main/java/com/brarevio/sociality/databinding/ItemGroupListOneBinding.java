/*
 * Binds one group row of the group list. Given a GroupVo, it fills the title, image, member
 * avatars, member and post counts, type badge and status, and it passes row taps, with that group,
 * to GroupListViewModel. The setters store the group (dirty bit 1) or the view model (bit 2) and
 * request a rebind. executeBindings then reads every field from the group in one pass and pushes
 * the values into the views through TextViewBindingAdapter and GroupBindingAdapter. Only a group
 * change or invalidateAll refreshes the views; the view model is read only at tap time.
 */
package com.brarevio.sociality.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.group.widght.FiveHeadView;
import com.brarevio.sociality.viewMode.GroupBindingAdapter;
import com.brarevio.sociality.viewMode.GroupListViewModel;

import java.util.List;

public class ItemGroupListOneBinding extends ViewDataBinding implements OnClickListener.Listener {

    public static ItemGroupListOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListOneBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // The unparented inflate goes through bind, so the layout tag is checked before the cast.
        return (ItemGroupListOneBinding) bind(inflater.inflate(com.welvaza.client.R.layout.item_group_list_one, (ViewGroup) null, false), component);
    }

    public static ItemGroupListOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, (ViewGroup) root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ItemGroupListOneBinding) DataBindingUtil.inflate(inflater, com.welvaza.client.R.layout.item_group_list_one, root, attachToRoot, component);
    }

    public static ItemGroupListOneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupListOneBinding bind(View view, DataBindingComponent component) {
        // A view not inflated from this layout carries a different tag, or none, and is rejected
        // with a RuntimeException.
        if (!"layout/item_group_list_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemGroupListOneBinding(component, view);
        }
    }

    /**
     * Bits: 1 means the group changed, 2 the view model changed and 4 a full rebind. Bits 8 and 16
     * are set only on the local copy inside executeBindings, to pick the member-count label. It
     * starts as all bits, and the constructor's invalidateAll then sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GroupVo group;
    @Nullable
    private GroupListViewModel groupListVM;
    @NonNull
    public final TextView groupListOneFeedNum;
    @NonNull
    public final FiveHeadView groupListOneFive;
    @NonNull
    public final UWImageView groupListOneImg;
    @NonNull
    public final TextView groupListOneMemberNum;
    @NonNull
    public final ImageView groupListOneOffical;
    @NonNull
    public final TextView groupListOneStatus;
    @NonNull
    public final TextView groupListOneTitle;
    @NonNull
    private final RelativeLayout itemLayout;
    @Nullable
    private final View.OnClickListener itemClickListener;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    public ItemGroupListOneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All 9 views carry binding tags, so no id map is needed: index 0 is the root frame, 1 the
        // clickable row, and 2 to 8 the content views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.groupListOneFeedNum = (TextView) bindings[7];
        this.groupListOneFeedNum.setTag((Object) null);
        this.groupListOneFive = (FiveHeadView) bindings[4];
        this.groupListOneFive.setTag((Object) null);
        this.groupListOneImg = (UWImageView) bindings[2];
        this.groupListOneImg.setTag((Object) null);
        this.groupListOneMemberNum = (TextView) bindings[6];
        this.groupListOneMemberNum.setTag((Object) null);
        this.groupListOneOffical = (ImageView) bindings[3];
        this.groupListOneOffical.setTag((Object) null);
        this.groupListOneStatus = (TextView) bindings[8];
        this.groupListOneStatus.setTag((Object) null);
        this.groupListOneTitle = (TextView) bindings[5];
        this.groupListOneTitle.setTag((Object) null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag((Object) null);
        this.setRootTag(root);
        this.itemClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only state that reattaches the click listener, and it also matches the
            // group mask 5, so every view is refilled on the next pass.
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
        // Variable id 2 goes to setGroup and id 4 goes to setGroupListVM; unknown ids return
        // false.
        if (2 == variableId) {
            this.setGroup((GroupVo) variable);
        } else if (4 == variableId) {
            this.setGroupListVM((GroupListViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setGroup(@Nullable GroupVo group) {
        this.group = group;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Observers of this binding are told about the variable change; the rebind is then
        // scheduled rather than run at once.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public GroupVo getGroup() {
        return this.group;
    }

    public void setGroupListVM(@Nullable GroupListViewModel groupListVM) {
        this.groupListVM = groupListVM;
        synchronized (this) {
            // Bit 2 lies outside the masks 5 and 4 used in executeBindings, so changing only the
            // view model updates no view; it matters only through _internalCallbackOnClick.
            this.mDirtyFlags |= 2L;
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
        // These defaults stay in place when the group is null: for example, memberCount stays 0,
        // so the member label shows "0".
        String postCount = null;
        int memberCount = 0;
        String postCountText = null;
        List<UserVo> memberList = null;
        String imageUrl = null;
        String groupName = null;
        boolean moreThan99 = false;
        String memberCountText = null;
        String memberNumText = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GroupVo group = this.group;
        GroupListViewModel groupListVM = this.groupListVM;
        // Mask 5 combines the group bit 1 and the rebind bit 4; only these cause the group's
        // fields to be read.
        long changedFlags = dirtyFlags & 5L;
        if (changedFlags != 0L) {
            if (group != null) {
                memberList = group.getGroupMemberList();
                imageUrl = group.getGroupImage();
                groupName = group.getGroupName();
                postCount = group.getPostCount();
                memberCount = group.getMemberCount();
            }

            postCountText = String.valueOf(postCount);
            // Counts above 99 switch to a fixed string resource: 150 members shows the
            // more_than_99 text, while 42 shows "42".
            moreThan99 = memberCount > 99;

            // bit 16: capped label is used, bit 8: the plain count is needed
            if (changedFlags != 0L) {
                dirtyFlags |= moreThan99 ? 16L : 8L;
            }
        }

        // Bit 8 was set just above only when the count is 99 or less, so the number is turned into
        // text only when it will be shown; for example, a count of 99 sets bit 8 and yields "99".
        changedFlags = dirtyFlags & 8L;
        if (changedFlags != 0L) {
            memberCountText = String.valueOf(memberCount);
        }

        // Picks the text for the member count view; memberCountText is still null whenever
        // moreThan99 is true, and that case takes the resource string instead.
        changedFlags = dirtyFlags & 5L;
        if (changedFlags != 0L) {
            if (moreThan99) {
                memberNumText = this.groupListOneMemberNum.getResources().getString(R.string.more_than_99);
            } else {
                memberNumText = memberCountText;
            }
        }

        // Reuses the mask-5 result, so every content view is written together whenever the group
        // bit or the full rebind bit is set, even if only one field differs.
        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(this.groupListOneFeedNum, postCountText);
            GroupBindingAdapter.setMembers(this.groupListOneFive, memberList);
            GroupBindingAdapter.loadGroupListItemImage(this.groupListOneImg, imageUrl);
            TextViewBindingAdapter.setText(this.groupListOneTitle, groupName);
            TextViewBindingAdapter.setText(this.groupListOneMemberNum, memberNumText);
            // The badge and status adapters receive the whole GroupVo, which may be null, instead
            // of single fields.
            GroupBindingAdapter.setGroupListType(this.groupListOneOffical, group);
            GroupBindingAdapter.setGroupListStatus(this.groupListOneStatus, group);
        }

        // Only invalidateAll sets bit 4, so the listener is attached on the first pass and again
        // only after a later invalidateAll.
        if ((dirtyFlags & 4L) != 0L) {
            this.itemLayout.setOnClickListener(this.itemClickListener);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both fields are read at tap time, so the view model gets whichever group is bound at
        // that moment, which may be null; with no view model, the tap does nothing.
        GroupVo clickedGroup = this.group;
        GroupListViewModel viewModel = this.groupListVM;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onGroupItemClick(clickedGroup);
        }

    }
}
