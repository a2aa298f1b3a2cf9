/*
 * Binds a layout of five LinearLayouts to a PersonalViewModel so that tapping the lower rows calls
 * view-model methods. The constructor takes the tagged views from the root, creates the shared
 * click callback and marks everything dirty, so the first executeBindings pass attaches the
 * listeners. setPersonalViewModel sets dirty bit 0x1 and requests a rebind. executeBindings takes
 * and clears the dirty bits under the lock, then points three cached listener objects at the
 * current view model. The first row instead uses a single callback that routes through
 * _internalCallbackOnClick to myOrder, and it reads the view model at click time rather than at
 * bind time.
 */
package com.brarevio.loginpersonal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.loginpersonal.R;

/**
 * Implementing the callback Listener interface lets the shared OnClickListener in mCallback7 call
 * back into _internalCallbackOnClick with its source id.
 */
public class PersonalOrderLayoutBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no extra id-only views, mapBindings collects only the five
     * tagged LinearLayouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root row is captured but never given a listener in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // variables
    @Nullable
    private com.brarevio.loginpersonal.ui.personal.PersonalViewModel mPersonalViewModel;
    /**
     * These three listener objects are created lazily on the first bind with a non-null view
     * model, then reused and re-pointed through setValue on later binds.
     */
    private OnClickListenerImpl2 mPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPersonalViewModelMyCompanyAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPersonalViewModelMyCouponAndroidViewViewOnClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public PersonalOrderLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 must equal the number of tagged views in the layout; indexes 0 to 4 become
        // mboundView0 to mboundView4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is only needed to locate the view, so it is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding as the root's tag, so the binding can later be found again from the
        // root view.
        setRootTag(root);
        // listeners
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets dirty bit 0x2 and requests a rebind, so the first executeBindings attaches every
        // listener even while the view model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is harmless, since 0x2 already passes both checks in
                // executeBindings: 0x2 & 0x3 = 2 and 0x2 & 0x2 = 2. This also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding has no child bindings, so any pending dirty bit is the only reason to
            // report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 identifies the personalViewModel variable. Any other id returns false so the
        // caller knows the variable was not accepted, and a wrongly typed value throws
        // ClassCastException at the cast.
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
        synchronized(this) {
            // Bit 0x1 matches the 0x3 checks, so only the view-model listeners are recomputed.
            // mCallback7 is not reattached, because it does not depend on the model.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under the same variable id 11 that setVariable
        // accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public com.brarevio.loginpersonal.ui.personal.PersonalViewModel getPersonalViewModel() {
        return mPersonalViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the view model never trigger a
        // rebind on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change that arrives during binding
        // sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brarevio.loginpersonal.ui.personal.PersonalViewModel personalViewModel = mPersonalViewModel;
        // These locals stay null when the view model is null, so rows 2 to 4 then have their click
        // handlers removed.
        android.view.View.OnClickListener androidViewViewOnClickListenerTmpPersonalViewModelMyCompanyAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 androidViewViewOnClickListenerTmpPersonalViewModelMyCouponAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 androidViewViewOnClickListenerTmpPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each setValue returns its listener only for a non-null model. Example: after
                // setPersonalViewModel(vm), all three cached objects hold vm and are returned.
                if (personalViewModel != null) {
                    // read com.brarevio.loginpersonal.ui.personal.PersonalViewModel::myCompany
                    androidViewViewOnClickListenerTmpPersonalViewModelMyCompanyAndroidViewViewOnClickListener = (((mPersonalViewModelMyCompanyAndroidViewViewOnClickListener == null) ? (mPersonalViewModelMyCompanyAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPersonalViewModelMyCompanyAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read com.brarevio.loginpersonal.ui.personal.PersonalViewModel::myCoupon
                    androidViewViewOnClickListenerTmpPersonalViewModelMyCouponAndroidViewViewOnClickListener = (((mPersonalViewModelMyCouponAndroidViewViewOnClickListener == null) ? (mPersonalViewModelMyCouponAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPersonalViewModelMyCouponAndroidViewViewOnClickListener).setValue(personalViewModel));
                    // read com.brarevio.loginpersonal.ui.personal.PersonalViewModel::bookingVisitorList
                    androidViewViewOnClickListenerTmpPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener = (((mPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener == null) ? (mPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener).setValue(personalViewModel));
                }
        }
        // This runs only on a full invalidation, because the shared callback never changes after
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Row 2 maps to bookingVisitorList, row 3 to myCompany and row 4 to myCoupon.
            this.mboundView2.setOnClickListener(androidViewViewOnClickListenerTmpPersonalViewModelBookingVisitorListAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(androidViewViewOnClickListenerTmpPersonalViewModelMyCompanyAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(androidViewViewOnClickListenerTmpPersonalViewModelMyCouponAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        com.brarevio.loginpersonal.ui.personal.PersonalViewModel personalViewModel = mPersonalViewModel;
        // personalViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The field is read when the click happens, so a click after the view model has been
        // cleared does nothing instead of throwing.
        viewModelJavaLangObjectNull = (personalViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            personalViewModel.myOrder();
        }
    }

    @NonNull
    public static PersonalOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout resource, attaching to root only when
        // attachToRoot is true.
        return DataBindingUtil.<PersonalOrderLayoutBinding>inflate(inflater, R.layout.personal_order_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PersonalOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.personal_order_layout, null, false), bindingComponent);
    }

    @NonNull
    public static PersonalOrderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalOrderLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag layout/personal_order_layout_0. Any other
        // view throws a RuntimeException that includes its actual tag.
        if (!"layout/personal_order_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalOrderLayoutBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        /**
         * A null model returns a null listener, so the view gets no handler and onClick never
         * dereferences a null value.
         */
        public OnClickListenerImpl setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.myCompany(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl1 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.myCoupon(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.brarevio.loginpersonal.ui.personal.PersonalViewModel value;
        public OnClickListenerImpl2 setValue(com.brarevio.loginpersonal.ui.personal.PersonalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.bookingVisitorList(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personalViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
