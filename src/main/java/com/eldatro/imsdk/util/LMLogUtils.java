package com.eldatro.imsdk.util;

import android.util.Log;

/**
 * The SDK's log: debug lines go to logcat while the switch is on. Writing to a file is not kept on
 * this build, so file() logs like d().
 */
public final class LMLogUtils {
    /**
     * Static and shared by the whole process; Builder.setLogSwitch turns logging on or off for
     * every caller.
     */
    private static boolean logSwitch = true;

    private LMLogUtils() {
    }

    public static void d(String tag, String msg) {
        if (logSwitch) {
            // A null message is logged as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void file(String tag, String msg) {
        d(tag, msg);
    }

    public static class Builder {
        public Builder setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }

        /**
         * Accepted and ignored: nothing is written to a file on this build.
         */
        public Builder setLog2FileSwitch(boolean on) {
            return this;
        }

        public Builder setLogHeadSwitch(boolean on) {
            return this;
        }
    }
}
