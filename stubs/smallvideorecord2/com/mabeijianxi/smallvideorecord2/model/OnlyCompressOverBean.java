// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), not served: the result of a
// compression.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final boolean succeed;
    private final String videoPath;

    public OnlyCompressOverBean(boolean succeed, String videoPath) {
        this.succeed = succeed;
        this.videoPath = videoPath;
    }

    public boolean isSucceed() { return succeed; }

    /** The compressed file, null when compression failed. */
    public String getVideoPath() { return videoPath; }
}
