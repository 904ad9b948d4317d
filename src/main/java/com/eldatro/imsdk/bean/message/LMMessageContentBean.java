package com.eldatro.imsdk.bean.message;

import com.google.gson.JsonObject;

/**
 * The content of a message; which member is filled depends on its msg_type. tip_text is the
 * summary shown in lists and is worked out locally, never sent or stored.
 */
public class LMMessageContentBean {
    /**
     * Which member is set follows msg_type: image for 2, voice 3, file 4, video 6, msg_list 8.
     */
    public String text;
    /** For a system message (type 0): what kind of tip it is; 41000 is shown as a light tip. */
    public int type;
    public String tips;
    /**
     * A raw Gson tree: its members are read by name.
     */
    public JsonObject custom;
    public String content_text;
    public LMImageBean image;
    public LMContentInfoBean file;
    public LMContentInfoBean voice;
    public LMVideoBean video;
    public LMMessagLocationBean location;
    public LMStickerBean sticker;
    public LMMsgListContentBean msg_list;
    /**
     * transient, so Gson neither writes nor reads it. It is lost on every JSON round trip.
     */
    public transient CharSequence tip_text;

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }

    public String getContent_text() {
        return content_text;
    }

    public CharSequence getTip_text() {
        return tip_text;
    }

    public void setTip_text(CharSequence tip_text) {
        this.tip_text = tip_text;
    }
}
