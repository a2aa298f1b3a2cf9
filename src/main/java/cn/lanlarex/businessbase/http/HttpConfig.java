package cn.lanlarex.businessbase.http;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.urhttp.HttpSettings;
import cn.lanlarex.www.utils.LogUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chooses the server environment (the debug one when debug is on) and applies it: the base URLs
 * go into HttpConstant and HttpSettings, the session cookie interceptor is added and the Retrofit
 * clients are rebuilt. Every setter applies again, so the call order does not matter.
 * <p>
 * The Java system property "lanlarex.backend" (e.g. "http://127.0.0.1:8080/"), when set, replaces
 * the base, auth, web and image URLs of the chosen environment, to point the app at a local
 * stand-in server.
 */
public class HttpConfig {
    public static final String BACKEND_PROPERTY = "lanlarex.backend";

    private static volatile HttpConfig sSingleton;

    private Context mContext;
    private boolean mDebug;
    private EnvironmentVo mReleaseEnv;
    private EnvironmentVo mDebugEnv;
    private SSLSocketFactory mSslSocketFactory;

    private HttpConfig() {
    }

    /**
     * With the backend setting on, a request that names a fixed host of its own (an absolute URL
     * in a request interface) goes to the backend too, keeping its path and query.
     */
    private static final Interceptor BACKEND_REDIRECT = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            HttpUrl backend = HttpUrl.parse(System.getProperty(BACKEND_PROPERTY, ""));
            HttpUrl url = request.url();
            if (backend == null || (url.host().equals(backend.host()) && url.port() == backend.port())) {
                return chain.proceed(request);
            }
            HttpUrl moved = url.newBuilder().scheme(backend.scheme()).host(backend.host())
                    .port(backend.port()).build();
            return chain.proceed(request.newBuilder().url(moved).build());
        }
    };

    public static HttpConfig getInstance() {
        if (sSingleton == null) {
            synchronized (HttpConfig.class) {
                if (sSingleton == null) {
                    sSingleton = new HttpConfig();
                }
            }
        }
        return sSingleton;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
        apply();
    }

    public HttpConfig setEnvironment(EnvironmentVo releaseEnv, EnvironmentVo debugEnv) {
        mReleaseEnv = releaseEnv;
        mDebugEnv = debugEnv;
        apply();
        return this;
    }

    /**
     * Trusts only the certificates in the given raw resources; no ids means the system's trust.
     */
    public void setSSLSocketFactory(int[] certificateIds) {
        mSslSocketFactory = null;
        if (certificateIds != null && certificateIds.length > 0 && mContext != null) {
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                for (int i = 0; i < certificateIds.length; i++) {
                    InputStream in = mContext.getResources().openRawResource(certificateIds[i]);
                    try {
                        keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(in));
                    } finally {
                        in.close();
                    }
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                mSslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                LogUtils.e("HttpConfig", e);
            }
        }
        apply();
    }

    private void apply() {
        EnvironmentVo env = mDebug && mDebugEnv != null ? mDebugEnv : mReleaseEnv;
        if (env == null) return;
        String baseUrl = env.getUwBaseUrl();
        String authUrl = env.getUwAuthBaseUrl();
        String webUrl = env.getUwWebBaseUrl();
        String imgUrl = env.getImgUrl();
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (!TextUtils.isEmpty(backend)) {
            if (!backend.endsWith("/")) backend = backend + "/";
            baseUrl = authUrl = webUrl = imgUrl = backend;
            if (!HttpSettings.getInstance().interceptors().contains(BACKEND_REDIRECT)) {
                HttpSettings.getInstance().addInterceptor(BACKEND_REDIRECT);
            }
        }
        HttpConstant.UW_BASE_URL = baseUrl;
        HttpConstant.UW_WEB_BASE_URL = webUrl;
        HttpConstant.imgUrl = imgUrl;
        if (!HttpSettings.getInstance().interceptors().contains(UWCookieManager.getInstance())) {
            HttpSettings.getInstance().addInterceptor(UWCookieManager.getInstance());
        }
        HttpSettings.getInstance()
                .setBaseUrl(baseUrl)
                .setAuthUrl(authUrl)
                .setShowLog(mDebug)
                .sslSocketFactory(mSslSocketFactory)
                .commit();
    }
}
