// Stand-in for the Tencent UGC video editor (com.tencent.liteav.demo.videoediter.TCVideoPreprocessActivity).
// The editing engine (TXLiteAVSDK) is not served, so this screen hands the video on unedited: it
// saves the first frame as the thumbnail, posts a VideoCreatedEvent and closes.
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

public class TCVideoPreprocessActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "key_video_editer_path";

    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, TCVideoPreprocessActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (path != null && new File(path).exists()) {
            EventBus.getDefault().post(new VideoCreatedEvent(path, saveThumb(path)));
        }
        finish();
    }

    private String saveThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) return "";
            File thumb = new File(getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return thumb.getAbsolutePath();
        } catch (Exception e) {
            Log.e("TCVideoPreprocess", "no thumbnail for " + videoPath, e);
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
