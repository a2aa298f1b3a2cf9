package com.welvaza.client;

import android.app.Application;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.lanlarex.businessbase.base.ActivityConfig;
import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.www.utils.WebSettingsUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.provider.ContactNotificationMessageProvider;
import com.brarevio.sociality.chat.SNSConstant;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.pay.PaySettings;
import com.welvaza.client.receiver.XiaoMiMessageReceiver;
import com.welvaza.client.ui.JBCustomInterceptor;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

/**
 * The app's Application: sets up the business base (config, routes, workers, backend
 * environments, push). The singleton and the handler are valid only after onCreate.
 */
public class LanlaRexApp extends Application {
    /**
     * Null until onCreate runs; onCreate runs once per process, so this is set once.
     */
    private static LanlaRexApp instance;
    /**
     * Main-thread handler for push results; XiaoMiMessageReceiver sends the registration id as
     * message 2054.
     */
    private static Handler sHandler;

    private static void setInstance(LanlaRexApp instance) {
        LanlaRexApp.instance = instance;
    }

    public static LanlaRexApp getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public Application getApplication() {
        return this;
    }

    /** The download channel of the app's updates, as the module apps keep it. */
    private String channel;

    public String getChannel() {
        return channel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the setup below, and anything it starts, can reach the application.
        setInstance(this);
        // Created before the push setup below, so a registration result sent as message 2054 has a
        // handler to reach.
        sHandler = new XiaoMiMessageReceiver.XiaoMiHandler(this);

        // create must see the application before prepare runs, and every later ApplicationConfig
        // call comes after both.
        ApplicationConfig.getInstance().create(this);
        ApplicationConfig.getInstance().prepare();
        // Alipay goes through Ping++ (pay way 7), as in the lease module's app.
        PaySettings.getIntstance().setUsePingpp(true);

        // A static field, so it holds for the whole process; it is set in onCreate, before any
        // screen can send a request.
        UWCookieManager.COOKIE_USERNAME = "xy_wuid";
        UWImageProcessor.setHost("bucket.cdn.example");
        // Routes are links "lanlarex://X", resolved to com.welvaza.client.jumpBeans.JumpToX.
        JBInterceptor.getInstance().setSchema("lanlarex");
        JBInterceptor.getInstance().setJbAbstractCustomInterceptor(new JBCustomInterceptor());
        WebSettingsUtil.getInstance().setUserAgent("BrareVio:newBean/");
        // Must run before any activity starts, because each BaseActivity takes its worker from it.
        ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
        // The release environment is the first argument and the debug one the second; debug(false)
        // is chained after both are set.
        ApplicationConfig.getInstance()
                .setHttp(getReleaseEnvironment(), getDebugEnvironment())
                .debug(false);
        // SNSConstant picks its push ids by the debug flag, so it is read after debug() is set.
        ApplicationConfig.getInstance().setMiPush(SNSConstant.APP_ID, SNSConstant.APP_KEY);
        // Chat, as the sociality module's app sets it up; MainActivity connects it.
        RongIM.init(this);
        // Registered after RongIM.init, with the same push ids passed to setMiPush above.
        RongPushClient.registerMiPush(this, SNSConstant.APP_ID, SNSConstant.APP_KEY);
        RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
        // Comes last, after the chat library is initialised and the contact notification template
        // is registered.
        IMKitHelp.init(this);
    }

    @NonNull
    private EnvironmentVo getReleaseEnvironment() {
        EnvironmentVo environment = new EnvironmentVo();
        // Release hosts use https; the debug hosts below use plain http.
        environment.setUwBaseUrl("https://m.company.example/");
        environment.setUwAuthBaseUrl("https://passport.company.example/");
        environment.setUwWebBaseUrl(".company.example");
        environment.setImgUrl("https://image.company.example/");
        return environment;
    }

    @NonNull
    private EnvironmentVo getDebugEnvironment() {
        EnvironmentVo environment = new EnvironmentVo();
        environment.setUwBaseUrl("http://m-test.company.example/");
        environment.setUwAuthBaseUrl("http://passport-test.company.example/");
        environment.setUwWebBaseUrl("http://m-test.company.example/");
        environment.setImgUrl("http://cdn.company.example/");
        return environment;
    }
}
