package com.zennorel.chat.widget.record.util;

import android.content.Context;

import java.io.File;

public class LMFileUtils {
    /**
     * Returns the app-specific external "record" folder, creating it when absent; no permission is
     * needed for this path.
     */
    public static File getAppRecordDir(Context context){
        File filesDir = context.getExternalFilesDir("record");
        if (!filesDir.exists()) filesDir.mkdir();
        return filesDir;
    }
}
