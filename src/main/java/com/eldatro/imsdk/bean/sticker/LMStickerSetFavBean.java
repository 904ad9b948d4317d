/*
 * Describes one favourited sticker set: an id, the time it was added, a status code and the set
 * itself.
 */
package com.eldatro.imsdk.bean.sticker;

public class LMStickerSetFavBean {

    public String id;
    public long addtime;
    public int status;
    public LMStickerSetBean sticker_set;

}
