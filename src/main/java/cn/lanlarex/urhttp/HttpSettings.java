/*
 * Process-wide holder for base and auth URLs, an SSLSocketFactory, interceptors and a log flag,
 * set through chainable setters. HttpRequestManager reads these only while building, so changes
 * take effect at the next commit.
 */
package cn.lanlarex.urhttp;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

public class HttpSettings {
    private static volatile HttpSettings singleton;
    private SSLSocketFactory mSslSocketFactory;
    private String mBaseUrl;
    private String mAuthUrl;
    private boolean mShowLog=false;

    /**
     * Returned as is by interceptors(), so callers share and can change this list directly.
     */
    final List<Interceptor> interceptors = new ArrayList<>();

    private HttpSettings() {
    }

    public static HttpSettings getInstance() {
        if (singleton == null) {
            synchronized (HttpSettings.class) {
                if (singleton == null) {
                    singleton = new HttpSettings();
                }
            }
        }
        return singleton;
    }

    public HttpSettings sslSocketFactory(SSLSocketFactory sslSocketFactory) {
        mSslSocketFactory = sslSocketFactory;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public HttpSettings setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public HttpSettings setAuthUrl(String authUrl) {
        mAuthUrl = authUrl;
        return this;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    /**
     * Duplicates are kept, so the same interceptor added twice is installed twice.
     */
    public HttpSettings addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public HttpSettings setShowLog(boolean isShowLog) {
        mShowLog = isShowLog;
        return this;
    }

    public boolean isShowLog() {
        return mShowLog;
    }

    public void commit() {
        HttpRequestManager.getInstance().build();
    }

    /**
     * The next getInstance makes a new object with unset URLs; Retrofit instances already built by
     * HttpRequestManager are not touched.
     */
    public void recycle() {
        mSslSocketFactory = null;
        interceptors.clear();
        singleton = null;
    }
}
