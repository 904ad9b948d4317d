/*
 * Lazily opens one private preferences file and wraps string reads and writes.
 */
package com.eldatro.imsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public final class LMSPUtils {
    private static LMSPUtils instance;
    private final SharedPreferences sp;

    private LMSPUtils(Context context) {
        sp = context.getSharedPreferences("lm_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized LMSPUtils getInstance() {
        if (instance == null) {
            // Needs LMUtils.init to have run first, since the context comes from there.
            instance = new LMSPUtils(LMUtils.getContext());
        }
        return instance;
    }

    public String getString(String key) {
        // An absent key reads as an empty string, not null.
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }
}
