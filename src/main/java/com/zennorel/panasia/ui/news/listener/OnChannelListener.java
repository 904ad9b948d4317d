/*
 * Callbacks for channel changes: clicks, moves between positions, adding and removing, a general
 * change notice, and rebuilding the pager and its indicator.
 */
package com.zennorel.panasia.ui.news.listener;

import com.zennorel.panasia.ui.news.model.ChannelListBean;

/**
 * @Description: 频道改变的接口
 */
public interface OnChannelListener {
    void onChannelClick(ChannelListBean channel);

    /**
     * ItemDragHelperCallBack.onMove passes the dragged item's adapter position as starPos and the
     * target's as endPos.
     */
    void onItemMove(int starPos, int endPos);

    void onAddChannel(ChannelListBean channel);

    void onRemoveChannel(ChannelListBean channel);

    void onChangeChannel();

    void initViewPager();

    void initIndicator();
}
