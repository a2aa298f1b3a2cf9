/*
 * Collects a phone number and an SMS code for the password recovery flow. The get-code button is
 * enabled only while the phone field has text. Pressing it starts a VertifyTimer bound to the
 * button and requests an SMS code. On error code 6 it opens an image verification dialog, stores
 * the entry in verifyShape and retries. A voice code can be requested through VoiceTipDialog's
 * confirm callback. The next button submits the phone and code, and on success opens
 * GetBackPwdNextActivity and finishes. The country code is picked in ChooseCountryActivity with
 * request code 544.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.utils.VoiceTipDialog;
import com.brarevio.loginpersonal.ui.login.widget.ImageVertifyDialog;
import com.brarevio.loginpersonal.ui.login.widget.VertifyTimer;

/**
 * 获取验证码页
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, VoiceTipDialog.ButtonClick {

    ImageView head_view_back_image;   //关闭
    View et_focus;
    EditText etTelNum;             //手机号
    TextView tv_next;              //下一步
    TextView mChooseCountryCode;
    EditText etMsgNum;           //短信验证码
    Button tel_clear;
    Button smsCode_clear;
    TextView tv_get_msg_num;     //获取短信验证码
    TextView tv_get_voice_num;      //获取语音验证码
    /**
     * Counts taps on the get-code button; it is incremented in onClick.
     */
    private int mVertifyTime = 0;
    private String mobile;        //手机号
    private String smsCode;             //短信验证码

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null when an extra
     * is missing; phone is checked with TextUtils.isEmpty before it is used.
     */
    private String from = "";
    private String phone = "";
    private VoiceTipDialog dialog;
    private VertifyTimer mTimer;
    /**
     * Image code entered in ImageVertifyDialog and sent with the next SMS request. It is null
     * until first entered, and resetVertify clears it to an empty string.
     */
    private String verifyShape;//图片验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd);
        initViews();
        initWindow(false);
        // The extras are read before initLayout, because initLayout prefills the phone field from
        // phone.
        from = getIntent().getStringExtra("from");
        phone = getIntent().getStringExtra("phone");
        initLayout();
        setListener();
    }

    /**
     * 语音验证码dialog弹框
     */
    private void voiceCode() {
        dialog = new VoiceTipDialog(this);
        dialog.setButtonClick(this);
        dialog.show();
    }

    private void setListener() {
        mChooseCountryCode.setOnClickListener(this);
        head_view_back_image.setOnClickListener(this);
        tv_get_msg_num.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_get_voice_num.setOnClickListener(this);
        et_focus.setOnClickListener(this);
    }

    private void initViews() {
        tv_next = (TextView) findViewById(R.id.tv_next);

        etTelNum = (EditText) findViewById(R.id.et_tel_num);
        etMsgNum = (EditText) findViewById(R.id.et_msg_num);
        tv_get_msg_num = (TextView) findViewById(R.id.tv_get_msg_num);
        tel_clear = (Button) findViewById(R.id.tel_clear);
        smsCode_clear = (Button) findViewById(R.id.smsCode_clear);
        head_view_back_image = (ImageView) findViewById(R.id.iv_close);
        mChooseCountryCode = (TextView) findViewById(R.id.choose_country_code);

        tv_get_voice_num = (TextView) findViewById(R.id.tv_get_voice_num);
        et_focus = (View) findViewById(R.id.et_focus);
    }


    @Override
    public void initLayout() {
        super.initLayout();
        KeyBoardUtils.bindEtAndClear(etMsgNum, smsCode_clear);
        tel_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etTelNum.setText("");
            }
        });
        smsCode_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMsgNum.setText("");
            }
        });

        // The button starts disabled; the watcher below enables it as soon as the phone field has
        // any text.
        tv_get_msg_num.setEnabled(false);
        etTelNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = true;
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    empty = false;
                }
                tel_clear.setVisibility(empty ? View.GONE : View.VISIBLE);
                tv_get_msg_num.setEnabled(!empty);
            }
        });

        // The timer is bound to the get-code button; getVertify starts it and resetVertify stops
        // it.
        mTimer = new VertifyTimer(tv_get_msg_num);

        // This runs after the watcher is attached, so prefilling triggers afterTextChanged: the
        // clear button shows and the get-code button is enabled. The cursor is then moved to the
        // end of the number.
        if (!TextUtils.isEmpty(phone)) {
            etTelNum.setText(phone);
            etTelNum.setSelection(phone.length());
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // This id is checked on its own, before the chain below, which handles all the other ids.
        if (i == R.id.choose_country_code) {
            onAreaClick();

        }
        if (i == R.id.iv_close) {
            finish();

        } else if (i == R.id.tv_get_msg_num) {
            mVertifyTime++;
            getVertify();

        } else if (i == R.id.tv_next) {
            // Both fields are sent as typed. On success, from and mobile go to
            // GetBackPwdNextActivity and this screen finishes.
            mobile = etTelNum.getText().toString();
            smsCode = etMsgNum.getText().toString();
            http(Auth2Manager.getInstance().getBackPwdNext(mobile, smsCode, this), Object.class, new INewHttpResponse() {
                @Override
                public void onResponse(Object response) {
                    Intent intent = new Intent(ModifyPwdActivity.this, GetBackPwdNextActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (i == R.id.tv_get_voice_num) {
            voiceCode();

        } else if (i == R.id.et_focus) {
            setETFocus();

        }
    }

    /**
     * Called after a code is sent and when et_focus is tapped. It moves focus to the code field,
     * toggles the soft keyboard and keeps it visible for the window.
     */
    private void setETFocus() {
        etMsgNum.setFocusable(true);
        etMsgNum.setFocusableInTouchMode(true);
        etMsgNum.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getVertify() {
        // The timer starts before the request so the button reacts at once; any error stops it
        // again through resetVertify.
        mTimer.start();
        String phone = etTelNum.getText().toString().trim();
        http(Auth2Manager.getInstance().sendSmsValidCode(phone, verifyShape, true, this), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                setETFocus();
            }

            @Override
            public boolean onErrorr(UWError e) {
                resetVertify();
                // Error code 6 opens the image dialog instead of showing a toast. For example, the
                // first request goes out without an image code and fails with code 6; the user
                // enters a code, and confirming stores it in verifyShape and calls getVertify
                // again to send it.
                if (e.getCode() == 6) {
                    showVertifyDialog();
                } else {
                    ToastUtil.show(ModifyPwdActivity.this, e.getMessage());
                }
                return true;
            }
        });
    }

    private void resetVertify() {
        // mTimer is created in initLayout; the null check covers calls made before that.
        if (mTimer != null) {
            mTimer.stop();
        }
        verifyShape = "";
    }

    private void showVertifyDialog() {
        final ImageVertifyDialog dialog = new ImageVertifyDialog(this);
        dialog.setOnConfirmListener(new ImageVertifyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String authcode) {
                verifyShape = authcode;
                getVertify();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onAreaClick() {
        startActivityForResult(new Intent(this, ChooseCountryActivity.class), 544);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Masking keeps only the low 16 bits, so 544 still matches if the support library has
        // packed a fragment index into the upper bits.
        if ((requestCode & 0xFFFF) == 544 && resultCode == RESULT_OK) {
            // The chosen code is read from USER_INFO_PHONE_CODE rather than from data; with
            // nothing stored it is "86", shown as "+86".
            String phoneCode = (String) SPUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            mChooseCountryCode.setText(TextUtils.concat("+", phoneCode));
        }

    }

    @Override
    public void confirmClick() {
        // Called from VoiceTipDialog's confirm button. It requests a voice code for the phone text
        // as typed and shows a toast on success.
        mobile = etTelNum.getText().toString();
        http(Auth2Manager.getInstance().sendSmsVoCode(mobile, this), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                ToastUtil.show(ModifyPwdActivity.this,R.string.code_from_voice);
            }
        });
    }

    @Override
    public void cancelClick() {

    }
}
