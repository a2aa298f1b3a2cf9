package com.welvaza.client;

import android.os.Looper;

import cn.lanlarex.urhttp.HttpRequestManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend: the backend starts once per JVM on a
 * free 127.0.0.1 port and the system property "lanlarex.backend" points the app's base URLs at it.
 * The backend's classes stay outside the sandbox, so tests and the app see the same server.
 * "-Dapp=..." names another Application class (a module's debug LanlaRexApp). Fresco's native
 * loader runs in its test mode (ShadowSoLoader).
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Robolectric reads its global config before a runner's constructor runs, and this
        // version no longer asks buildGlobalConfig(): "-Dapp" goes into the default provider.
        String app = System.getProperty("app");
        if (app != null && !app.isEmpty()) {
            try {
                Field global = Class.forName(RobolectricTestRunner.class.getName()
                        + "$DeprecatedTestRunnerDefaultConfigProvider").getDeclaredField("globalConfig");
                global.setAccessible(true);
                // Only the application is replaced; every other setting of the global config is
                // copied over.
                global.set(null, new Config.Builder((Config) global.get(null)).setApplication(
                        Class.forName(app).asSubclass(android.app.Application.class)).build());
            } catch (ReflectiveOperationException e) {
                // Thrown from the static initializer, so the runner class fails to load with the
                // cause attached.
                throw new IllegalArgumentException("No application class " + app, e);
            }
        }
    }
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs before any test, so the backend is up and lanlarex.backend is set before the app
        // reads its base URLs.
        TestBackend.get();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{ShadowSoLoader.class};
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes kept out of the sandbox load once in the JVM, so tests and app share one server.
        // soloader has to be instrumented for ShadowSoLoader to apply.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(TestBackend.class.getName())
                .addInstrumentedPackage("com.facebook.soloader")
                .build();
    }

    /** Requests the app's two Retrofit clients are running now. */
    private static int runningCalls() {
        HttpRequestManager manager = HttpRequestManager.getInstance();
        int running = 0;
        for (Retrofit retrofit : new Retrofit[]{manager.sRetrofit, manager.authRetrofit}) {
            // Only OkHttp-backed clients are counted, and a client not created yet counts as 0.
            // Calls waiting in the dispatcher's queue are not counted.
            if (retrofit != null && retrofit.callFactory() instanceof OkHttpClient) {
                running += ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
            }
        }
        return running;
    }

    /**
     * Lets the main looper and the background requests come to rest: runs the main looper in
     * steps of 50 ms of its clock until it has stayed idle with no request running for a while,
     * or maxMillis has passed.
     */
    public static void settle(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 8) {
            // Idleness is sampled before the step, so a step that ran queued work does not count
            // as quiet.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives OkHttp's threads time to finish and post their callbacks to
                // the looper.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and settling ends early.
                Thread.currentThread().interrupt();
                return;
            }
            // Eight quiet steps in a row are needed: at least 400 ms of looper clock and 200 ms of
            // real time. Any busy step resets the count.
            quiet = idle && runningCalls() == 0 ? quiet + 1 : 0;
        }
    }
}
