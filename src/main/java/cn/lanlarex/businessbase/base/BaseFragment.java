/*
 * Base for the app's support fragments. It keeps one inflated root view per instance, runs
 * one-time setup once and per-creation work every time, and forwards lifecycle and activity-result
 * calls to an optional Worker that FragmentConfig makes in onCreate. Resume and pause record page
 * start and end with StatService under the concrete class's simple name. Arguments can override
 * layout resource ids, and back presses are passed down to child BaseFragments; helpers cover
 * WebView reflection, cookie setup and the host BaseActivity.
 */
package cn.lanlarex.businessbase.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.cookie.CartCookieManager;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.www.utils.LogUtils;

import com.baidu.mobstat.StatService;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public String url;
    /**
     * Simple name of the runtime subclass, so statistics and logs are keyed per concrete fragment
     * rather than per base class.
     */
    private String TAG=getClass().getSimpleName();

    public final static String LAYOUT_FRAGMENT="layout_fragment";
    public final static String LAYOUT_ITEM="layout_item";

    /**
     * Cleared on the first onActivityCreated, so onFirstCreate runs once per instance even when
     * the view is rebuilt from the kept rootView.
     */
    public boolean isFrist=true;
    public boolean isBack=true;

    /**
     * Set by onResume, onPause and onHiddenChanged; onBackPressed ignores the back key while it is
     * false.
     */
    private boolean isShowing=false;

    private FragmentConfig.Worker mWorker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no WorkerFactory was registered through FragmentConfig.init; every forwarding
        // call below checks for that.
        mWorker=FragmentConfig.getInstance().createWorker(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFrist){
            isFrist=false;
            onFirstCreate();
        }
        if(mWorker!=null)
            mWorker.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, after the one-time setup when that also runs.
        doAlways();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void doAlways(){//每次新建fragment都会使用的方法

    }

    public void initLayout() {}

    public abstract void onFirstCreate();

    protected int getLayoutRes(){
        return getLayoutRes(0);
    }

    protected int getItemRes(){
        return getItemRes(0);
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so 0 means not set: arguments holding
     * LAYOUT_FRAGMENT with a real id return that id, and anything else returns defaultRes.
     */
    protected int getLayoutRes(@LayoutRes int defaultRes){
        if(getArguments()==null)
            return defaultRes;
        int layoutRes=getArguments().getInt(LAYOUT_FRAGMENT);
        if(layoutRes!=0){
            return layoutRes;
        }
        return defaultRes;
    }

    /**
     * Same rule as getLayoutRes, but reads LAYOUT_ITEM.
     */
    protected int getItemRes( @LayoutRes int defaultRes){
        if(getArguments()==null)
            return defaultRes;
        int layoutRes=getArguments().getInt(LAYOUT_ITEM);
        if(layoutRes!=0){
            return layoutRes;
        }
        return defaultRes;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShowing=!hidden;
        if(getContext() instanceof BaseActivity){
            if(hidden){
                ((BaseActivity)getContext()).getVisibleFragment().add(BaseFragment.this);
            }else{
                ((BaseActivity)getContext()).getVisibleFragment().remove(BaseFragment.this);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing=true;
        if(mWorker!=null)
            mWorker.onResume();
        // This SDK version has no Fragment overloads; fragments are counted as named pages.
        StatService.onPageStart(getActivity(), TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing=false;
        if(mWorker!=null){
            mWorker.onPause();
        }
        StatService.onPageEnd(getActivity(), TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mWorker!=null){
            mWorker.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mWorker!=null){
            mWorker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the window manager of WebView's static config callback via reflection.
     */
    public void setConfigCallback(WindowManager winMan) {
        try {
            // Walks WebView's internal field types down to the static sConfigCallback; any missing
            // field throws and ends in the catch below.
            Class webViewCoreClazz = WebView.class.getDeclaredField("mWebViewCore").getType();
            Class browserFrameClazz = webViewCoreClazz.getDeclaredField("mBrowserFrame").getType();
            Field sConfigCallbackField = browserFrameClazz.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);
            Object sConfigCallback = sConfigCallbackField.get(null);

            // A null static means no callback object exists yet, so there is nothing to update.
            if(sConfigCallback == null) {
                return;
            }
            Field mWindowManagerField = sConfigCallbackField.getType()
                    .getDeclaredField("mWindowManager");
            mWindowManagerField.setAccessible(true);
            mWindowManagerField.set(sConfigCallback, winMan);
        }catch (Exception e) {
            LogUtils.d(TAG, "setConfigCallback()" + e.toString());
        }
    }


    /**
     * Inflates only on the first call and reuses rootView afterwards; the view is detached from
     * any old parent because a view that has a parent cannot be added to a new container.
     */
    public View initView(LayoutInflater inflater, ViewGroup container, int layoutResID) {
        if(rootView==null) {
            rootView= inflater.inflate(layoutResID,container,false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void setCookie() {
        try{
            // Does nothing while detached or when url is empty; otherwise it writes the username
            // cookie and the cart cookie for the web base URL, and any exception is only printed.
            if(getActivity()!=null){
                if(!TextUtils.isEmpty(url)) {
                    UWCookieManager.getInstance().saveWebCookie(getActivity(), HttpConstant.UW_WEB_BASE_URL, UWCookieManager.COOKIE_USERNAME, UWCookieManager.getInstance().getCookie());
                    UWCookieManager.getInstance().saveWebCookie(getActivity(), HttpConstant.UW_WEB_BASE_URL, "cart", CartCookieManager.getInstance().getCartCookie("CartCookieFile"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public BaseActivity getParentActivity(){

        // Returns null when detached and throws ClassCastException when the host is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }


    /**
     * Returns true only when a child BaseFragment consumed the back press; children are asked in
     * manager order, the first true stops the loop, and null entries fail instanceof and are
     * skipped.
     */
    public boolean onBackPressed(){
        if(!isShowing)
            return false;
        List<Fragment> fragments=getChildFragmentManager().getFragments();
        if(fragments==null ||fragments.isEmpty())
            return false;
        for(Fragment fragment:fragments){
            if(fragment instanceof BaseFragment){
                if(((BaseFragment)fragment).onBackPressed())
                    return true;
            }
        }
        return false;
    }

}
