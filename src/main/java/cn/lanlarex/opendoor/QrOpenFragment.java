/*
 * Runs a camera QR scanner inside a fragment and passes each decoded text to a QrEventPool built
 * when the view is first set up. The scanning state lives in mHandler: startScan opens the camera
 * and creates a handler, and stopScan quits the handler and closes the camera. The lifecycle
 * callbacks start or stop scanning as the fragment is resumed, paused, shown or hidden. The two
 * door events hold a handler reference, so each new handler is handed to them on every start.
 */
package cn.lanlarex.opendoor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.opendoor.QrEvent.ActiveQrEvent;
import cn.lanlarex.opendoor.QrEvent.DefaultQrEvent;
import cn.lanlarex.opendoor.QrEvent.GCCMSAQrEvent;
import cn.lanlarex.opendoor.QrEvent.MileviaQrEvent;
import cn.lanlarex.opendoor.QrEvent.NativeQrEvent;
import cn.lanlarex.opendoor.QrEvent.OpenDoorQrEvent;
import cn.lanlarex.opendoor.QrEvent.QrEventPool;
import cn.lanlarex.opendoor.whitelist.WhiteList;
import cn.lanlarex.opendoor.whitelist.WhiteListMatcher;
import cn.lanlarex.opendoor.widget.ViewfinderView2;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.zxing.activity.ICaptureView;
import cn.lanlarex.zxing.activity.IViewFinder;
import cn.lanlarex.zxing.camera.CameraManager;
import cn.lanlarex.zxing.decoding.CaptureActivityHandler;
import cn.lanlarex.zxing.view.FinderViewParent;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans a QR code with the camera and hands it to the QR event pool, which tries, in this order:
 * event check-in, door by Milevia code, door by app card code, an app link, and last a web page.
 * The camera runs while the fragment is resumed and shown; a read code pauses scanning until the
 * handling event restarts it (or the screen is shown again).
 */
public class QrOpenFragment extends BaseFragment implements ICaptureView, View.OnClickListener {
    private static final String TAG = QrOpenFragment.class.getSimpleName();

    private SurfaceView mPreviewView;
    private ViewfinderView2 mViewfinderView;
    /**
     * Non-null exactly while scanning; startScan checks it to avoid opening the camera twice, and
     * onClick does nothing without it.
     */
    private CaptureActivityHandler mHandler;
    private QrEventPool mQrEventPool;
    /**
     * The events that need the current handler, kept apart from the pool so startScan can reach
     * them.
     */
    private final List<OpenDoorQrEvent> mDoorEvents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.fragment_qr_open));
    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        mPreviewView = (SurfaceView) getView().findViewById(R.id.preview_view);
        mViewfinderView = (ViewfinderView2) getView().findViewById(R.id.viewfinder_view);
        if (mViewfinderView != null) {
            mViewfinderView.setOnClickListener(this);
            // A final copy so the anonymous IViewFinder can read it; the camera side then asks the
            // finder for its frame rect whenever it needs it.
            final ViewfinderView2 finder = mViewfinderView;
            CameraManager.get().setViewFinder(new IViewFinder() {
                @Override
                public android.graphics.Rect getFarmingRect() {
                    return finder.getFinderFrame();
                }
            });
        }
        initQrEvents();
    }

    private void initQrEvents() {
        // Door links are trusted only from the app's own server.
        String host = TextUtils.isEmpty(HttpConstant.UW_BASE_URL) ? null : Uri.parse(HttpConstant.UW_BASE_URL).getAuthority();
        if (!TextUtils.isEmpty(host)) {
            WhiteList whiteList = new WhiteList();
            whiteList.add(host);
            WhiteListMatcher.bind(whiteList, MileviaQrEvent.class);
        }
        // Built with mHandler as it is now, which stays null until startScan runs; startScan later
        // gives these events the live handler.
        MileviaQrEvent milevia = new MileviaQrEvent(getParentActivity(), mHandler);
        GCCMSAQrEvent card = new GCCMSAQrEvent(getParentActivity(), mHandler);
        // Cleared first so that a second initLayout does not keep stale events from an earlier
        // pool.
        mDoorEvents.clear();
        mDoorEvents.add(milevia);
        mDoorEvents.add(card);
        mQrEventPool = new QrEventPool();
        mQrEventPool.add(new ActiveQrEvent(getParentActivity()));
        mQrEventPool.add(milevia);
        mQrEventPool.add(card);
        mQrEventPool.add(new NativeQrEvent(getParentActivity()));
        mQrEventPool.add(new DefaultQrEvent(getParentActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden fragment, so the camera is opened only while the
        // fragment is shown.
        if (!isHidden()) {
            startScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops whether or not scanning ran, so the camera is closed whenever the fragment leaves
        // the foreground.
        stopScan();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopScan();
        } else if (isResumed()) {
            startScan();
        }
    }

    private void startScan() {
        // Prevents a second start while a handler exists, and any start once the fragment has no
        // activity to give the camera.
        if (mHandler != null || getActivity() == null) {
            return;
        }
        CameraManager.init(getActivity());
        try {
            // The holder's surface may not exist yet; the camera shows its preview once it does.
            CameraManager.get().openDriver(mPreviewView == null ? null : mPreviewView.getHolder());
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            // On failure mHandler stays null, so the next resume or show tries again.
            return;
        }
        mHandler = new CaptureActivityHandler(this, null, null);
        // Each new handler must be handed to the door events, or they keep pointing at a handler
        // that has already quit.
        for (OpenDoorQrEvent event : mDoorEvents) {
            event.setHandler(mHandler);
        }
    }

    private void stopScan() {
        if (mHandler != null) {
            mHandler.quitSynchronously();
            // Set to null so the next startScan runs instead of returning at its guard.
            mHandler = null;
        }
        // Closes the driver even when no handler existed, for example after a failed open.
        CameraManager.get().closeDriver();
    }

    @Override
    public FinderViewParent getViewfinderView() {
        return mViewfinderView;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        if (mViewfinderView != null) {
            mViewfinderView.drawResultBitmap(barcode);
        }
        // Only the text of the result is passed on; the bitmap is used just for the display above.
        mQrEventPool.excute(result.getText());
    }

    @Override
    public void drawViewfinder() {
        if (mViewfinderView != null) {
            mViewfinderView.drawViewfinder();
        }
    }

    /**
     * A tap on the finder scans again after a code was read.
     */
    @Override
    public void onClick(View v) {
        if (mHandler != null) {
            mHandler.restartPreview();
        }
    }
}
