package com.eldatro.imsdk.callback;

import com.eldatro.imsdk.bean.message.LMStickerBean;
import com.eldatro.imsdk.bean.sticker.StickerSetListModel;

import java.util.List;

/**
 * 贴纸变更监听
 */
public interface LMStickerEventListener {

    /**
     * 贴纸包变更
     */
    void onStickerSetEvent(StickerSetListModel stickerSetBean);

    /**
     * 贴纸收藏夹变更
     */
    void onStickerFavEvent(List<LMStickerBean> list);

    /**
     * 贴纸使用列表变更
     */
    void onStickerTimeEvent(List<LMStickerBean> list);
}
