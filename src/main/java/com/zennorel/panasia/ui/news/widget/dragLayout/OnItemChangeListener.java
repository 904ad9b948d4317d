package com.zennorel.panasia.ui.news.widget.dragLayout;

/**
 * monitor item move event
 */
public interface OnItemChangeListener {
    /**
     * Called for each single-step swap while an item is dragged.
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * can start drag at position?
     */
    boolean canStartDrag(int position);

    /**
     * can drop at position?
     */
    boolean canDropAt(int position);
}
