/*
 * Gives typed access to the views of the quick phone login screen. These are the back image, the
 * area code, the phone and code fields with their clear buttons, the verification-code and voice
 * rows, and the login and account-switch texts. The constructor walks the inflated tree once into
 * a 19-slot array, with the root in slot 0 and views found by resource ID in slots 1 to 18, and
 * casts each slot to its field. There are no variables or includes, so the dirty flag only tracks
 * whether a pass is pending, and a pass just clears it.
 */
package com.brarevio.loginpersonal.databinding;

import android.support.annotation.Nullable;
import android.view.View;

public class LayoutLoginPhoneQuickFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no include slots are reserved.
        sIncludes = null;
        // Maps resource IDs to slot indices 1 to 18; each index must match the cast of its field
        // in the constructor, so reordering here means reordering there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvaza.client.R.id.back_image, 1);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_login_account, 2);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.login_phone_text_quick, 3);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.phone_text, 4);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_area_code_quick, 5);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.phone_divider, 6);
        sViewsWithIds.put(com.welvaza.client.R.id.et_phone_number_quick, 7);
        sViewsWithIds.put(com.welvaza.client.R.id.login_username_clear, 8);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.line_phone, 9);
        sViewsWithIds.put(com.welvaza.client.R.id.et_focus, 10);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.pwd_text, 11);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_verification_code, 12);
        sViewsWithIds.put(com.welvaza.client.R.id.et_pwd_quick, 13);
        sViewsWithIds.put(com.welvaza.client.R.id.login_password_clear, 14);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.line_pwd, 15);
        sViewsWithIds.put(com.welvaza.client.R.id.ll_voice_quick, 16);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_voice_quick, 17);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_login_quick, 18);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView backImage;
    @android.support.annotation.NonNull
    public final android.view.View etFocus;
    @android.support.annotation.NonNull
    public final android.widget.EditText etPhoneNumberQuick;
    @android.support.annotation.NonNull
    public final android.widget.EditText etPwdQuick;
    @android.support.annotation.NonNull
    public final android.view.View linePhone;
    @android.support.annotation.NonNull
    public final android.view.View linePwd;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llVoiceQuick;
    @android.support.annotation.NonNull
    public final android.widget.Button loginPasswordClear;
    @android.support.annotation.NonNull
    public final android.widget.TextView loginPhoneTextQuick;
    @android.support.annotation.NonNull
    public final android.widget.Button loginUsernameClear;
    /**
     * The root is private; callers reach it through getRoot().
     */
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout constraintLayout;
    @android.support.annotation.NonNull
    public final android.view.View phoneDivider;
    @android.support.annotation.NonNull
    public final android.widget.TextView phoneText;
    @android.support.annotation.NonNull
    public final android.widget.TextView pwdText;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAreaCodeQuick;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvLoginAccount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvLoginQuick;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvVerificationCode;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvVoiceQuick;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * All fields except the root are located by ID; a view of another type in the layout makes its
     * cast throw ClassCastException.
     */
    public LayoutLoginPhoneQuickFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots hold the root at 0 and the highest mapped index, 18; a smaller count would
        // leave no room for the last view.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.etFocus = (android.view.View) bindings[10];
        this.etPhoneNumberQuick = (android.widget.EditText) bindings[7];
        this.etPwdQuick = (android.widget.EditText) bindings[13];
        this.linePhone = (android.view.View) bindings[9];
        this.linePwd = (android.view.View) bindings[15];
        this.llVoiceQuick = (android.widget.LinearLayout) bindings[16];
        this.loginPasswordClear = (android.widget.Button) bindings[14];
        this.loginPhoneTextQuick = (android.widget.TextView) bindings[3];
        this.loginUsernameClear = (android.widget.Button) bindings[8];
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Once the root's layout tag is cleared, a second bind on this view fails its tag check.
        this.constraintLayout.setTag(null);
        this.phoneDivider = (android.view.View) bindings[6];
        this.phoneText = (android.widget.TextView) bindings[4];
        this.pwdText = (android.widget.TextView) bindings[11];
        this.tvAreaCodeQuick = (android.widget.TextView) bindings[5];
        this.tvLoginAccount = (android.widget.TextView) bindings[2];
        this.tvLoginQuick = (android.widget.TextView) bindings[18];
        this.tvVerificationCode = (android.widget.TextView) bindings[12];
        this.tvVoiceQuick = (android.widget.TextView) bindings[17];
        // Stores this binding on the root so that it can be found again from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    /**
     * Writes the dirty bit under the lock that executeBindings also holds, then schedules a pass;
     * a call during a pass schedules one more.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until the first pass completes: the flag starts at -1, invalidateAll sets it to 1, and
     * only executeBindings zeroes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any ID.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Reads and zeroes the flags under the lock; with no expressions in the layout, clearing the
     * flags is the whole pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * No observed fields exist, so this returns false and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Passes on the default binding component.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the quick-login layout under root, attaching only when attachToRoot is true, and
     * returns the binding DataBindingUtil creates for it.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutLoginPhoneQuickFragmentBinding>inflate(inflater, com.welvaza.client.R.layout.layout_login_phone_quick_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default binding component.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attach, then checks the tag in bind; the root is returned
     * unattached.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.layout_login_phone_quick_fragment, null, false), bindingComponent);
    }

    /**
     * Uses the default binding component.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged "layout/layout_login_phone_quick_fragment_0". Any other view,
     * including one already bound by this class, throws RuntimeException naming the tag found.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginPhoneQuickFragmentBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_login_phone_quick_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLoginPhoneQuickFragmentBinding(bindingComponent, view);
    }
}
