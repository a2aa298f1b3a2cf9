/*
 * Hosts the door-opening screen, which shows either a QR-scanning fragment or a Bluetooth fragment
 * in scan_content, with two tabs to switch between them. The "type" intent extra, given as a
 * string or an int, picks the title, whether the tabs show and which fragment appears first. Each
 * fragment is added once, with the intent extras merged into its arguments. After that it is
 * hidden and shown rather than recreated. mCurrentFragment tracks the visible fragment and drives
 * the tab highlight.
 */
package cn.lanlarex.opendoor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_BOTH = 0;//两种开门方式都有
    public static final int TYPE_QR = 1;//只扫二维码
    public static final int TYPE_BLE = 2;//只蓝牙开门
    public static final int TYPE_CANON = 3;//签到

    protected QrOpenFragment mQrOpenFragment;
    protected BleOpenFragment mBleOpenFragment;
    protected Fragment mCurrentFragment;

    TextView mHeadTitle;
    TextView mScanOpenQr;
    TextView mScanOpenBle;
    LinearLayout mScanOpenLl;

    /**
     * Replaced in initLayout before any use; 1 is only its value before the intent is read.
     */
    private int mType = 1;//扫描码的类型

    private String mTypeString;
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
        mScanOpenLl= (LinearLayout) findViewById(R.id.scan_open_ll);

        findViewById(R.id.scan_open_qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_ble_layout).setOnClickListener(this);

        createFragments();
        //获取类型，如果是蓝牙，直接调高蓝牙方式
        mTypeString = getIntent().getStringExtra("type");

        // A missing string extra falls back to the int extra, whose default is 0. A string that
        // does not parse as a number also gives 0, and both show the two-tab layout. For example,
        // "2" selects Bluetooth only.
        if (mTypeString == null) {
            mType = getIntent().getIntExtra("type", 0);
        } else {
            try {
                int t = Integer.valueOf(mTypeString);
                mType = t;
            } catch (Exception e) {
                mType = 0;
            }
        }

        if(mType==TYPE_CANON){
            mType=TYPE_CANON;
            // Writes the type back as an int extra, so a fragment added later receives an int
            // "type" in its arguments even when the type arrived as a string.
            getIntent().putExtra("type",TYPE_CANON);
        }

        initByTpye();
    }

    protected void createFragments() {
        mQrOpenFragment = new QrOpenFragment();
        mBleOpenFragment = new BleOpenFragment();
    }


    private void initByTpye() {
        // TYPE_ACTIVITY shares the value 1 with TYPE_QR, so it takes the QR-only case. A value
        // outside 0 to 3 sets no title and shows no fragment.
        switch (mType) {
            case TYPE_BOTH://两种开门方式都有
                mHeadTitle.setText(R.string.scan_open_title_both);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mQrOpenFragment);
                break;
            case TYPE_QR: //只扫二维码
                mHeadTitle.setText(R.string.qrcode);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
                break;
            case TYPE_BLE://只蓝牙开门
                mHeadTitle.setText(R.string.scan_open_ble);
                mScanOpenLl.setVisibility(View.VISIBLE);
                switchFragment(mBleOpenFragment);
                break;
            case TYPE_CANON://签到
                mHeadTitle.setText(R.string.scan_canon_title);
                mScanOpenLl.setVisibility(View.GONE);
                switchFragment(mQrOpenFragment);
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_open_qr_layout) {
            onQrClick();
        } else if (id == R.id.scan_open_ble_layout) {
            onBleClick();
        }
    }

    public void onQrClick() {
        switchFragment(mQrOpenFragment);
    }

    public void onBleClick() {
        switchFragment(mBleOpenFragment);
    }

    private void switchFragment(Fragment fragment) {
        // Skips the transaction when the target is already visible, so repeated tab taps do
        // nothing.
        if (mCurrentFragment == fragment) return;
        changeFragment(fragment);
    }

    public void judgeBleState() {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the system enable prompt is launched with request code 1, and the
        // switch waits for onActivityResult. When it is on, the switch happens at once.
        if (!btAdapter.isEnabled()) {

            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
        } else {
            changeFragment(mBleOpenFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted enable request switches to Bluetooth; a refusal leaves the current
        // fragment in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            changeFragment(mBleOpenFragment);
        }
    }

    public void changeFragment(Fragment fragment) {
        if (mCurrentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The old fragment is hidden rather than removed, so its state survives a switch back.
            if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
                transaction.hide(mCurrentFragment);
            }

            if (!fragment.isAdded()) {
                // Intent extras are copied over any existing arguments, so an extra with the same
                // key wins. Without arguments, the intent's extras become the arguments.
                Bundle bundle1 = fragment.getArguments();
                Bundle bundle2 = getIntent().getExtras();
                if (bundle1 == null) {
                    bundle1 = bundle2;
                } else if (bundle2 != null) {
                    bundle1.putAll(bundle2);
                }
                fragment.setArguments(bundle1);

                transaction.add(R.id.scan_content, fragment);
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of losing it if the activity is recreated.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;
        }

        // The tab highlight is refreshed even when no transaction ran, so it always follows
        // mCurrentFragment. Any fragment other than the QR one highlights the Bluetooth tab.
        if (mCurrentFragment == mQrOpenFragment) {
            mScanOpenQr.setSelected(true);
            mScanOpenBle.setSelected(false);
        } else {
            mScanOpenQr.setSelected(false);
            mScanOpenBle.setSelected(true);
        }
    }
}
