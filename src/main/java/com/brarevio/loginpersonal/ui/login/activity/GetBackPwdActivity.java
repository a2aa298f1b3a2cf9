/*
 * Runs the first step of password recovery. The user enters a phone number, asks for an SMS or
 * voice code, and submits the number and code; on success the screen opens GetBackPwdNextActivity
 * with the number. The SMS button starts a VertifyTimer bound to itself and sends the request with
 * the image code held in verifyShape. An error stops the timer and clears verifyShape, and error
 * code 6 opens an ImageVertifyDialog whose input is stored in verifyShape before the request is
 * sent again. The area-code view opens ChooseCountryActivity for a result and, on RESULT_OK, shows
 * the code it stored.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Context;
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
 * 重置密码
 */
public class GetBackPwdActivity extends BaseActivity implements View.OnClickListener, VoiceTipDialog.ButtonClick {


    TextView tv_next;
    EditText etTelNum;  //输入手机号
    EditText etMsgNum; //输入验证码

    Button tel_clear;
    Button smsCode_clear;
    TextView mChooseCountryCode;
    private ImageView iv_close;
    private View et_focus;
    TextView tv_get_msg_num;
    TextView tv_get_voice_num;//获取语音验证码
    TextView pwd_back_text;
    private int mVertifyTime = 0;
    private VoiceTipDialog dialog;
    private VertifyTimer mTimer;

