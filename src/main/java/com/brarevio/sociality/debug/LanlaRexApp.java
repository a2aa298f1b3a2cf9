/*
 * Sets up the application. It publishes itself as a static instance and configures the business
 * base layer with the activity worker factory. It also sets the release and debug server
 * environments with debug(true), and starts the Rong IM client only in the main or push process.
 * MultiDex is installed in attachBaseContext, before onCreate runs any of this. initLanguage reads
 * the application field set in onCreate, so it must run after onCreate.
 */
package com.brarevio.sociality.debug;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.language.LanguageUtil;

import com.brarevio.chat.provider.ContactNotificationMessageProvider;
import com.brarevio.sociality.chat.SNSConstant;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

public class LanlaRexApp extends Application {
  /**
   * Makes setDefaultLocaleUp24 run on the first initLanguage call only.
   */
  private boolean hasInited = false;
    private String channel;
    private Application mApplication;

    /**
     * Set in onCreate; LoginTools reads preferences through getInstance, so it must be set before
     * any login request.
     */
    private static LanlaRexApp instance;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before code that may live in them is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);
        mApplication = this;

        /**初始化业务基类application配置*/
        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();
        /**初始化业务基类activity配置*/
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
        /**设置url配置*/
        ApplicationConfig.getInstance()
                .setHttp(getReleaseEnvironment(),getDebugEnvironment())
                .debug(true);
        /**初始化融云扩展*/
        initRongCloud();
    }

    private void initRongCloud() {
        // Rong IM starts only in the app's main process or in the io.rong.push process; any other
        // process, or one whose name cannot be found (null), skips it.
        if (getApplicationInfo().packageName.equals(LanlaRexApp.getCurProcessName(this)) ||
                "io.rong.push".equals(LanlaRexApp.getCurProcessName(this))) {

            RongIM.init(this);
            RongPushClient.registerMiPush(this, SNSConstant.APP_ID, SNSConstant.APP_KEY);
            RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
        }
    }

    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid matches this process, and returns
        // null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess != null && appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environment = new EnvironmentVo();
        // In the release environment, the web base value is a domain suffix starting with a dot
        // rather than a full url.
        environment.setUwBaseUrl("https://m.company.example/");
        environment.setUwAuthBaseUrl("https://passport.company.example/");
        environment.setUwWebBaseUrl(".company.example");
        environment.setImgUrl("https://image.company.example/");
        return environment;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environment = new EnvironmentVo();
        // setHttp receives this environment second, after the release one.
        environment.setUwBaseUrl("http://203.0.113.10:8073/");
        environment.setUwAuthBaseUrl("http://203.0.113.10:8075/");
        environment.setUwWebBaseUrl( "http://203.0.113.10:8073/");
        environment.setImgUrl( "http://cdn.company.example/");
        return environment;
    }

    
    public void initLanguage() {
        // The default locale is set once per run; the custom locale from LanguageUtil is applied
        // on every call.
        if (!hasInited) {
            // mApplication is assigned in onCreate.
            LanguageUtil.setDefaultLocaleUp24(mApplication);
            hasInited = true;
        }
        LanguageUtil.change(mApplication, LanguageUtil.getCustomLocale(mApplication));
    }

    public String getChannel() {
        return this.channel;
    }
}
