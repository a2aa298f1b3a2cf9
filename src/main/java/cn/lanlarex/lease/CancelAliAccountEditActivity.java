/*
 * Edits one Alipay account number and hands it back to the caller. The box is filled from the
 * "accountNo" extra with the cursor at its end, and the keyboard is opened. Tapping the header's
 * finish area returns the text as "accountNo" with RESULT_OK, or shows a toast when the box is
 * empty.
 */
package cn.lanlarex.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

/**
 * 支付宝账号编辑页面
 */

public class CancelAliAccountEditActivity extends BaseActivity implements View.OnClickListener {


    EditText mAliAccountEdit;
    TextView mHeadRight;

    private String accountNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_ali_account_edit);
        initLayout();

    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.cancel_ali_account);
        mHeadRight=(TextView)findViewById(R.id.head_right);
        mAliAccountEdit=(EditText) findViewById(R.id.ali_account_edit);

        mHeadRight.setText(getString(R.string.finish));
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        // The box is filled only when the caller sent a non-empty number; setSelection puts the
        // cursor after its last character.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("accountNo"))){
            mAliAccountEdit.setText(getIntent().getStringExtra("accountNo"));
            mAliAccountEdit.setSelection(getIntent().getStringExtra("accountNo").length());
        }

        KeyBoardUtils.openKeybord(mAliAccountEdit,this);

        mAliAccountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Enter key so it is not handled further; other editor
                // actions fall through.
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        KeyBoardUtils.hideEnter(mAliAccountEdit, 35);
    }

    @Override
    public void onClick(View v) {
        // Any non-empty text is accepted, spaces included; no format check is made.
        if (mAliAccountEdit.getText().length()>0){
            Intent i = new Intent();
            i.putExtra("accountNo", (mAliAccountEdit.getText()).toString());
            setResult(RESULT_OK, i);
            finish();
        }else {
            ToastUtil.show(CancelAliAccountEditActivity.this,R.string.cancel_account_tip);
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the keyboard opened in initLayout before the screen is torn down.
        KeyBoardUtils.closeKeybord(mAliAccountEdit,this);
        super.onDestroy();
    }
}
