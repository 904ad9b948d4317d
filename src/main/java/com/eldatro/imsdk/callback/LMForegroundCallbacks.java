/*
 * Tracks whether the app has any started activity by counting activity start and stop lifecycle
 * events, and notifies WebSocketManager when that count leaves zero or falls back to it. A single
 * instance lives in a static field: init registers it with the Application only once, and the get
 * overloads either create it lazily or throw if it was never created. onActivityStarted and
 * onActivityStopped keep mActivityCount and the foreground flag in step, while resume and pause
 * only toggle paused. Callers read the state through appInFront, isForeground and isBackground.
 */
package com.eldatro.imsdk.callback;

import app.socket.WebSocketManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于判断app处于前台还是后台
 */
public class LMForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "com.eldatro.imsdk.callback.LMForegroundCallbacks";
    /**
     * Set once by init and then returned by every get overload.
     */
    public static LMForegroundCallbacks instance;

    /**
     * foreground follows the started-activity count: true while at least one activity is started,
     * false otherwise.
     */
    public boolean foreground = false, paused = true;
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while another thread iterates the
     * list, without a ConcurrentModificationException.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * Counts activities that have started and not yet stopped. When the app moves from one
     * activity to the next, the count stays above zero, because Android starts the new activity
     * before it stops the old one.
     */
    public int mActivityCount = 0;

    /**
     * 监听app前后台状态的接口
     */
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Creates the instance and registers it on first use, given an Application.
     */
    public static LMForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }

        return instance;
    }

    /**
     * Goes through the application context so that any Context works, and throws
     * IllegalStateException when that context is not an Application, because registration needs
     * one.
     */
    public static LMForegroundCallbacks get(Context ctx) {
        if (instance == null) {
            Context appContext = ctx.getApplicationContext();
            if (appContext instanceof android.app.Application) {
                init((android.app.Application) appContext);
            } else {
                throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
            }
        }

        return instance;
    }

    /**
     * Meant for callers after initialisation; it throws IllegalStateException instead of returning
     * null if no init or get that takes an Application or Context ran first.
     */
    public static LMForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }

        return instance;
    }

    /**
     * The null check makes repeated calls harmless: the callbacks are registered only once, and
     * any later Application argument is ignored.
     */
    public static LMForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new LMForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        foreground = true;
        // Only the change from 0 to 1 counts as entering the foreground; when a second activity
        // starts, the count becomes 2 and nothing is sent.
        if (mActivityCount == 1) {
            WebSocketManager.INSTANCE.sendAppFrontEvent();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // paused only reflects the latest resume or pause and has no effect on foreground or the
        // count.
        paused = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        // The flag is recomputed from the count rather than set to false, so stopping one of two
        // started activities leaves foreground true.
        foreground = appInFront();
        // Example: the only started activity stops, the count goes from 1 to 0, appInFront returns
        // false and the background event is sent; a stop at count 2 leaves 1 and sends nothing.
        if (!appInFront()) {
            WebSocketManager.INSTANCE.sendAppBackgroundEvent();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Reads the count directly, whereas isForeground and isBackground read the cached flag, which
     * start and stop keep equal to this result.
     */
    public boolean appInFront() {
        return mActivityCount > 0;
    }

    /**
     * 判断应用是否处于后台
     *
     * @return true表示应用处于后台，false表示应用处于前台
     */
    public boolean isBackground() {
        return !foreground;
    }

    /**
     * 判断应用是否处于前台
     *
     * @return true表示应用处于前台，false表示应用处于后台
     */
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
