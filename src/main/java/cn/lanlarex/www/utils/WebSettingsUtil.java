package cn.lanlarex.www.utils;

/**
 * App-wide WebView settings: the user agent mark the app sets at start-up for its web pages.
 */
public class WebSettingsUtil {

    private static final WebSettingsUtil INSTANCE = new WebSettingsUtil();
    /**
     * Null until setUserAgent is called.
     */
    private String userAgent;

    private WebSettingsUtil() {
    }

    public static WebSettingsUtil getInstance() {
        return INSTANCE;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
