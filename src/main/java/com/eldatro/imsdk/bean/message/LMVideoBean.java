/*
 * Holds a video message's two content parts, the clip and its thumbnail, as public fields that the
 * getters and setters read and write directly.
 */
package com.eldatro.imsdk.bean.message;

public class LMVideoBean {
    public LMContentInfoBean clip;
    public LMContentInfoBean thumb;

    public LMContentInfoBean getClip() {
        return clip;
    }

    public LMContentInfoBean getThumb() {
        return thumb;
    }

    public void setClip(LMContentInfoBean clip) {
        this.clip = clip;
    }

    public void setThumb(LMContentInfoBean thumb) {
        this.thumb = thumb;
    }
}
