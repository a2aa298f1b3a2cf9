/*
 * Connects a screen that contains two included child bindings to a view-model and a UserVo. The
 * view-model supplies click listeners for the header image and the login text, and it is passed
 * down to both children. The UserVo decides whether the login text or the name and info texts are
 * visible, and which name is shown. Setters record bits in mDirtyFlags, and executeBindings
 * consumes them and then runs both children's pending bindings, so the whole tree refreshes in one
 * pass. invalidateAll, hasPendingBindings and setLifecycleOwner each also pass through to both
 * children.
 */
package com.brarevio.loginpersonal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PersonalFragmentLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, includes two layouts whose bindings land in slots 6 and 7. The
        // size of 10 matches the slot count passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"personal_order_layout", "personal_context_item_layout"},
            new int[] {6, 7},
            new int[] {com.brarevio.loginpersonal.R.layout.personal_order_layout, com.brarevio.loginpersonal.R.layout.personal_context_item_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 and 9 are found by id, so the constructor does not clear their tags.
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.scrollView, 8);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.personal_header_view, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    public final com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding personalContextItemLayout;
    @NonNull
    public final cn.lanlarex.www.utils.imageloader.UWImageView personalHeaderView;
    @NonNull
    public final android.widget.TextView personalInfo;
    @NonNull
    public final android.widget.TextView personalLogin;
    @NonNull
    public final android.widget.TextView personalName;
    @Nullable
    public final com.brarevio.loginpersonal.databinding.PersonalOrderLayoutBinding personalOrderLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    // variables
    private com.brarevio.loginpersonal.ui.personal.PersonalViewModel mPersonalViewModel;
    /**
     * A null value means there is no user. executeBindings then shows the login text and hides the
     * name and info texts.
     */
    private cn.lanlarex.businessbase.user.beans.UserVo mUserVo;
    // listeners
    private OnClickListenerImpl mPersonalViewModelLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPersonalViewModelUserInfoAndroidViewViewOnClickListener;

    public PersonalFragmentLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 passed to super reserves local field ids 0 and 1. onFieldChange maps these ids to
        // the two included bindings.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.personalContextItemLayout = (com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding) bindings[7];
        // Registers the child as a contained binding of this one. Its bindings are then run from
        // this binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.personalContextItemLayout);
        this.personalHeaderView = (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[9];
        this.personalInfo = (android.widget.TextView) bindings[5];
        this.personalInfo.setTag(null);
        this.personalLogin = (android.widget.TextView) bindings[4];
        this.personalLogin.setTag(null);
        this.personalName = (android.widget.TextView) bindings[3];
        this.personalName.setTag(null);
        this.personalOrderLayout = (com.brarevio.loginpersonal.databinding.PersonalOrderLayoutBinding) bindings[6];
        setContainedBinding(this.personalOrderLayout);
        this.scrollView = (android.widget.ScrollView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of both masks, 0x14 and 0x18, so the next pass rebuilds the
                // listeners, the text and the visibility. The children are invalidated separately
                // because none of these bits covers them.
                mDirtyFlags = 0x10L;
        }
        personalOrderLayout.invalidateAll();
        personalContextItemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because this binding's
        // executeBindings is what runs the children's bindings.
        if (personalOrderLayout.hasPendingBindings()) {
            return true;
        }
        if (personalContextItemLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two ids are accepted, one for each variable; any other id returns false without a
        // change.
        if (11 == variableId) {
            setPersonalViewModel((com.brarevio.loginpersonal.ui.personal.PersonalViewModel) variable);
        }
        else if (18 == variableId) {
            setUserVo((cn.lanlarex.businessbase.user.beans.UserVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPersonalViewModel(@Nullable com.brarevio.loginpersonal.ui.personal.PersonalViewModel PersonalViewModel) {
        this.mPersonalViewModel = PersonalViewModel;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x14. A new view-model therefore rebinds the listeners
            // and the children's view-model, but it does not recompute visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public com.brarevio.loginpersonal.ui.personal.PersonalViewModel getPersonalViewModel() {
        return mPersonalViewModel;
    }
    public void setUserVo(@Nullable cn.lanlarex.businessbase.user.beans.UserVo UserVo) {
        this.mUserVo = UserVo;
        synchronized(this) {
            // Bit 0x8 falls only in mask 0x18. A new UserVo therefore recomputes the name and the
            // visibilities without touching any listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public cn.lanlarex.businessbase.user.beans.UserVo getUserVo() {
        return mUserVo;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children receive the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.personalOrderLayout.setLifecycleOwner(lifecycleOwner);
        this.personalContextItemLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the order binding and field 1 is the context item binding, matching the
        // count passed to super.
        switch (localFieldId) {
            case 0 :
                return onChangePersonalOrderLayout((com.brarevio.loginpersonal.databinding.PersonalOrderLayoutBinding) object, fieldId);
            case 1 :
                return onChangePersonalContextItemLayout((com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePersonalOrderLayout(com.brarevio.loginpersonal.databinding.PersonalOrderLayoutBinding PersonalOrderLayout, int fieldId) {
        // Only field id 0 is handled here, and it sets bit 0x1. Neither bit 0x1 nor bit 0x2 lies
        // inside mask 0x14 or mask 0x18, so such a change marks this binding pending but
        // recomputes nothing of its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalContextItemLayout(com.brarevio.loginpersonal.databinding.PersonalContextItemLayoutBinding PersonalContextItemLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so any change made during this pass
        // triggers a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userVoNotNullViewVisibleViewGone = 0;
        java.lang.String userVoNameUserVo = null;
        int userVoNullViewVisibleViewGone = 0;
        com.brarevio.loginpersonal.ui.personal.PersonalViewModel personalViewModel = mPersonalViewModel;
        android.view.View.OnClickListener PersonalViewModelLoginAndroidViewViewOnClickListener = null;
        cn.lanlarex.businessbase.user.beans.UserVo userVo = mUserVo;
        android.view.View.OnClickListener PersonalViewModelUserInfoAndroidViewViewOnClickListener = null;
        boolean userVoNull = false;
        boolean userVoNotNull = false;

        // This mask is set when the view-model was replaced (0x4) or when everything was
        // invalidated (0x10). With a null view-model, both listener locals stay null.
        if ((dirtyFlags & 0x14L) != 0) {

                if (personalViewModel != null) {
                    // read personalViewModel.login(android.view.View)
                    PersonalViewModelLoginAndroidViewViewOnClickListener = (((mPersonalViewModelLoginAndroidViewViewOnClickListener == null) ? (mPersonalViewModelLoginAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPersonalViewModelLoginAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.userInfo(android.view.View)
                    PersonalViewModelUserInfoAndroidViewViewOnClickListener = (((mPersonalViewModelUserInfoAndroidViewViewOnClickListener == null) ? (mPersonalViewModelUserInfoAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPersonalViewModelUserInfoAndroidViewViewOnClickListener).setValue(personalViewModel));
                }
        }
        // This mask is set when the UserVo changed (0x8) or when everything was invalidated
        // (0x10). Example: with a non-null UserVo, userVoNotNull is true, so personalName and
        // personalInfo become VISIBLE and personalLogin becomes GONE. With null, the reverse
        // applies. TextUtil.getUserName receives userVo even when it is null.
        if ((dirtyFlags & 0x18L) != 0) {

                // read userVo != null
                userVoNotNull = (userVo) != (null);
                // read userVo == null
                userVoNull = (userVo) == (null);
                // read TextUtil.getUserName(userVo)
                userVoNameUserVo = com.brarevio.loginpersonal.ui.login.utils.TextUtil.getUserName(userVo);
            if((dirtyFlags & 0x18L) != 0) {
                if(userVoNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(userVoNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read userVo != null ? View.VISIBLE : View.GONE
                userVoNotNullViewVisibleViewGone = ((userVoNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read userVo == null ? View.VISIBLE : View.GONE
                userVoNullViewVisibleViewGone = ((userVoNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Passing the view-model down calls each child's setter. For the context item binding,
        // that sets its bit 0x1 and requests a rebind.
        if ((dirtyFlags & 0x14L) != 0) {

            // The header image in slot 2 calls userInfo, and the login text calls login. A null
            // view-model removes both listeners.
            this.mboundView2.setOnClickListener(PersonalViewModelUserInfoAndroidViewViewOnClickListener);
            this.personalContextItemLayout.setPersonalViewModel(personalViewModel);
            this.personalLogin.setOnClickListener(PersonalViewModelLoginAndroidViewViewOnClickListener);
            this.personalOrderLayout.setPersonalViewModel(personalViewModel);
        }
        // personalName and personalInfo share one visibility value, which is always the opposite
        // of personalLogin's, because it is built from userVoNotNull while the login text's is
        // built from userVoNull.
        if ((dirtyFlags & 0x18L) != 0) {

            this.personalInfo.setVisibility(userVoNotNullViewVisibleViewGone);
            this.personalLogin.setVisibility(userVoNullViewVisibleViewGone);
            // The adapter's setText is used instead of TextView.setText because it skips the
            // update when the new text equals the current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.personalName, userVoNameUserVo);
            this.personalName.setVisibility(userVoNotNullViewVisibleViewGone);
        }
        // The children run after this binding has pushed the view-model into them, so they pick up
        // the new value in the same pass.
        executeBindingsOn(personalOrderLayout);
        executeBindingsOn(personalContextItemLayout);
    }

    @NonNull
    public static PersonalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the context item binding, the layout resource here comes from another package's R
        // class.
        return (PersonalFragmentLayoutBinding) DataBindingUtil.inflate(inflater, com.welvaza.client.R.layout.personal_fragment_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.personal_fragment_layout, null, false), bindingComponent);
    }
    @NonNull
    public static PersonalFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalFragmentLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails this check, and so does a view with no tag, because
        // equals on the literal returns false for null.
        if (!"layout/personal_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalFragmentLayoutBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        /**
         * Returns null when value is null, so executeBindings removes the login listener instead
         * of installing one that would call through null.
         */
        public OnClickListenerImpl setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tap on personalLogin to the view-model's login method.
            this.value.login(view); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to userInfo; it is attached to
     * the header image in slot 2.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl1 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.userInfo(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personalOrderLayout
        flag 1 (0x2L): personalContextItemLayout
        flag 2 (0x4L): personalViewModel
        flag 3 (0x8L): userVo
        flag 4 (0x10L): null
        flag 5 (0x20L): userVo == null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): userVo == null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): userVo != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): userVo != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
