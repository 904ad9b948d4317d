// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), not served. The library
// re-encodes with FFmpeg, which is not available: this stand-in remuxes the video's tracks with the
// platform's MediaExtractor/MediaMuxer into a new MP4 beside the source (no re-encoding, so the size
// stays about the same); a file that cannot be read gives a failed result.
package com.mabeijianxi.smallvideorecord2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.nio.ByteBuffer;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Runs on the calling thread. */
    public OnlyCompressOverBean startCompress() {
        if (config.videoPath == null || !new File(config.videoPath).isFile()) {
            return new OnlyCompressOverBean(false, null);
        }
        // Crf, frame rate and scale from the config are unused here, unlike the library, which
        // encodes with them.
        String out = config.videoPath.replaceAll("\\.\\w+$", "") + "_compressed.mp4";
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(config.videoPath);
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] map = new int[count];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                map[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return new OnlyCompressOverBean(true, out);
        } catch (Exception e) {
            return new OnlyCompressOverBean(false, null);
        } finally {
            extractor.release();
            if (muxer != null) {
                try { muxer.release(); } catch (Exception ignored) { }
            }
        }
    }
}
