package cn.lanlarex.businessbase.webview;

/**
 * Receives the images and text a page offers for sharing.
 */
public interface WebViewImageInterface {

    /**
     * Hosts get this interface through JsInterface.loadImageUrl when a bridge is added.
     */
    void getShareContext(String[] images, String text);
}
