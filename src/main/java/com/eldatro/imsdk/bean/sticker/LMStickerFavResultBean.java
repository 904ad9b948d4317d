/*
 * Pairs one favourite-sticker entry with the version number that comes with it.
 */
package com.eldatro.imsdk.bean.sticker;

public class LMStickerFavResultBean {

    public LMStickerFavBean fav;
    public int version;
}
