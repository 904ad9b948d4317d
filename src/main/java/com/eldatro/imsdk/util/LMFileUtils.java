/*
 * Existence checks for a File or a path that answer false for null or empty input instead of
 * throwing.
 */
package com.eldatro.imsdk.util;

import android.text.TextUtils;

import java.io.File;

public final class LMFileUtils {
    private LMFileUtils() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
