/*
 * Adds to the channel-change callbacks a hook that receives the BaseViewHolder whose drag is
 * starting.
 */
package com.zennorel.panasia.ui.news.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @description: 拖动更改频道
 */
public interface OnChannelDragListener extends OnChannelListener {
    public void onDragStart(BaseViewHolder viewHolder);
}
