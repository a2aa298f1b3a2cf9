/*
 * Application class that wires up the shared business libraries at process start and keeps a
 * static reference to itself. onCreate must run first, because LoginTools reads preferences
 * through getInstance, which is null until then. It sets the cookie name, image host, link schema
 * and user agent. It then registers the activity worker factory and passes the release and debug
 * endpoint sets to the HTTP setup.
 */
package com.brarevio.shop.debug;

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
    private static LanlaRexApp instance;
    private Application mApplication = this;
    private boolean hasInited = false;
    private String channel;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //代碼配置
        setInstance(this);
        // The ApplicationConfig singleton is created and prepared before any of the settings below
        // are applied.
        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();

        //統一配置
        UWCookieManager.COOKIE_USERNAME = "xy_wuid";
        UWImageProcessor.setHost("cdn.appvendor.example");
        JBInterceptor.getInstance().setSchema("brarevio");
        WebSettingsUtil.getInstance().setUserAgent("BrareVio:newBean/");

        //活动配置
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
        ApplicationConfig.getInstance().setHttp(getReleaseEnvironment(), getDebugEnvironment(), new int[]{}).debug(true);
    }

    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo releaseEnvironment = new EnvironmentVo();
        releaseEnvironment.setUwBaseUrl("https://m.appvendor.example/");
        releaseEnvironment.setUwAuthBaseUrl("https://passport.appvendor.example/");
        // The web base here is a bare domain suffix, while the debug set uses a full URL.
        releaseEnvironment.setUwWebBaseUrl(".appvendor.example");
        releaseEnvironment.setImgUrl("https://image.appvendor.example/");
        return releaseEnvironment;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo debugEnvironment = new EnvironmentVo();
        debugEnvironment.setUwBaseUrl("http://203.0.113.10:10083/");
        debugEnvironment.setUwAuthBaseUrl("http://203.0.113.10:10085/");
        debugEnvironment.setUwWebBaseUrl("http://203.0.113.10:10083/");
        debugEnvironment.setImgUrl("http://cdn.appvendor.example/");
        return debugEnvironment;
    }

    /**
     * 获取语言  语言的动态切换
     */
    public void initLanguage() {
        // hasInited makes the default-locale setup run once per instance, while the custom locale
        // is applied again on every call.
        if (!hasInited) {
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }

    public String getChannel() {
        return channel;
    }

}
