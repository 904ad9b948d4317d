/*
 * Masks whatever is already on a canvas to the shape of a drawable. The drawable is drawn into an
 * offscreen bitmap the size of the canvas. That bitmap is then drawn onto the canvas in DST_IN
 * mode, so existing pixels survive only where the drawable is opaque. The paint's xfermode is
 * cleared at the end so later draws with the same paint are unaffected.
 */
package com.zennorel.chat.widget.shapelayout.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

/**
 * [Drawable 裁剪 View]
 */
public class DrawableShapeModel implements ShapeModel {
    private Drawable mDrawable;
    private Canvas mCanvas;

    public DrawableShapeModel(Drawable drawable) {
        mDrawable = drawable;
    }

    private PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    @Override
    public void clipCanvas(Canvas canvas, Paint paint) {
        if (mDrawable == null) {
            return;
        }
        //根据View的宽和高，指定绘制到左上角的位置
        paint.setXfermode(pdMode);
        // A fresh bitmap is made on each call, so a resized canvas is always matched, while the
        // cached mCanvas is only rebound to it.
        Bitmap bm = Bitmap.createBitmap(
                canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);

        // 设置给 mCanvas 画布，bitmap 才可作用于 bitmap
        if (mCanvas == null) {
            mCanvas = new Canvas(bm);
        } else {
            mCanvas.setBitmap(bm);
        }
        // 重新设置绘制区域
        mDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        mDrawable.draw(mCanvas);
        canvas.drawBitmap(bm, 0f, 0f, paint);
        paint.setXfermode(null);
    }
}
