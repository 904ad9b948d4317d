/*
 * Displays an image clipped to a rounded rectangle, and turns plain color backgrounds into rounded
 * shape drawables with the same radius. init reads the radius from a styled attribute. onMeasure
 * rebuilds a rounded clip path from the measured size, and onDraw clips the canvas to it before
 * the image is drawn. A color background set while the superclass constructor runs, before the
 * radius is known, is held in pendingColor and applied at the end of init.
 */
package com.zennorel.panasia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.zennorel.panasia.R;

public class RoundedRectangleImageView extends AppCompatImageView {

    /**
     * Radius in pixels. It stays 0 while the superclass constructor runs, which is how
     * setBackground tells that init has not run yet.
     */
    private float cornerRadius;
    private Path path;
    private RectF rect;
    // Color set as background before the corner radius was known
    @ColorInt
    private int pendingColor;

    public RoundedRectangleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectangleImageView);

        // The cornerRadius attribute gives the radius, defaulting to 4dp; at density 2.0 that is
        // 8px.
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundedRectangleImageView_cornerRadius, (int) (density * 4));
        // Recycling returns the TypedArray to the system, so no attribute may be read from it
        // after this line.
        a.recycle();

        path = new Path();
        rect = new RectF();

        // A background color captured while cornerRadius was still 0 is applied now that the
        // radius is set, so it gets rounded corners.
        if (pendingColor != 0) {
            setBackground(createBackgroundDrawable(pendingColor));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The clip path is rebuilt on every measure pass so it follows the view's measured width
        // and height.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the image content drawn by super.onDraw is clipped; the background is drawn earlier
        // by the view and is rounded through createBackgroundDrawable instead.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void setBackground(Drawable background) {
        if (background instanceof ColorDrawable) {
            // Before init sets the radius, the color is only stored and no background is set, so
            // that init can apply it rounded later.
            if (cornerRadius > 0) {
                super.setBackground(createBackgroundDrawable(((ColorDrawable) background).getColor()));
            } else {
                pendingColor = ((ColorDrawable) background).getColor();
            }
        }else {
            // Drawables other than plain colors pass through unchanged and are not rounded.
            super.setBackground(background);
        }
    }

    private Drawable createBackgroundDrawable(@ColorInt int color) {
        // Eight values, an x and y radius for each of the four corners, all equal to cornerRadius.
        float[] outerRadii = new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};

        // Null inset and inner radii give a filled rounded rectangle with no hole.
        RoundRectShape shape = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }
}
