/*
 * Edits one meeting participant's name and mobile and returns the saved UserVo as the activity
 * result. The entry arrives prefilled from a passed UserVo, or blank for a new one. initLayout
 * reads the entry and the caller's full participant list from the intent, fills the fields, and
 * snapshots the original values into userOld before any change. The user can type values or pick a
 * system contact, whose phone is reduced to digits. Saving validates the fields and finishes
 * without a result when nothing changed. It rejects a changed mobile already in the list, and
 * otherwise returns the entry. Leaving with unsaved input asks for confirmation first.
 */
package cn.lanlarex.meeting.order;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 会议填写人员新增修改
 */
public class MeetingOrderPeopleEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText rent_hour_order_people;
    private EditText rent_hour_order_phone;
    private TextView rent_hour_meet_order_lay_text;
    /**
     * Entry being edited, or null for a new one until save creates it. Save writes the new values
     * into this same object before returning it.
     */
    private UserVo userVo;
    private static final int PICK_CONTACT_REQUEST = 1;
    /**
     * Every participant in the caller's list, including the one being edited. May be null, in
     * which case the duplicate check never fails.
     */
    private ArrayList<UserVo> userList;
    /**
     * Separate copy of the entry's original id, name and mobile, needed because saving overwrites
     * userVo in place. Its fields stay unset for a new entry.
     */
    private UserVo userOld;

    /**
     * True when id, name and mobile all match the snapshot, so saving an untouched entry just
     * closes the screen. Needs non-null name and mobile on vo, which the save handler sets from
     * trimmed, non-empty text.
     */
    private boolean isSame(UserVo vo) {
        if (vo.getId() == userOld.getId()
                && vo.getRealname().equals(userOld.getRealname())
                && vo.getMobile().equals(userOld.getMobile())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear scan for any list entry with the same mobile; a null mobile on vo never matches.
     */
    private boolean contains(UserVo vo) {
        if (userList == null) {
            return false;
        }
        for (int i = 0; i < userList.size(); i++) {
            if (vo.getMobile() != null && vo.getMobile().equals(userList.get(i).getMobile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_order_people_edit);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        findViewById(R.id.add_contact_layout).setOnClickListener(this);
        userVo = getIntent().getParcelableExtra("UserVo");
        userList = getIntent().getParcelableArrayListExtra("UserVos");
        rent_hour_order_people = findViewById(R.id.rent_hour_order_people);
        rent_hour_order_phone = findViewById(R.id.rent_hour_order_phone);
        rent_hour_meet_order_lay_text = findViewById(R.id.rent_hour_meet_order_lay_text);
        rent_hour_meet_order_lay_text.setOnClickListener(onClickListener);
        if (userVo != null) {
            rent_hour_order_people.setText(userVo.getRealname());
            rent_hour_order_phone.setText(userVo.getMobile());
        }
        // Must run after userVo is read and before any edit, so userOld holds the values as they
        // arrived.
        copyUser();
    }

    private void copyUser() {
        userOld = new UserVo();
        if (userVo != null) {
            userOld.setId(userVo.getId());
            userOld.setRealname(userVo.getRealname());
            userOld.setMobile(userVo.getMobile());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeadTitleStr(R.string.rent_hour_meet_order_people);
        // The header back button goes through the same unsaved-change check as the hardware back
        // key.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
    }

    /**
     * Finishes at once when a new entry is still blank, or when an existing entry still matches
     * its trimmed fields. Otherwise it asks whether to discard input: the negative button only
     * closes the dialog, and the positive one leaves without a result.
     */
    private void showBackDialog() {
        String name = rent_hour_order_people.getText().toString().trim();
        String phone = rent_hour_order_phone.getText().toString().trim();
        if (userVo == null && TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
            finish();
        } else if (userVo != null && TextUtils.equals(userVo.getRealname(), name) && TextUtils.equals(userVo.getMobile(), phone)) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.prompt));
            builder.setMessage(getString(R.string.meet_order_people_back));
            builder.setNegativeButton(getString(R.string.meet_order_people_back1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.meet_order_people_back2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            // Returning true consumes the key, so the default finish cannot skip the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the contact picker launched from onClick is the only
        // request this screen starts for a result.
        if (resultCode == RESULT_OK) {
            ContentResolver cr = getContentResolver();
            Uri uri = data.getData();
            // The picked URI points at a contacts row. Its _ID is then used to query that
            // contact's phone rows.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //联系人可能有多个号码，逐条读取，最后一条生效。
                Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (emailCur.moveToNext()) {
                    String phone = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(phone)) {
                        // Example: "+86 138-0013-8000" loses "+86" to become " 138-0013-8000", and
                        // regex then keeps the digits "13800138000".
                        phone = phone.replace("+86", "").replace("+", "");
                        phone = regex(phone);
                    }
                    rent_hour_order_people.setText(name);
                    rent_hour_order_phone.setText(phone);
                }
            } else {
                // A contact cursor with no rows leads to a dialog offering this app's system
                // settings page.
                showDialog();
            }
        }
    }

    /**
     * Concatenates each single digit the pattern finds, dropping spaces, dashes and any other
     * characters. Input without digits yields an empty string.
     */
    private String regex(String phone) {
        StringBuilder builder = new StringBuilder();
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(phone);
        while (matcher.find()) {
            builder.append(matcher.group());
        }
        return builder.toString();
    }

    public void showDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.add_contact_dialog_message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The "package:" URI targets the details page of this app's own package.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before leaving for the contact picker.
        KeyBoardUtils.closeKeybord(rent_hour_order_people, this);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    /**
     * Save handler for the confirm text. Each failed check shows a toast and keeps the screen
     * open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = rent_hour_order_people.getText().toString().trim();
            String phone = rent_hour_order_phone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(MeetingOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_people_hint));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(MeetingOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_phone_hint));
                return;
            }
            // Commas are rejected in names because the list screen joins names into one
            // comma-separated string.
            if (name.contains(",")) {
                ToastUtil.show(MeetingOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_people_error));
                return;
            }
            if (userVo == null) {
                userVo = new UserVo();
                // A new entry gets its id from the current millisecond clock, narrowed to int.
                userVo.setId((int) System.currentTimeMillis());
            }
            userVo.setRealname(name);
            userVo.setMobile(phone);
            // Unchanged id, name and mobile finish without setting a result, so the caller keeps
            // its list as is.
            if (isSame(userVo)) {
                finish();
            } else if (!phone.equals(userOld.getMobile()) && contains(userVo)) {
                ToastUtil.show(MeetingOrderPeopleEditActivity.this, R.string.rent_hour_meet_order_people_exist);
            } else {
                Intent intent = new Intent();
                intent.putExtra("UserVo", userVo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

}
