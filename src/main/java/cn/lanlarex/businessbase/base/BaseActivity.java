/*
 * Base for the app's activities that wires shared services into the Android lifecycle. onCreate
 * obtains a Worker from ActivityConfig, registers the activity in ActivitityList, creates its Http
 * client and reapplies the language; later lifecycle, login, loading-dialog and error calls are
 * forwarded to that Worker when one exists. The http methods run a request through Http with a
 * callback that toggles a loading dialog and an optional button and routes errors to the Worker.
 * The class also styles the status bar, wires header clicks, lets visible fragments handle back
 * presses, dispatches granted permissions and hides the keyboard on touches outside chosen views.
 */
package cn.lanlarex.businessbase.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.Http;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SystemBarTintManager;

import com.baidu.mobstat.StatService;
import com.welvaza.client.pay.PayLoop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class BaseActivity extends AppCompatActivity {
    protected Http mHttp;
    /**
     * Holds only the most recent request started through http, which is all that cancelCurrentHttp
     * can cancel.
     */
    private Subscription mSubscription;

    private ActivityConfig.Worker mWorker;
    private String TAG = getClass().getSimpleName();
    private ArrayList<Fragment> visibleFragment = new ArrayList<>();

    public ArrayList<Fragment> getVisibleFragment() {
        return visibleFragment;
    }

    public void setVisibleFragment(ArrayList<Fragment> visibleFragment) {
        this.visibleFragment = visibleFragment;
    }

    /**
     * The Worker is created before registration and before its own onCreate receives the saved
     * state; the language is reapplied last, on each activity creation.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mWorker = ActivityConfig.getInstance().createWorker(this);
        ActivitityList.getInstance().add(this);
        mHttp = new Http(this);
        if (mWorker != null) mWorker.onCreate(arg0);
        ApplicationConfig.getInstance().initLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        if (mWorker != null) mWorker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (mWorker != null) mWorker.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A non-zero getLayoutResID overrides the argument, so a subclass can supply its layout
        // while callers pass any id; the header bar is wired only after inflation because it looks
        // up views in the new layout.
        if (getLayoutResID() != 0) layoutResID = getLayoutResID();
        super.setContentView(layoutResID);
        if (mWorker != null) mWorker.setContentView(layoutResID);
        initHeadBar();
    }

    /**
     * Acts on the first child of the content view; with no content set yet, nothing changes.
     */
    public void setFitsSystemWindows(boolean fits) {
        View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (mChildView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mChildView.setFitsSystemWindows(fits);
            }
        }
    }

    /**
     * Both header views are optional, and a layout without them gets no listeners; back finishes
     * the activity by default, while title clicks do nothing unless onHeadTitleClick is
     * overridden.
     */
    protected void initHeadBar() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.head_view_back) {
                    onHeadBackClick();
                } else if (id == R.id.head_title) {
                    onHeadTitleClick();
                }
            }
        };
        if (findViewById(R.id.head_view_back) != null)
            findViewById(R.id.head_view_back).setOnClickListener(onClickListener);
        if (findViewById(R.id.head_title) != null)
            findViewById(R.id.head_title).setOnClickListener(onClickListener);
    }

    protected void onHeadBackClick() {
        finish();
    }

    protected void onHeadTitleClick() {

    }

    @TargetApi(19)
    public void initWindow() {
        initWindow(false);
    }

    /**
     * On API 21 and later the content is laid out under a transparent status bar, and a
     * transparent navigation bar when asked; on API 19 and 20 the translucent window flags are
     * used instead; below 19 nothing changes.
     */
    public void initWindow(boolean translucentNavigation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置状态栏为透明
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (translucentNavigation) window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                if (translucentNavigation) {
                    winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                }
                window.setAttributes(winParams);
            }
        }
    }

    public SystemBarTintManager tintManager;

    public void initThemeWindow(boolean translucentNavigation, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置状态栏为透明
            initWindow(translucentNavigation);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarTintEnabled(true);

            //获取主题的颜色
            TypedValue typedValue = new TypedValue();
            // Resolves colorPrimary from the current theme to a resource and reads its colour,
            // falling back to 0 when no colour is found there.
            getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            TypedArray a = obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.colorPrimary});
            int color2 = a.getColor(0, 0);
            a.recycle();
            // 未指定颜色（-1）时使用主题色
            if (color != -1) {
                tintManager.setStatusBarTintColor(color);
            } else {
                tintManager.setStatusBarTintColor(color2);
            }
        }
    }

    /**
     * Same window setup as initThemeWindow, but the status bar tint stays transparent.
     */
    public void initDeWindow(boolean translucentNavigation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置状态栏为透明
            initWindow(translucentNavigation);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public void initThemeWindow(boolean translucentNavigation) {
        initThemeWindow(translucentNavigation, -1);
    }

    protected int getLayoutResID() {
        return 0;
    }

    public void initLayout() {

    }

    /**
     * On API 23 and later only the light status bar flag is toggled and other visibility flags are
     * kept; below that all flags are replaced with layout fullscreen, whatever bDark says.
     */
    @Deprecated
    public void setDarkStatusIcon(boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void toLoginActivity() {
        if (mWorker != null) mWorker.toLoginActivity();
    }

    public void logout() {
        if (mWorker != null) mWorker.logout();
    }

    /**
     * Reports not logged in when no Worker exists.
     */
    public boolean checkLogin() {
        if (mWorker == null) return false;
        return mWorker.checkLogin();
    }

    public void checkLogin(LoginResultListener listener) {
        if (mWorker != null) mWorker.checkLogin(listener);
    }


    public void showLoadingDialog() {
        if (mWorker != null) mWorker.showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (mWorker != null) mWorker.dismissLoadingDialog();
    }

    protected void setHeadTitleStr(int titleResID) {
        setHeadTitleStr(getString(titleResID));
    }

    protected void setHeadTitleStr(String titleStr) {
        TextView head_title = (TextView) findViewById(R.id.head_title);
        if (head_title != null) {
            head_title.setText(titleStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付结果在这里回调
        PayLoop.getIntstance().onPayActivityResult(requestCode, resultCode, data);
        // The Worker receives every result as well, after PayLoop has seen it.
        if (mWorker != null) mWorker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is consumed when a visible fragment handles it; otherwise the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (excuteFragmentBack()) return;
        super.onBackPressed();
    }

    /**
     * Only the first BaseFragment in the manager's list that is added and not hidden is asked, and
     * its answer is returned without trying later fragments; fragments of other types are skipped.
     */
    private boolean excuteFragmentBack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) return false;
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.isAdded() && !baseFragment.isHidden()) {
                    boolean flag = baseFragment.onBackPressed();
                    return flag;
                }
            }
        }
        return false;
    }

    /**
     * Dismisses the dialog and unregisters from ActivitityList before the Worker's onDestroy and
     * request cancellation, all ahead of super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivitityList.getInstance().remove(this);
        if (mWorker != null) mWorker.onDestroy();
        cancelHttp();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The registered PermissionResult for requestCode is called only when every result is
        // granted. Example: 3 results with 2 granted gives isGranted 2, not 3, so no callback; an
        // empty result array gives 0 equal to 0 and counts as fully granted. A denial produces no
        // callback at all.
        int isGranted = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isGranted++;
            }
        }
        if (isGranted == grantResults.length && PermissionManager.getInstance().getPermissionResult().get(requestCode) != null) {//授权
            ((PermissionManager.PermissionResult) PermissionManager.getInstance().getPermissionResult().get(requestCode)).permissionResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    ///////////////////////////////Http///////////////////////////////////////
    public <T> Subscription http(Observable<String> observable, Type typePojo, INewHttpResponse httpResponse) {
        // Defaults: loading dialog shown and no button to disable.
        return http(observable, typePojo, true, null, httpResponse);
    }

    public <T> Subscription http(Observable<String> observable, Type typePojo, boolean showLoading, INewHttpResponse httpResponse) {
        return http(observable, typePojo, showLoading, null, httpResponse);
    }

    public <T> Subscription http(Observable<String> observable, Type typePojo, View button, INewHttpResponse httpResponse) {
        return http(observable, typePojo, true, button, httpResponse);
    }

    /**
     * Builds the callback for httpWithBack. onPreLoad shows the dialog and disables the button
     * before the request; onPreExcute restores both and lets results through only while the
     * activity is not finishing and a listener exists; onError lets the listener handle the error
     * first and otherwise passes it to checkError.
     */
    public <T> Subscription http(@NonNull Observable<String> observable
            , Type typePojo
            , final boolean showLoading
            , final View button
            , final INewHttpResponse httpResponse) {

        Http.HttpCallback<T> callback = new Http.HttpCallback<T>() {

            @Override
            public void onPreLoad() {
                if (showLoading) {
                    showLoadingDialog();
                }
                if (button != null)
                    button.setEnabled(false);
            }

            @Override
            public boolean onPreExcute() {
                if (button != null)
                    button.setEnabled(true);
                if (showLoading) {
                    dismissLoadingDialog();
                }

                return !isFinishing() && httpResponse != null;

            }

            @Override
            public void onResponse(T response) {
                if (httpResponse != null)
                    httpResponse.onResponse(response);
            }

            @Override
            public void onError(UWError error) {
                // A true from onErrorr means the listener dealt with the error; any other answer
                // falls through to the default handling.
                if (httpResponse != null && httpResponse.onErrorr(error)) return;
                checkError(error);
            }

        };
        mSubscription = mHttp.httpWithBack(observable, typePojo, callback);
        return mSubscription;
    }

    public void checkError(UWError error,LoginResultListener listener){
        if (mWorker != null) mWorker.checkError(error,listener);
    }

    /**
     * Dismisses the dialog, then hands the error to the Worker with no listener; without a Worker
     * nothing more happens.
     */
    public void checkError(UWError error) {
        dismissLoadingDialog();
        checkError(error, null);
    }

    public void cancelHttp() {
        mHttp.cancelHttp();
    }

    /**
     * Affects only the last request started through http; earlier ones keep running.
     */
    public void cancelCurrentHttp() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    private View[] filterViewByIds;

    public View[] filterViewByIds() {
        return filterViewByIds;
    }

    /**
     * On each finger-down the soft keyboard is hidden unless the touch lands inside one of the
     * filter views; the event is dispatched normally either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            KeyBoardUtils.hideInputForce(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Edges are excluded: for a view at screen x 100 with width 50, only x strictly between 100
     * and 150 counts. A null or empty array always yields false.
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    public void setFilterViewByIds(View[] filterViewByIds) {
        this.filterViewByIds = filterViewByIds;
    }

    /**
     * Returns an empty string, not the url, when no Worker exists.
     */
    public String urlAddSourceApp(String url) {
        if (mWorker == null) return "";
        return mWorker.urlAddSourceApp(url);
    }

    public LoginResultListener loginResultListener;

    public void addJsInterface(WebBaseFragment fragmentVlanguage, Handler mWvHandler) {
        if (mWorker != null) mWorker.addJsInterface(fragmentVlanguage, mWvHandler);
    }

}
