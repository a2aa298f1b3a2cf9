/*
 * Sign-up screen that takes a phone number, an SMS code and a password, creates the account, and
 * then logs in with the same credentials. The "get code" action starts a countdown and requests
 * the SMS; if the server answers with error code 6, an image check dialog is shown and every later
 * request goes through it. A successful register calls login, which stores the session in shared
 * preferences, merges the cart kept before login into the logged-in cart, and fetches the user
 * profile. Whether or not that profile fetch succeeds, the flow ends in loginSuccess, which opens
 * the info page or returns RESULT_OK to the caller.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.cookie.CartCookieManager;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.LoginServer;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.bean.LoginRespVo;
import com.brarevio.loginpersonal.ui.login.hminterface.IKeyboardAppear;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.VoiceTipDialog;
import com.brarevio.loginpersonal.ui.login.widget.ImageVertifyDialog;
import com.brarevio.loginpersonal.ui.login.widget.VertifyTimer;
import com.lanlarex.jbInterceptor.JBInterceptor;

/**
 * Acts as its own click listener for the ids in the ids array, as the keyboard position source
 * through getBottom, and as the button handler of the voice code dialog.
 */
public class RegisterActivity extends BaseActivity implements IKeyboardAppear, View.OnClickListener, VoiceTipDialog.ButtonClick {
    EditText mRegisterUsername;
    Button mRegisterUsernameClear;
    EditText mRegisterVerifyCode;
    Button mRegisterVerifyCodeClear;
    TextView mRegisterGetVerify;
    EditText mRegisterPassword;
    Button mRegisterPasswordClear;
    TextView mRegister;
    TextView mChooseCountryCode;
    private TextView tvSwitch;
    /**
     * Counts presses of the get-code button; it is only incremented.
     */
    private int mVertifyTime = 0;
    /**
     * Countdown bound to the get-code view; it is started before each SMS request and stopped
     * again when that request fails.
     */
    private VertifyTimer mTimer;

