/*
 * Application entry point that wires up the shared configuration objects once per process.
 * onCreate publishes the instance through a static getter, creates and prepares ApplicationConfig,
 * and registers ActivityWorkerFactoryImp so each activity gets its own worker. It then hands
 * ApplicationConfig the release and debug server environments, with debug mode on. getInstance
 * returns null until onCreate has run, so callers such as LoginTools must read it only after
 * start-up.
 */
package cn.lanlarex.company.debug;

import android.app.Application;
import android.support.annotation.NonNull;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageUtil;

public class LanlaRexApp extends Application {
    private static LanlaRexApp instance;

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

        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());

        // Runs after create and prepare; the release environment is passed first and the debug one
        // second.
        ApplicationConfig.getInstance()
                .setHttp(getReleaseEnvironment(), getDebugEnvironment())
                .debug(true);
    }

    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("https://m.deskhub.example/");
        environmentVo.setUwAuthBaseUrl("https://passport.deskhub.example/");
        // The release web base value is a domain suffix with a leading dot, whereas the debug one
        // is a full URL.
        environmentVo.setUwWebBaseUrl(".deskhub.example");
        environmentVo.setImgUrl("https://image.deskhub.example/");
        return environmentVo;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environmentVo = new EnvironmentVo();
        environmentVo.setUwBaseUrl("http://203.0.113.10:8073/");
        environmentVo.setUwAuthBaseUrl("http://203.0.113.10:8075/");
        environmentVo.setUwWebBaseUrl("http://203.0.113.10:8073/");
        environmentVo.setImgUrl("http://img-test.deskhub.example/");
        return environmentVo;
    }

    private Application mApplication;

    public String getChannel() {
        return channel;
    }

    private String channel;

    private boolean hasInited = false;

    /**
     * The pre-API-24 default locale setup runs once per process, while the custom locale is
     * reapplied on every call. mApplication is assigned in onCreate.
     */
    public void initLanguage() {
        if (!hasInited) {
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }

}
