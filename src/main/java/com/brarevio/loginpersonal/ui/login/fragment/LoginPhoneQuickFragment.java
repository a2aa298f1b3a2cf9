/*
 * Runs the phone-number login page, which signs in with a code sent by SMS or by voice call.
 * doAlways binds the views and restores the number held by LoginActivity, or the stored mobile
 * when that is empty. It then shows the saved area code and wires the click and text listeners.
 * The number watcher writes each edit back to the activity, and setUserVisibleHint reads it again
 * when the page is shown. Requesting a code starts a countdown and calls Auth2Manager; after the
 * server answers with error code 6, each later request first asks for an image check whose answer
 * travels with the request.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.utils.VoiceTipDialog;
import com.brarevio.loginpersonal.ui.login.widget.ImageVertifyDialog;
import com.brarevio.loginpersonal.ui.login.widget.VertifyTimer;

public class LoginPhoneQuickFragment extends BaseFragment implements View.OnClickListener, VoiceTipDialog.ButtonClick {
    private Button login_username_clear;
    private TextView tvAreaCodeQuick;
    private EditText etPhoneNumberQuick;
    private EditText etPwdQuick;
    private TextView tvLoginQuick;
    private LinearLayout llVoiceQuick;
    private TextView tvVoiceQuick;
    private TextView tvLoginAccount;
    /**
     * Answer from the image check dialog, sent with the next SMS code request; resetVertify
     * empties it after a failed send.
     */
    private String verifyShape;
    private TextView tvVerificationCode;
    private Button loginPasswordClear;
    private Button loginUsernameClear;
    private VoiceTipDialog dialog;




    /**
     * Host activity, cast in onFirstCreate; getVertify, login and the toasts use it, so they
     * assume onFirstCreate has already run.
     */
    LoginActivity mActivity;

    private int mVertifyTime = 0;
    /**
     * Set once an SMS request fails with error code 6 and never cleared in this class, so from
     * then on onGetVertify always opens the image dialog first.
     */
    private boolean mShouldShowVertifyShape = false;

    /**
     * Countdown created in initLayout around tvVerificationCode; started on each request, stopped
     * on a failed send and cancelled when the view is destroyed.
     */
    private VertifyTimer mTimer;


    /**
     * Looks every view up through getView(), so it only works after onCreateView has returned the
     * layout.
     */
    private void initViews() {
        login_username_clear = getView().findViewById(R.id.login_username_clear);
        tvAreaCodeQuick = getView().findViewById(R.id.tv_area_code_quick);
        etPhoneNumberQuick = getView().findViewById(R.id.et_phone_number_quick);
        etPwdQuick = getView().findViewById(R.id.et_pwd_quick);
        tvVerificationCode = getView().findViewById(R.id.tv_verification_code);
        tvLoginQuick = getView().findViewById(R.id.tv_login_quick);
        llVoiceQuick = getView().findViewById(R.id.ll_voice_quick);
        tvVoiceQuick = getView().findViewById(R.id.tv_voice_quick);
        tvLoginAccount = getView().findViewById(R.id.tv_login_account);
        loginPasswordClear = getView().findViewById(R.id.login_password_clear);
        loginUsernameClear = getView().findViewById(R.id.login_username_clear);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_login_phone_quick_fragment , container , false);
    }

    @Override
    public void onFirstCreate() {
        mActivity = (LoginActivity) getActivity();
        // The views are bound before doAlways looks them up again, so they exist here.
        initViews();
        KeyBoardUtils.bindEtAndClear(etPhoneNumberQuick, loginUsernameClear);
        KeyBoardUtils.bindEtAndClear(etPwdQuick, loginPasswordClear);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so the null check skips the refresh until
        // initViews has run; otherwise the field reloads the number the activity holds and puts
        // the cursor at its end.
        if(isVisibleToUser){
            if(etPhoneNumberQuick != null) {
                etPhoneNumberQuick.setText(((LoginActivity)getParentActivity()).getTempNum());
                etPhoneNumberQuick.setSelection(((LoginActivity)getParentActivity()).getTempNum().length());
            }
        }
    }




    /**
     * Moves focus to the code field and forces the soft keyboard up; the window mode also asks for
     * the keyboard whenever the window gets focus.
     */
    private void setETFocus() {
        etPwdQuick.setFocusable(true);
        etPwdQuick.setFocusableInTouchMode(true);
        etPwdQuick.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);  //强制显示键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    protected void doAlways() {
        initViews();
        initLayout();
        // The number held by the activity wins; the stored USER_INFO mobile is read only when that
        // is empty.
        if(TextUtils.isEmpty(((LoginActivity)getParentActivity()).getTempNum())){
            String tel = (String) SPUtils.get(mActivity, "USER_INFO", "USER_INFO_MOBILE", "");
            ((LoginActivity)getParentActivity()).setTempNum(tel);
        }

        etPhoneNumberQuick.setText(((LoginActivity)getParentActivity()).getTempNum());
        etPhoneNumberQuick.setSelection(((LoginActivity)getParentActivity()).getTempNum().length());
        // With no stored area code the label falls back to +86; a stored code "44" shows as "+44".
        String code = (String) SPUtils.get(mActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        tvAreaCodeQuick.setText(TextUtils.concat("+", code));
        KeyBoardUtils.hideEnter(etPhoneNumberQuick);

        KeyBoardUtils.hideEnter(etPwdQuick);
        setListener();
    }


    /**
     * Ids routed to onClick; setListener looks each one up in this fragment's view, so every id
     * has to exist in the layout.
     */
    int[] viewsClick = {R.id.tv_area_code_quick, R.id.tv_login_quick, R.id.tv_verification_code, R.id.tv_voice_quick, R.id.tv_login_account, R.id.back_image,R.id.et_focus};

    private void setListener(){
        for (int i : viewsClick) {
            getView().findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The area code opens the country chooser, the code button requests an SMS code, the voice
        // link opens a confirm dialog, the account link moves the activity's pager to item 1, and
        // the back image closes the activity.
        int viewid = v.getId();
        if (viewid == R.id.tv_area_code_quick) {
            //选择区号
            chooseAreaCode();
        } else if (viewid == R.id.tv_verification_code) {
            onGetVertify();
        } else if (viewid == R.id.tv_login_quick) {
            login();
        } else if (viewid == R.id.tv_voice_quick) {
            //语音验证码
            voiceCode();
        } else if (viewid == R.id.tv_login_account) {
            //密码登录
            ((LoginActivity) getParentActivity()).getViewpager().setCurrentItem(1);
        } else if (viewid == R.id.back_image) {
            getActivity().finish();
        } else if (viewid == R.id.et_focus) {
            setETFocus();
        }

    }

    /**
     * Only shows a confirm dialog; the voice code is requested from confirmClick, and cancelClick
     * does nothing.
     */
    private void voiceCode() {
        dialog = new VoiceTipDialog(getParentActivity());
        dialog.setButtonClick(this);
        dialog.show();
    }





    //获取语音验证码
    private void getVoiceCode() {
        // Sends the field text untrimmed, unlike getVertify, which trims it; only the success
        // callback is overridden here.
        getParentActivity().http(Auth2Manager.getInstance().sendSmsVoCode(etPhoneNumberQuick.getText().toString(), getParentActivity()), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(LoginPhoneQuickFragment.this.getParentActivity(), R.string.code_from_voice);
            }
        });

    }

    /**
     * Stops the countdown and drops the old image answer, so it is not sent with the next request.
     */
    private void resetVertify() {
        if (mTimer != null) {
            mTimer.stop();
        }
        verifyShape="";
    }

    public void onGetVertify() {
        mVertifyTime++;
        // Once the flag is set, the image dialog comes first; its confirm stores verifyShape and
        // only then calls getVertify.
        if (mShouldShowVertifyShape) {
            showVertifyDialog();
        } else {
            getVertify();
        }

    }

    private void showVertifyDialog() {
        final ImageVertifyDialog imageVertifyDialog = new ImageVertifyDialog(mActivity);
        imageVertifyDialog.setOnConfirmListener(new ImageVertifyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String shape) {
                // Stored before getVertify so that the request carries this answer.
                verifyShape = shape;
                getVertify();
                imageVertifyDialog.dismiss();

            }
        });
        imageVertifyDialog.show();
    }

    /**
     * The login and code buttons start disabled here; only the phone number watcher below enables
     * them, once text is present.
     */
    @Override
    public void initLayout() {
        super.initLayout();

        loginPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwdQuick.setText("");
            }
        });

        etPwdQuick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // True means the field has text, and only then is the clear button shown.
                boolean hide = s != null && !TextUtils.isEmpty(s.toString());
                loginPasswordClear.setVisibility(hide ? View.VISIBLE : View.GONE);

            }
        });


        login_username_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNumberQuick.setText("");//清空输入框
            }
        });
        //登录可用控制
        tvLoginQuick.setEnabled(false);
        etPhoneNumberQuick.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An empty number disables login and the code button and hides the clear button;
                // typing "1" enables both buttons, shows the clear button and passes "1" to the
                // activity.
                int phoneNumLength = s.length();
                if (phoneNumLength > 0) {
                    tvLoginQuick.setEnabled(true);
                } else {
                    tvLoginQuick.setEnabled(false);
                }
                boolean empty = s == null || TextUtils.isEmpty(s.toString());
                login_username_clear.setVisibility(empty ? View.GONE : View.VISIBLE);
                tvVerificationCode.setEnabled(!empty);
                ((LoginActivity)getParentActivity()).setTempNum(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        tvVerificationCode.setEnabled(false);
        // Built after the code button is disabled, around that same view.
        mTimer = new VertifyTimer(tvVerificationCode);
    }


    private void getVertify() {
        // The countdown starts before the server answers; a failure stops it again through
        // resetVertify.
        mTimer.start();
        String phone = etPhoneNumberQuick.getText().toString().trim();
        //调用接口
        mActivity.http(Auth2Manager.getInstance().sendSmsLoginCode(phone,verifyShape,getParentActivity()), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object obj) {
                ToastUtil.show(mActivity, R.string.send_message_success);
                setETFocus();
            }

            @Override
            public boolean onErrorr(UWError e) {
                ToastUtil.show(mActivity, e.getMessage());
                resetVertify();
                // Error code 6 turns the image check on for all later requests and opens the
                // dialog at once, after the error toast.
                if (e.getCode() == 6) {
                    mShouldShowVertifyShape = true;
                    showVertifyDialog();
                }
                return true;
            }
        });
    }



    private void chooseAreaCode() {
        // 0x220 is the request code that onActivityResult matches.
        startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), 0x220);
    }


    private void login() {
        String phone = etPhoneNumberQuick.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mActivity, R.string.login_name_desc);
            return;
        }
        String verifyCode = etPwdQuick.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mActivity, R.string.login_verify_code_hint);
            return;
        }
        // Both fields only have to be non-empty; neither the number nor the code is checked for
        // format.
        mActivity.loginSMS(phone, verifyCode, true);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so 0x220 still matches when higher bits are set on
        // the code; the new area code is read from storage, defaulting to 86, not from data.
        if ((requestCode & 0xffff) == 0x220) {
            if (resultCode == Activity.RESULT_OK) {
                String code = (String) SPUtils.get(mActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
                tvAreaCodeQuick.setText(TextUtils.concat("+", code));
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer was built around tvVerificationCode, so it is cancelled when the view goes
        // away.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    public void confirmClick() {
        // Called by VoiceTipDialog on confirm, and only here is the voice code request sent.
        getVoiceCode();
    }

    @Override
    public void cancelClick() {

    }
}
