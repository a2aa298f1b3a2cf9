/*
 * Application entry point that keeps a static reference to itself. In onCreate it configures the
 * shared base library before any activity runs: ApplicationConfig is created and prepared first.
 * It then sets the cookie name, image host, link schema and user agent, registers the activity
 * worker factory, and sets the release and debug HTTP environments with debug mode on.
 * initLanguage applies the saved locale and relies on onCreate having set mApplication.
 */
package cn.lanlarex.opendoor.debug;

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

public class LanlaRexApp extends android.app.Application {
     /**
      * This is set in onCreate, so getInstance returns null until the Application has been
      * created.
      */
     private static LanlaRexApp instance;
  private Application mApplication;
   private String channel;
   private boolean hasInited = false;

  private static void setInstance(LanlaRexApp app) {
		LanlaRexApp.instance = app;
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
    UWCookieManager.COOKIE_USERNAME = "xy_wuid";
    UWImageProcessor.setHost("bucket.cdn.example");
    JBInterceptor.getInstance().setSchema("brarevio");
    WebSettingsUtil.getInstance().setUserAgent("BrareVio:newBean/");
    // Every activity worker now comes from ActivityWorkerFactoryImp, which binds each worker to
    // its own activity.
    ActivityConfig.getInstance().init(new ActivityWorkerFactoryImp());
    // Both endpoint sets are handed to ApplicationConfig in one call, and debug(true) is chained
    // onto its return value.
    ApplicationConfig.getInstance().setHttp(this.getReleaseEnvironment(), getDebugEnvironment()).debug(true);
	}

  /**
   * Production endpoints. Here the web base is a domain prefixed with a dot rather than a full
   * URL, unlike the debug set.
   */
  @NonNull
  private EnvironmentVo getReleaseEnvironment() {
    EnvironmentVo vo = new EnvironmentVo();
    vo.setUwBaseUrl("https://m.company.example/");
    vo.setUwAuthBaseUrl("https://passport.company.example/");
    vo.setUwWebBaseUrl(".company.example");
    vo.setImgUrl("https://image.company.example/");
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

 /**
  * The default-locale setup runs only on the first call, while the locale change runs on every
  * call. Both use mApplication, which onCreate assigns.
  */
 public void initLanguage() {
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
