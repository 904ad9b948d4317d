// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), not served: the automatic
// bit-rate mode of a compression; crf is the quality (lower is better), 28 unless given.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {
    public final int crf;

    public AutoVBRMode() {
        this(28);
    }

    public AutoVBRMode(int crf) {
        this.crf = crf;
    }
}
