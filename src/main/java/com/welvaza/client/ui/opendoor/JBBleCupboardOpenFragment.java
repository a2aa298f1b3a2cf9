/*
 * Lists the Bluetooth cupboards the user may open and sends an open command to the one tapped. The
 * fragment binds to BleService in onCreate and takes its RfBleKey once connected. In onStart it
 * fetches the user's cupboard permissions over HTTP, caches them in shared preferences and then
 * checks the Bluetooth state. With Bluetooth off the whole permission list is shown; with it on,
 * only entries whose device code matches a discovered device's MAC and whose date window holds
 * now. A tap calls ctrlTK on the key, and the outcome returns through OnCompleted, which shows a
 * dialog for each result code.
 */
package com.welvaza.client.ui.opendoor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.OpenDoorConstants;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.utils.AESUtils;
import cn.lanlarex.opendoor.widget.WaveView;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;
import com.welvaza.client.LanlaRexApp;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JBBleCupboardOpenFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnCompletedListener {
    private ArrayList<BleDevContext> bleDevContexts = new ArrayList();
    /**
     * Wraps the ble_open_search view; created in onCreateView rather than by ButterKnife, and used
     * both as the scan animation and as a click target that re-runs the Bluetooth check.
     */
    WaveView mBleOpenSearch;
    @Bind(R.id.ble_open_click_door)
    TextView mBleOpenClickDoor;
    @Bind(R.id.ble_open_rv)
    RecyclerView mBleOpenRv;
    @Bind(R.id.ble_open_rv_cover)
    View mBleOpenRvCover;
    @Bind(R.id.ble_open_continue)
    TextView mBleOpenContinue;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    private BleOpenCupboardListAdapter mAdapter;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the fragment, once
     * per tick posted by UWTimerTask. While the key, the permission list or the discovered devices
     * are missing or empty it keeps waiting, and from the tenth tick (about two seconds at 200 ms)
     * it stops the scan, shows the no-door text and cancels the task. Once devices are found it
     * stops the scan, runs checkEnter for each, sets the hint from the adapter's item count and
     * cancels the task.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<BleDevContext> bbs = JBBleCupboardOpenFragment.this.rfBleKey == null ? null : JBBleCupboardOpenFragment.this.rfBleKey.getDiscoveredDevices();
            // rfBleKey is tested first, so the null bbs produced by a missing key is never
            // dereferenced.
            if (JBBleCupboardOpenFragment.this.rfBleKey == null || JBBleCupboardOpenFragment.this.mCanEnterList == null || JBBleCupboardOpenFragment.this.mCanEnterList.isEmpty() || bbs.isEmpty()) {
                if (JBBleCupboardOpenFragment.this.count >= 10) {
                    JBBleCupboardOpenFragment.this.stopScan();
                    JBBleCupboardOpenFragment.this.mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
                    JBBleCupboardOpenFragment.this.task.cancel();
                }

            } else {
                JBBleCupboardOpenFragment.this.stopScan();
                Iterator iterator = bbs.iterator();

                while(iterator.hasNext()) {
                    BleDevContext b = (BleDevContext)iterator.next();
                    JBBleCupboardOpenFragment.this.checkEnter(b.mac);
                }

                JBBleCupboardOpenFragment.this.mBleOpenClickDoor.setText(JBBleCupboardOpenFragment.this.mAdapter.getItemCount() == 0 ? R.string.scan_ble_no_door : R.string.scan_ble_click_door);
                JBBleCupboardOpenFragment.this.task.cancel();
            }
        }
    };
    /**
     * Null until the service connects; the handler, checkBleDevice and the receiver read it, and
     * onDestroy frees it.
     */
    private BleService.RfBleKey rfBleKey = null;
    /**
     * Permission entries from the server, or from the cached JSON after an error other than -1;
     * null until one of these arrives.
     */
    private List<BluetoothCupboardPermissionsVo> mCanEnterList;
    private BleService mService;
    /**
     * Device code of the last tapped cupboard, kept so the open log built in OnCompleted names
     * that device.
     */
    private String mClickedMac;
    /**
     * Ticks since the last startScan; reset to 0 there and incremented from the timer thread.
     */
    private int count;
    private UWTimerTask task;
    private Timer timer = new Timer();
    private UserVo userVo;
    /**
     * Once bound, fetches the key, initialises it and registers this fragment as its completion
     * listener, which is how OnCompleted receives open results. Disconnecting clears only
     * mService; rfBleKey keeps its last value.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            JBBleCupboardOpenFragment.this.mService = ((BleService.LocalBinder)service).getService();
            JBBleCupboardOpenFragment.this.rfBleKey = JBBleCupboardOpenFragment.this.mService.getRfBleKey();
            JBBleCupboardOpenFragment.this.rfBleKey.init(null);
            JBBleCupboardOpenFragment.this.rfBleKey.setOnCompletedListener(JBBleCupboardOpenFragment.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            JBBleCupboardOpenFragment.this.mService = null;
        }
    };
    /**
     * Reacts only to adapter state changes: STATE_OFF (10) shows every permitted cupboard, and
     * STATE_ON (12) filters by the devices the key has discovered. Other states and actions do
     * nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch(action) {
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                    switch(state) {
                        case 10:
                            JBBleCupboardOpenFragment.this.showAllDevice();
                            return;
                        case 12:
                            JBBleCupboardOpenFragment.this.showNearByDevice(JBBleCupboardOpenFragment.this.rfBleKey.getDiscoveredDevices());
                        default:
                    }
                default:
            }
        }
    };

    public JBBleCupboardOpenFragment() {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds through the application context with BIND_AUTO_CREATE (1); onDestroy unbinds
        // through the same context.
        Intent gattServiceIntent = new Intent(this.getParentActivity().getApplicationContext(), BleService.class);
        this.getParentActivity().getApplicationContext().bindService(gattServiceIntent, this.mServiceConnection, 1);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = this.initView(inflater, container, R.layout.jb_fragment_ble_open_cupboard);
        ButterKnife.bind(this, view);
        this.mBleOpenSearch = new WaveView(view.findViewById(R.id.ble_open_search));
        return view;
    }

    /**
     * initLayout needs mBleOpenRv, iv_back and the wave view, which onCreateView sets up.
     */
    public void onFirstCreate() {
        this.initLayout();
    }

    /**
     * When the fragment is shown again, Bluetooth is re-checked and the list refreshed.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.judgeBleState();
        }

    }

    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop.
        this.getParentActivity().registerReceiver(this.mReceiver, this.makeFilter());
        this.userVo = UserManager.getInstance().getUserVo(this.getParentActivity());
        // When the user manager has no user, a placeholder UserVo carries only the mobile number
        // cached in preferences (empty if none); openDoor and the open log read that number.
        if (this.userVo == null) {
            String phone = (String) SPUtils.get(this.getActivity(), "USER_INFO", "USER_INFO_MOBILE", "");
            this.userVo = new UserVo();
            this.userVo.setMobile(phone);
        }

        // The permission list is fetched on every start, and judgeBleState runs only once the
        // response arrives.
        this.initData();
    }

    public void onStop() {
        super.onStop();
        this.getParentActivity().unregisterReceiver(this.mReceiver);
        this.stopScan();
    }

    /**
     * Orientation 1 is vertical and the layout is not reversed. The fragment handles list item
     * clicks as well as clicks on the search wave and the back button.
     */
    public void initLayout() {
        this.mAdapter = new BleOpenCupboardListAdapter();
        this.mAdapter.setOnItemClickListener(this);
        this.mBleOpenRv.setLayoutManager(new LinearLayoutManager(this.getParentActivity(), 1, false));
        this.mBleOpenRv.setAdapter(this.mAdapter);
        this.mBleOpenSearch.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
    }

    private void initData() {
        this.getOpenDoorList();
    }

    private void getOpenDoorList() {
        // The request uses the mobile number cached in preferences, not userVo.
        String phone = (String)SPUtils.get(this.getActivity(), "USER_INFO", "USER_INFO_MOBILE", "");
        this.getParentActivity().http(OpenDoorReq.getInstance().cabinetAuth(phone), (new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
        }).getType(), false, new INewHttpResponse<ArrayList<BluetoothCupboardPermissionsVo>>() {
            // On success the list is cached when it differs, becomes the permission list, and the
            // Bluetooth check runs against it.
            public void onResponse(ArrayList<BluetoothCupboardPermissionsVo> data) {
                JBBleCupboardOpenFragment.this.setBluetoothVo(data);
                JBBleCupboardOpenFragment.this.mCanEnterList = data == null ? null : data;
                JBBleCupboardOpenFragment.this.judgeBleState();
            }

            // Code -1 clears the cache; any other error loads the cached JSON instead. Neither
            // path calls judgeBleState, so the list shows its previous content until the next
            // check.
            public boolean onErrorr(UWError error) {
                if (error.getCode() == -1) {
                    SPUtils.put(JBBleCupboardOpenFragment.this.getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                } else {
                    String bluetooth = (String)SPUtils.get(JBBleCupboardOpenFragment.this.getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                    JBBleCupboardOpenFragment.this.mCanEnterList = (List)GsonUtils.getGson().fromJson(bluetooth, (new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
                    }).getType());
                }

                return true;
            }
        });
    }

    /**
     * Writes the list as JSON to preferences unless a cached list exists and equals it; a null
     * list is ignored, and with no cache the write always happens. Storage or serialisation errors
     * are swallowed.
     */
    public void setBluetoothVo(ArrayList<BluetoothCupboardPermissionsVo> bluetoothVo) {
        if (bluetoothVo != null) {
            ArrayList<BluetoothCupboardPermissionsVo> vo = this.getBluetoothVo();
            if ((vo == null || vo.equals(bluetoothVo)) && vo != null) {
                return;
            }

            try {
                SPUtils.put(LanlaRexApp.getInstance().getApplication(), "USER_BLUETOOTH", "USER_BLUETOOTH", GsonUtils.getGson().toJson(bluetoothVo));
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Reads and parses the cached JSON; returns null when nothing is stored or parsing fails.
     */
    public ArrayList<BluetoothCupboardPermissionsVo> getBluetoothVo() {
        ArrayList ret = null;

        try {
            String temp = (String)SPUtils.get(LanlaRexApp.getInstance().getApplication(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
            ret = (ArrayList)GsonUtils.getGson().fromJson(temp, (new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
            }).getType());
        } catch (Exception e) {
            ;
        }

        return ret;
    }

    /**
     * With Bluetooth off it shows the whole list and opens the system enable request; the STATE_ON
     * broadcast then narrows the list. With Bluetooth on, checkBleDevice filters by nearby
     * devices.
     */
    private void judgeBleState() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            this.showAllDevice();
            this.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
        } else {
            this.checkBleDevice();
        }

    }

    /**
     * Filters a copy of the key's discovered devices. Without a key or any permissions it shows
     * the no-permission text instead.
     */
    private void checkBleDevice() {
        if (this.rfBleKey != null && this.mCanEnterList != null && !this.mCanEnterList.isEmpty()) {
            ArrayList<BleDevContext> bbs = new ArrayList(this.rfBleKey.getDiscoveredDevices());
            this.showNearByDevice(bbs);
        } else {
            this.mBleOpenClickDoor.setText(R.string.scan_ble_no_door_cupboard);
        }

    }

    /**
     * Shows every permission entry regardless of proximity or date window.
     */
    private void showAllDevice() {
        this.mAdapter.setData(this.mCanEnterList);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects, for each discovered device, the entries matching its MAC and current date window;
     * one device may add several entries, and duplicates across devices are kept. An empty result
     * shows the no-door text, otherwise the text is cleared.
     */
    private void showNearByDevice(ArrayList<BleDevContext> bbs) {
        List<BluetoothCupboardPermissionsVo> temp = new ArrayList();
        Iterator iterator = bbs.iterator();

        while(iterator.hasNext()) {
            BleDevContext b = (BleDevContext)iterator.next();
            List<BluetoothCupboardPermissionsVo> canEnters = this.checkEnter(b.mac);
            if (canEnters != null) {
                temp.addAll(canEnters);
            }
        }

        this.mAdapter.setData(temp);
        this.mAdapter.notifyDataSetChanged();
        if (temp.isEmpty()) {
            this.mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
        } else {
            this.mBleOpenClickDoor.setText("");
        }

    }

    /**
     * Does nothing until views are bound. Clears the adapter, starts the wave, resets count to 0
     * and schedules a fresh UWTimerTask every 200 ms after a 200 ms delay; purge drops cancelled
     * tasks from the shared Timer.
     */
    private void startScan() {
        if (this.mBleOpenClickDoor != null) {
            this.mBleOpenSearch.start();
            this.mAdapter.clear();
            this.mBleOpenClickDoor.setText("");
            this.mBleOpenContinue.setText(R.string.scan_ble_ing);
            this.timer.purge();
            this.task = new JBBleCupboardOpenFragment.UWTimerTask();
            this.count = 0;
            this.timer.schedule(this.task, 200L, 200L);
        }
    }

    /**
     * Stops only the animation and the label; the timer task is cancelled by the handler.
     */
    private void stopScan() {
        this.mBleOpenSearch.stop();
        this.mBleOpenContinue.setText(R.string.scan_ble_continue);
    }

    /**
     * Returns the entries whose deviceCode2 equals the MAC as upper-case hex and whose start and
     * stop times enclose the current time, bounds included. Returns null when no permissions are
     * loaded and an empty list when none match. An unparsable start becomes 0 and never blocks,
     * while an unparsable stop becomes 0 and always excludes the entry.
     */
    private List<BluetoothCupboardPermissionsVo> checkEnter(byte[] mac) {
        if (this.mCanEnterList != null && !this.mCanEnterList.isEmpty()) {
            List<BluetoothCupboardPermissionsVo> canEnters = new ArrayList();
            String scanMac = this.parseMac(mac);
            Iterator iterator = this.mCanEnterList.iterator();

            while(iterator.hasNext()) {
                BluetoothCupboardPermissionsVo vo = (BluetoothCupboardPermissionsVo)iterator.next();
                if (scanMac.equals(vo.getDeviceCode2())) {
                    long startDate = getTimeForYYMMDD5(String.valueOf(vo.getStartDate()));
                    long stopDate = getTimeForYYMMDD5(String.valueOf(vo.getStopDate()));
                    long curDate = System.currentTimeMillis();
                    if (curDate <= stopDate && curDate >= startDate) {
                        canEnters.add(vo);
                    }
                }
            }

            return canEnters;
        } else {
            return null;
        }
    }

    /**
     * Reads exactly nine bytes, so a shorter array throws; each byte becomes two hex digits. For
     * example, 0x0A gives "0a" and -128 gives "80", and the joined string is upper-cased into the
     * 18-character form that stringToBytes accepts.
     */
    private String parseMac(byte[] mac) {
        StringBuffer sb = new StringBuffer();
        sb.append(bytePadLeft(Integer.toHexString(mac[0]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[1]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[2]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[3]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[4]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[5]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[6]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[7]), 2));
        sb.append(bytePadLeft(Integer.toHexString(mac[8]), 2));
        return sb.toString().toUpperCase();
    }

    /**
     * Turns the device code back into nine bytes (null for any length other than 18) and sends the
     * command with the user's mobile, the decoded key and the floor; floor must be a decimal
     * integer or Integer.valueOf throws.
     */
    private void openDoor(String mac, String floor) {
        this.mClickedMac = mac;
        this.rfBleKey.ctrlTK(stringToBytes(mac), this.userVo.getMobile(), AESUtils.decode(OpenDoorConstants.getOpenDoorKey()), Integer.valueOf(floor).intValue());
    }

    /**
     * Proceeds only when the device has a Bluetooth adapter; the toast appears before the command
     * is sent.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.isBleEnable()) {
            ToastUtil.show(this.getParentActivity(), R.string.result_opening);
            this.openDoor(this.mAdapter.getItem(position).getDeviceCode2(), this.mAdapter.getItem(position).getFloor());
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            this.getParentActivity().finish();
        } else {
            this.judgeBleState();
        }

    }

    /**
     * Returns false with a toast only when no adapter exists. A disabled adapter gets an enable
     * request, and true is returned at once without waiting for it to turn on.
     */
    private boolean isBleEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.show(this.getParentActivity(), R.string.result_not_support);
            return false;
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }

            return true;
        }
    }

    /**
     * Keeps the last two characters of the hex text, which turns a negative byte's sign-extended
     * form "ffffff80" into "80". It then left-pads with zeros up to length when length is between
     * 0 and 16, so "a" with length 2 gives "0a". The truncation uses 2, not length.
     */
    public static String bytePadLeft(String hex, int length) {
        if (hex.length() > 2) {
            hex = hex.substring(hex.length() - 2);
        }

        return length > hex.length() && length <= 16 && length >= 0 ? "0000000000000000".substring(0, length - hex.length()) + hex : hex;
    }

    /**
     * Type 0 gets a confirm action that navigates through JBInterceptor to the homePage route
     * under its schema; other types pass a null listener, so the button only dismisses the dialog.
     */
    public void showDialog(String msg, int type) {
        DialogInterface.OnClickListener listener = null;
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.getParentActivity())).setTitle(this.getString(R.string.prompt)).setMessage(msg);
        if (type == 0) {
            listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    JBInterceptor.getInstance().nativeImp(JBBleCupboardOpenFragment.this.getParentActivity(), JBInterceptor.getInstance().getSchema() + "homePage");
                }
            };
        }

        builder.setPositiveButton(this.getString(R.string.confirm), listener).show();
    }

    /**
     * Accepts only 18 characters and returns null otherwise. Each hex pair becomes a signed byte,
     * with values above 127 reduced by 256, so "80" gives -128 and "7F" gives 127. Non-hex pairs
     * throw NumberFormatException.
     */
    public static byte[] stringToBytes(String key) {
        if (key.length() != 18) {
            return null;
        } else {
            int len = key.length() / 2;
            byte[] result = new byte[len];

            for(int i = 0; i < len; ++i) {
                String tmp = key.substring(2 * i, 2 * i + 2);
                if (Integer.valueOf(tmp, 16) > 127) {
                    result[i] = (byte)(Integer.valueOf(tmp, 16) - 255 - 1);
                } else {
                    result[i] = Byte.valueOf(tmp, 16);
                }
            }

            return result;
        }
    }

    /**
     * Hands the result to the UI thread before touching dialogs. Result 0 logs status 0 with the
     * success message; results 1 to 3 log status 1 with the password, disconnect or timeout
     * message. Each log text ends with the code in brackets, e.g. "(2)". Any other code does
     * nothing.
     */
    public void OnCompleted(byte[] mac, final int result) {
        this.getParentActivity().runOnUiThread(new Runnable() {
            public void run() {
                switch(result) {
                    case 0:
                        JBBleCupboardOpenFragment.this.showDialog(JBBleCupboardOpenFragment.this.getString(R.string.open_the_door_message), 0);
                        JBBleCupboardOpenFragment.this.addDeviceOpenLog(JBBleCupboardOpenFragment.this.userVo.getMobile(), 4, 0, JBBleCupboardOpenFragment.this.concat(JBBleCupboardOpenFragment.this.getString(R.string.open_the_door_message), 0));
                        break;
                    case 1:
                        JBBleCupboardOpenFragment.this.addDeviceOpenLog(JBBleCupboardOpenFragment.this.userVo.getMobile(), 4, 1, JBBleCupboardOpenFragment.this.concat(JBBleCupboardOpenFragment.this.getString(R.string.result_password_error), 1));
                        JBBleCupboardOpenFragment.this.showDialog(JBBleCupboardOpenFragment.this.getString(R.string.result_password_error), 1);
                        break;
                    case 2:
                        JBBleCupboardOpenFragment.this.addDeviceOpenLog(JBBleCupboardOpenFragment.this.userVo.getMobile(), 4, 1, JBBleCupboardOpenFragment.this.concat(JBBleCupboardOpenFragment.this.getString(R.string.result_bluetooth_break), 2));
                        JBBleCupboardOpenFragment.this.showDialog(JBBleCupboardOpenFragment.this.getString(R.string.result_bluetooth_break), 2);
                        break;
                    case 3:
                        JBBleCupboardOpenFragment.this.addDeviceOpenLog(JBBleCupboardOpenFragment.this.userVo.getMobile(), 4, 1, JBBleCupboardOpenFragment.this.concat(JBBleCupboardOpenFragment.this.getString(R.string.result_timeout), 3));
                        JBBleCupboardOpenFragment.this.showDialog(JBBleCupboardOpenFragment.this.getString(R.string.result_timeout), 3);
                }

            }
        });
    }

    private String concat(String msg, int status) {
        return TextUtils.concat(new CharSequence[]{msg, "(", String.valueOf(status), ")"}).toString();
    }

    /**
     * Frees the key before unbinding from the service that supplied it.
     */
    public void onDestroy() {
        super.onDestroy();
        this.rfBleKey.free();
        this.getParentActivity().getApplicationContext().unbindService(this.mServiceConnection);
    }

    /**
     * Fills an OpenDoorLogVo with the mobile, the last clicked device code, the current time, the
     * status, the open type (4 from OnCompleted) and the result text.
     */
    private void addDeviceOpenLog(String mobile, int level, int status, String result) {
        OpenDoorLogVo openDoorLogVo = new OpenDoorLogVo();
        openDoorLogVo.setMobile(mobile);
        openDoorLogVo.setDeviceCode(this.mClickedMac);
        openDoorLogVo.setOpenTimeLong(System.currentTimeMillis());
        openDoorLogVo.setOpenStatus(status);
        openDoorLogVo.setOpenType(level);
        openDoorLogVo.setOpenResult(result);
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        return intentFilter;
    }

    /**
     * Parses the text as yyyy-MM-dd HH:mm:ss in the default time zone, failing that as a
     * millisecond count, and otherwise returns 0; "1500" gives 1500 and "abc" gives 0.
     */
    public static long getTimeForYYMMDD5(String beginTime) {
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return dateformat.parse(beginTime).getTime();
        } catch (ParseException e) {
            try {
                return Long.valueOf(beginTime).longValue();
            } catch (Exception e1) {
                return 0L;
            }
        }
    }

    /**
     * Runs on the Timer's background thread; it only increments count and posts to mHandler, which
     * does all the view work.
     */
    private class UWTimerTask extends TimerTask {
        private UWTimerTask() {
        }

        public void run() {
            ++JBBleCupboardOpenFragment.this.count;
            JBBleCupboardOpenFragment.this.mHandler.sendEmptyMessage(0);
        }
    }
}
