/*
 * onCreate turns the optional coordinate extras into one-point start and end lists, then registers
 * the activity as listener of the AMap navigator from getInstance, finishing the screen if none
 * can be had. The subclass sets mAMapNaviView after super.onCreate; resume, pause and destroy are
 * passed on to it only once it is set. On destroy, navigation is stopped and the listener removed.
 * Of the navigator's callbacks, only the result-object route success, which calls the no-argument
 * hook, and cancel, which finishes, act here.
 */
package cn.lanlarex.map;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.LogUtils;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the driving-navigation screens: gets the AMap navigator, listens to it and to the
 * subclass's navigation view (mAMapNaviView, set in the subclass's onCreate), and keeps the
 * route's start, end and way points, read from the double extras "startLatitude",
 * "startLongitude", "endLatitude" and "endLongitude". onInitNaviSuccess and
 * onCalculateRouteSuccess() are the subclasses' hooks; the navigator's other callbacks do nothing
 * here. Cancelling the navigation in the view closes the screen.
 */
public class BaseGPSActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    private static final String TAG = BaseGPSActivity.class.getSimpleName();

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    /**
     * sList and eList each hold at most one point, added in onCreate only when the matching
     * latitude extra is present; nothing here fills mWayPointList, so it stays empty unless a
     * subclass adds to it.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    protected final List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the latitude key is tested, so a missing longitude reads as the default 0: a start
        // latitude of 30.5 with no longitude becomes (30.5, 0).
        if (getIntent().hasExtra("startLatitude")) {
            sList.add(new NaviLatLng(getIntent().getDoubleExtra("startLatitude", 0), getIntent().getDoubleExtra("startLongitude", 0)));
        }
        if (getIntent().hasExtra("endLatitude")) {
            eList.add(new NaviLatLng(getIntent().getDoubleExtra("endLatitude", 0), getIntent().getDoubleExtra("endLongitude", 0)));
        }
        try {
            // getInstance can throw AMapException; the listener is added only when it returns a
            // navigator.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);
        } catch (AMapException e) {
            // No navigator without the AMap privacy consent and key.
            LogUtils.e(TAG, e);
            // finish() only asks for the screen to close: onCreate still returns normally, and a
            // subclass's code after super.onCreate runs with mAMapNavi null, which onDestroy's
            // null check allows for.
            finish();
        }
    }

    @Override
    protected void onResume() {
        // mAMapNaviView stays null if the subclass never sets it, hence this check and the ones in
        // onPause and onDestroy.
        super.onResume();
        if (mAMapNaviView != null) mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The navigator comes from getInstance and is not owned by this screen, so the listener
        // must be removed here or it would keep calling back into a finished activity.
        super.onDestroy();
        if (mAMapNaviView != null) mAMapNaviView.onDestroy();
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.removeAMapNaviListener(this);
        }
    }

    /** The route was calculated. */
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        // The route result is dropped; subclasses learn only that calculation succeeded.
        onCalculateRouteSuccess();
    }

    /**
     * Left empty for subclasses to override once the navigator reports it is ready.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    /**
     * An init failure is ignored here and the screen stays open.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onNaviCancel() {
        // Finishing leads to onDestroy, which stops the navigator and unregisters this listener.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false does not consume the back tap, leaving it to the navigation view's own
        // handling.
        return false;
    }

    // ---- the navigator's and the view's other callbacks: nothing to do

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * Arriving does not close the screen; only a cancel does.
     */
    @Override
    public void onArriveDestination() {
    }

    /**
     * Route failures, whether given as an error code here or as a result object below, reach no
     * hook; a subclass that must react overrides one of them.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommend) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * This overload does not call onCalculateRouteSuccess(); only the AMapCalcRouteResult one
     * does.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean locked) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int type) {
    }

    @Override
    public void onNaviViewShowMode(int mode) {
    }
}
