/*
 * Turns an uncaught throwable into one text report, with its message, its stack frames and one
 * level of cause, and only logs that report at debug level.
 */
package com.zennorel.core.crash;

import com.blankj.utilcode.util.LogUtils;

public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "BaseUncaughtExceptionHandler";

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringBuilder msg = new StringBuilder();
        // No separator follows the message, so the first stack frame is joined to it on the same
        // line.
        msg.append(e.getMessage());
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            msg.append(stackTrace[i].toString()).append("\n");
        }
        // Only the direct cause is written, indented; causes nested deeper than that are not
        // included.
        if (e.getCause() != null) {
            msg.append("\tCauseStackTrace:\n");
            msg.append("\t\t").append(e.getCause().getMessage()).append("\n");
            stackTrace = e.getCause().getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                msg.append("\t\t").append(stackTrace[i].toString()).append("\n");
            }
        }
        LogUtils.d("CrashService", "BaseUncaughtExceptionHandler=" + msg.toString());
    }
}
