package cn.lanlarex.businessbase.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.refresh.RefreshLayoutCreator;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.utils.WebSettingsUtil;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page with pull-to-refresh and a progress line. Arguments: "url" (the page), "isRedirect"
 * (default true: a link the user follows goes through JBInterceptor, which opens it as a new
 * screen; false keeps web links in this view), "isHome" (the page is a tab's root, so back leaves
 * instead of walking the page history) and "isTrusted" (default true: the host's Worker may add
 * the app's JS bridges, see addJsInterface).
 * Layouts given to initView must hold R.id.swipe_layout (MaterialRefreshLayout) around
 * R.id.web_view, and may hold R.id.web_progress.
 */
public class WebBaseFragment extends BaseFragment {

    /**
     * Messages of the page bridges to the handler given with BaseActivity.addJsInterface.
     */
    public static final int MSG_SHOW_SHARE_BUTTON = 1033;
    public static final int MSG_SHOW_NAVIGATION_BAR = 1034;
    public static final int MSG_IS_REFRESH = 1038;
    public static final int MSG_INPUT_SENT = 1039;

    protected WebView mWebView;
    protected MaterialRefreshLayout mSwipeLayout;
    protected ProgressBar mProgressBar;
    private boolean isRedirect = true;
    private boolean isHome;
    private final List<JsInterface> mJsInterfaces = new ArrayList<>();

    /**
     * Bridge calls post here so their effects run on the main thread. A message that arrives after
     * the fragment has left its activity is dropped.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Activity host = getActivity();
            if (host == null) return;
            // A host that does not implement WebViewInterface ignores share and navigation
            // messages. For refresh, this fragment's own layout is used instead.
            WebViewInterface wi = host instanceof WebViewInterface ? (WebViewInterface) host : null;
            switch (msg.what) {
                case MSG_SHOW_SHARE_BUTTON:
                    // The senders must put a Boolean in obj, because unboxing a null obj throws.
                    if (wi != null) wi.showShareButton((Boolean) msg.obj);
                    break;
                case MSG_SHOW_NAVIGATION_BAR:
                    if (wi != null) wi.showNavigationBar((Boolean) msg.obj);
                    break;
                case MSG_IS_REFRESH:
                    if (wi != null) wi.isRefresh((Boolean) msg.obj);
                    else if (mSwipeLayout != null) mSwipeLayout.canRefresh((Boolean) msg.obj);
                    break;
                case MSG_INPUT_SENT:
                    // Only a WebBaseActivity host has a native input to hide.
                    if (host instanceof WebBaseActivity) ((WebBaseActivity) host).hideInputText();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_web_base);
    }

    @Override
    public void onFirstCreate() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            isRedirect = args.getBoolean("isRedirect", true);
            isHome = args.getBoolean("isHome", false);
        }
        // initLayout must run before the bridges are added and the url is loaded, because both
        // need mWebView.
        initLayout();
        // With no arguments the page counts as trusted, so the bridges are added.
        if (args == null || args.getBoolean("isTrusted", true)) {
            // Bridges are added before loadUrl because a bridge added later is seen by the page
            // only from its next load.
            getParentActivity().addJsInterface(this, mHandler);
        }
        // A missing or empty url leaves the view blank. Cookies are set first so the first request
        // carries them.
        if (!TextUtils.isEmpty(url)) {
            setCookie();
            mWebView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initLayout() {
        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        mSwipeLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        // R.id.web_progress may be absent, so every use of mProgressBar checks for null.
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.web_progress);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        String userAgent = WebSettingsUtil.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            // The app's agent is appended after a space, keeping the system agent in front, e.g.
            // "<system agent> <userAgent>".
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            // This overload is used on platforms without WebResourceRequest. It cannot tell
            // redirects or frames apart, so every link may open a new screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return intercept(url, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Server redirects and loads in sub-frames stay in this view.
                return intercept(request.getUrl().toString(), request.isRedirect() || !request.isForMainFrame());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                // This also ends a pull-to-refresh, which the reload in onRefresh started.
                if (mSwipeLayout != null && mSwipeLayout.isInRefreshing()) mSwipeLayout.finishRefresh();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only a WebBaseActivity host shows the page title.
                if (getActivity() instanceof WebBaseActivity) {
                    ((WebBaseActivity) getActivity()).onReceivedTitle(title);
                }
            }
        });
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshStyle(RefreshLayoutCreator.getInstance().create(getActivity()));
            mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout refreshLayout) {
                    mWebView.reload();
                }

                @Override
                public void onfinish() {
                }
            });
        }
    }

    /**
     * App routes and other apps' links are always handled natively. Web links open a new screen
     * only when this page redirects, and never for server redirects or frames (stayHere);
     * requestCode 0 tells JBInterceptor to leave them to this view.
     */
    private boolean intercept(String link, boolean stayHere) {
        // Returning false lets the WebView load the link itself. This happens when the fragment is
        // detached or the link is null.
        Activity activity = getActivity();
        if (activity == null || link == null) return false;
        // For example, with isRedirect true a tapped main-frame link gets 7, while a server
        // redirect or a frame load gets 0.
        int requestCode = isRedirect && !stayHere ? 7 : 0;
        return JBInterceptor.getInstance().interceptUri(activity, link, requestCode);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public MaterialRefreshLayout getSwipeLayout() {
        return mSwipeLayout;
    }

    /**
     * Adds a bridge the page reaches as window.name. Called by the Worker's addJsInterface; a
     * host implementing WebViewImageInterface gets the page's share images.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(JsInterface jsInterface, String name) {
        mWebView.addJavascriptInterface(jsInterface, name);
        // Every bridge in this list receives each result, so adding the same bridge twice delivers
        // each result to it twice.
        mJsInterfaces.add(jsInterface);
        if (getActivity() instanceof WebViewImageInterface) {
            jsInterface.loadImageUrl((WebViewImageInterface) getActivity());
        }
    }

    /**
     * Hands a screen result to the bridges (the host activity calls this from onActivityResult).
     */
    public void jsResult(int requestCode, int resultCode, Intent data) {
        // Each bridge gets every result, so each one must check requestCode itself.
        for (JsInterface jsInterface : mJsInterfaces) {
            jsInterface.result(requestCode, resultCode, data);
        }
    }

    /**
     * The user sent the native input; the bridges post it to the page.
     */
    public void inputContextResult() {
        for (JsInterface jsInterface : mJsInterfaces) {
            jsInterface.inputContextResult();
        }
    }

    @Override
    public boolean onBackPressed() {
        // On a home page, back leaves at once. A hidden fragment never takes the back press.
        if (!isHome && isVisible() && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Pending bridge messages are dropped so none of them runs after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            // destroy() is meant for a WebView that is no longer attached, so the view is removed
            // from its parent first.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // Clearing the field makes onBackPressed skip the destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
