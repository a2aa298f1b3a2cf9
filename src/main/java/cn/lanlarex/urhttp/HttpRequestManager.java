/*
 * Holds two Retrofit instances, one for the base URL and one for the auth URL, which build creates
 * from the current HttpSettings; HttpSettings.commit is what calls build. Both use a string
 * converter ahead of Gson, RxJava call adapters and a fresh client from getOkHttpsClient carrying
 * the settings' interceptors and a network LogInterceptor. create and createAuth turn service
 * interfaces into implementations from those instances, so they need build to have run first.
 */
package cn.lanlarex.urhttp;

import android.support.annotation.NonNull;

import cn.lanlarex.urhttp.interceptor.LogInterceptor;
import cn.lanlarex.urhttp.interceptor.ToStringConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequestManager {

    private static volatile HttpRequestManager Singleton = null;
    /**
     * Null until build and replaced by each later build; services created earlier keep the
     * instance they came from.
     */
    public Retrofit sRetrofit;
    public Retrofit authRetrofit;

    private HttpRequestManager() {
    }

    public void build() {
        // Retrofit asks converter factories in the order added, so ToStringConverterFactory gets
        // first chance at each type before Gson.
        sRetrofit = new Retrofit.Builder()
                .baseUrl(HttpSettings.getInstance().getBaseUrl())
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpsClient())
                .build();

        authRetrofit = new Retrofit.Builder()
                .baseUrl(HttpSettings.getInstance().getAuthUrl())
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpsClient())
                .build();
    }


    @NonNull
    public OkHttpClient getOkHttpsClient() {
        OkHttpClient.Builder builder = createBuilderByInterceptors()
                .addNetworkInterceptor(new LogInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Only this client uses the configured SSLSocketFactory; without one OkHttp's default
        // applies.
        if (null != HttpSettings.getInstance().getSslSocketFactory()) {
            builder.sslSocketFactory(HttpSettings.getInstance().getSslSocketFactory());
        }
        return builder.build();
    }

    /**
     * Same interceptors with 60-second timeouts and no custom SSLSocketFactory; build does not use
     * this client.
     */
    @NonNull
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = createBuilderByInterceptors()
                .addNetworkInterceptor(new LogInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Adds the settings' interceptors in list order as application interceptors, which OkHttp runs
     * before the network LogInterceptor.
     */
    private OkHttpClient.Builder createBuilderByInterceptors() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Interceptor> interceptors = HttpSettings.getInstance().interceptors();
        if (interceptors != null && interceptors.size() > 0)
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        return builder;
    }

    public static HttpRequestManager getInstance() {
        // Double-checked locking on a volatile field, so only one instance is made across threads.
        if (Singleton == null) {
            synchronized (HttpRequestManager.class) {
                if (Singleton == null) {
                    Singleton = new HttpRequestManager();
                }
            }
        }
        return Singleton;

    }

    public <T> T create(Class<T> tClass) {
        return sRetrofit.create(tClass);
    }

    public <T> T createAuth(Class<T> tClass) {
        return authRetrofit.create(tClass);
    }
}
