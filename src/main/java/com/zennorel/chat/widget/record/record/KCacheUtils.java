/*
 * Returns a cache directory path, preferring Android/data/<package>/cache on external storage when
 * storage is mounted and write permission is granted, else the context's internal cache directory.
 * init must run first, since every lookup reads the stored context.
 */
package com.zennorel.chat.widget.record.record;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class KCacheUtils {
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static Context mContext;
    public static void init(Context context){
        mContext=context;
    }
    public static String getCacheDirectory() {
        String cacheDirectory = null;
        if ("mounted".equals(Environment.getExternalStorageState()) && hasExternalStoragePermission()) {
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheDirectory = externalCacheDir.getAbsolutePath();
            }
        }

        if (cacheDirectory == null) {
            cacheDirectory = mContext.getCacheDir().getAbsolutePath();
        }

        return cacheDirectory;
    }

    private static File getExternalCacheDir() {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File cacheDir = new File(new File(dataDir, mContext.getPackageName()), "cache");
        // Creates missing parent folders too; a null result on failure makes getCacheDirectory
        // fall back to internal storage.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }

        return cacheDir;
    }

    private static boolean hasExternalStoragePermission() {
        int permissionState = mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // Zero is PackageManager.PERMISSION_GRANTED.
        return permissionState == 0;
    }
}
