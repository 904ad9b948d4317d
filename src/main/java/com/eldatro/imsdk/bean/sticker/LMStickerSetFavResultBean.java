/*
 * Pairs one favourite-sticker-set entry with the version number that comes with it.
 */
package com.eldatro.imsdk.bean.sticker;

public class LMStickerSetFavResultBean {

    public LMStickerSetFavBean fav;
    public int version;
}
