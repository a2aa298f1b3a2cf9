/*
 * Gives typed access to the views of the account-and-password login screen: the back image, the
 * phone and password fields with their clear buttons, the area code, and the forget-password,
 * switch and login texts. The constructor walks the inflated tree once into a 17-slot array and
 * casts each slot to its field. Slot 0 is the root, and slots 1 to 16 are views found by resource
 * ID. The layout has no variables or includes, so the dirty flag only records that a pass is
 * pending, and executeBindings just clears it.
 */
package com.brarevio.loginpersonal.databinding;

import android.support.annotation.Nullable;
import android.view.View;

public class LayoutLoginAccountFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no include slots are reserved in the array.
        sIncludes = null;
        // Maps resource IDs to slot indices 1 to 16, which must match the casts in the
        // constructor; adding a view here means renumbering both.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvaza.client.R.id.back_image, 1);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_login_phone, 2);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.login_account_text, 3);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.phone_text, 4);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_area_code_account, 5);
        sViewsWithIds.put(com.welvaza.client.R.id.et_phone_number_account, 6);
        sViewsWithIds.put(com.welvaza.client.R.id.login_username_clear, 7);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.line_phone, 8);
        sViewsWithIds.put(com.welvaza.client.R.id.et_focus, 9);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.pwd_text, 10);
        sViewsWithIds.put(com.welvaza.client.R.id.et_pwd_account, 11);
        sViewsWithIds.put(com.welvaza.client.R.id.login_password_clear, 12);
        sViewsWithIds.put(com.brarevio.loginpersonal.R.id.line_pwd, 13);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_forget_pwd, 14);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_switch, 15);
        sViewsWithIds.put(com.welvaza.client.R.id.tv_login_account, 16);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView backImage;
    @android.support.annotation.NonNull
    public final android.view.View etFocus;
    @android.support.annotation.NonNull
    public final android.widget.EditText etPhoneNumberAccount;
    @android.support.annotation.NonNull
    public final android.widget.EditText etPwdAccount;
    @android.support.annotation.NonNull
    public final android.view.View linePhone;
    @android.support.annotation.NonNull
    public final android.view.View linePwd;
    @android.support.annotation.NonNull
    public final android.widget.TextView loginAccountText;
    @android.support.annotation.NonNull
    public final android.widget.Button loginPasswordClear;
    @android.support.annotation.NonNull
    public final android.widget.Button loginUsernameClear;
    @android.support.annotation.NonNull
    public final android.widget.TextView phoneText;
    @android.support.annotation.NonNull
    public final android.widget.TextView pwdText;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout rlAccountLogin;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAreaCodeAccount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvForgetPwd;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvLoginAccount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvLoginPhone;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvSwitch;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Every field but the root is found by ID; a field whose view in the layout has a different
     * type fails its cast with ClassCastException.
     */
    public LayoutLoginAccountFragmentBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is one more than the highest index, 16, in sViewsWithIds; a smaller count would leave
        // no room for the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.etFocus = (android.view.View) bindings[9];
        this.etPhoneNumberAccount = (android.widget.EditText) bindings[6];
        this.etPwdAccount = (android.widget.EditText) bindings[11];
        this.linePhone = (android.view.View) bindings[8];
        this.linePwd = (android.view.View) bindings[13];
        this.loginAccountText = (android.widget.TextView) bindings[3];
        this.loginPasswordClear = (android.widget.Button) bindings[12];
        this.loginUsernameClear = (android.widget.Button) bindings[7];
        this.phoneText = (android.widget.TextView) bindings[4];
        this.pwdText = (android.widget.TextView) bindings[10];
        this.rlAccountLogin = (android.support.constraint.ConstraintLayout) bindings[0];
        // Once the root's layout tag is cleared, a second bind on this view fails its tag check.
        this.rlAccountLogin.setTag(null);
        this.tvAreaCodeAccount = (android.widget.TextView) bindings[5];
        this.tvForgetPwd = (android.widget.TextView) bindings[14];
        this.tvLoginAccount = (android.widget.TextView) bindings[16];
        this.tvLoginPhone = (android.widget.TextView) bindings[2];
        this.tvSwitch = (android.widget.TextView) bindings[15];
        // Stores this binding on the root so that it can be found again from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, because executeBindings clears it under the same
     * lock, then schedules a pass through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass: mDirtyFlags starts at -1, invalidateAll sets it
     * to 1, and only executeBindings sets it to 0.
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
     * Reads and zeroes the flags under the lock; there are no expressions to evaluate, so the pass
     * only marks the binding clean.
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
     * No fields are observed, so this returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Passes on the default binding component.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the account-login layout under root, attaching it only when attachToRoot is true,
     * and returns the binding DataBindingUtil creates.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutLoginAccountFragmentBinding>inflate(inflater, com.welvaza.client.R.layout.layout_login_account_fragment, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attach, then checks the tag in bind; the returned root is
     * not attached to any parent.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.welvaza.client.R.layout.layout_login_account_fragment, null, false), bindingComponent);
    }

    /**
     * Uses the default binding component.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged "layout/layout_login_account_fragment_0". Any other view throws
     * RuntimeException with the tag found, for example the root of a different layout or a root
     * whose tag this class already cleared.
     */
    @android.support.annotation.NonNull
    public static LayoutLoginAccountFragmentBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_login_account_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLoginAccountFragmentBinding(bindingComponent, view);
    }
}
