/*
 * Draws solid dividers between RecyclerView items in one colour and thickness, chosen through
 * createVertical or createHorizontal. getItemOffsets reserves dividerSize pixels below (vertical)
 * or to the right (horizontal) of each item, and onDraw paints rectangles into that reserved gap,
 * measured from each child's edge plus its margin. The single bounds rectangle and paint are
 * reused for every draw call.
 */
package com.zennorel.panasia.ui.me.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 0;

    private int orientation;
    /**
     * Stays at 1 pixel when the requested size is zero or negative, so passing 0 still yields a
     * 1-pixel divider.
     */
    private int dividerSize = 1;
    private Rect bounds = new Rect(0, 0, 0, 0);
    private Paint paint;

    private CommItemDecoration(Context context, int orientation, @ColorInt int color, int size) {
        this.paint = new Paint();
        this.orientation = orientation;

        if (size > 0) {
            this.dividerSize = size;
        }
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (orientation == VERTICAL) {
            drawVerticalDividers(canvas, parent);
        } else {
            drawHorizontalDividers(canvas, parent);
        }
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount;
        final int left = parent.getPaddingLeft();
        int top;
        int bottom;
        final int right = parent.getWidth() - parent.getPaddingRight();
        childCount = parent.getChildCount();

        // Stops one short of the child count, so no line is drawn under the last attached child
        // even though its offset is still reserved; with 5 children attached, 4 lines are drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the line inside the offset space; it spans the
            // padded width from left to right.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + dividerSize;

            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);

        }
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount;
        final int top = parent.getPaddingTop();
        int left;
        int right;
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        childCount = parent.getChildCount();

        // Unlike the vertical case, every attached child, including the last, gets a line at its
        // right edge.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            left = child.getRight() + params.rightMargin;
            right = left + dividerSize;

            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == VERTICAL) {
            // Every item, the last one included, gets dividerSize pixels of extra space.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    public static CommItemDecoration createVertical(Context context, @ColorInt int color, int
            dividerSize) {
        return new CommItemDecoration(context, VERTICAL, color, dividerSize);
    }
    public static CommItemDecoration createHorizontal(Context context, @ColorInt int color, int
            dividerSize) {
        return new CommItemDecoration(context, HORIZONTAL, color, dividerSize);
    }
}
