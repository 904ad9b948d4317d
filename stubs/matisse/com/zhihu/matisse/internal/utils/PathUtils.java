// Stand-in for Matisse (internal.utils.PathUtils): the file path behind a content or file uri.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Unlike Matisse, document uris are not resolved beyond a DATA column.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) return cursor.getString(index);
                }
            } catch (RuntimeException ignored) {
                // a provider without a DATA column has no file path
            }
        }
        return null;
    }
}
