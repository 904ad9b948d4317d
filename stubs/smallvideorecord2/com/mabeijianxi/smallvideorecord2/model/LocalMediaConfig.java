// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), not served: what to compress
// and how, built with Buidler (the library's own spelling).
package com.mabeijianxi.smallvideorecord2.model;

/**
 * Only videoPath is read by this stub's compressor, so mode, frame rate and scale change nothing
 * here, while the library re-encodes with them.
 */
public class LocalMediaConfig {
    public final String videoPath;
    public final AutoVBRMode mode;
    public final int frameRate;
    public final float scale;

    private LocalMediaConfig(Buidler b) {
        videoPath = b.videoPath;
        mode = b.mode;
        frameRate = b.frameRate;
        scale = b.scale;
    }

    public static class Buidler {
        private String videoPath;
        private AutoVBRMode mode = new AutoVBRMode();
        private int frameRate = 15;
        private float scale = 1f;

        public Buidler setVideoPath(String path) { videoPath = path; return this; }

        /** the compression mode */
        public Buidler doH264Compress(AutoVBRMode mode) { this.mode = mode; return this; }

        public Buidler setFramerate(int frameRate) { this.frameRate = frameRate; return this; }

        public Buidler setScale(float scale) { this.scale = scale; return this; }

        public LocalMediaConfig build() { return new LocalMediaConfig(this); }
    }
}
