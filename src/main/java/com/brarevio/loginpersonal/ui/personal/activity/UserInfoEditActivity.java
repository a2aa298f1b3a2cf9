/*
 * Edits one profile field, the real name, email or nickname, chosen by the "from" extra, and saves
 * it to the user centre. The extra is a string resource id that works both as the header and hint
 * text and as the value the save handler compares against. Saving checks the input for the chosen
 * field, sends it in a single-key parameter map, and on success fetches and stores the profile
 * again, then returns RESULT_OK.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoEditActivity extends BaseActivity {

    private EditText user_info_edit;
    /**
     * These constants are resource ids, so the edit type can be passed straight to getString for
     * the title and hint.
     */
    public static final int EDIT_TYPE_NAME = R.string.user_name_text;
    public static final int EDIT_TYPE_EMAIL = R.string.user_email_text;
    public static final int EDIT_TYPE_NICKNAME = R.string.user_nickname_text;

    /**
     * Defaults to EDIT_TYPE_NAME when the intent has no "from" extra.
     */
    private int from;// 编辑类型
    /**
     * Current value of the field from the intent, used to prefill the input; it may be null.
     */
    private String value;

    private String TAG = "UserInfoEditActivity";
    private UserVo userVo;
    /**
     * Reused for every save; it is cleared each time, so exactly one field is sent per request.
     */
    HashMap<String, String> parameters = new HashMap<>();




    @Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreate() enter");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_edit_layout);
		from = getIntent().getIntExtra("from",
				EDIT_TYPE_NAME);
		value = getIntent().getStringExtra("value");

		// initContext has to run before initHeader, because the save handler reads user_info_edit.
		initContext();
		initHeader();
	}


	private void initHeader() {
        ((TextView) findViewById(R.id.head_title)).setText(getString(from));
        View view = findViewById(R.id.head_right_layout);
        ((TextView) findViewById(R.id.head_right)).setText(getString(R.string.save));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Only the three known types do anything; any other "from" value makes the save
                // button do nothing.
                if (from == EDIT_TYPE_NAME) {
                    String content = user_info_edit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(UserInfoEditActivity.this, getString(R.string.realname_hint));
                        return;
                    }
                    // Emptiness is checked first, because the name pattern ends in * and would
                    // accept an empty string.
                    if (!nameFormat(content)) {
                        ToastUtil.show(UserInfoEditActivity.this, R.string.name_modify_tip);
                        return;
                    }
                    parameters.clear();
                    parameters.put("realname", content);
                    http(UserManager.getInstance().ucenterEdit(parameters), Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtil.show(UserInfoEditActivity.this, "编辑成功");
                            ucenter();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else if (from == EDIT_TYPE_EMAIL) {
                    String content = user_info_edit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(UserInfoEditActivity.this, R.string.email_hint);
                        return;
                    }
                    // Example: "a.b@x-y.com" passes; "a@b" fails, because the pattern needs a dot
                    // followed by word characters after the @ part.
                    if (!emailFormat(content)) {
                        ToastUtil.show(UserInfoEditActivity.this, R.string.email_err);
                        return;
                    }
                    parameters.clear();
                    parameters.put("email", content);
                    http(UserManager.getInstance().ucenterEdit(parameters), Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtil.show(UserInfoEditActivity.this, "编辑成功");
                            ucenter();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else if (from == EDIT_TYPE_NICKNAME) {
                    // Nicknames are only checked for being empty; no format check follows.
                    String content = user_info_edit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(UserInfoEditActivity.this, R.string.user_nickname_hint);
                        return;
                    }
                    parameters.clear();
                    parameters.put("nickname", content);
                    http(UserManager.getInstance().ucenterEdit(parameters), Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtil.show(UserInfoEditActivity.this, "编辑成功");
                            ucenter();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
    }

	private void initContext() {
		user_info_edit = (EditText) findViewById(R.id.user_info_edit);
		user_info_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returns true only for a non-null key event with the Enter key, which marks that
                // action as handled; other editor actions return false.
                return !(event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER);
            }
        });
        KeyBoardUtils.hideEnter(user_info_edit, 20);
		// The hint uses the same resource as the title, so the empty field shows the field name.
		user_info_edit.setHint(getString(from));
        // Only the email field switches to an email keyboard; name and nickname keep the layout's
        // input type.
        if (from == EDIT_TYPE_EMAIL)
            user_info_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		if (!TextUtils.isEmpty(value)) {
			user_info_edit.setText(value);
		}
		// Puts the cursor after the prefilled text, or at 0 when none was set.
		user_info_edit.setSelection(user_info_edit.getText().length());
	}

    private boolean emailFormat(String email) {
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean nameFormat(String name) {
        // Accepts only ASCII letters, digits and CJK characters from U+4E00 to U+9FA5; for example
        // "LiLei" passes, while "Li Lei" fails because of the space.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9\\u4E00-\\u9FA5]*");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * Fetches the profile again after a successful edit and saves it through UserManager; the save
     * callback calls finish right after starting it and does not wait.
     */
    private void ucenter() {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
                userVo = response;
                UserManager.getInstance().saveUserVo(userVo, UserInfoEditActivity.this);
            }
        });
    }
}
