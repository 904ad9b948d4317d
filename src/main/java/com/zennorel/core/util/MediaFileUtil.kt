package com.zennorel.core.util

import android.webkit.MimeTypeMap
import java.util.Locale

object MediaFileUtil {

    /** The MIME type for the extension of path; a generic one when it is unknown. */
    @JvmStatic
    fun getMimeType(path: String): String {
        // A path with no dot gives an empty extension, hence the generic type.
        val extension = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

    @JvmStatic
    fun isImageFile(path: String): Boolean = getMimeType(path).startsWith("image/")
}
