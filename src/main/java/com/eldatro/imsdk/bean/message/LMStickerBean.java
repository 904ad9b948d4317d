/*
 * Sticker content: its id, set, emoji, image source, size and time added.
 */
package com.eldatro.imsdk.bean.message;

public class LMStickerBean {
    public String sticker_id;
    public String set_name;
    public String emoji;
    public String src;
    public int width;
    public int height;
    public long addtime;
}
