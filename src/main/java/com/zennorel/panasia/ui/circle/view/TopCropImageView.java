/*
 * Image view that, with topCrop on, scales its drawable to the view width and keeps the top edge,
 * or fits it centered when the scaled image is shorter than the view. The choice is made in
 * setFrame, each time the view's bounds are set.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends DecoratedImageView {
    private boolean topCrop = false;

    public TopCropImageView(Context context) {
        super(context);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTopCrop() {
        return topCrop;
    }

    public void setTopCrop(boolean topCrop) {
        this.topCrop = topCrop;
        // Only switching it on forces a redraw.
        if (topCrop) {
            invalidate();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (topCrop) {
            Drawable drawable = super.getDrawable();
            if (drawable != null) {
                float left = (float) l;
                float right = (float) r;
                float dw = (float) drawable.getIntrinsicWidth();
                float dh = (float) drawable.getIntrinsicHeight();
                float heightPort = (float) (b - t);
                // -1 means the drawable has no intrinsic size, so no scale can be computed.
                if (dw == -1.0F) {
                    return super.setFrame(l, t, r, b);
                }

                // Example: a 1080 px wide view with a 540x900 drawable gives scale 2, so the
                // drawable is 1800 px tall; in a 1200 px tall view the matrix path draws its top
                // 1200 px.
                float scale = (right - left) / dw;
                if (dh * scale < heightPort) {
                    this.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    this.setScaleType(ImageView.ScaleType.MATRIX);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    this.setImageMatrix(matrix);
                }
            }
        }

        return super.setFrame(l, t, r, b);
    }
}
