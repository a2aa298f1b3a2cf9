/*
 * Connects a view-model to six tappable rows so that each tap calls one view-model method. The
 * constructor locates ten views, stores them in fields and marks everything dirty.
 * setPersonalViewModel stores the model and sets a dirty bit. executeBindings later reads and
 * clears the bits and attaches or removes the click listeners. Each nested listener class holds
 * one view-model reference and is reused across rebinds. The static inflate and bind methods
 * create instances, and bind rejects a view whose tag names a different layout.
 */
package com.brarevio.loginpersonal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.loginpersonal.R;

public class PersonalContextItemLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views in slots 7 to 9 are found through these ids, so the constructor casts them but
        // does not clear their tags. The views in slots 0 to 6 do have their tags cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.personal_about_text, 7);
        sViewsWithIds.put(R.id.personal_notice_text, 8);
        sViewsWithIds.put(R.id.personal_notice_no_read, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout personalAboutLl;
    @NonNull
    public final android.widget.TextView personalAboutText;
    @NonNull
    public final android.widget.RelativeLayout personalAgreement;
    @NonNull
    public final android.widget.RelativeLayout personalFeedbackLl;
    @NonNull
    public final android.support.constraint.ConstraintLayout personalNotice;
    @NonNull
    public final android.widget.TextView personalNoticeNoRead;
    @NonNull
    public final android.widget.TextView personalNoticeText;
    @NonNull
    public final android.widget.RelativeLayout personalPolicy;
    @NonNull
    public final android.widget.RelativeLayout personalSetting;
    // variables
    private com.brarevio.loginpersonal.ui.personal.PersonalViewModel mPersonalViewModel;
    // listeners
    private OnClickListenerImpl mPersonalViewModelAboutAndroidViewViewOnClickListener;
    /**
     * These cached listeners, and the one declared above them, are created on the first rebind
     * with a non-null view-model. After that they are only re-pointed through setValue, so each
     * row keeps the same listener object across rebinds.
     */
    private OnClickListenerImpl1 mPersonalViewModelPolicyAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPersonalViewModelAgreementAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPersonalViewModelFacebookAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mPersonalViewModelNoticeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPersonalViewModelSettingAndroidViewViewOnClickListener;

    /**
     * The 0 passed to super means no observable local fields are tracked, which matches
     * onFieldChange handling no case. mapBindings returns a ten-slot array, and each slot is cast
     * to the widget type the layout is expected to hold there. If the layout changes a view's
     * type, the matching cast throws ClassCastException.
     */
    public PersonalContextItemLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag used to locate this view is cleared once the view has been captured.
        this.mboundView0.setTag(null);
        this.personalAboutLl = (android.widget.RelativeLayout) bindings[2];
        this.personalAboutLl.setTag(null);
        this.personalAboutText = (android.widget.TextView) bindings[7];
        this.personalAgreement = (android.widget.RelativeLayout) bindings[5];
        this.personalAgreement.setTag(null);
        this.personalFeedbackLl = (android.widget.RelativeLayout) bindings[1];
        this.personalFeedbackLl.setTag(null);
        this.personalNotice = (android.support.constraint.ConstraintLayout) bindings[4];
        this.personalNotice.setTag(null);
        this.personalNoticeNoRead = (android.widget.TextView) bindings[9];
        this.personalNoticeText = (android.widget.TextView) bindings[8];
        this.personalPolicy = (android.widget.RelativeLayout) bindings[6];
        this.personalPolicy.setTag(null);
        this.personalSetting = (android.widget.RelativeLayout) bindings[3];
        this.personalSetting.setTag(null);
        // setRootTag links root to this binding so that later lookups for the view find it.
        // invalidateAll then schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs bit 0x2, the flag with no variable behind it.
                // Because executeBindings tests the mask 0x3, this bit alone forces all six
                // listeners to be rebound, even before any view-model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings. This
            // binding has no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one id is accepted; any other id returns false and leaves the state untouched.
        // The cast throws ClassCastException if the value has another type.
        if (11 == variableId) {
            setPersonalViewModel((com.brarevio.loginpersonal.ui.personal.PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPersonalViewModel(@Nullable com.brarevio.loginpersonal.ui.personal.PersonalViewModel PersonalViewModel) {
        this.mPersonalViewModel = PersonalViewModel;
        // The flag is updated under the same lock that executeBindings uses to read and clear
        // mDirtyFlags. The field assignment above it is outside that lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to registered callbacks under the same id. requestRebind then
        // schedules executeBindings instead of running it immediately.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public com.brarevio.loginpersonal.ui.personal.PersonalViewModel getPersonalViewModel() {
        return mPersonalViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every notification is treated as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits. That change is then picked up by a later pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brarevio.loginpersonal.ui.personal.PersonalViewModel personalViewModel = mPersonalViewModel;
        android.view.View.OnClickListener personalViewModelNoticeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener personalViewModelSettingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener personalViewModelAgreementAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener personalViewModelAboutAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener personalViewModelFacebookAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener personalViewModelPolicyAndroidViewViewOnClickListener = null;

        // Either bit 0x1 (view-model replaced) or bit 0x2 (full invalidation) requires rebuilding
        // the listeners. Example: after setPersonalViewModel(null), dirtyFlags is 0x1, and 0x1 &
        // 0x3 is nonzero. No listener is built, so all six rows below receive
        // setOnClickListener(null).
        if ((dirtyFlags & 0x3L) != 0) {

                if (personalViewModel != null) {
                    // read personalViewModel.notice(android.view.View)
                    personalViewModelNoticeAndroidViewViewOnClickListener = (((mPersonalViewModelNoticeAndroidViewViewOnClickListener == null) ? (mPersonalViewModelNoticeAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mPersonalViewModelNoticeAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.setting(android.view.View)
                    personalViewModelSettingAndroidViewViewOnClickListener = (((mPersonalViewModelSettingAndroidViewViewOnClickListener == null) ? (mPersonalViewModelSettingAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPersonalViewModelSettingAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.agreement(android.view.View)
                    personalViewModelAgreementAndroidViewViewOnClickListener = (((mPersonalViewModelAgreementAndroidViewViewOnClickListener == null) ? (mPersonalViewModelAgreementAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPersonalViewModelAgreementAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.about(android.view.View)
                    personalViewModelAboutAndroidViewViewOnClickListener = (((mPersonalViewModelAboutAndroidViewViewOnClickListener == null) ? (mPersonalViewModelAboutAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPersonalViewModelAboutAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.facebook(android.view.View)
                    personalViewModelFacebookAndroidViewViewOnClickListener = (((mPersonalViewModelFacebookAndroidViewViewOnClickListener == null) ? (mPersonalViewModelFacebookAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPersonalViewModelFacebookAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read personalViewModel.policy(android.view.View)
                    personalViewModelPolicyAndroidViewViewOnClickListener = (((mPersonalViewModelPolicyAndroidViewViewOnClickListener == null) ? (mPersonalViewModelPolicyAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPersonalViewModelPolicyAndroidViewViewOnClickListener).setValue(personalViewModel));
                }
        }
        // Each row is paired with exactly one listener. The feedback row, personalFeedbackLl,
        // receives the listener that calls the view-model's facebook method.
        if ((dirtyFlags & 0x3L) != 0) {

            this.personalAboutLl.setOnClickListener(personalViewModelAboutAndroidViewViewOnClickListener);
            this.personalAgreement.setOnClickListener(personalViewModelAgreementAndroidViewViewOnClickListener);
            this.personalFeedbackLl.setOnClickListener(personalViewModelFacebookAndroidViewViewOnClickListener);
            this.personalNotice.setOnClickListener(personalViewModelNoticeAndroidViewViewOnClickListener);
            this.personalPolicy.setOnClickListener(personalViewModelPolicyAndroidViewViewOnClickListener);
            this.personalSetting.setOnClickListener(personalViewModelSettingAndroidViewViewOnClickListener);
        }
    }

    /**
     * Uses the default binding component from DataBindingUtil and delegates to the four-argument
     * form.
     */
    @NonNull
    public static PersonalContextItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalContextItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate both inflates the layout and creates its binding. The cast
        // succeeds only if that layout resource maps to this class.
        return (PersonalContextItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.personal_context_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalContextItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalContextItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's tag
        // is checked.
        return bind(inflater.inflate(R.layout.personal_context_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static PersonalContextItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalContextItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from a different layout fails this check. So does a view with no tag,
        // because equals on the literal returns false for null.
        if (!"layout/personal_context_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalContextItemLayoutBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        /**
         * Returns null instead of this when value is null, so executeBindings installs no listener
         * for that row. Otherwise the row would get a listener whose onClick would call through a
         * null reference.
         */
        public OnClickListenerImpl setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to whichever view-model setValue stored most recently.
            this.value.about(view); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to policy; it is attached to
     * personalPolicy.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl1 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.policy(view); 
        }
    }
    /**
     * Follows the same pattern but forwards to agreement; it is attached to personalAgreement.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl2 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.agreement(view); 
        }
    }
    /**
     * Follows the same pattern but forwards to facebook; it is attached to personalFeedbackLl.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl3 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.facebook(view); 
        }
    }
    /**
     * Follows the same pattern but forwards to setting; it is attached to personalSetting.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl4 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.setting(view); 
        }
    }
    /**
     * Follows the same pattern but forwards to notice; it is attached to personalNotice.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl5 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.notice(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personalViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
