/*
 * Application entry point that configures the shared libraries once per process. onCreate stores
 * the static instance and creates and prepares ApplicationConfig. It then sets global values used
 * elsewhere: the payment flag, the cookie name, the image host, the interceptor schema and user
 * agent, and the activity worker factory. Finally it registers the release and debug server
 * environments with debug mode on. initLanguage applies the stored locale and depends on onCreate
 * having run first.
 */
package cn.lanlarex.lease.debug;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.WebSettingsUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.welvaza.client.pay.PaySettings;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class LanlaRexApp extends Application {
    /**
     * Null until onCreate runs; LoginTools reads it to reach preferences.
     */
    private static LanlaRexApp instance;
    private String channel;
    private Application mApplication;
    /**
     * Makes sure setDefaultLocaleUp24 runs only on the first initLanguage call.
     */
    private boolean hasInited = false;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);
        mApplication = this;
        // create receives the Application before prepare is called; the order is kept here.
        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();
        PaySettings.getIntstance().setUsePingpp(true);

        UWCookieManager.COOKIE_USERNAME = "xy_wuid";
        UWImageProcessor.setHost("bucket.cdn.example");
        // This schema is what JBCustomInterceptor prefixes to "homePage" and "webPage" and matches
        // in URLs.
        JBInterceptor.getInstance().setSchema("brarevio");
        WebSettingsUtil.getInstance().setUserAgent("BrareVio:newBean/");
        // From here on each activity gets an ActivityWorkerImp through this factory.
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
        // release environment
        final EnvironmentVo releaseEnvironment = getReleaseEnvironment();

        EnvironmentVo debugEnvironment = getDebugEnvironment();

        // Both environments are passed together with an empty int array, and debug mode is
        // switched on.
        ApplicationConfig.getInstance().setHttp(releaseEnvironment, debugEnvironment, new int[0])
                .debug(true);
    }

    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("https://m.deskhub.example/");
        vo.setUwAuthBaseUrl("https://passport.deskhub.example/");
        // In the release set the web base is a bare domain suffix, while the debug set uses a full
        // URL.
        vo.setUwWebBaseUrl(".deskhub.example");
        vo.setImgUrl("https://image.deskhub.example/");

        return vo;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo vo = new EnvironmentVo();
        vo.setUwBaseUrl("http://203.0.113.10:10083/");
        vo.setUwAuthBaseUrl("http://203.0.113.10:10085/");
        vo.setUwWebBaseUrl("http://203.0.113.10:10083/");
        vo.setImgUrl("http://bucket.cdn.example/");
        return vo;
    }

    public void initLanguage() {
        if (!hasInited) {
            // mApplication is assigned in onCreate.
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        // Runs on every call, so the custom locale is applied again each time.
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }

    public String getChannel() {
        return channel;
    }
}
