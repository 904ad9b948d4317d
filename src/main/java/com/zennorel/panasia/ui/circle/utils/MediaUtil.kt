package com.zennorel.panasia.ui.circle.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.zennorel.panasia.PanasiaApplication
import java.io.File
import java.io.FileOutputStream

/**
 * Where the camera and the picture editor save their files, and facts about a video.
 */
object MediaUtil {
    /** The folder recorded videos and taken pictures go to (created when missing). */
    @JvmStatic
    fun getCameraDir(): String {
        // Falls back to internal storage when external storage is unavailable.
        val dir = File(PanasiaApplication.instance.getExternalFilesDir(null) ?: PanasiaApplication.instance.filesDir, "camera")
        dir.mkdirs()
        return dir.path
    }

    /** A new, unused path for a JPEG picture in the camera folder. */
    @JvmStatic
    fun generateImagePath(): String = File(getCameraDir(), "IMG_${System.currentTimeMillis()}.jpg").path

    /** Writes [bitmap] as a JPEG to [path] and returns the file. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        // The stream is closed even when compress throws. 90 is the JPEG quality, from 0 to 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The video's size as "width*height", empty when it cannot be read. */
    @JvmStatic
    fun getVideoResolution(path: String): String {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // For example "1920*1080". It is empty when either value is missing, and also when
            // setDataSource throws a RuntimeException.
            if (width == null || height == null) "" else "$width*$height"
        } catch (e: RuntimeException) {
            ""
        } finally {
            // Released in finally, so the retriever is freed on every path, including a failed
            // setDataSource.
            retriever.release()
        }
    }
}
