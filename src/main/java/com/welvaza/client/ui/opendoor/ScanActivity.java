/*
 * Hosts the door-opening screens, which are a QR scan fragment, a Bluetooth fragment and a
 * cupboard Bluetooth fragment, shown one at a time in the scan_content container with selector
 * tabs. The "type" intent extra, given as a string or an int, picks the title, whether the
 * selector row shows, and the first fragment, and taps on the selectors then switch between
 * fragments. A switch hides the current fragment and adds or shows the new one, so fragments keep
 * their state, and the intent extras become a fragment's arguments when it is first added. The
 * activity also forwards granted permission results to registered callbacks, and otherwise shows a
 * dialog that asks again or opens app settings.
 */
package com.welvaza.client.ui.opendoor;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.PermissionManager;
import cn.lanlarex.opendoor.BleOpenFragment;
import cn.lanlarex.opendoor.QrOpenFragment;

import com.welvaza.client.R;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_BOTH = 0;
    public static final int TYPE_QR = 1;
    /**
     * TYPE_ACTIVITY shares the value 1 with TYPE_QR, so a type of 1 always takes the QR branch in
     * initByTpye.
     */
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_BLE = 2;
    public static final int TYPE_CANON = 3;

    private int mType = TYPE_QR;
    TextView mHeadTitle;
    TextView mScanOpenQr;
    TextView mScanOpenBle;
    TextView mScanOpenCupboardBle;
    protected QrOpenFragment mQrOpenFragment;
    protected BleOpenFragment mBleOpenFragment;

    LinearLayout mScanOpenLl;

    protected Fragment mCurrentFragment;
    private String mTypeString;
    protected JBBleCupboardOpenFragment mBleOpenBoardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initLayout();
    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mScanOpenQr = (TextView) findViewById(R.id.scan_open_qr);
        mScanOpenBle = (TextView) findViewById(R.id.scan_open_ble);
        mScanOpenCupboardBle = (TextView) findViewById(R.id.scan_open_cupboard_ble);//柜子蓝牙
        mScanOpenLl = (LinearLayout) findViewById(R.id.scan_open_ll);
        findViewById(R.id.scan_open_qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_ble_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_cupboard_ble_layout).setOnClickListener(this);
        // The fragments must exist before initByTpye, because it switches to one of them at once.
        createFragments();

        // getStringExtra returns null when the extra is an int, so int extras reach getIntExtra,
        // and a missing extra gives TYPE_BOTH.
        mTypeString = getIntent().getStringExtra("type");
        if (mTypeString == null) mType = getIntent().getIntExtra("type", TYPE_BOTH);
        else {
            try {
                mType = Integer.valueOf(mTypeString);
            } catch (Exception e) {
                // A non-numeric string such as "abc" falls back to TYPE_BOTH.
                mType = TYPE_BOTH;
            }

        }

        if (mType == TYPE_CANON) {
            mType = TYPE_CANON;
            // Rewrites the extra as an int, so fragments that later receive the intent extras as
            // arguments see int 3 even when "3" arrived as a string.
            getIntent().putExtra("type", TYPE_CANON);
        }


        initByTpye();
    }

    protected void createFragments() {
        mQrOpenFragment = new QrOpenFragment();
        mBleOpenFragment = new BleOpenFragment();
        mBleOpenBoardFragment = new JBBleCupboardOpenFragment();
    }

    private void initByTpye() {
        // A type outside 0 to 3, such as 5, matches no case, so no fragment is shown and the title
        // stays as in the layout.
        switch (mType) {
            case TYPE_BOTH:
                mHeadTitle.setText(R.string.scan_open_title_both);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mQrOpenFragment);
                break;
            case TYPE_QR:
                mHeadTitle.setText(R.string.qrcode);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
                break;
            case TYPE_BLE:
                mHeadTitle.setText(R.string.scan_open_ble);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mBleOpenFragment);
                break;
            case TYPE_CANON:
                mHeadTitle.setText(R.string.scan_canon_title);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scan_open_qr_layout) {
            onQrClick();

        } else if (id == R.id.scan_open_ble_layout) {
            onBleClick();

        } else if (id == R.id.scan_open_cupboard_ble_layout) {
            onBleCupboardClick();

        }
    }

    public void onQrClick() {
        switchFragment(mQrOpenFragment);
    }

    public void onBleClick() {
        switchFragment(mBleOpenFragment);
    }

    public void onBleCupboardClick() {
        switchFragment(mBleOpenBoardFragment);
    }

    private void switchFragment(Fragment fragment2Show) {
        // Returning early avoids an empty transaction, but it also leaves the selector states as
        // they are.
        if (mCurrentFragment == fragment2Show) {
            return;
        }
        changeFragment(fragment2Show);
    }


    public void judgeBleState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Request code 1 ties this prompt to the check in onActivityResult, which shows the
        // Bluetooth fragment only if the user turns Bluetooth on.
        if (!adapter.isEnabled()) {
            // 弹出对话框提示用户是否打开
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enabler, 1);
        } else {
            changeFragment(mBleOpenFragment);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            changeFragment(mBleOpenFragment);
        }
    }

    /**
     * 替换Fragment
     */
    public void changeFragment(Fragment fragment) {
        if (this.mCurrentFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The current fragment is hidden rather than removed, so it keeps its views and state
            // for a later show.
            if (mCurrentFragment != null) {
                if (mCurrentFragment.isAdded()) {
                    ft.hide(mCurrentFragment);
                }
            }
            // Arguments are set only before the first add. If the fragment already has arguments,
            // the intent extras are copied into them and overwrite keys of the same name;
            // otherwise the intent's bundle is used as is.
            if (!fragment.isAdded()) { // 先判断是否被add过
                Bundle fragmentBundle = fragment.getArguments();
                Bundle intentBundle = getIntent().getExtras();
                if (fragmentBundle == null) {
                    fragmentBundle = intentBundle;
                } else if (intentBundle != null) {
                    fragmentBundle.putAll(intentBundle);
                }
                fragment.setArguments(fragmentBundle);
                ft.add(R.id.scan_content, fragment);
            } else {
                ft.show(fragment);
            }
            // Allowing state loss lets the switch commit even after the activity has saved its
            // state, but such a switch is not restored afterwards.
            ft.commitAllowingStateLoss();
            mCurrentFragment = fragment;
        }
        // Any fragment other than the QR and Bluetooth ones, including the cupboard fragment,
        // marks the cupboard selector.
        if (mCurrentFragment == mQrOpenFragment) {
            mScanOpenQr.setSelected(true);
            mScanOpenBle.setSelected(false);
            mScanOpenCupboardBle.setSelected(false);
        } else if (mCurrentFragment == mBleOpenFragment) {
            mScanOpenQr.setSelected(false);
            mScanOpenBle.setSelected(true);
            mScanOpenCupboardBle.setSelected(false);
        } else {
            mScanOpenQr.setSelected(false);
            mScanOpenBle.setSelected(false);
            mScanOpenCupboardBle.setSelected(true);
        }
    }

    /**
     * Counts every permission result this activity receives, granted or not, and the dialog uses
     * it to choose between asking again and opening settings.
     */
    private int applyPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        applyPermission++;
        int granted = 0;
        // An empty result array, as from a cancelled request, gives granted == length == 0, which
        // counts as fully granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }

        if (granted == grantResults.length && PermissionManager.getInstance().getPermissionResult() != null) {
            // The callback is looked up by request code, so a code with no registered callback is
            // ignored.
            if (PermissionManager.getInstance().getPermissionResult().get(requestCode) != null) {
                PermissionManager.getInstance().getPermissionResult().get(requestCode).permissionResult(requestCode, permissions, grantResults);
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(getString(R.string.ble_open_loaction_apply_permission));
            dialog.setButton(getString(R.string.apply_permission), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the first result the dialog asks again through the Bluetooth fragment;
                    // from the second result on, it opens the app's settings page instead.
                    if (applyPermission > 1) {
                        getAppDetailSettingIntent(ScanActivity.this);
                    } else
                        mBleOpenFragment.applyPermission();
                }
            });
            dialog.show();
        }
    }

    private void getAppDetailSettingIntent(Context context) {
        Intent mIntent = new Intent();
        // NEW_TASK lets the settings screen start from any Context.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the application-details settings action with a package URI, and
        // older versions target the InstalledAppDetails component directly.
        if (Build.VERSION.SDK_INT >= 9) {
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        startActivity(mIntent);
    }


}
