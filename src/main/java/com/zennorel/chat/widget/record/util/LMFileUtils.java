package com.zennorel.chat.widget.record.util;

import android.content.Context;

import java.io.File;

public class LMFileUtils {
    /**
     * Returns the app-specific external "record" folder, or the internal one while external storage
     * is unavailable, creating it when absent; no permission is needed for either path.
     */
    public static File getAppRecordDir(Context context){
        File filesDir = context.getExternalFilesDir("record");
        if (filesDir == null) filesDir = new File(context.getFilesDir(), "record");
        if (!filesDir.exists()) filesDir.mkdir();
        return filesDir;
    }
}
