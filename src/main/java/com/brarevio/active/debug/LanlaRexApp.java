/*
 * Application entry point that records itself as a static instance, sets up ApplicationConfig,
 * registers the activity worker factory and hands the release and debug server environments to the
 * HTTP setup. Android runs Application.onCreate before any activity is created, so the worker
 * factory is in place before the first activity starts.
 */
package com.brarevio.active.debug;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageUtil;

public class LanlaRexApp extends Application {

    private Application mApplication = this;
    private boolean hasInited = false;
    private static LanlaRexApp instance;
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
        // Set first so that LanlaRexApp.getInstance() is usable by code that runs later, such as
        // LoginTools reading preferences through it.
        setInstance(this);

        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();

        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());

        ApplicationConfig.getInstance().setHttp(getReleaseEnvironment(), getDebugEnvironment()).debug(true);
    }

    /**
     * The release set uses https and gives a domain suffix as the web base. The debug set uses
     * plain http and gives a full URL, so code reading the web base value must handle both forms.
     */
    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo webVo = new EnvironmentVo();
        webVo.setUwBaseUrl("https://m.acme.example/");
        webVo.setUwAuthBaseUrl("https://passport.acme.example/");
        webVo.setUwWebBaseUrl(".acme.example");
        webVo.setImgUrl("https://image.acme.example/");
        return webVo;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo webVo = new EnvironmentVo();
        webVo.setUwBaseUrl("http://203.0.113.130:8073/");
        webVo.setUwAuthBaseUrl("http://203.0.113.130:8075/");
        webVo.setUwWebBaseUrl("http://203.0.113.130:8073/");
        webVo.setImgUrl("http://cdn.acme.example/");
        return webVo;
    }

    //初始化语言配置
    public void initLanguage() {
        // The default-locale setup runs only once per instance; change() runs on every call.
        // mApplication refers to this application instance.
        if (!hasInited) {
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }


    public String getChannel() {

        return this.channel;
    }


}
