// Stand-in for the Tencent UGC video editor (com.tencent.liteav.demo.videoediter.VideoCreatedEvent):
// posted on EventBus when an edited video is ready: its file and a thumbnail picture.
package com.tencent.liteav.demo.videoediter;

public class VideoCreatedEvent {
    public final String path;
    public final String thumb;

    public VideoCreatedEvent(String path, String thumb) {
        this.path = path;
        this.thumb = thumb;
    }
}
