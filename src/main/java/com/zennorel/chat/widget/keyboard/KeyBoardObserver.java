package com.zennorel.chat.widget.keyboard;

/**
 * Told when the soft keyboard shows or hides, with its height in pixels.
 */
public interface KeyBoardObserver {

    /**
     * On hide, height is the shrink that remains, which is at most a quarter of the tallest
     * height.
     */
    void update(boolean visiable, int height);
}
