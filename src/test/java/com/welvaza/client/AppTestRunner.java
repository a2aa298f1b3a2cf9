package com.welvaza.client;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in backend: the backend starts once per JVM on a
 * free 127.0.0.1 port and the system property "lanlarex.backend" points the app's base URLs at it.
 * The backend's classes stay outside the sandbox, so tests and the app see the same server.
 * "-Dapp=..." names another Application class (a module's debug LanlaRexApp). Fresco's native
 * loader runs in its test mode (ShadowSoLoader).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        TestBackend.get();
    }

    @Override
    protected Config buildGlobalConfig() {
        Config.Builder builder = new Config.Builder(super.buildGlobalConfig());
        String app = System.getProperty("app");
        if (app != null && !app.isEmpty()) {
            try {
                builder.setApplication(Class.forName(app, false, getClass().getClassLoader())
                        .asSubclass(android.app.Application.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("No application class " + app, e);
            }
        }
        return builder.build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{ShadowSoLoader.class};
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(TestBackend.class.getName())
                .addInstrumentedPackage("com.facebook.soloader")
                .build();
    }

    /**
     * Lets the main looper and the background requests come to rest: runs the main looper in
     * steps of 50 ms of its clock until it has stayed idle for a while or maxMillis has passed.
     */
    public static void settle(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 8) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = idle ? quiet + 1 : 0;
        }
    }
}
