package cn.lanlarex.businessbase.http.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.www.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shop cart cookies. The user's cart is kept by the app in the "CartCookieFile" preferences
 * (getCartCookie/saveCookie); the "0" store is the cart the web pages keep in the WebView cookies
 * of the web base URL while nobody is logged in (getCratCookie0/removeCookie0). At login the two
 * are merged into the app's store.
 */
public class CartCookieManager {
    private static final String CART_FILE = "CartCookieFile";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CartCookieManager sInstance;

    private CartCookieManager() {
    }

    public static CartCookieManager getInstance() {
        if (sInstance == null) {
            synchronized (CartCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new CartCookieManager();
                }
            }
        }
        return sInstance;
    }

    /** The app's saved cookie value under name, "" if none. */
    public String getCartCookie(String name) {
        Context context = ApplicationConfig.getInstance().getContext();
        // Without a context there is no store: reads give "" and saveCookie does nothing.
        if (context == null) return "";
        return (String) SPUtils.get(context, CART_FILE, name, "");
    }

    public void saveCookie(String name, String value) {
        Context context = ApplicationConfig.getInstance().getContext();
        if (context == null) return;
        // A null value is saved as "", the same as having no cart.
        SPUtils.put(context, CART_FILE, name, value == null ? "" : value);
    }

    /** The value of cookie name in the WebView store of the web base URL, "" if none. */
    public String getCratCookie0(String name) {
        if (TextUtils.isEmpty(HttpConstant.UW_WEB_BASE_URL)) return "";
        String cookies = CookieManager.getInstance().getCookie(UWCookieManager.webUrl(HttpConstant.UW_WEB_BASE_URL));
        if (TextUtils.isEmpty(cookies)) return "";
        // The WebView gives cookies as "a=1; b=2", so each name and value is trimmed. Only the
        // first '=' splits, so a value containing '=' stays whole.
        for (String pair : cookies.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) return pair.substring(eq + 1).trim();
        }
        return "";
    }

    /** Expires cookie name in the WebView store of the web base URL. */
    public void removeCookie0(String name) {
        if (TextUtils.isEmpty(HttpConstant.UW_WEB_BASE_URL)) return;
        String url = HttpConstant.UW_WEB_BASE_URL;
        // An empty value with a past expiry removes the cookie. The path, and the domain for a
        // ".domain" base, are the ones saveWebCookie writes with.
        String cookie = name + "=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT";
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(UWCookieManager.webUrl(url), url.startsWith(".") ? cookie + "; domain=" + url : cookie);
        cookieManager.flush();
    }

    /**
     * Joins two carts. Carts are JSON arrays of items, which are concatenated; when either side is
     * not such an array the two values are joined with ",". An empty side gives the other one.
     */
    public String merge(String cart0, String cart1) {
        if (TextUtils.isEmpty(cart0)) return cart1 == null ? "" : cart1;
        if (TextUtils.isEmpty(cart1)) return cart0;
        try {
            // cart1's items come first, then cart0's, and duplicates are kept. Example: cart0 [a]
            // and cart1 [b] give [b,a].
            JSONArray merged = new JSONArray(cart1);
            JSONArray other = new JSONArray(cart0);
            for (int i = 0; i < other.length(); i++) merged.put(other.get(i));
            return merged.toString();
        } catch (JSONException e) {
            // If either side is not a JSON array the strings are joined as they are, cart1 first.
            return cart1 + "," + cart0;
        }
    }
}
