/*
 * Binds the square layout, where only the unread badge depends on data: its text and visibility
 * follow unRead. setUnRead stores the value, sets bit 0x1 and asks for a rebind. executeBindings
 * takes and clears the flags under the lock, then rewrites the badge when the unRead bit or the
 * full-rebind bit is set. The tab and content views are only exposed by id, for the caller to
 * wire.
 */
package com.welvaza.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaza.client.R;

/**
 * Binding for the square: the tab strip of the social pages over their content frame. The only
 * variable, unRead, is the unread count shown on the messages tab; empty hides the badge.
 */
public class LayoutSquareFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5. The badge in slot 1 has no entry here, and its binding tag finds it.
        sViewsWithIds.put(R.id.square_tab_chat, 2);
        sViewsWithIds.put(R.id.square_tab_feed, 3);
        sViewsWithIds.put(R.id.square_tab_group, 4);
        sViewsWithIds.put(R.id.square_content, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView squareUnread;
    @NonNull
    public final TextView squareTabChat;
    @NonNull
    public final TextView squareTabFeed;
    @NonNull
    public final TextView squareTabGroup;
    @NonNull
    public final FrameLayout squareContent;
    /**
     * Bit 0x1 is unRead, bit 0x2 a full rebind; -1 keeps everything dirty until the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Null until set, and shown exactly like an empty string: the badge is hidden.
     */
    @Nullable
    private String mUnRead;

    public LayoutSquareFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 the root, 1 the badge bound by expression, 2-5 the views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.squareUnread = (TextView) bindings[1];
        // Clears the binding tag that located the badge.
        this.squareUnread.setTag(null);
        this.squareTabChat = (TextView) bindings[2];
        this.squareTabFeed = (TextView) bindings[3];
        this.squareTabGroup = (TextView) bindings[4];
        this.squareContent = (FrameLayout) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only the full bit is set, but executeBindings tests 0x3, so a full pass redraws the
            // badge with the current value.
            mDirtyFlags = 0x2L;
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
        // 17: unRead
        if (17 == variableId) {
            setUnRead((String) variable);
            return true;
        }
        return false;
    }

    public void setUnRead(@Nullable String unRead) {
        // The value is stored before the flag is raised, so the pass that picks up the flag reads
        // the new value.
        this.mUnRead = unRead;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public String getUnRead() {
        return mUnRead;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock means a setUnRead during the pass raises the flag
            // again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String unRead = mUnRead;
        int unReadVisibility = 0;
        // Example: setUnRead("3") sets 0x1, so the badge shows "3". setUnRead("") or null sets it
        // hidden with empty text.
        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(unRead) ? View.GONE : View.VISIBLE
            unReadVisibility = TextUtils.isEmpty(unRead) ? View.GONE : View.VISIBLE;
            // The text is written even when the badge is about to be hidden.
            TextViewBindingAdapter.setText(this.squareUnread, unRead);
            this.squareUnread.setVisibility(unReadVisibility);
        }
    }

    @NonNull
    public static LayoutSquareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutSquareFragmentBinding) DataBindingUtil.<LayoutSquareFragmentBinding>inflate(inflater, R.layout.layout_square_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSquareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then checked by bind like any other root.
        return bind(inflater.inflate(R.layout.layout_square_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSquareFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSquareFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view from another layout throws.
        if (!"layout/layout_square_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSquareFragmentBinding(bindingComponent, view);
    }
}
