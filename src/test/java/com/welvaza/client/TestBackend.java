package com.welvaza.client;

import backend.StandInBackend;

/**
 * The one stand-in backend of the test JVM, started on a free 127.0.0.1 port; the system property
 * "lanlarex.backend" points the app at it. Kept outside Robolectric's sandbox (AppTestRunner), so
 * the runner and the tests inside the sandbox share it.
 */
public final class TestBackend {
    private static StandInBackend sBackend;

    private TestBackend() {
    }

    /**
     * Starts the backend on the first call only; synchronized so two callers cannot start two.
     */
    public static synchronized StandInBackend get() {
        if (sBackend == null) {
            // Without backend.port the port is 0, a free one; baseUrl then names the port actually
            // bound.
            sBackend = StandInBackend.start(Integer.getInteger("backend.port", 0));
            System.setProperty("lanlarex.backend", sBackend.baseUrl());
        }
        return sBackend;
    }
}
