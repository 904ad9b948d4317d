/*
 * Draws an image taller than the view as a window onto part of it, shifted by a fraction set from
 * outside as the surrounding content scrolls. updateOffset turns a scroll position into
 * scrollFraction, clamped to 0..1, and invalidates. onDraw then scales the drawable to the view
 * width and moves it up by that fraction of its overflow.
 */
package com.zennorel.panasia.ui.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CanTraImageView extends AppCompatImageView {
    //    未显示百分比
    private float scrollFraction;
    private int height;
    public CanTraImageView(Context context) {
        super(context);
    }

    public CanTraImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height= h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (getDrawable() == null) {
            return; //图片没数据返回
        }
//        无需平移
        if (getDrawable().getIntrinsicHeight() < getHeight()){
            super.onDraw(canvas);
        }else {
//            相对于整个控件 适配的宽度和高度
            int width = getWidth();
            // Scales to the view width and keeps the aspect ratio. For example, a 1000x3000
            // drawable in a 500 px wide view becomes 1500 px tall; with a 400 px tall view the
            // overflow is 1100 px, and a fraction of 0.5 shifts the image up 550 px.
            int height = (int) (1.0f * getWidth() / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());

            drawable.setBounds(0, 0, width, height);
            canvas.save();
            canvas.translate(0,-Math.max(0, height-this.height)*scrollFraction);
            super.onDraw(canvas);
            canvas.restore();
        }


    }

    public void updateOffset(int value,int range,int type){
        if (getDrawable()==null||getDrawable().getIntrinsicHeight() < getHeight()){
            return;
        }
        //        如果是top
        if (type == 0){
            // With range 1000, view height 400 and value 300, type 0 gives 300 / 600 = 0.5. Any
            // other type gives (1000 - 300 - 400) / 600 = 0.5, counted from the other end.
            scrollFraction = ((float) value) / ((float) (range - this.height));
        }else {
            scrollFraction = ((float) (range-value-this.height)) / ((float) (range - this.height));
        }

        if (scrollFraction<=0){
            scrollFraction =0f;
        }
        if (scrollFraction>=1){
            scrollFraction=1f;
        }
        invalidate();
    }
}
