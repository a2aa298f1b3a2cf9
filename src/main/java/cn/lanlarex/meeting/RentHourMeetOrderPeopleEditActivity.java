/*
 * Lets the user add or edit one meeting attendee's name, mobile number and country code, and
 * returns the result to the caller as a UserVo. initLayout reads the incoming attendee, fills the
 * fields, and then snapshots it with copyUser. The save handler validates the input and writes it
 * back. It returns RESULT_OK only when isSame finds a difference from that snapshot. phoneCode is
 * shared state set by initLayout and the country chooser and read on save. The contact-picker
 * result either fills the fields directly or, when the contact has several numbers, defers to
 * MeetingPeopleDialog, which answers through onPhoneSelect.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.UWPromptDialog;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RentHourMeetOrderPeopleEditActivity extends BaseActivity implements MeetingPeopleDialog.MeetingPeopleSelectListener {
    /**
     * Has the same value, 1, as the literal request code the contact-pick intents pass to
     * startActivityForResult.
     */
    protected static final int CONTENT_URI = 1;
    /**
     * Request code for the country chooser. onActivityResult checks it first and treats any other
     * request that returns RESULT_OK as a contact pick.
     */
    private static final int CHOOSE_COUNTRY_ACTIVITY = 2;
    protected RecyclerView rentHourPeopleList;
    protected LinearLayout mAddContactLayout;
    protected View rent_hour_meet_order_lay;
    protected TextView rent_hour_order_phone_text;
    protected TextView rent_hour_meet_order_lay_text;
    protected EditText rent_hour_order_people;
    protected EditText rent_hour_order_phone;
    /**
     * Attendee being edited, taken from the "UserVo" extra. It is null when adding a new attendee
     * until save creates one.
     */
    protected UserVo userVo;
    /**
     * Existing attendees from the "UserVos" extra. It may be null, which contains handles.
     */
    protected ArrayList<UserVo> userList;
    /**
     * Field-by-field snapshot of userVo taken when the screen opens, used by isSame to detect
     * edits.
     */
    protected UserVo userOld;

    /**
     * Compares id, name and mobile with equals, so userVo's name and mobile must be non-null; save
     * guarantees this by setting them from the text fields. The country code goes through
     * TextUtils.equals, which tolerates nulls. For a new attendee the snapshot is a blank UserVo,
     * so the non-empty name already differs.
     */
    protected boolean isSame(UserVo userVo) {
        return userVo.getId() == userOld.getId()
                && userVo.getRealname().equals(userOld.getRealname())
                && userVo.getMobile().equals(userOld.getMobile())
                && TextUtils.equals(userVo.getNationalCode(), userOld.getNationalCode())
                ;
    }

    /**
     * Relies on UserVo's own equals and gives -1 when absent. userList must not be null here.
     */
    protected int index(UserVo userVo) {
        return userList.indexOf(userVo);
    }

    /**
     * Matches by mobile only, so an entry with a different name but the same number, such as
     * "13800000000", still counts. It returns false when the list is null or userVo has no mobile.
     */
    protected boolean contains(UserVo userVo) {
        if (userList == null) {
            return false;
        } else {
            for (int i = 0; i < userList.size(); i++) {
                if (userVo.getMobile() != null && userVo.getMobile().equals(userList.get(i).getMobile())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The extras must be read before the fields are filled and before copyUser takes its
        // snapshot.
        userVo = getIntent().getParcelableExtra("UserVo");
        mAddContactLayout = (LinearLayout) findViewById(R.id.add_contact_layout);
        userList = getIntent().getParcelableArrayListExtra("UserVos");
        rent_hour_meet_order_lay = findViewById(R.id.rent_hour_meet_order_lay);
        rent_hour_order_people = (EditText) findViewById(R.id.rent_hour_order_people);
        rent_hour_order_phone = (EditText) findViewById(R.id.rent_hour_order_phone);
        rent_hour_meet_order_lay_text = (TextView) findViewById(R.id.rent_hour_meet_order_lay_text);
        rent_hour_order_phone_text = (TextView) findViewById(R.id.rent_hour_order_phone_text);
        rent_hour_meet_order_lay_text.setText(getString(R.string.save));
        rent_hour_order_phone_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the country chooser with request code 2. Its result is not read from the
                // returned Intent but from SharedPreferences in onActivityResult.
                JBInterceptor.getInstance().nativeImpWithSchema(RentHourMeetOrderPeopleEditActivity.this, "ChooseCountry", null, CHOOSE_COUNTRY_ACTIVITY);
            }
        });
        rent_hour_meet_order_lay.setOnClickListener(onSaveClick);
        mAddContactLayout.setOnClickListener(onContaceClick);

        if (userVo != null) {
            rent_hour_order_people.setText(userVo.getRealname());
            rent_hour_order_phone.setText(userVo.getMobile());
            rent_hour_order_phone_text.setText(userVo.getNationalCode());
            // An empty stored code leaves phoneCode at its default "86".
            if (!TextUtils.isEmpty(userVo.getNationalCode())) {
                phoneCode = userVo.getNationalCode();
            }
        }
        // Must run after userVo is read, otherwise the snapshot would be blank and any save of an
        // existing attendee would count as a change.
        copyUser();
    }

    /**
     * Copies the fields instead of keeping a reference, so the setters called by save do not also
     * change the snapshot.
     */
    protected void copyUser() {
        userOld = new UserVo();
        if (userVo != null) {
            userOld.setId(userVo.getId());
            userOld.setRealname(userVo.getRealname());
            userOld.setMobile(userVo.getMobile());
            userOld.setNationalCode(userVo.getNationalCode());
        }
    }

    protected View.OnClickListener onSaveClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            String strRealName = rent_hour_order_people.getText().toString().trim();
            String strPhone = rent_hour_order_phone.getText().toString().trim();
            // Checks run in order (empty name, empty phone, a name containing a comma), and the
            // first failure shows a toast and keeps the screen open.
            if (TextUtils.isEmpty(strRealName)) {
                ToastUtil.show(RentHourMeetOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_people_hint));
                return;
            } else if (TextUtils.isEmpty(strPhone)) {
                ToastUtil.show(RentHourMeetOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_phone_hint));
                return;
            } else if (strRealName.contains(",")) {
                ToastUtil.show(RentHourMeetOrderPeopleEditActivity.this, getString(R.string.rent_hour_order_people_error));
                return;
            }
            if (userVo == null) {
                userVo = new UserVo();
                // A new attendee's id is the current time in milliseconds cast to int. This keeps
                // only the low 32 bits, so the id can be negative.
                userVo.setId((int) System.currentTimeMillis());
            }
            userVo.setRealname(strRealName);
            userVo.setMobile(strPhone);
            // phoneCode starts from the attendee's stored code, or "86", unless a country was
            // picked in this session; isSame also compares the country code.
            userVo.setNationalCode(phoneCode);
            // When nothing changed, the activity finishes without setResult, so the caller
            // receives the default RESULT_CANCELED.
            if (isSame(userVo)) {
                finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("UserVo", userVo);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        }
    };
    /**
     * Hides the keyboard, then opens the system contact picker with request code 1. The else
     * branch of onActivityResult handles its result.
     */
    private View.OnClickListener onContaceClick = new View.OnClickListener() {
        @Override
        public void onClick(View paramAnonymousView) {
            KeyBoardUtils.closeKeybord(rent_hour_order_people, RentHourMeetOrderPeopleEditActivity.this);
            Intent localIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            RentHourMeetOrderPeopleEditActivity.this.startActivityForResult(localIntent, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_hour_meet_order_people_edit_activity);
        // initLayout needs the content view to be set first, because it looks up views.
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and back-button listener are reapplied on every resume. The header back button
        // goes through the same discard check as the hardware back key.
        setHeadTitleStr(R.string.rent_hour_meet_order_people);
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                showBackDialog();
            }
        });
    }

    /**
     * Finishes at once when a new attendee has no input, or when name and phone still equal
     * userVo. The country code is not compared here. Otherwise it asks: the negative button stays
     * on the screen, and the positive one leaves and discards the edits.
     */
    protected void showBackDialog() {
        String strName = rent_hour_order_people.getText().toString().trim();
        String strPhone = rent_hour_order_phone.getText().toString().trim();
        if ((userVo == null && TextUtils.isEmpty(strName) && TextUtils.isEmpty(strPhone))
                || (userVo != null && TextUtils.equals(userVo.getRealname(), strName)
                && TextUtils.equals(userVo.getMobile(), strPhone))) {
            finish();
        } else {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(RentHourMeetOrderPeopleEditActivity.this);
            mDialog.setTitle(getString(R.string.prompt));
            mDialog.setMessage(getString(R.string.meet_order_people_back));
            mDialog.setNegativeButton(getString(R.string.meet_order_people_back1),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            paramAnonymousDialogInterface.dismiss();
                        }
                    });
            mDialog.setPositiveButton(getString(R.string.meet_order_people_back2),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            finish();
                        }
                    });
            mDialog.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so leaving always passes through
        // showBackDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Performs the same keyboard close and contact pick as onContaceClick.
     */
    public void onViewClicked(View view) {
        KeyBoardUtils.closeKeybord(rent_hour_order_people, this);
        Intent localIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        RentHourMeetOrderPeopleEditActivity.this.startActivityForResult(localIntent, 1);
    }

    /**
     * Country code stored with the attendee on save. It defaults to "86" and is replaced by the
     * attendee's stored code or the country-chooser choice.
     */
    private String phoneCode = "86";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_COUNTRY_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // Reads the code saved by the chooser under "USER_INFO"/"USER_INFO_PHONE_CODE",
            // falling back to "86". The label then shows it with a "+", whereas initLayout shows
            // the stored code as-is.
            phoneCode = (String) SPUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            if (!TextUtils.isEmpty(phoneCode)) {
                rent_hour_order_phone_text.setText("+" + phoneCode);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = data.getData();
                String strPhoneNumber;
                // First looks up the picked contact row, then uses its _ID as CONTACT_ID to query
                // that contact's phone rows.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));//获取id
                    Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
                    // With several numbers, each non-empty one is normalised and collected, and
                    // the name is filled. MeetingPeopleDialog then lets the user choose, and the
                    // choice arrives in onPhoneSelect.
                    if (phone.getCount() > 1) {
                        String strName = "";
                        ArrayList<String> mPhoneList = new ArrayList<>();
                        while (phone.moveToNext()) {
                            strName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));//获取联系人姓名
                            strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获取联系人的电话号码
                            if (!TextUtils.isEmpty(strPhoneNumber)) {
                                // "+86" is stripped before any other "+", then only digits are
                                // kept. For example, "+86 138-0000-0000" becomes " 138-0000-0000"
                                // and then "13800000000".
                                strPhoneNumber = regex(strPhoneNumber.replace("+86", "").replace("+", ""));
                                mPhoneList.add(strPhoneNumber);
                                rent_hour_order_people.setText(strName);
                            }
                        }
                        MeetingPeopleDialog mDialog = new MeetingPeopleDialog(RentHourMeetOrderPeopleEditActivity.this, mPhoneList, strName);
                        mDialog.setListener(RentHourMeetOrderPeopleEditActivity.this);
                        mDialog.show();
                    } else {
                        // With one phone row, the name and number are written straight into the
                        // fields. With none, the loop does not run and the fields stay unchanged.
                        while (phone.moveToNext()) {
                            String strName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));//获取联系人姓名
                            strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获取联系人的电话号码
                            if (!TextUtils.isEmpty(strPhoneNumber)) {
                                strPhoneNumber = regex(strPhoneNumber.replace("+86", "").replace("+", ""));
                            }
                            rent_hour_order_people.setText(strName);
                            rent_hour_order_phone.setText(strPhoneNumber);
                        }
                    }
                } else {
                    // No contact row was found, so the user is offered the app's settings page.
                    showDialog();
                }
            }
        }
    }

    /**
     * Keeps only the ASCII digits 0-9, in order. For example, "(010) 123-45" becomes "01012345".
     */
    protected String regex(String phoneStr) {
        StringBuilder str = new StringBuilder();
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(phoneStr);
        while (m.find()) {
            str.append(m.group());
        }
        return str.toString();
    }

    public void showDialog() {
        final UWPromptDialog uwPromptDialog = new UWPromptDialog(this);
        uwPromptDialog.setTitle(R.string.prompt);
        uwPromptDialog.setContent(R.string.add_contact_dialog_message);
        uwPromptDialog.setUwPromptPositiveText(R.string.setting);
        uwPromptDialog.setUwPromptPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uwPromptDialog.dismiss();
                // Opens this app's system details page, addressed by a "package:" URI built from
                // the running package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        uwPromptDialog.show();
    }

    @Override
    public void onPhoneSelect(String phone) {
        rent_hour_order_phone.setText(phone);
    }
}
