/*
 * Detects two device traits from the running system: MIUI, by checking three build properties, and
 * a smart bar, by looking up a hasSmartBar method on Build through reflection. The class is
 * reached through a lazily created singleton.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class SystemUtils {

    private static SystemUtils instance;

    private final static String PROP_MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static SystemUtils getInstance() {
        if (instance == null) {
            synchronized (SystemUtils.class) {
                if (instance == null) {
                    instance = new SystemUtils();
                }
            }
        }
        return instance;
    }

    public boolean isMiui() {
        try {
            BuildProperties prop = BuildProperties.create();
            // A non-null value for any one of the three keys counts as MIUI; an IOException while
            // reading the properties gives false.
            return prop.getPropertyOrDefault(PROP_MIUI_UI_VERSION_CODE, null) != null
                    || prop.getPropertyOrDefault(PROP_MIUI_UI_VERSION_NAME, null) != null
                    || prop.getPropertyOrDefault(PROP_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean hasSmartBar() {
        try {
            // getMethod throws NoSuchMethodException when Build has no public hasSmartBar method,
            // and the catch turns that into false.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
