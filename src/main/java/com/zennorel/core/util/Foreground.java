/*
 * Tracks whether the app has a resumed activity, using one instance that is registered on the
 * Application. A resume marks the app as foreground at once. A pause only schedules a check half a
 * second later, and that check marks the app as background only if no activity resumed in the
 * meantime, so moving between two activities never leaves the foreground state.
 */
package com.zennorel.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Checking whether app run in foreground
 */

public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static String TAG = Foreground.class.getSimpleName();
    /**
     * Created when the class loads, so the Handler made in the constructor binds to the Looper of
     * the thread that first uses this class.
     */
    private static Foreground INSTANCE = new Foreground();
    private final int delayMillis = 500;
    private boolean inForeground = false, paused = true;
    private Handler handler;
    private Runnable pendingBackgroundCheck;

    private Foreground() {
        handler = new Handler();
    }

    public static void register(Application application){
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static Foreground getInstance() {
        return INSTANCE;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        inForeground = true;
        if (pendingBackgroundCheck != null)
            handler.removeCallbacks(pendingBackgroundCheck);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingBackgroundCheck != null)
            handler.removeCallbacks(pendingBackgroundCheck);
        // Example: activity A pauses at 0 ms and B resumes at 120 ms; the resume removes this
        // check, so inForeground stays true. If nothing resumes, paused is still true at 500 ms
        // and inForeground becomes false.
        handler.postDelayed(pendingBackgroundCheck = new Runnable() {
            @Override
            public void run() {
                if (inForeground && paused) {
                    inForeground = false;
                    Log.i(TAG, "went background");
                } else
                    Log.i(TAG, "still foreground");
            }
        }, delayMillis);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
