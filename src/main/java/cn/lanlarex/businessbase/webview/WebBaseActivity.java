/*
 * Builds its page from the intent extras in onCreate, then acts as the host the page calls back
 * into: share data arrives in the share fields through getShareContext and getShare and is read by
 * the head bar's share button, while bar, share-button, input and refresh requests switch to the
 * UI thread before touching views. Send clicks and activity results go back to the fragment, and
 * finish can open the home page first when the screen came from a push.
 */
package cn.lanlarex.businessbase.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.ActivitityList;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.www.utils.KeyBoardUtils;

import com.lanlarex.jbInterceptor.JBInterceptor;

/**
 * Screen showing the web page of the "url" extra in a WebBaseFragment, under a head bar with the
 * page title and, unless "isShare" is false, a share button. It carries out what the page asks
 * through WebViewInterface; those calls may come on the JavaScript thread.
 */
public class WebBaseActivity extends BaseActivity implements WebViewInterface, WebViewImageInterface {

    protected WebBaseFragment webFragment;
    protected String url;
    protected String titleString;
    /**
     * Link placed after the share text; it starts as the url extra and is replaced only by a
     * non-empty url passed to getShare.
     */
    protected String shareUrl;
    /**
     * Text placed before the link. getShareContext sets it trimmed, and getShare or toMediaShare
     * can overwrite it.
     */
    protected String shareDesc;
    protected String shareImg;
    /**
     * Images the page offered for sharing (WebViewImageInterface).
     */
    protected String[] shareImages;
    /**
     * The share button is visible only while both this extra flag and mShareButtonShown are true.
     */
    protected boolean isShare;
    /**
     * The page turns this off through showShareButton; isShare stays as the intent gave it.
     */
    private boolean mShareButtonShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        url = getIntent().getStringExtra("url");
        // Defaults to true, so an intent without the extra shows the share button.
        isShare = getIntent().getBooleanExtra("isShare", true);
        shareUrl = url;

        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one with arguments is built only when none is found; otherwise a
        // second page would be stacked over the first.
        webFragment = (WebBaseFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        if (webFragment == null) {
            webFragment = new WebBaseFragment();
            Bundle args = new Bundle();
            // Without a Worker urlAddSourceApp gives "", then the url is used as it is.
            String pageUrl = url == null ? null : urlAddSourceApp(url);
            args.putString("url", TextUtils.isEmpty(pageUrl) ? url : pageUrl);
            // Both flags follow isTrustedPage, so a subclass returning false, as BrowseActivity
            // does, turns both off.
            args.putBoolean("isTrusted", isTrustedPage());
            args.putBoolean("isRedirect", isTrustedPage());
            webFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_fragment_container, webFragment).commit();
        }

        View share = findViewById(R.id.head_right_layout);
        if (share != null) {
            TextView shareText = (TextView) findViewById(R.id.head_right);
            if (shareText != null) shareText.setText("Share");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads shareImages and shareDesc at click time, so values the page supplied
                    // after creation are used.
                    toMediaShare(shareImages, shareDesc);
                }
            });
        }
        View send = findViewById(R.id.web_input_send);
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the send to the fragment, which passes it on to the page's bridges.
                    webFragment.inputContextResult();
                }
            });
        }
        // mShareButtonShown is still true here, so at start only the isShare extra decides
        // visibility.
        updateShareButton();
    }

    protected int getContentView() {
        return R.layout.web_layout;
    }

    /**
     * Whether the app's JS bridges may be added to the page.
     */
    protected boolean isTrustedPage() {
        return true;
    }

    /**
     * The head bar's back walks the page history first, like the back key.
     */
    @Override
    protected void onHeadBackClick() {
        onBackPressed();
    }

    /**
     * Keeps the title because toMediaShare uses it as both the subject and the chooser title.
     */
    void onReceivedTitle(String title) {
        titleString = title;
        setHeadTitleStr(title);
    }

    private void updateShareButton() {
        View share = findViewById(R.id.head_right_layout);
        if (share != null) share.setVisibility(isShare && mShareButtonShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the page; subclasses replace the system share sheet used here.
     */
    public void toMediaShare(String[] imgUrls, String shareDesc) {
        this.shareDesc = shareDesc;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, titleString);
        // An empty description sends just the link; a description "Hi" gives "Hi", a space, then
        // the link.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareDesc) ? shareUrl : shareDesc + " " + shareUrl);
        startActivity(Intent.createChooser(intent, titleString));
    }

    public void reload() {
        if (webFragment.getWebView() != null) webFragment.getWebView().reload();
    }

    @Override
    public void getShare(final String title, final String desc, final String url, final String imgUrl) {
        // Bridge calls may arrive on the JavaScript thread, and starting the chooser needs the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty arguments keep earlier values; an empty imgUrl, for example, falls back to
                // the images from getShareContext.
                if (!TextUtils.isEmpty(title)) titleString = title;
                if (!TextUtils.isEmpty(url)) shareUrl = url;
                toMediaShare(TextUtils.isEmpty(imgUrl) ? shareImages : new String[]{imgUrl},
                        TextUtils.isEmpty(desc) ? shareDesc : desc);
            }
        });
    }

    @Override
    public void getShareContext(String[] images, String text) {
        // Assigns directly without switching threads. A null or empty image array, or a null text,
        // leaves the earlier value in place.
        if (images != null && images.length > 0) shareImages = images;
        if (text != null) shareDesc = text.trim();
    }

    @Override
    public void showNavigationBar(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View head = findViewById(R.id.head_layout);
                if (head != null) head.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showShareButton(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored so that updateShareButton can combine it with isShare, rather than
                // setting visibility on its own.
                mShareButtonShown = isShow;
                updateShareButton();
            }
        });
    }

    @Override
    public void inputTextContent(final InputTextContentJsVo vo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View layout = findViewById(R.id.web_input_layout);
                EditText input = (EditText) findViewById(R.id.web_input);
                // Layouts that lack the native input views ignore the request.
                if (layout == null || input == null) return;
                layout.setVisibility(View.VISIBLE);
                input.setText(vo == null || vo.getContent() == null ? "" : vo.getContent());
                // Places the cursor after any prefilled text so typing continues it.
                input.setSelection(input.length());
                KeyBoardUtils.openKeybord(input, WebBaseActivity.this);
            }
        });
    }

    /**
     * Closes the native input after its text was sent.
     */
    public void hideInputText() {
        View layout = findViewById(R.id.web_input_layout);
        EditText input = (EditText) findViewById(R.id.web_input);
        if (input != null) {
            KeyBoardUtils.closeKeybord(input, this);
            input.setText("");
        }
        if (layout != null) layout.setVisibility(View.GONE);
    }

    @Override
    public void isRefresh(final boolean isRefresh) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finishRefresh stops any refresh in progress before canRefresh sets whether
                // pulling may start a new one.
                if (webFragment.getSwipeLayout() != null) {
                    webFragment.getSwipeLayout().finishRefresh();
                    webFragment.getSwipeLayout().canRefresh(isRefresh);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webFragment can be null only if onCreate never ran past its assignment; the fragment
        // passes the result on to the bridges.
        if (webFragment != null) webFragment.jsResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // A page opened from a push as the only screen leads to the home page instead of closing
        // the app.
        if (getIntent().getBooleanExtra("isPush", false) && ActivitityList.getInstance().size() <= 1) {
            JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "homePage");
        }
        // Runs in both cases, so this screen closes even after the home page has been opened.
        super.finish();
    }
}
