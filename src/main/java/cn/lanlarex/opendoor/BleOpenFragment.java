/*
 * Shows which doors the user may open over Bluetooth and opens one on tap. The permission list
 * comes from a server request, or from the cached copy when the request fails, and is kept in
 * mCanEnterList. Once the bound BleService hands over its RfBleKey, the timer and the
 * adapter-state receiver match the key's discovered devices against that list by MAC and date
 * window, and the adapter shows the matches. When Bluetooth is off, previously opened doors are
 * shown instead. A tap sends an open command for the clicked MAC, and OnCompleted reports the
 * result in a dialog and records an open log.
 */
package cn.lanlarex.opendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.TimerThreads;
import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.utils.AESUtils;
import cn.lanlarex.opendoor.utils.OpenDoorUtils;
import cn.lanlarex.opendoor.widget.WaveView;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.ui.opendoor.OpenDoorReq;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BleOpenFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnCompletedListener {
    RecyclerView mBleOpenRv;
    TextView mBleOpenClickDoor;
    TextView mBleOpenContinue;
    View mBleOpenRvCover;
    WaveView mBleOpenSearch;

    /**
     * Result of the latest bindService call, from onCreate or applyPermission; onStop clears it
     * after unbinding, and onHiddenChanged uses it to choose between binding again and refreshing
     * the list.
     */
    private boolean isBindService;
    /**
     * Door permissions from the last server response, or from the cached BluetoothVo when the
     * request fails; null or empty means checkEnter matches nothing.
     */
    private List<BluetoothPermissionsVo> mCanEnterList;
    private BleOpenListAdapter mAdapter;
    private BleService mService;
    /**
     * Stays null until onServiceConnected runs; checkBleDevice and the STATE_ON branch test it
     * before scanning.
     */
    private BleService.RfBleKey rfBleKey = null;
    private TimerThreads timerThreads;
    /**
     * Posts showNearByDevice to the UI thread on each timer callback, skipping it when the
     * activity is gone or finishing or the fragment is no longer added.
     */
    private TimerThreads.LoopListener loopListener = new TimerThreads.LoopListener() {
        @Override
        public void loopListener(TimerThreads timerThreads) {
            if (getParentActivity() == null || getParentActivity().isFinishing()) {
                return;
            }
            getParentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        showNearByDevice();
                }
            });
        }
    };
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Takes the key from the service, initialises it and registers this fragment so
            // OnCompleted receives open results; any running timer is told to stop before a new
            // one starts, so a reconnect does not leave two timers refreshing the list.
            mService = ((BleService.LocalBinder) service).getService();
            rfBleKey = mService.getRfBleKey();
            rfBleKey.init(null);
            rfBleKey.setOnCompletedListener(BleOpenFragment.this);
            if (timerThreads != null)
                timerThreads.setLoop(false);
            timerThreads = new TimerThreads(200, loopListener);
            timerThreads.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; rfBleKey and the timer keep their values.
            mService = null;
        }
    };
    // 注册蓝牙开关状态广播接收器
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only adapter state changes are handled: STATE_OFF swaps the list to the stored
            // history of opened doors, and STATE_ON rescans only once a key exists. A missing
            // state extra reads as 0 and matches neither case.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF:
                            showOpenedDevice();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            if (rfBleKey != null)
                                showNearByDevice();
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * mClickedDoor and mClickedMac hold the last tapped door; OnCompleted saves the door to
     * history and addDeviceOpenLog logs the MAC, so both must be set before the key reports a
     * result.
     */
    private BluetoothPermissionsVo mClickedDoor;
    private String mClickedMac;
    /**
     * Location dialog, built once and reused by showDalog.
     */
    AlertDialog systemGps = null;

    /**
     * Stores the two layout ids in the arguments under "layout_fragment" and "layout_item"; use
     * this rather than the bare constructor so the arguments are present.
     */
    public static BleOpenFragment getInstance(@LayoutRes int fragmentLayoutRes, @LayoutRes int adaptLayoutRes) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_fragment", fragmentLayoutRes);
        bundle.putInt("layout_item", adaptLayoutRes);
        BleOpenFragment fragment = new BleOpenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getParentActivity().getApplicationContext(), BleService.class);
        // The service is bound to the application context so the binding does not depend on this
        // fragment's view lifecycle. The result is recorded in isBindService, and applyPermission
        // binds again later and records its result there too.
        isBindService = getParentActivity().getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return initView(inflater, container, getLayoutRes(R.layout.fragment_ble_open));
    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }


    @Override
    public void initLayout() {
        mBleOpenClickDoor = (TextView) getView().findViewById(R.id.ble_open_click_door);
        mBleOpenRv = (RecyclerView) getView().findViewById(R.id.ble_open_rv);
        mBleOpenRvCover = (View) getView().findViewById(R.id.ble_open_rv_cover);
        mBleOpenContinue = (TextView) getView().findViewById(R.id.ble_open_continue);
        // The search view is wrapped in a WaveView; tapping it reruns judgeBleState through
        // onClick.
        mBleOpenSearch = new WaveView(getView().findViewById(R.id.ble_open_search));
        mAdapter = new BleOpenListAdapter(getItemRes());
        mAdapter.setOnItemClickListener(this);
        mBleOpenRv.setLayoutManager(new LinearLayoutManager(getParentActivity(), LinearLayoutManager.VERTICAL, false));
        mBleOpenRv.setAdapter(mAdapter);
        mBleOpenSearch.setOnClickListener(this);
    }

    private void initData() {
        getOpenDoorList();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, an unbound fragment asks for location permission, which binds on
        // grant; a bound one just refreshes the list.
        if (!hidden) {
            if (!isBindService) {
                applyPermission();
            } else {
                checkBleDevice();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver acts only while the fragment
        // is started.
        getParentActivity().registerReceiver(mReceiver, makeFilter());
        initData();
        // Binding waits for location services: with location off, the settings dialog is shown and
        // applyPermission is not called during this start.
        if (!isLocationEnabled()){
            showDalog(getContext());
        }else {
            applyPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getParentActivity().unregisterReceiver(mReceiver);
        // Unbinds from the same application context that bound it; clearing the flag lets
        // onHiddenChanged and the next start bind again.
        if (isBindService) {
            getParentActivity().getApplicationContext().unbindService(mServiceConnection);
            isBindService = false;
        }
    }

    private void getOpenDoorList() {
        String mobile = UserVo.get(getActivity()).getMobile();
        // Requests the offline permissions for the user's mobile with arguments 0 and
        // Integer.MAX_VALUE; both callbacks end in judgeBleState, so the list is drawn whether or
        // not the request succeeds.
        getParentActivity().http(OpenDoorReq.getInstance().getOfflinePermissions(mobile, 0, Integer.MAX_VALUE), BluetoothVo.class, false, new INewHttpResponse<BluetoothVo>() {
            @Override
            public void onResponse(BluetoothVo bluetoothVo) {
                // The response is cached so a later failed request can fall back on it.
                OpenDoorUtils.getSp().setBluetoothVo(bluetoothVo);
                mCanEnterList = bluetoothVo == null ? null : bluetoothVo.getPermissions();
                judgeBleState();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // Code -1 clears the stored "USER_BLUETOOTH" entry and leaves mCanEnterList as it
                // was; any other error reloads permissions from the cached BluetoothVo.
                if (uwError.getCode() == -1) {
                    SPUtils.put(getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                } else {
                    BluetoothVo bluetoothVo = OpenDoorUtils.getSp().getBluetoothVo();
                    mCanEnterList = bluetoothVo == null ? null : bluetoothVo.getPermissions();
                }
                judgeBleState();
                return true;
            }
        });
    }

    private void judgeBleState() {
        //判断蓝牙是否开启

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // With Bluetooth off, the stored history is shown and the system enable request is
            // launched; the nearby list is refreshed later by the STATE_ON broadcast, not here.
            showOpenedDevice();
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        } else {
            checkBleDevice();
        }

    }

    //检查当前界面的可开门情况
    private void checkBleDevice() {
        // Without a key or any permission there is nothing to match, so only the no-door text is
        // set and the list is left untouched.
        if (rfBleKey == null
                || mCanEnterList == null
                || mCanEnterList.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
            return;
        }
        showNearByDevice();
    }

    /**
     * 更新界面可开门列表
     */
    private void showDevice(ArrayList<BluetoothPermissionsVo> openList) {
        //更新列表
        boolean hasRefresh = true;
        // The adapter is reset only when the new list differs: if the sizes are equal and every
        // current item is found in openList by equals, the old data stays and notifyDataSetChanged
        // is skipped. Example: current [A, B] with new [B, A] skips the refresh, while new [A, C]
        // refreshes. A null openList always replaces the data.
        if (openList != null && openList.size() == mAdapter.getItemCount()) {
            List<BluetoothPermissionsVo> datas = mAdapter.getData();
            Iterator<BluetoothPermissionsVo> iterator = datas.iterator();
            hasRefresh = false;
            while (iterator.hasNext()) {
                BluetoothPermissionsVo next = iterator.next();
                int index = openList.indexOf(next);
                if (index == -1) {
                    hasRefresh = true;
                    break;
                }
            }
        }
        if (hasRefresh) {
            mAdapter.setData(openList);
            mAdapter.notifyDataSetChanged();
        }

        // An empty result shows the no-door text; a non-empty one leaves whatever text is there.
        if (openList == null || openList.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
        }
    }

    /**
     * 显示历史已开门列表
     */
    private void showOpenedDevice() {
        ArrayList<BluetoothPermissionsVo> openedList = new ArrayList<>();

        // Each stored door is looked up again by MAC in the current permissions, so a door whose
        // permission is gone or outside its date window drops out of the history view.
        ArrayList<BluetoothPermissionsVo> bleOpenedDoorList = OpenDoorUtils.getSp().getBleOpenedDoorList();
        if (null != bleOpenedDoorList)
            for (BluetoothPermissionsVo permissionsVo : bleOpenedDoorList) {
                permissionsVo = checkEnter(permissionsVo.getMac());
                if (permissionsVo != null)
                    openedList.add(permissionsVo);
            }
        showDevice(openedList);
    }

    //显示附近的设备
    private void showNearByDevice() {
        ArrayList<BluetoothPermissionsVo> openList = new ArrayList<>();
        // Copies the key's discovered devices before walking them, so the loop works on its own
        // list. Each device's MAC becomes a permitted door through checkEnter, and devices without
        // a permission are left out.
        ArrayList<BleDevContext> nearList = new ArrayList<>(rfBleKey.getDiscoveredDevices());
        if (null != nearList)
            for (BleDevContext context : nearList) {
                BluetoothPermissionsVo permissionsVo = checkEnter(context.mac);
                if (permissionsVo != null)
                    openList.add(permissionsVo);
            }

        showDevice(openList);
    }

    //检查设备可开门的情况
    private BluetoothPermissionsVo checkEnter(String mac) {
        // Returns the first permission whose MAC equals mac exactly and whose window contains now,
        // inclusive at both ends. A matching MAC outside its window does not stop the search, so a
        // later entry with the same MAC can still match. An empty mac or no permissions gives
        // null.
        if (TextUtils.isEmpty(mac))
            return null;
        if (mCanEnterList == null || mCanEnterList.isEmpty()) {
            return null;
        }

        for (BluetoothPermissionsVo permissionsVo : mCanEnterList) {
            if (mac.equals(permissionsVo.getMac())) {
                // Both dates go through OpenDoorUtils.getTimeForYYMMDD5 and are compared with
                // System.currentTimeMillis.
                long startTimeForYYMMDD5 = OpenDoorUtils.getTimeForYYMMDD5(permissionsVo.getStartDate());
                long stopTimeForYYMMDD5 = OpenDoorUtils.getTimeForYYMMDD5(permissionsVo.getStopDate());
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis <= stopTimeForYYMMDD5 && currentTimeMillis >= startTimeForYYMMDD5) {
                    return permissionsVo;
                }
            }
        }
        return null;
    }

    //检查设备可开门的情况
    private BluetoothPermissionsVo checkEnter(byte[] data) {
        // Turns the first nine bytes of data into the upper-case hex MAC form and matches it like
        // the string overload.
        String mac = parseMac(data);
        return checkEnter(mac);
    }

    //解析mac
    private String parseMac(byte[] data) {
        // Each of bytes 0 to 8 becomes exactly two hex digits: byte 0x8A is -118,
        // Integer.toHexString gives "ffffff8a", and bytePadLeft keeps "8a"; byte 5 gives "5",
        // padded to "05". The nine pairs make an 18-character string, the length stringToBytes
        // accepts. data must hold at least nine bytes.
        StringBuffer macAdd = new StringBuffer()
                .append(bytePadLeft(Integer.toHexString(data[0]), 2))
                .append(bytePadLeft(Integer.toHexString(data[1]), 2))
                .append(bytePadLeft(Integer.toHexString(data[2]), 2))
                .append(bytePadLeft(Integer.toHexString(data[3]), 2))
                .append(bytePadLeft(Integer.toHexString(data[4]), 2))

                .append(bytePadLeft(Integer.toHexString(data[5]), 2))
                .append(bytePadLeft(Integer.toHexString(data[6]), 2))
                .append(bytePadLeft(Integer.toHexString(data[7]), 2))
                .append(bytePadLeft(Integer.toHexString(data[8]), 2));

        return macAdd.toString().toUpperCase();
    }

    //开门
    private void openDoor(String mac) {
        // Recorded for the open log written in OnCompleted. stringToBytes returns null unless mac
        // has exactly 18 characters; the key is OpenDoorUtils.getKey decoded by AESUtils.
        mClickedMac = mac;
        rfBleKey.openDoor(
                stringToBytes(mac),
                60,
                AESUtils.decode(OpenDoorUtils.getKey()));
    }

    //点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isBleEnable rejects only devices with no adapter; if Bluetooth is off, it requests
        // enabling and the open is still attempted.
        if (!isBleEnable()) {
            return;
        }
        ToastUtil.show(getParentActivity(), R.string.result_opening);
        // The tapped door is kept for OnCompleted, which adds it to the opened-door history on
        // success.
        mClickedDoor = mAdapter.getItem(position);
        //控制开门
        openDoor(mClickedDoor.getMac());
    }

    @Override
    public void onClick(View v) {
        judgeBleState();
    }

    /**
     * 判断是否支持并打开蓝牙
     */
    private boolean isBleEnable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            ToastUtil.show(getParentActivity(), R.string.result_not_support);
            return false;
        }
        // 打开蓝牙设备
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() only starts turning the adapter on; the method returns true without waiting
            // for it.
            mBluetoothAdapter.enable();
        }
        return true;
    }


    /**
     * Keeps the last two characters of bytesHex, then left-pads with zeros to length when length
     * exceeds the current length and is at most 16; otherwise it returns the trimmed string.
     * Example: "ffffff8a" with 2 gives "8a", and "5" with 2 gives "05".
     */
    public static String bytePadLeft(String bytesHex, int length) {
        if (bytesHex.length() > 2) {
            bytesHex = bytesHex.substring(bytesHex.length() - 2);
        }
        if (length > bytesHex.length() && length <= 16) {
            if (length < 0) {
                return bytesHex;
            } else {
                StringBuilder builder = new StringBuilder("0000000000000000".substring(0, length - bytesHex.length()));
                builder.append(bytesHex);
                return builder.toString();
            }
        } else {
            return bytesHex;
        }
    }

    //type =0 成功请主动关闭 1 密码有误，请重新输入 2 蓝牙出错
    public void showDialog(String message, int type) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getParentActivity());
        alertDialog.setTitle(getString(R.string.prompt))
                .setMessage(message);
        DialogInterface.OnClickListener listener = null;
        // Only type 0, success, gets a confirm action, which navigates through JBInterceptor to
        // the schema plus "homePage"; other types just close the dialog.
        if (type == 0) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JBInterceptor.getInstance().nativeImp(getParentActivity(), JBInterceptor.getInstance().getSchema() + "homePage");
                }
            };
        }
        alertDialog.setPositiveButton(getString(R.string.confirm), listener).show();
    }

    /**
     * 16进制的字符串表示转成字节数组
     *
     * @param hexString 16进制格式的字符串
     * @return 转换后的字节数组
     **/
    public static byte[] stringToBytes(String hexString) {
        // Only an 18-character string is converted, into nine bytes; any other length gives null.
        // Each pair is read as hex, high digit first.
        if (hexString.length() != 18) {
            return null;
        }
        final byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {//因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
            String s = hexString.substring(k, k + 2);
            // Pairs above 0x7f are shifted into the signed byte range because Byte.valueOf rejects
            // values over 127: "8A" is 138, and 138 - 255 - 1 = -118, the byte for 0x8A.
            if (Integer.valueOf(s, 16) > 0x7f) {
                byteArray[i] = (byte) (Integer.valueOf(s, 16) - 0xff - 1);
            } else {
                byteArray[i] = Byte.valueOf(s, 16);
            }
            k += 2;
        }
        return byteArray;
    }

    @Override
    public void OnCompleted(byte[] data, int result) {
        // Dialogs and fragment calls must run on the UI thread, so all result handling is posted
        // there.
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mobile = UserVo.get(getActivity()).getMobile();
                // Result 0 logs status 0 and saves the clicked door to history; 1, 2 and 3 log
                // status 1 with their message and code, e.g. the timeout message plus "(3)". Any
                // other result is ignored, and every log uses open type 4.
                switch (result) {
                    case 0:
                        showDialog(getString(R.string.open_the_door_message), 0);
                        addDeviceOpenLog(mobile, 4, 0, concat(getString(R.string.open_the_door_message), 0));
                        OpenDoorUtils.getSp().addBleOpenedDoor(mClickedDoor);
                        break;
                    case 1:
                        addDeviceOpenLog(mobile, 4, 1, concat(getString(R.string.result_password_error), 1));
                        showDialog(getString(R.string.result_password_error), 1);
                        break;
                    case 2:
                        addDeviceOpenLog(mobile, 4, 1, concat(getString(R.string.result_bluetooth_break), 2));
                        showDialog(getString(R.string.result_bluetooth_break), 2);
                        break;
                    case 3:
                        addDeviceOpenLog(mobile, 4, 1, concat(getString(R.string.result_timeout), 3));
                        showDialog(getString(R.string.result_timeout), 3);
                        break;
                }
            }
        });

    }

    /**
     * Appends the code in parentheses: "Timeout" with 3 gives "Timeout(3)".
     */
    private String concat(String open_the_door_message, int m) {
        return TextUtils.concat(open_the_door_message, "(", String.valueOf(m), ")").toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the key and stops the timer; the service binding itself is released in onStop.
        if (rfBleKey != null)
            rfBleKey.free();
        if (timerThreads != null)
            timerThreads.setLoop(false);
    }

    /**
     * Writes one log entry to local storage through OpenDoorUtils.getSp, using the MAC from the
     * last openDoor call and the current time.
     */
    private void addDeviceOpenLog(String mobile, int openType, int openStatus, String openResult) {
        OpenDoorLogVo openDoorLogVo = new OpenDoorLogVo();
        openDoorLogVo.setMobile(mobile);
        openDoorLogVo.setDeviceCode(mClickedMac);
        openDoorLogVo.setOpenTimeLong(System.currentTimeMillis());
        openDoorLogVo.setOpenStatus(openStatus);
        openDoorLogVo.setOpenType(openType);
        openDoorLogVo.setOpenResult(openResult);
        OpenDoorUtils.getSp().addOpenDoorLog(openDoorLogVo);
    }

    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * 判断GPS是否打开
     *
     * @return true 已打开 false未打开
     */
    public boolean isLocationEnabled() {
        // From API 19 the LOCATION_MODE setting is read, and anything but off counts as enabled; a
        // missing setting counts as off. Older versions count location as on when any allowed
        // provider is listed.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 弹出对话框
     */
    private void showDalog(final Context context) {
        // The dialog is built once with the first context passed in and then reused; it cannot be
        // cancelled, and its button opens the system location settings. show is skipped while it
        // is already visible.
        if (systemGps == null) {
            systemGps = new AlertDialog.Builder(context).setTitle(context.getString(R.string.prompt))
                    .setMessage(context.getString(R.string.wifi_location_not_open)).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(intent);

                        }
                    }).create();
        }

        if (!systemGps.isShowing()) {
            systemGps.show();
        }
    }

    public void applyPermission() {
        // Requests fine location, which Bluetooth scanning needs on newer Android versions, and
        // binds to BleService only when it is granted; a denial leaves isBindService unchanged and
        // nothing else happens.
        new RxPermissions(getParentActivity())
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            LogUtils.d("ACCESS_FINE_LOCATION");
                            Intent i = new Intent(getParentActivity().getApplicationContext(), BleService.class);
                            isBindService = getParentActivity().getApplicationContext().bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
                        }
                    }
                });
    }

}
