package com.zennorel.chat.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The chat screen's root: the window shrinks it when the soft keyboard opens. A shrink of more
 * than a quarter of the tallest height seen counts as the keyboard, its height the difference.
 */
public class MeasureLinearLayout extends LinearLayout {

    private final KeyBoardObservable mKeyBoardObservable = new KeyBoardObservable();
    private int mMaxHeight;
    private boolean mKeyBoardVisible;

    public MeasureLinearLayout(Context context) {
        super(context);
    }

    public MeasureLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardObservable getKeyBoardObservable() {
        return mKeyBoardObservable;
    }

    public boolean isKeyBoardVisibile() {
        return mKeyBoardVisible;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tallest height is never lowered, so it stands for the layout without the keyboard.
        if (h > mMaxHeight) {
            mMaxHeight = h;
        }
        int diff = mMaxHeight - h;
        // For example, with a tallest height of 1920, only a shrink above 480 px counts as the
        // keyboard.
        boolean visible = diff > mMaxHeight / 4;
        // Observers hear only a change between shown and hidden, not every resize.
        if (visible != mKeyBoardVisible) {
            mKeyBoardVisible = visible;
            mKeyBoardObservable.notifyObservers(visible, diff);
        }
    }
}
