package com.eldatro.imsdk.util;

import android.graphics.BitmapFactory;

public final class LMBitmapUtil {
    private LMBitmapUtil() {
    }

    /**
     * Width and height of the image file, read from its header only.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is taken.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives -1 for both.
        return new int[]{options.outWidth, options.outHeight};
    }
}
