/*
 * Decides whether a path names an image by its extension alone.
 */
package com.eldatro.imsdk.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LMMediaFileUtil {
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private LMMediaFileUtil() {
    }

    /**
     * Judged by the file name's extension.
     */
    public static boolean isImageFileType(String path) {
        if (path == null) return false;
        int dot = path.lastIndexOf('.');
        // Takes the text after the last dot, lower-cased in the ROOT locale, e.g. B.JPG gives jpg;
        // a path with no dot gives false.
        return dot >= 0 && IMAGE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
