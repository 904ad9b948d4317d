/*
 * Callbacks through which DragAdapter delegates creating its holders and binding each DragItem.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout.adapter;

import com.zennorel.panasia.ui.news.widget.dragLayout.DragItem;

public interface DragHolderListener {
    /**
     * 创建holder
     */
    DragHolder createHolder();

    /**
     * 绑定holder
     */
    void bindHolder(DragHolder holder, DragItem item, int position);
}
