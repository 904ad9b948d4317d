/*
 * Reads a local video's length and size through MediaMetadataRetriever and, on request, saves a
 * cover JPEG in the cache folder; the retriever is released in finally whatever happens.
 */
package com.eldatro.imsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LMVideoUtil {
    private LMVideoUtil() {
    }

    /**
     * Duration (ms), width and height of a video file as strings, and with withCover the path of
     * its first frame saved as a JPEG in the cache folder.
     */
    public static JSONObject getVideoInfo(Context context, Uri uri, boolean withCover) throws JSONException {
        JSONObject info = new JSONObject();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The Uri's path is used as a file path, so the Uri must name a local file.
            retriever.setDataSource(uri.getPath());
            // Missing metadata is stored as "0" rather than null, so callers find all three keys.
            info.put("duration", orZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            info.put("width", orZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.put("height", orZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            if (withCover) {
                // The cover name is the video's file name plus .jpg, e.g. clip.mp4 becomes
                // clip.mp4.jpg, replacing an earlier cover of that name.
                File cover = new File(context.getCacheDir(), new File(uri.getPath()).getName() + ".jpg");
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    try (FileOutputStream out = new FileOutputStream(cover)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } catch (IOException ignored) {
                    }
                }
                info.put("cover", cover.getAbsolutePath());
            }
        } finally {
            try {
                // release can throw on some API levels; that is swallowed so the metadata already
                // read is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static String orZero(String value) {
        return value == null ? "0" : value;
    }
}
