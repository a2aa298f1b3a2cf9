/*
 * Application subclass that sets up the shared libraries when the process starts. It publishes
 * itself as the static instance, then creates and prepares ApplicationConfig. It sets the cookie
 * key, image host, URL schema and WebView user agent, and registers the activity worker factory.
 * Last, it passes the release and debug environments with debug mode switched on.
 */
package com.brarevio.place.debug;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.WebSettingsUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.lanlarex.jbInterceptor.JBInterceptor;

public class LanlaRexApp extends Application {

    private String channel;
    private static LanlaRexApp instance;
    private Application mApplication;
    private boolean hasInited = false;

    /**
     * Written once in onCreate. Before that, getInstance returns null.
     */
    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    /**
     * LoginTools reads preferences through this instance, so it relies on onCreate having run.
     */
    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        mApplication = this;

        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();

        //设置cookie key
        UWCookieManager.COOKIE_USERNAME = "xy_wuid";
        //设置七牛主机
        UWImageProcessor.setHost("imgbucket.cdn.example");
        //设置URL跳转的SCHEME
        JBInterceptor.getInstance().setSchema("brarevio");
        //设置webView USERAGENT
        WebSettingsUtil.getInstance().setUserAgent("BrareVio:newBean/");
        //设置Activity行为一致性工厂
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
        //设置后台地址
        ApplicationConfig.getInstance().setHttp(getReleaseEnvironment(), getDebugEnvironment()).debug(true);
    }

    /**
     * Release endpoints: the base, auth and image URLs are HTTPS. The web base value is a domain
     * suffix starting with a dot rather than a full URL.
     */
    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("https://m.cowork.example/");
        vo.setUwAuthBaseUrl("https://passport.cowork.example/");
        vo.setUwWebBaseUrl(".cowork.example");
        vo.setImgUrl("https://image.cowork.example/");
        return vo;
    }

    /**
     * Debug endpoints use plain HTTP on one host, with different ports for base and auth. Here the
     * web base is a full URL equal to the base URL.
     */
    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("http://203.0.113.10:10083/");
        vo.setUwAuthBaseUrl("http://203.0.113.10:10085/");
        vo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        vo.setImgUrl("http://imgbucket.cdn.example/");
        return vo;
    }

    /**
     * 切换语言
     */
    public void initLanguage() {
        // The default-locale setup runs only on the first call per instance. The locale change
        // below runs on every call.
        if (!hasInited) {
            // mApplication is assigned in onCreate, so these calls receive the application context.
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }

    public String getChannel() {
        return channel;
    }

}
