/*
 * Resolves app storage folders, reads a file into a string and clears WebView data.
 * getAppDirectory uses the external storage root when it is mounted and present, otherwise the
 * app's internal files folder, and creates the app subfolder there. getPhotoDirectory builds on
 * that result to add a photo subfolder, while readFileToString and clearWebData stand alone and
 * keep no state.
 */
package com.zennorel.core.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {

    /**
     * Folder name placed under the chosen storage root; it is public and not final, so changing it
     * moves every path getAppDirectory returns afterwards.
     */
    public static String appDirectory = "lemapay/";

    public static final String photoDirectory = "photo/";

    public static File getAppDirectory(Context context) {

        String path = null;
        // External storage is used only when both checks pass: the state is MEDIA_MOUNTED and the
        // root exists; if either fails, the internal files folder is used.
        boolean canWrite = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean exist = Environment.getExternalStorageDirectory().exists();
        if (canWrite && exist) {
            path = String.format("%s/%s/", Environment.getExternalStorageDirectory().getAbsolutePath(), appDirectory);
        } else {
            path = String.format("%s/%s/", context.getApplicationContext().getFilesDir().getAbsolutePath(), appDirectory);
        }

        File file = new File(path);
        // The folder is created on demand, so later calls find it already in place.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPhotoDirectory(Context context) {
        File directory = getAppDirectory(context);
        File photoDir = new File(directory.getAbsolutePath(), photoDirectory);
        // mkdir is enough here because getAppDirectory has already created the parent folder.
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        return photoDir;
    }

    //文件读取为字符串
    public static String readFileToString(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        // The file is read in chunks through a fixed 1000 KB buffer until the end is reached.
        byte[] buffer = new byte[1000 * 1024];
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Bytes are decoded with the platform default charset, so a file in another encoding
            // may come out garbled.
            return new String(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading failed, so callers cannot tell a failed read from
        // an empty file.
        return "";
    }

    //清除页面缓存
    public static void clearWebData(Context context) {
        // createInstance has to run first, because the pre-Lollipop branch calls
        // CookieSyncManager.getInstance, which needs an existing instance.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, session cookies and then all cookies are removed, and flush
            // writes the change to storage.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // Web storage for all origins is cleared on every API level, after the cookies.
        WebStorage.getInstance().deleteAllData();
    }

}
