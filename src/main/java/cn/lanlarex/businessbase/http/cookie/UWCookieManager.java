package cn.lanlarex.businessbase.http.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.www.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the login session cookie: the value the server sets for COOKIE_USERNAME (Set-Cookie) is
 * stored in the "CookieFile" preferences and sent back on every request. Added to the HTTP
 * clients as an interceptor by HttpConfig; logging out clears "CookieFile".
 */
public class UWCookieManager implements Interceptor {
    public static final String COOKIE_FILE = "CookieFile";
    /** Name of the session cookie; an app may change it before the first request. */
    public static String COOKIE_USERNAME = "xy_wuid";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UWCookieManager sInstance;

    private UWCookieManager() {
    }

    public static UWCookieManager getInstance() {
        if (sInstance == null) {
            synchronized (UWCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new UWCookieManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The stored session cookie value, "" when logged out or before ApplicationConfig.create.
     */
    public String getCookie() {
        Context context = ApplicationConfig.getInstance().getContext();
        if (context == null) return "";
        return (String) SPUtils.get(context, COOKIE_FILE, COOKIE_USERNAME, "");
    }

    /**
     * Writes name=value into the WebView cookie store for url, so web pages see the same session.
     * A url starting with "." is a domain suffix and the cookie is set for that whole domain.
     */
    public void saveWebCookie(Context context, String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        // Accepting cookies is switched on first, so pages can see the session even if acceptance
        // was turned off elsewhere.
        cookieManager.setAcceptCookie(true);
        String cookie = name + "=" + (value == null ? "" : value) + "; path=/";
        cookieManager.setCookie(webUrl(url), url.startsWith(".") ? cookie + "; domain=" + url : cookie);
        // flush writes the store to disk, so the cookie is kept if the process ends soon after.
        cookieManager.flush();
    }

    /**
     * The URL the WebView cookie store is addressed with: a ".domain" suffix becomes https://domain.
     */
    static String webUrl(String url) {
        return url.startsWith(".") ? "https://" + url.substring(1) : url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            // Appended to any Cookie header the request already has.
            String old = request.header("Cookie");
            String pair = COOKIE_USERNAME + "=" + cookie;
            request = request.newBuilder()
                    .header("Cookie", TextUtils.isEmpty(old) ? pair : old + "; " + pair)
                    .build();
        }
        Response response = chain.proceed(request);
        // Every response is checked, so a new session value replaces the stored one at once.
        // Responses that don't set it leave it as is.
        saveSessionCookie(response.headers("Set-Cookie"));
        return response;
    }

    private void saveSessionCookie(List<String> setCookies) {
        Context context = ApplicationConfig.getInstance().getContext();
        if (context == null || setCookies == null) return;
        for (String header : setCookies) {
            // Only name=value before the first ";" counts, and attributes are dropped. Example:
            // "xy_wuid=abc; path=/" stores "abc". "xy_wuid=; expires=…" stores "", which getCookie
            // reports as logged out, so no cookie is sent afterwards.
            String pair = header.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(COOKIE_USERNAME)) {
                SPUtils.put(context, COOKIE_FILE, COOKIE_USERNAME, pair.substring(eq + 1).trim());
            }
        }
    }
}