    /**
     * Passed on unchanged to the next step as its from extra.
     */
    private String from = "";
    /**
     * Image code sent with the SMS request; null until the image dialog supplies one, and set to
     * an empty string after any error.
     */
    private String verifyShape;
    private String phone = "";
    /**
     * Stored in fields so that the success callbacks can read the values captured when the request
     * was made.
     */
    private String mobile, smsCode;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd);
        initViews();
        initWindow();
        // The extras are read before initLayout, which uses phone to prefill the number field.
        from = getIntent().getStringExtra("from");
        phone = getIntent().getStringExtra("phone");
        initLayout();
        setListener();
        KeyBoardUtils.hideEnter(etTelNum);
        KeyBoardUtils.hideEnter(etMsgNum);
    }

    private void voiceCode() {
        // The dialog reports back through confirmClick and cancelClick, which this activity
        // implements as VoiceTipDialog.ButtonClick.
        dialog = new VoiceTipDialog(this);
        dialog.setButtonClick(this);
        dialog.show();
    }

    private void setListener() {
        mChooseCountryCode.setOnClickListener(this);
        tv_get_msg_num.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_get_voice_num.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        et_focus.setOnClickListener(this);
    }

    private void initViews() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        etTelNum = (EditText) findViewById(R.id.et_tel_num);
        etMsgNum = (EditText) findViewById(R.id.et_msg_num);

        tv_get_msg_num = (TextView) findViewById(R.id.tv_get_msg_num);
        tel_clear = (Button) findViewById(R.id.tel_clear);
        smsCode_clear = (Button) findViewById(R.id.smsCode_clear);
        mChooseCountryCode = (TextView) findViewById(R.id.choose_country_code);
        tv_get_voice_num = (TextView) findViewById(R.id.tv_get_voice_num);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        et_focus = findViewById(R.id.et_focus);
        pwd_back_text = (TextView) findViewById(R.id.pwd_back_text);
    }


    @Override public void initLayout() {
        super.initLayout();
        pwd_back_text.setText(getString(R.string.getBackPwd));
        KeyBoardUtils.bindEtAndClear(etMsgNum, smsCode_clear);

        tel_clear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                etTelNum.setText("");
            }
        });
        smsCode_clear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                etMsgNum.setText("");
            }
        });

        // The SMS button starts disabled, and the watcher below enables it only while the phone
        // field holds text.
        tv_get_msg_num.setEnabled(false);

        etTelNum.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                boolean tag = s == null || TextUtils.isEmpty(s.toString());
                tel_clear.setVisibility(tag ? View.GONE : View.VISIBLE);
                tv_get_msg_num.setEnabled(!tag);
            }
        });

        // The timer is bound to the SMS button; getVertify starts it and resetVertify stops it.
        mTimer = new VertifyTimer(tv_get_msg_num);

        // The number is prefilled after the watcher is added, so setText fires the watcher and the
        // SMS and clear buttons match the prefilled number.
        if (!TextUtils.isEmpty(phone)) {
            etTelNum.setText(phone);
            etTelNum.setSelection(phone.length());
        }
    }

    @Override public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.choose_country_code){
            onAreaClick();
        }
        if (vId == R.id.iv_close) {
            finish();
            return;
        }
        if (vId == R.id.tv_get_msg_num) {
            mVertifyTime++;
            getVertify();
            return;
        }
        if (vId == R.id.tv_next) {
            mobile = etTelNum.getText().toString();
            smsCode = etMsgNum.getText().toString();
            // Only the number is forwarded on success, so the next step identifies the account by
            // mobile alone.
            http(Auth2Manager.getInstance().getBackPwdNext(mobile, smsCode, this), Object.class, new INewHttpResponse() {
                @Override public void onResponse(Object data) {
                    Intent intent = new Intent(GetBackPwdActivity.this, GetBackPwdNextActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    finish();
                }
            });
            return;
        }
        if (vId == R.id.tv_get_voice_num) {
            voiceCode();
            return;
        }
        if (vId == R.id.iv_close) {
            finish();
            return;
        }
        if (vId == R.id.et_focus) {
            setETFocus();
            return;
        }
    }

    /**
     * Makes the code field focusable, focuses it and forces the soft keyboard up; this runs after
     * an SMS code is sent and when et_focus is tapped.
     */
    private void setETFocus() {
        etMsgNum.setFocusable(true);
        etMsgNum.setFocusableInTouchMode(true);
        etMsgNum.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getVertify() {
        // The timer starts before the request is sent so the button reacts at once; a failed
        // request stops it again through resetVertify.
        mTimer.start();
        String phone = etTelNum.getText().toString().trim();
        http(Auth2Manager.getInstance().sendSmsValidCode(phone, verifyShape, true, this), Object.class, new INewHttpResponse() {
            @Override public void onResponse(Object data) {
                setETFocus();
            }

            @Override public boolean onErrorr(UWError error) {
                // Every error first stops the timer and clears verifyShape. Code 6 then asks for
                // an image code, and any other code shows the server's message.
                resetVertify();
                if (error.getCode() == 6) {
                    showVertifyDialog();
                } else {
                    ToastUtil.show(GetBackPwdActivity.this, error.getMessage());
                }
                return true;
            }
        });
    }

    // 停止倒计时并清空图形验证码
    private void resetVertify() {
        if (mTimer != null) mTimer.stop();
        verifyShape = "";
    }

    // 弹出Image验证码
    private void showVertifyDialog() {
        final ImageVertifyDialog dialog = new ImageVertifyDialog(this);
        dialog.setOnConfirmListener(new ImageVertifyDialog.OnConfirmListener() {
            @Override public void onConfirm(String content) {
                // The input is stored before getVertify runs so the retried request carries it;
                // that call also restarts the timer.
                verifyShape = content;
                getVertify();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onAreaClick() {
        Intent intent = new Intent(this, ChooseCountryActivity.class);
        // 544 is the request code matched in onActivityResult.
        startActivityForResult(intent, 544);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so a code such as 0x10220 still matches 544 (0x220).
        if ((requestCode & 0xffff) == 544) {
            if (resultCode == RESULT_OK) {
                // Reads the value ChooseCountryActivity stored and falls back to 86 when none is
                // stored; for example, a stored 44 is shown as +44.
                String phoneCode = (String) SPUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
                mChooseCountryCode.setText(TextUtils.concat("+",phoneCode));
            }
        }
    }

    /**
     * Called when the voice dialog is confirmed. It requests a voice code for the number as typed,
     * untrimmed and with no image code, and only shows a toast on success.
     */
    @Override public void confirmClick() {
        mobile = etTelNum.getText().toString();
        http(Auth2Manager.getInstance().sendSmsVoCode(mobile, this), Object.class, new INewHttpResponse() {
            @Override public void onResponse(Object data) {
                ToastUtil.show(GetBackPwdActivity.this, R.string.code_from_voice);
            }
        });
    }

    @Override public void cancelClick() {

    }
}
