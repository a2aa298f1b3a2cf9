/*
 * Sets up app-wide services from a single shared instance. create stores the context and
 * initialises HttpConfig; debug, setHttp and setMiPush return this so HTTP, statistics, logging
 * and push can be configured in one chain. prepare then applies logging, language and Fresco image
 * loading. create must run first, because setMiPush, initLanguage and initFresco all read the
 * stored context, and BaseActivity calls initLanguage again each time an activity is created.
 */
package cn.lanlarex.businessbase.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.HttpConfig;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.LogUtils;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class ApplicationConfig {
    private Context mContext;
    private boolean mDebug;

    private static volatile ApplicationConfig sSingleton = null;
    private boolean mHasInited = false;

    private ApplicationConfig() {
    }

    public static ApplicationConfig getInstance() {
        if (sSingleton == null) {
            synchronized(ApplicationConfig.class) {
                if (sSingleton == null) {
                    sSingleton = new ApplicationConfig();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Both create overloads do the same work; this one only narrows the accepted type to
     * Application.
     */
    public void create(Application app) {
        this.mContext = app;
        HttpConfig.getInstance().init(mContext);
    }

    public void create(Context context) {
        this.mContext = context;
        HttpConfig.getInstance().init(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Pushes the flag into HttpConfig, the statistics service and the log switch at once, so
     * calling debug after prepare still updates logging.
     */
    public ApplicationConfig debug(boolean debug) {
        this.mDebug = debug;
        HttpConfig.getInstance().setDebug(mDebug);
        StatService.setDebugOn(debug);
        initLog();
        return this;
    }

    public ApplicationConfig setHttp(EnvironmentVo hzEnv, EnvironmentVo szEnv) {
        HttpConfig.getInstance().setEnvironment(hzEnv, szEnv);
        return this;
    }

    /**
     * Same as the two-argument form, then hands ids to setSSLSocketFactory on the object
     * setEnvironment returns.
     */
    public ApplicationConfig setHttp(EnvironmentVo hzEnv, EnvironmentVo szEnv, int[] ids) {
        HttpConfig.getInstance().setEnvironment(hzEnv, szEnv).setSSLSocketFactory(ids);
        return this;
    }

    /**
     * Walks the running process list looking for this pid and requires that entry's name to equal
     * the package name; a process with any other name registers nothing.
     */
    public ApplicationConfig setMiPush(String appId, String appKey) {
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        // 只在主进程中注册推送
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                MiPushClient.registerPush(mContext, appId, appKey);
                break;
            }
        }
        return this;
    }

    public ApplicationConfig openGrowingIO(String accountId) {
        return this;
    }

    /**
     * Needs create to have run first; debug should also come first, because initLog reads mDebug
     * at this point.
     */
    public void prepare() {
        initLog();
        initLanguage();
        initFresco();
    }

    public void initLog() {
        LogUtils.setIsDebug(mDebug);
    }

    public void initLanguage() {
        // The default locale is set only on the first call; every call, first or not, then
        // switches to the saved custom locale, which is how activities created later pick up a
        // changed language.
        if (!mHasInited) {
            LanguageUtil.setDefaultLocaleUp24(mContext);
            mHasInited = true;
        }
        LanguageUtil.change(mContext, LanguageUtil.getCustomLocale(mContext));
    }

    public void initFresco() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mContext).build();
        Fresco.initialize(mContext, config);
    }

    public boolean isDebug() {
        return mDebug;
    }

}
