package com.welvaza.client;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's native-library loader has no native libraries to load under Robolectric: it runs in
 * SoLoader's own test mode instead.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    /**
     * Both overloads are shadowed, so whichever init Fresco calls only switches SoLoader into test
     * mode.
     */
    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }

    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
