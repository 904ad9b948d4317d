package com.eldatro.imsdk.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context the SDK was started with.
 */
public final class LMUtils {
    /**
     * Null until init runs; LMNetworkUtils and LMSPUtils read their context from here.
     */
    private static Application application;

    private LMUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
