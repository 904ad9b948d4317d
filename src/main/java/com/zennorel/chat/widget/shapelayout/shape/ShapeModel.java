package com.zennorel.chat.widget.shapelayout.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * [View 裁剪模型基类接口]
 *
 * @description: 方法是 clipCanvas 的实现
 */
public interface ShapeModel {
    /**
     * Masks what has already been drawn on the canvas, using the given paint for compositing.
     */
    void clipCanvas(Canvas canvas, Paint paint);
}
