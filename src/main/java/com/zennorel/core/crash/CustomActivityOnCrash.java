/*
 * install wraps the current default handler. On a crash, the handler looks up the app's launcher
 * activity. If there is one and the crash did not come from CrashActivity, it puts the stack trace
 * and the launcher's class name into the intent extras, opens CrashActivity and kills the process.
 * Otherwise the crash goes to the wrapped handler. The two getters read those extras back, and
 * restartApplication uses the Config to start the launcher again.
 */
package com.zennorel.core.crash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Replaces the default uncaught-exception handler: a crash opens {@link CrashActivity} in a new
 * task with the stack trace and a {@link Config} naming the launcher to restart, then ends the
 * crashed process. A crash of CrashActivity itself goes to the previous handler.
 */
public final class CustomActivityOnCrash {
    private static final String TAG = "CustomActivityOnCrash";
    /**
     * Intent extra keys, shared by the handler that writes the extras and the getters that read
     * them.
     */
    static final String EXTRA_CONFIG = "com.zennorel.core.crash.EXTRA_CONFIG";
    static final String EXTRA_STACK_TRACE = "com.zennorel.core.crash.EXTRA_STACK_TRACE";

    private CustomActivityOnCrash() {
    }

    /** What the crash screen needs: the activity that restarts the app. */
    public static class Config implements Serializable {
        public final String restartActivityClass;

        public Config(String restartActivityClass) {
            this.restartActivityClass = restartActivityClass;
        }
    }

    public static void install(Context context) {
        if (context == null) {
            Log.e(TAG, "install: no context, crash screen not installed");
            return;
        }
        // The application context outlives any activity. The given context is kept only when no
        // application context is available.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // On a repeat install, the earlier handler from this class is unwrapped, so repeated calls
        // keep a single layer over the original handler.
        if (previous instanceof Handler) {
            previous = ((Handler) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Handler(app, previous));
    }

    public static Config getConfigFromIntent(Intent intent) {
        // A missing intent, or anything other than a Config under the key, gives null.
        Serializable config = intent == null ? null : intent.getSerializableExtra(EXTRA_CONFIG);
        return config instanceof Config ? (Config) config : null;
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    /** Starts the configured launcher in a fresh task and ends this process. */
    public static void restartApplication(Activity activity, Config config) {
        Intent intent = new Intent();
        // The class name is the launcher found at crash time. NEW_TASK together with CLEAR_TASK
        // starts it in a fresh task with nothing under it.
        intent.setComponent(new ComponentName(activity, config.restartActivityClass));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The activity finishes, the launcher is started, and then this process is killed. The
        // system starts a new process for the launcher.
        activity.finish();
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    private static final class Handler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Context context, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "App crashed, opening the crash screen", throwable);
            // getLaunchIntentForPackage gives null when the app declares no launcher activity. In
            // that case the crash goes to the previous handler.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Passing CrashActivity's own crashes to the previous handler keeps a failing crash
            // screen from reopening itself in a loop.
            if (launcher == null || launcher.getComponent() == null || isFromCrashActivity(throwable)) {
                if (previous != null) previous.uncaughtException(thread, throwable);
                return;
            }
            StringWriter trace = new StringWriter();
            // printStackTrace also writes every cause, so the whole chain reaches the crash
            // screen.
            throwable.printStackTrace(new PrintWriter(trace));
            Intent intent = new Intent(context, CrashActivity.class);
            intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
            intent.putExtra(EXTRA_CONFIG, new Config(launcher.getComponent().getClassName()));
            // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
            // removes the crashed task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // The previous handler is never called on this path.
            Process.killProcess(Process.myPid());
        }

        private static boolean isFromCrashActivity(Throwable throwable) {
            // Walks the whole cause chain, so a wrapped exception still counts if any frame of any
            // cause is in CrashActivity.
            for (Throwable t = throwable; t != null; t = t.getCause()) {
                for (StackTraceElement element : t.getStackTrace()) {
                    String name = element.getClassName();
                    // The "$" prefix also matches CrashActivity's nested and anonymous classes.
                    if (name.equals(CrashActivity.class.getName()) || name.startsWith(CrashActivity.class.getName() + "$")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
