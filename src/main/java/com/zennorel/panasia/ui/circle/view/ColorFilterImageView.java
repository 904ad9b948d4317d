/*
 * Image view that tints itself gray while a press is held. It registers itself as its own touch
 * listener, applies a gray MULTIPLY filter on ACTION_DOWN and resets the filter on ACTION_UP or
 * ACTION_CANCEL. The touch handler always returns false, so the view's normal click and long-click
 * handling still receive every event.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 点击变暗的图片
 */
public class ColorFilterImageView extends AppCompatImageView implements View.OnTouchListener {

    /**开启颜色过滤*/
    private boolean clickFilterEnabled = true;

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    public ColorFilterImageView(Context context) {
       this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overloads ImageView's setColorFilter. Passing false only makes onTouch return early; the
     * listener registered in the constructor stays attached.
     */
    public void setColorFilter(boolean clickFilterEnabled) {
        this.clickFilterEnabled = clickFilterEnabled;
    }

    private void initTouchListener() {
        // Field initializers run before this constructor body, so the flag is still true here and
        // the listener is always registered.
        if (clickFilterEnabled) {
            setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!clickFilterEnabled) {
            return false;
        }
        // Views that are neither clickable nor long-clickable are never tinted.
        if (isClickable() || isLongClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //添加颜色过滤
                    setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    break;
                // CANCEL shares the reset so the gray tint does not stay on when a parent takes
                // over the gesture, for example by scrolling.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //清除颜色过滤
                    setColorFilter(0);
                    break;
                }
        }
        return false;
    }
}
