package cn.lanlarex.businessbase.webview;

/**
 * Browser screen for pages outside the app (extra "url"). Links are followed inside it (the
 * custom interceptor leaves them to it) and pages get none of the app's JS bridges.
 */
public class BrowseActivity extends WebBaseActivity {

    @Override
    protected boolean isTrustedPage() {
        // False also sets the fragment's isRedirect, so the page gets neither bridges nor redirect
        // handling.
        return false;
    }
}
