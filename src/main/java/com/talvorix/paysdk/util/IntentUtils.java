/*
 * Reads a string extra without letting a null bundle or a failing read escape. Both cases return
 * null, and a failure is also logged.
 */
package com.talvorix.paysdk.util;

import android.os.Bundle;

public class IntentUtils {

    public static String getStringExtra(Bundle bundle, String key) {
        if (bundle == null)
            return null;
        String result = null;
        try {
            result = bundle.getString(key);
        } catch (Exception e) {
            Logger.error("MicroMsg.IntentUtil",
                    "getStringExtra exception:" + e.getMessage());
        }
        return result;
    }
}