    /**
     * Text the user typed in the image check dialog, sent with the SMS request; resetVertify sets
     * it to "" after a failed request.
     */
    private String verifyShape;
    /**
     * Becomes true once the server returns error code 6 and is never reset here, so each later
     * code request opens the image dialog first.
     */
    private boolean mShouldShowVertifyShape = false;
    /**
     * Target URI taken from the "redirect" extra; it is passed to the interceptor only on the
     * simpleLogin path.
     */
    private String redirect;
    private VoiceTipDialog dialog;
    /**
     * Every id here must exist in activity_register: setListener calls setOnClickListener on each
     * findViewById result without a null check.
     */
    int ids[] = {R.id.register_get_verify, R.id.register,
            R.id.login_uw_protocol,
            R.id.choose_country_code, R.id.iv_close, R.id.tv_switch, R.id.tv_voice, R.id.et_focus};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setListener and initLayout, because both use the view fields
        // it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        setListener();
        initLayout();
        KeyBoardUtils.hideEnter(mRegisterUsername);
        KeyBoardUtils.hideEnter(mRegisterVerifyCode);
        KeyBoardUtils.hideEnter(mRegisterPassword);
        initWindow();
    }

    private void setListener() {
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }
    }

    private void initViews() {
        mRegisterUsername = (EditText) findViewById(R.id.register_username);
        mRegisterUsernameClear = (Button) findViewById(R.id.register_username_clear);
        mRegisterVerifyCode = (EditText) findViewById(R.id.register_verify_code);
        mRegisterVerifyCodeClear = (Button) findViewById(R.id.register_verify_code_clear);
        mRegisterGetVerify = (TextView) findViewById(R.id.register_get_verify);
        mRegisterPassword = (EditText) findViewById(R.id.register_password);
        mRegisterPasswordClear = (Button) findViewById(R.id.register_password_clear);
        mRegister = (TextView) findViewById(R.id.register);
        mChooseCountryCode = (TextView) findViewById(R.id.choose_country_code);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
    }

    @Override
    public void initLayout() {
        KeyBoardUtils.bindEtAndClear(mRegisterVerifyCode, mRegisterVerifyCodeClear);
        KeyBoardUtils.bindEtAndClear(mRegisterPassword, mRegisterPasswordClear);
        // Read before any network call so toOkFinish can use it once login completes.
        redirect = getIntent().getStringExtra("redirect");
        // The register button starts with the disabled look; the username watcher changes it to
        // the enabled look once the field has text.
        mRegister.setBackgroundResource(R.drawable.shape_button_disable);
        tvSwitch.setText(getString(R.string.login_text));
        mRegisterUsernameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterUsername.setText("");
            }
        });
        mRegisterUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or null username hides the clear button and disables the get-code view;
                // any text shows one and enables the other.
                boolean isEmpty = s == null || TextUtils.isEmpty(s.toString());
                mRegisterUsernameClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                mRegisterGetVerify.setEnabled(!isEmpty);
                if (s.length() > 0) {
                    mRegister.setBackgroundResource(R.drawable.selector_button_bg);
                } else {
                    mRegister.setBackgroundResource(R.drawable.shape_button_disable);
                }
            }
        });
        // This has to run before the phone number is filled in below, because that setText fires
        // the watcher, which enables the button again when the number is not empty.
        mRegisterGetVerify.setEnabled(false);
        mTimer = new VertifyTimer(mRegisterGetVerify);
        // Prefills the number passed by the caller and puts the cursor at its end, e.g. a
        // 11-character number gives selection 11.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            mRegisterUsername.setText(getIntent().getStringExtra("phone"));
            mRegisterUsername.setSelection(getIntent().getStringExtra("phone").length());
        }
    }

    /**
     * Entry point of the get-code button: after the server has asked for an image check, the
     * dialog collects it first; otherwise the SMS is requested right away.
     */
    public void onGetVertify() {
        mVertifyTime++;
        if (mShouldShowVertifyShape) {
            showVertifyDialog();
        } else {
            getVertify();
        }
    }

    private void getVertify() {
        // The countdown starts before the request returns and is stopped by resetVertify in
        // onErrorr if the request fails.
        mTimer.start();
        // The phone number is trimmed here, but onRegisterClick sends the text untrimmed.
        String phone = mRegisterUsername.getText().toString().trim();
        http(Auth2Manager.getInstance().sendSmsValidCode(phone, verifyShape, false, this), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(RegisterActivity.this, R.string.send_message_success);
                // Moves focus to the code field and raises the keyboard so the user can type the
                // SMS code.
                setETFocus();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                ToastUtil.show(RegisterActivity.this, uwError.getMessage());
                resetVertify();
                // Error code 6 switches to image check mode and opens the dialog at once; other
                // errors only show their message and reset the countdown.
                if (uwError.getCode() == 6) {
                    mShouldShowVertifyShape = true;
                    showVertifyDialog();
                }
                // Returning true marks the error as handled here.
                return true;
            }
        });
    }

    private void resetVertify() {
        if (mTimer != null) {
            mTimer.stop();
        }
        // Clears the image code so a stale value is not sent with the next request.
        verifyShape = "";
    }

    private void showVertifyDialog() {
        final ImageVertifyDialog dialog = new ImageVertifyDialog(this);
        dialog.setOnConfirmListener(new ImageVertifyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String code) {
                // The typed image code is stored before getVertify so it goes out with the retried
                // SMS request.
                verifyShape = code;
                getVertify();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks the fields in order and stops at the first failure with its own hint: phone, then SMS
     * code, then password length.
     */
    public void onRegisterClick() {
        final String phone = mRegisterUsername.getText().toString();
        String verifyCode = mRegisterVerifyCode.getText().toString();
        final String psw = mRegisterPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.register_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(this, getString(R.string.register_sms_verify_code_hint));
            return;
        }
        // The password length must be from 6 to 18 characters inclusive, e.g. 5 is rejected, 6 and
        // 18 pass, 19 is rejected.
        if (TextUtils.isEmpty(psw) || psw.length() < 6 || psw.length() > 18) {
            ToastUtil.show(this, getString(R.string.register_set_psw_hint));
            return;
        }
        http(Auth2Manager.getInstance().register(phone, psw, verifyCode, this), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                // After registering, the same phone and password are used to log in with
                // simpleLogin false, so this path ends in toUserInfo.
                login(phone, psw, false);
            }
        });

    }


    //登陆
    public void login(final String mobile, String password, final boolean simpleLogin) {
        // Runs the same empty checks as the login screen because this method is public and takes
        // its arguments from the caller.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.login_name_desc);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, R.string.login_psw_hint);
            return;
        }

        http(Auth2Manager.getInstance().login(mobile, password, this), LoginRespVo.class, new INewHttpResponse<LoginRespVo>() {
            @Override
            public void onResponse(LoginRespVo loginRespVo) {
                // Saves the session under the "USER_INFO" group: user id, profile-complete flag,
                // token, mobile number and a logged-in flag.
                SPUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_UID", loginRespVo.getUserId());
                SPUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_COMPLETE", loginRespVo.getComplete());
                SPUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_TOKEN", loginRespVo.getToken());
                SPUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_MOBILE", mobile);
                SPUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);
                //将未登陆时cookie中产品与登录后数据库中的产品进行合并
                String mCartCookie0 = CartCookieManager.getInstance().getCratCookie0("cart");
                String mCartCookie1 = CartCookieManager.getInstance().getCartCookie("cart");
                String cartCookieSelect = CartCookieManager.getInstance().getCratCookie0("cartSelect");
                //合并并保存
                String info = CartCookieManager.getInstance().merge(mCartCookie0, mCartCookie1);
                CartCookieManager.getInstance().saveCookie("cart", info);
                CartCookieManager.getInstance().saveCookie("cartSelect", cartCookieSelect);
                CartCookieManager.getInstance().saveCookie("cartHttp", cartCookieSelect);
                CartCookieManager.getInstance().removeCookie0("cart");
                CartCookieManager.getInstance().removeCookie0("cartSelect");
                // Binds for push messages only when the stored push setting is true; if nothing is
                // stored, the default true applies.
                if ((boolean) SPUtils.get(RegisterActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true)) {//推送消息

                    UserManager.getInstance().SNSBinding(RegisterActivity.this);
                }
                LoginServer.getInstance().status(1);
                // The profile fetch is the last step; it leads to loginSuccess whether it succeeds
                // or fails.
                ucenter(simpleLogin);
            }
        });
    }

    public void onProtocolClick() {
        startActivity(new Intent(this, Loginuwprotocolctivity.class));
    }

    /**
     * Gives the window y coordinate of the register button's bottom edge, e.g. top at 1200 and
     * height 120 gives 1320. The view is looked up again if the field is still null.
     */
    @Override
    public int getBottom() {
        int[] location = new int[2];
        if (mRegister == null) {
            mRegister = (TextView) findViewById(R.id.register);
        }
        mRegister.getLocationInWindow(location);
        return location[1] + mRegister.getHeight();
    }

    private void voiceCode() {
        // A new dialog is built on each tap, and this activity receives its confirm and cancel
        // clicks.
        dialog = new VoiceTipDialog(RegisterActivity.this);
        dialog.setButtonClick(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it does not keep updating the view after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void areaCode() {
        // The request code 544 is what onActivityResult checks to know the country picker has
        // returned.
        startActivityForResult(new Intent(this, ChooseCountryActivity.class), 544);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so 544 (0x220) still matches when higher bits are
        // set, e.g. 0x10220 & 0xffff = 0x220.
        int requestc = requestCode & 0xffff;
        if (requestc == 544 && resultCode == RESULT_OK) {
            // The picked code is read from preferences, not from the result intent; it falls back
            // to "86" if nothing is stored.
            String code = (String) SPUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            mChooseCountryCode.setText(TextUtils.concat("+", code));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_get_verify) {
            onGetVertify();
        } else if (id == R.id.register) {
            onRegisterClick();
        } else if (id == R.id.login_uw_protocol) {
            onProtocolClick();
        } else if (id == R.id.choose_country_code) {
            areaCode();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_switch) {//注册来登陆
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("phone", mRegisterUsername.getText().toString());
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_voice) {
            voiceCode();
        } else if (id == R.id.et_focus) {
            setETFocus();
        }
    }

    /**
     * The code field is made focusable and given focus before the soft input is toggled. The
     * window mode is then set so the keyboard stays visible.
     */
    private void setETFocus() {
        mRegisterVerifyCode.setFocusable(true);
        mRegisterVerifyCode.setFocusableInTouchMode(true);
        mRegisterVerifyCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Moves scroll_user up by 125dp while the keyboard is considered open and back to 0 when it
     * closes. This is checked again on every global layout pass of main.
     */
    public void addLayoutListener(final View main, final RelativeLayout scroll_user) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /**
                 * 判断窗口可见区域大小
                 */
                int tempBottom = ScreenUtils.getNavigationBarHeight(RegisterActivity.this);
                Rect r = new Rect();
                //获取当前界面可视部分
                main.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = main.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // The difference between root height and visible bottom counts as a keyboard only
                // when it is larger than the navigation bar height. For example, with a 1920 root,
                // a 1100 visible bottom and a 126 bar, 820 > 126 shifts the layout up.
                if (heightDifference > tempBottom) {
                    // New layout params replace the old ones, so any other margins set on
                    // scroll_user are reset to the defaults of these params.
                    RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mlp.topMargin = DensityUtil.dip2px(RegisterActivity.this, -125);
                    scroll_user.setLayoutParams(mlp);
                } else {
                    RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mlp.topMargin = DensityUtil.dip2px(RegisterActivity.this, 0);
                    scroll_user.setLayoutParams(mlp);
                }
            }
        });
    }


    private void ucenter(final boolean simpleLogin) {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                UserManager.getInstance().saveUserVo(userVo, RegisterActivity.this);
                // Failures of the profile fetch are ignored, so a stored token alone is enough to
                // finish the login flow.
                loginSuccess(simpleLogin);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                loginSuccess(simpleLogin);
                return true;
            }
        });
    }

    private void loginSuccess(boolean simpleLogin) {
        ToastUtil.show(this, R.string.login_success);
        // simpleLogin false leads to the profile completion page. True returns RESULT_OK to the
        // caller, after handling the redirect if there is one.
        if (!simpleLogin) {
            toUserInfo();
        } else {
            toOkFinish();
        }
    }

    private void toOkFinish() {
        if (!TextUtils.isEmpty(redirect)) {
            // The redirect URI is handed to the interceptor before this screen closes.
            JBInterceptor.getInstance().interceptUri(this, redirect);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void toUserInfo() {
        Intent intent1 = new Intent(this, PerfectInfoActivity.class);
        // Passes "isBack" as true to the profile completion page; this screen finishes right
        // after.
        intent1.putExtra("isBack", true);
        startActivity(intent1);
        finish();
    }

    /**
     * Confirm button of the voice tip dialog: asks for the code by voice call to the number
     * currently typed, untrimmed.
     */
    @Override
    public void confirmClick() {
        String phone = mRegisterUsername.getText().toString();
        http(Auth2Manager.getInstance().sendSmsVoCode(phone, this), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(RegisterActivity.this, R.string.code_from_voice);
            }
        });
    }

    @Override
    public void cancelClick() {

    }
}
