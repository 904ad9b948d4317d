/*
 * Describes one favourited sticker: an id, the time it was added, a status code and the sticker
 * itself.
 */
package com.eldatro.imsdk.bean.sticker;

import com.eldatro.imsdk.bean.message.LMStickerBean;

/**
 * 单个贴纸收藏bean
 */
public class LMStickerFavBean {

    public String id;
    public long addtime;
    public int status;
    public LMStickerBean sticker;
}
