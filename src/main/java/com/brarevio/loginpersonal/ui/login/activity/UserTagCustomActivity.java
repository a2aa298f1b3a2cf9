/*
 * Edit screen for one custom user tag, used for a result: Save stays grey and cannot be clicked
 * until the trimmed text is non-empty. On Save, a name that matches an entry in removeCustom is
 * sent back as that UserTag at once. Otherwise the name must not match any tag in userTags or
 * customUserTags, must pass TextUtil.getIsText, and is then validated by the server. Only when the
 * server accepts it is it returned under "customName". The three lists and tagType come from the
 * launching intent and are read before initLayout runs.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;

import java.util.ArrayList;

public class UserTagCustomActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout head_view_back;
    TextView mHeadRight;
    LinearLayout rightLayout;

    TextView mTvNumLimit;
    EditText mUserTagCustomEdit;

    /**
     * Sent with the server check so the custom tag is validated against its own tag type.
     */
    private String tagType;//自定义标签属于哪种标签
    /**
     * Tags already chosen by the user; a new custom name matching any of them is rejected as a
     * duplicate.
     */
    public ArrayList<UserTag> userTags = new ArrayList<>();//需要过滤掉原来已经选过的
    /**
     * Custom tags already added in this editing session, checked so the same custom name is not
     * added twice.
     */
    public ArrayList<UserTag> customUserTags = new ArrayList<>();//为了过滤掉重复编辑的自定义
    /**
     * Custom tags removed earlier; typing one of these names again restores it without the
     * duplicate or server checks. It is iterated without a null check, so callers must supply it.
     */
    private ArrayList<UserTag> removeCustom = new ArrayList<>();
    private String customName;

    private void initHead() {
        mHeadRight.setText(R.string.save);
        // Save starts unclickable and grey; the text watcher changes both once text is typed.
        rightLayout.setClickable(false);
        mHeadRight.setTextColor(getResources().getColor(R.color.color_999));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tag_custom);

        initViews();
        setListener();
        initHead();
        tagType = getIntent().getStringExtra("tagType");
        // These extras replace the empty lists set at declaration; isRepeat accepts null for
        // userTags and customUserTags.
        customUserTags = getIntent().getParcelableArrayListExtra("customUserTags");
        userTags = getIntent().getParcelableArrayListExtra("userTags");
        removeCustom = getIntent().getParcelableArrayListExtra("removeCustom");
        initLayout();
    }

    private void setListener() {
        head_view_back.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    private void initViews() {
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mTvNumLimit = (TextView) findViewById(R.id.tv_num_limit);
        mUserTagCustomEdit = (EditText) findViewById(R.id.user_tag_custom_edit);
        rightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        head_view_back = (LinearLayout) findViewById(R.id.head_view_back);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        KeyBoardUtils.openKeybord(mUserTagCustomEdit, this);
        KeyBoardUtils.hideEnter(mUserTagCustomEdit, 6);
        mUserTagCustomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, e.g. "ab " shows 2/6, while Save compares
                // and sends the untrimmed text.
                int nums = s.toString().trim().length();
                mTvNumLimit.setText(TextUtils.concat(String.valueOf(nums), "/6"));
                // Save is enabled only when the trimmed text is not empty, so an input of only
                // spaces keeps it grey.
                if (nums > 0) {
                    rightLayout.setClickable(true);
                    mHeadRight.setTextColor(getResources().getColor(R.color.color_333));
                } else {
                    rightLayout.setClickable(false);
                    mHeadRight.setTextColor(getResources().getColor(R.color.color_999));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_view_back) {
            finish();
        } else if (id == R.id.head_right_layout) {
            // The keyboard is closed before any check, so it is already hidden when a toast is
            // shown.
            KeyBoardUtils.closeKeybord(mUserTagCustomEdit, this);

            String customName = mUserTagCustomEdit.getText().toString();

            // A removed tag is checked first and returned whole as the "removeCustom" extra. This
            // lets the caller put back the original UserTag instead of creating a new one.
            for (UserTag customUser : removeCustom) {
                if (TextUtils.equals(customName, customUser.getTagName())) {
                    Intent intent = new Intent();
                    intent.putExtra("removeCustom", customUser);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
            }

            // Both lists are checked; a match in either stops with the duplicate message.
            if (isRepeat(customName, userTags) || isRepeat(customName, customUserTags)) {
                ToastUtil.show(this, getString(R.string.user_tag_isrepeat));
                return;
            }

            if (!TextUtil.getIsText(customName)) {
                ToastUtil.show(this, getString(R.string.user_tag_isrepeat2));
                return;
            }

            // The server check is only run when the text is not empty.
            if (!TextUtils.isEmpty(customName)) {
                validSelfTag(customName);
            }
        }
    }

    /**
     * Matching is exact and case-sensitive through TextUtils.equals; a null list means no match.
     */
    private boolean isRepeat(String name, ArrayList<UserTag> customUserTags) {
        if (customUserTags == null) return false;
        for (UserTag userTag : customUserTags) {
            if (TextUtils.equals(userTag.getTagName(), name)) {
                return true;
            }
        }
        return false;
    }

    //校验自定义标签
    public void validSelfTag(final String name) {
        // Only a success callback is given here, so the result is set and the screen closes only
        // on success. The name sent back is the untrimmed text.
        http(UserManager.getInstance().validSelfTag(name, tagType), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String message) {
                Intent intent = new Intent();
                intent.putExtra("customName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
