/*
 * Measures and clears the app's cache directories. getTotalCacheSize adds the internal cache size
 * to the external one, the latter only while external storage is mounted, and formats the byte
 * total starting at the Byte unit. clearAllCache deletes both trees under the same condition and
 * also removes the two WebView databases.
 */
package com.zennorel.panasia.ui.me.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MyDataCleanManager {
    private static final String[] UNITS = {"Byte","KB","MB","GB","TB"};
    private static final int BYTES_PER_MB = 1024*1024;
    private static final int BYTES_PER_KB = 1024;

    /**
     *  计算缓存
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // 获得内部缓存：data/data/包名/cache
        long cacheSize;
        cacheSize = getFolderSize(context.getCacheDir());

        // 拿到外部缓存：mnt/sdcard/android/data/包名/cache
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize,0);
    }

    /**
     *  清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
            // 删除webview.db， webviewCache.db文件
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    /**
     * Children are deleted before their parent, since a directory must be empty to delete; the
     * first failure stops the walk and returns false, leaving the remaining entries in place.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()){
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean result = deleteRecursive(new File(fileOrDirectory, children[i]));
                if(!result){
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }

    /**
     * 计算文件夹的大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Any exception ends the scan with only the sizes summed so far.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(long size,int unitIndex) {
        // At TB the raw number is returned without further division.
        if(unitIndex==UNITS.length-1){
            return size + UNITS[unitIndex];
        } else {
            if(size>=BYTES_PER_KB) {
                if(size<BYTES_PER_MB) {
                    // Multiplying by 100 before shifting keeps two decimals: 1536 bytes gives
                    // (153600>>10)*0.01 = 1.50, printed as "1.50KB".
                    return String.format("%.2f",(size*100>>10)*0.01)+UNITS[unitIndex+1];
                }
            } else {
                return size + UNITS[unitIndex];
            }
            // Sizes of a megabyte or more are divided by 1024 and retried one unit up; 3145728
            // bytes becomes 3072 at KB, which formats as "3.00MB".
            return formatSize(size>>10,unitIndex+1);
        }
    }
}
