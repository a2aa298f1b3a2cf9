/*
 * Lets the user pick one of three account options, with account text typed only for the first, and
 * hands the choice back to the calling screen. onCreate reads the incoming "flag" and "aliAccount"
 * extras and ticks the matching boxes through checkBoxByFlag. This happens after initLayout has
 * registered the change listener, so the cross-ticking rules in onCheckedChanged already apply.
 * Tapping the header's save area turns the boxes into a flag through getFlag. When the input
 * passes the checks in onClick, the screen finishes with RESULT_OK and the same two extras.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

public class AliServiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    TextView mHeadTitle;
    TextView head_right;
    CheckBox mAliAccountYesCb;
    EditText mAliAccountYesEt;
    CheckBox mAliAccountNoCb;
    CheckBox mAliAccountCountCb;
    /**
     * Result code worked out by getFlag: 1, 2 or 3. Before the first save it holds the incoming
     * "flag" extra, which defaults to 1.
     */
    private int flag;
    private String aliAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_service);
        initLayout();
        initHead();
        // Read after initLayout, so the boxes ticked by checkBoxByFlag already trigger
        // onCheckedChanged.
        flag = getIntent().getIntExtra("flag",1);
        aliAccount = getIntent().getStringExtra("aliAccount");
        checkBoxByFlag();
    }

    private void initHead() {
        mHeadTitle.setText(R.string.ali_service_must);
        head_right.setText(R.string.save);
        head_right.setTextColor(getResources().getColor(R.color.company_save));
    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        head_right = (TextView) findViewById(R.id.head_right);
        mAliAccountYesCb = (CheckBox) findViewById(R.id.ali_account_yes_cb);
        mAliAccountYesEt = (EditText) findViewById(R.id.ali_account_yes_et);
        mAliAccountNoCb = (CheckBox) findViewById(R.id.ali_account_no_cb);
        mAliAccountCountCb = (CheckBox) findViewById(R.id.ali_account_count_cb);
        KeyBoardUtils.hideEnter(mAliAccountYesEt);

        mAliAccountYesCb.setOnCheckedChangeListener(this);
        mAliAccountNoCb.setOnCheckedChangeListener(this);
        mAliAccountCountCb.setOnCheckedChangeListener(this);

        findViewById(R.id.head_right_layout).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.ali_account_yes_cb) {
            if (isChecked) {
                mAliAccountNoCb.setChecked(false);
                mAliAccountCountCb.setChecked(false);
            }
        } else if (id == R.id.ali_account_no_cb) {
            if (isChecked) {
                mAliAccountYesCb.setChecked(false);
                mAliAccountCountCb.setChecked(true);
            }
        } else if (id == R.id.ali_account_count_cb) {
            if (isChecked) {
                mAliAccountYesCb.setChecked(false);
                mAliAccountNoCb.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The account text is returned only when "yes" is ticked; otherwise it is returned empty.
        aliAccount = mAliAccountYesCb.isChecked() ? mAliAccountYesEt.getText().toString() : "";
        flag = getFlag();
        // A ticked "yes" with an empty text box shows a hint and keeps the screen open.
        if (mAliAccountYesCb.isChecked() && TextUtils.isEmpty(aliAccount)) {
            ToastUtil.show(AliServiceActivity.this, getString(R.string.ali_account_yes_hint));
        } else {
            // Flag 2 comes only from a state where neither "yes" nor "no" is ticked; the user is
            // asked to choose and nothing is returned.
            if (flag==2) {
                ToastUtil.show(AliServiceActivity.this, getString(R.string.ali_account_no_choice));
            } else {
                Intent data = new Intent();
                data.putExtra("flag",flag);
                data.putExtra("aliAccount",aliAccount);
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }

    /**
     * Maps the boxes to a flag. "yes" gives 1 whatever the others show, "no" with the count box
     * gives 1, and "no" alone gives 3. Any state with neither "yes" nor "no" ticked gives 2,
     * including the count box ticked on its own after "no" was unticked.
     */
    private int getFlag(){
        if (mAliAccountYesCb.isChecked()) {
            return 1;
        } else {
            if (mAliAccountNoCb.isChecked() && mAliAccountCountCb.isChecked()) {
                return 1;
            } else if(mAliAccountNoCb.isChecked() && !mAliAccountCountCb.isChecked()){

                return 3;
            }else{
                return 2;
            }
        }

    }

    /**
     * Restores the boxes from the incoming flag and account. Case 3 must clear the count box after
     * ticking "no", because ticking "no" ticks the count box through onCheckedChanged. For flag 1,
     * a non-empty account means "yes" with that text; otherwise "no" and count are ticked. Flags 0
     * and 2 tick "yes" and fill in the account, and any other value unticks "yes" and "no".
     */
    private void checkBoxByFlag() {
        switch (flag) {
            case 3:
            mAliAccountNoCb.setChecked(true);
            mAliAccountCountCb.setChecked(false);
            break;
            case 1:
                if (!TextUtils.isEmpty(aliAccount)) {
                    mAliAccountYesCb.setChecked(true);
                    mAliAccountYesEt.setText(aliAccount);
                }else{
                    mAliAccountNoCb.setChecked(true);
                    mAliAccountCountCb.setChecked(true);
                }
                break;
            case 2:
            case 0:
                mAliAccountYesCb.setChecked(true);
                mAliAccountYesEt.setText(aliAccount);

                break;
            default:
                mAliAccountYesCb.setChecked(false);
                mAliAccountNoCb.setChecked(false);
                break;
        }
    }
}
