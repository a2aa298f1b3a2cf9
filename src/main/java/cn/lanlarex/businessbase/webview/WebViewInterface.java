package cn.lanlarex.businessbase.webview;

import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;

/**
 * What a page may ask of the screen showing it (the WebView's Activity implements this).
 */
public interface WebViewInterface {

    void getShare(String title, String desc, String url, String imgUrl);

    /**
     * showNavigationBar, showShareButton and isRefresh are called on the main thread by
     * WebBaseFragment's handler.
     */
    void showNavigationBar(boolean isShow);

    void showShareButton(boolean isShow);

    /**
     * Opens the native text input, starting with the content of vo.
     */
    void inputTextContent(InputTextContentJsVo vo);

    /**
     * Turns pull-to-refresh of the page on or off.
     */
    void isRefresh(boolean isRefresh);
}
