/*
 * Password-login page shown in a LoginActivity view pager. The phone number is shared with the
 * activity through getTempNum/setTempNum, so the phone page, registration and this page see the
 * same value. It is seeded from the stored mobile when empty. The login button's background
 * reflects whether a number is entered. A click checks both fields and hands them to the
 * activity's login. doAlways reads mActivity, which onFirstCreate assigns, and calls getView(), so
 * it relies on both having happened first.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.activity.RegisterActivity;
import com.brarevio.loginpersonal.ui.login.constant.FileConstant;
import com.brarevio.loginpersonal.ui.login.constant.UserConstant;

/**
 * 描述：密码登陆
 */

public class LoginAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every view clicked through onClick; each id must exist in the inflated layout, or
     * findViewById in setListener returns null and setOnClickListener throws.
     */
    int[] ids = new int[]{R.id.tv_area_code_account,
            R.id.tv_forget_pwd,
            R.id.tv_login_account,
            R.id.tv_login_phone,
            R.id.tv_switch,
            R.id.back_image,
            R.id.et_focus
    };
    /**
     * Null until onFirstCreate assigns it from getParentActivity.
     */
    LoginActivity mActivity;
    private Button login_password_clear, login_username_clear;
    private TextView tvAreaCodeAccount;
    private EditText etPhoneNumberAccount;
    private TextView tvForgetPwd;
    private EditText etPwdAccount;
    private TextView tvLoginAccount;

    /**
     * Caches the views from the layout inflated in onCreateView; all other methods use these
     * fields, so they are null until this runs.
     */
    private void initViews(View inflate) {
        login_password_clear = (Button) inflate.findViewById(R.id.login_password_clear);
        login_username_clear = (Button) inflate.findViewById(R.id.login_username_clear);
        tvAreaCodeAccount = (TextView) inflate.findViewById(R.id.tv_area_code_account);
        etPhoneNumberAccount = (EditText) inflate.findViewById(R.id.et_phone_number_account);
        tvForgetPwd = (TextView) inflate.findViewById(R.id.tv_forget_pwd);
        etPwdAccount = (EditText) inflate.findViewById(R.id.et_pwd_account);
        tvLoginAccount = (TextView) inflate.findViewById(R.id.tv_login_account);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_login_account_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onFirstCreate() {
        mActivity = (LoginActivity) getParentActivity();
        KeyBoardUtils.bindEtAndClear(etPhoneNumberAccount, login_username_clear);
        KeyBoardUtils.bindEtAndClear(etPwdAccount, login_password_clear);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView, while etPhoneNumberAccount is still null, hence the
        // check. When visible it reloads the shared number so edits made on the other pager page
        // appear here, with the cursor at the end.
        if (isVisibleToUser) {
            //fragment可见
            if (etPhoneNumberAccount != null) {
                etPhoneNumberAccount.setText(((LoginActivity) getParentActivity()).getTempNum());
                etPhoneNumberAccount.setSelection(((LoginActivity) getParentActivity()).getTempNum().length());
            }
        }
    }


    @Override
    protected void doAlways() {
        super.doAlways();
        login_username_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNumberAccount.setText("");
            }
        });

        login_password_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwdAccount.setText("");
            }
        });
        // When the activity has no number yet, it is seeded from the mobile last stored in
        // USER_INFO.
        if (TextUtils.isEmpty(((LoginActivity) getParentActivity()).getTempNum())) {
            String phoneNumber = (String) SPUtils.get(mActivity, FileConstant.USER_INFO, FileConstant.USER_INFO_MOBILE, "");
            ((LoginActivity) getParentActivity()).setTempNum(phoneNumber);
        }
        // The watcher is added after the setText below, so a prefilled number does not change this
        // background; it stays disabled-looking until the first edit.
        tvLoginAccount.setBackgroundResource(R.drawable.shape_button_disable);
        etPhoneNumberAccount.setText(((LoginActivity) getParentActivity()).getTempNum());
        etPhoneNumberAccount.setSelection(((LoginActivity) getParentActivity()).getTempNum().length());
        etPhoneNumberAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look changes; the button keeps its click listener, and login() checks
                // for an empty number itself.
                if (s.length() > 0) {
                    tvLoginAccount.setBackgroundResource(R.drawable.selector_button_bg);
                } else {
                    tvLoginAccount.setBackgroundResource(R.drawable.shape_button_disable);
                }
                ((LoginActivity) getParentActivity()).setTempNum(s.toString());

            }
        });

        // Falls back to "86" when no code is stored, displayed as "+86".
        String phoneCode = (String) SPUtils.get(mActivity, FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86");
        tvAreaCodeAccount.setText(TextUtils.concat("+", phoneCode));

        // Uses getView(), so it must run after onCreateView has returned the root view.
        setListener();
        KeyBoardUtils.hideEnter(etPhoneNumberAccount);
        KeyBoardUtils.hideEnter(etPwdAccount);
    }

    private void setListener() {
        for (int id : ids) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // tv_login_phone switches the pager to page 0, tv_switch opens registration with the
        // shared number, and et_focus moves input to the password field.
        if (vId == R.id.tv_area_code_account) {
            chooseAreaCode();
        } else if (vId == R.id.tv_forget_pwd) {
            forgetPwd();
        } else if (vId == R.id.tv_login_account) {
            login();
        } else if (vId == R.id.tv_login_phone) {
            ((LoginActivity) getParentActivity()).getViewpager().setCurrentItem(
                    0);
        } else if (vId == R.id.tv_switch) {
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            intent.putExtra("phone", ((LoginActivity) getActivity()).getTempNum());
            getActivity().startActivity(intent);
        } else if (vId == R.id.back_image) {
            getActivity().finish();
        } else if (vId == R.id.et_focus) {
            setETFocus();
        }
    }

    /**
     * Makes the password field focusable and focused, then toggles the soft keyboard and asks the
     * window to keep it visible.
     */
    private void setETFocus() {
        etPwdAccount.setFocusable(true);
        etPwdAccount.setFocusableInTouchMode(true);
        etPwdAccount.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }


    /**
     * Checks in order: an empty number shows a toast and stops before the password is read;
     * otherwise an empty password shows its own toast. Only when both are non-empty does the
     * activity's login receive them.
     */
    private void login() {
        String number = etPhoneNumberAccount.getText().toString();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show(mActivity, R.string.login_name_desc);
            return;
        }
        String password = etPwdAccount.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mActivity, R.string.register_set_psw_hint);
            return;
        }
        mActivity.login(number, password, true);
    }


    /**
     * Sends the typed number to sendSmsVoCode through the parent activity's http helper; the
     * callback body is empty, so nothing here reacts to the response.
     */
    private void voiceCode() {
        getParentActivity().http(Auth2Manager.getInstance().sendSmsVoCode(etPhoneNumberAccount.getText().toString(), getParentActivity()), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object outcome) {
            }
        });
    }

    /**
     * Carries the current field text, not the activity's shared number, as the "phone" extra.
     */
    private void forgetPwd() {
        Intent intent = new Intent(getParentActivity(), GetBackPwdActivity.class);
        intent.putExtra("phone", etPhoneNumberAccount.getText().toString());
        startActivity(intent);
    }

    /**
     * The request code is CHOOSE_COUNTRY_ACTIVITY = 0x0220, which fits the 16 bits a fragment
     * request code may use.
     */
    private void chooseAreaCode() {
        startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), UserConstant.CHOOSE_COUNTRY_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result is routed through the activity, the support library keeps the fragment's
        // index above the low 16 bits, so masking recovers the original code, e.g. 0x10220 &
        // 0xFFFF = 0x0220.
        int request = requestCode & 0xFFFF;
        switch (request) {
            // 选择国家列表
            case UserConstant.CHOOSE_COUNTRY_ACTIVITY:
                // The code is read from preferences, not from data, so the label changes only if
                // the stored USER_INFO_PHONE_CODE value changed.
                if (resultCode == Activity.RESULT_OK) {
                    String phoneCode = (String) SPUtils.get(mActivity, FileConstant.USER_INFO, FileConstant.USER_INFO_PHONE_CODE, "86");
                    tvAreaCodeAccount.setText(TextUtils.concat("+", phoneCode));
                }
                break;
        }

    }

}
