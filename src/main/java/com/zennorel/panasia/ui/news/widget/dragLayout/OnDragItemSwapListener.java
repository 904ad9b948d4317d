/*
 * Receives DragLayout's drag-start notice and the from and to adapter positions of each move.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout;

/**
 * listener. when item swaped
 */
public interface OnDragItemSwapListener {
    void onDragStateChanged(boolean isDrag);

    void onItemSwap(int from, int to);
}
