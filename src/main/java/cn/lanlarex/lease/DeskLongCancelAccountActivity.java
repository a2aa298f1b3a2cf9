/*
 * Collects the bank account that a desk rental refund goes to (company name, account number, bank
 * name) and hands it back to the calling screen as a result. When the caller passes an account
 * number, the three fields are prefilled from the extras "accountName", "accountNo" and
 * "bankName". The header's finish button triggers onClick, which returns the same three keys with
 * RESULT_OK only when every field is filled. The Enter key is swallowed in all three fields. The
 * keyboard is opened on the company field at start and closed for each field in onDestroy.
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

public class DeskLongCancelAccountActivity extends BaseActivity implements View.OnClickListener {

    TextView mHeadRight;
    EditText mCompanyName;
    EditText mBankAccount;
    EditText mBankName;

    /**
     * Filled only by onClick from the current field text; they exist just to build the result
     * intent.
     */
    private String accountNo;
    private String accountName;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_account);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.cancel_account);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mCompanyName = (EditText) findViewById(R.id.company_name); // 公司名称
        mBankAccount = (EditText) findViewById(R.id.bank_account); // 银行账号
        mBankName = (EditText) findViewById(R.id.bank_name); //银行名称
        mHeadRight.setText(getString(R.string.finish));
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        // The form is prefilled only when accountNo is non-empty. In that case the caller must
        // also supply accountName and bankName, because length() is called on each of them below
        // and a missing extra would throw.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("accountNo"))) {
            mCompanyName.setText(getIntent().getStringExtra("accountName"));
            mBankAccount.setText(getIntent().getStringExtra("accountNo"));
            mBankName.setText(getIntent().getStringExtra("bankName"));
            // Puts the cursor at the end of the prefilled text, so typing appends instead of
            // inserting at position 0.
            mCompanyName.setSelection(getIntent().getStringExtra("accountName").length());
            mBankAccount.setSelection(getIntent().getStringExtra("accountNo").length());
            mBankName.setSelection(getIntent().getStringExtra("bankName").length());
        }

        KeyBoardUtils.openKeybord(mCompanyName, this);


        mCompanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions raised by the soft keyboard's action button can arrive with a
                // null event, which maps to KEYCODE_UNKNOWN and returns false so normal handling
                // continues. A hardware Enter returns true, which consumes it so no newline is
                // inserted.
                switch(event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        return true;
                }
                return false;
            }
        });

        mBankAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        return true;
                }
                return false;
            }
        });

        mBankName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        return true;
                }
                return false;
            }
        });

        KeyBoardUtils.hideEnter(mCompanyName, 35);
        KeyBoardUtils.hideEnter(mBankAccount, 35);
        KeyBoardUtils.hideEnter(mBankName, 35);
    }

    /**
     * Only the header's right layout registers this listener, so any click here is the finish
     * button.
     */
    @Override
    public void onClick(View v) {
        accountNo = mBankAccount.getText().toString();
        accountName = mCompanyName.getText().toString();
        bankName = mBankName.getText().toString();
        // Only emptiness is checked: text made of spaces passes, and no account number format is
        // validated. If any field is empty, a tip toast is shown and the screen stays open.
        if (accountNo.length() > 0 && accountName.length() > 0 && bankName.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("accountNo", accountNo);
            intent.putExtra("accountName", accountName);
            intent.putExtra("bankName", bankName);
            // The result uses the same extra keys this screen reads on start, so the caller can
            // pass the returned values straight back in to reopen the form prefilled.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show(this, R.string.cancel_account_tip);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field is closed separately because the keyboard may be attached to whichever field
        // last had focus.
        KeyBoardUtils.closeKeybord(mCompanyName, this);
        KeyBoardUtils.closeKeybord(mBankAccount, this);
        KeyBoardUtils.closeKeybord(mBankName, this);

    }
}
