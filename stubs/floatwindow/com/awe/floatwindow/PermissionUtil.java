// Stand-in for FloatWindow (com.awe.floatwindow.PermissionUtil): may the app draw over other apps.
package com.awe.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
