package com.zennorel.business.view.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view that shows a BaseKeyboard; the keyboard hides and shows it when no status listener is set.
 */
public class BaseKeyboardView extends KeyboardView {
    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both constructors only forward to KeyboardView, so the view can be inflated from layouts.
     */
    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
