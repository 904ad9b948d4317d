/*
 * Centres a text view's text together with up to four drawables as one block. The drawables are
 * drawn by hand next to the measured text rather than handed to TextView as compound drawables.
 * Their sizes come from each drawable's minimum size in the constructor, or from the two setters.
 * onDraw first shifts the canvas so the whole block is centred, then lets TextView draw the
 * gravity-centred text, then places each drawable around the text centre in the same shifted
 * coordinates.
 */
package com.zennorel.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennorel.business.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文 件 名:  DrawableTextView
 * 类的用途:  自定义TextView,文字水平垂直居中并且按照drawable在文字周围 (思路:使用平移解决)
 */

public class DrawableTextView extends AppCompatTextView {

    /**
     * Indexed by LEFT, TOP, RIGHT and BOTTOM; a null entry means that side has no drawable, and
     * the matching width and height entries set the drawn size.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] intrinsicWidths = new int[4];
    private int[] intrinsicHeights = new int[4];

    /**
     * Left的下标
     */
    public static final int LEFT = 0;
    /**
     * Top的下标
     */
    public static final int TOP = 1;
    /**
     * Right的下标
     */
    public static final int RIGHT = 2;
    /**
     * Bottom的下标
     */
    public static final int BOTTOM = 3;

    /**
     * Source retention, so only lint and the compiler check it; an index outside 0 to 3 still
     * reaches the arrays at run time and throws.
     */
    @IntDef({LEFT, TOP, RIGHT, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawGravity {

    }

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // onDraw places drawables around the padded centre of the view, which matches the text
        // only under centre gravity.
        setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // An unset attribute yields null, which leaves that side empty with size 0.
        drawables[LEFT] = typedArray.getDrawable(R.styleable.DrawableTextView_leftDrawable);
        drawables[TOP] = typedArray.getDrawable(R.styleable.DrawableTextView_topDrawable);
        drawables[RIGHT] = typedArray.getDrawable(R.styleable.DrawableTextView_rightDrawable);
        drawables[BOTTOM] = typedArray.getDrawable(R.styleable.DrawableTextView_bottomDrawable);

        if (drawables[LEFT] != null) {
            intrinsicWidths[LEFT] = drawables[LEFT].getMinimumWidth();
            intrinsicHeights[LEFT] = drawables[LEFT].getMinimumHeight();
        }
        if (drawables[TOP] != null) {
            intrinsicWidths[TOP] = drawables[TOP].getMinimumWidth();
            intrinsicHeights[TOP] = drawables[TOP].getMinimumHeight();
        }
        if (drawables[RIGHT] != null) {
            intrinsicWidths[RIGHT] = drawables[RIGHT].getMinimumWidth();
            intrinsicHeights[RIGHT] = drawables[RIGHT].getMinimumHeight();
        }
        if (drawables[BOTTOM] != null) {
            intrinsicWidths[BOTTOM] = drawables[BOTTOM].getMinimumWidth();
            intrinsicHeights[BOTTOM] = drawables[BOTTOM].getMinimumHeight();
        }
        typedArray.recycle();
    }

    /**
     * 设置drawable
     */
    public void setDrawable(@DrawGravity int gravity, Drawable drawable, int intrinsicWidth, int intrinsicHeight) {
        // gravity indexes the arrays directly, and the caller gives the size instead of taking it
        // from the drawable.
        drawables[gravity] = drawable;
        intrinsicWidths[gravity] = intrinsicWidth;
        intrinsicHeights[gravity] = intrinsicHeight;
        // The view is only redrawn, not measured again, because these drawables take no part in
        // TextView's layout.
        postInvalidate();
    }


    /**
     * 设置drawables, 任一数组为null或长度小于4时不做处理
     * @param drawables The left, top, right and bottom drawables of the TextView
     * @param intrinsicWidths The width of the drawables
     * @param intrinsicHeights The height of the drawables
     */
    public void setDrawables(Drawable[] drawables, int[] intrinsicWidths, int[] intrinsicHeights) {
        if (drawables == null || drawables.length < 4 || intrinsicWidths == null || intrinsicWidths.length < 4
                || intrinsicHeights == null || intrinsicHeights.length < 4) {
            return;
        }
        // The arrays are kept by reference, so changes the caller later makes to them appear on
        // the next draw.
        this.drawables = drawables;
        this.intrinsicWidths = intrinsicWidths;
        this.intrinsicHeights = intrinsicHeights;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int mCompoundDrawablePadding = getCompoundDrawablePadding();
        // 为左，上，右，下平移   这里向左平移的时候需要进行判断，左边不能为空 并且 右边也不能为空
        translateForDrawables(canvas, mCompoundDrawablePadding);
        // Drawn after the translate, so the text moves by the same dx and dy as the drawables.
        super.onDraw(canvas);
        // The sums are ints, so each half is truncated before it becomes a float; width 301 with
        // no padding gives 150.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        String msg = getText().toString();
        // When the text is empty, the hint width is used so the drawables hug the hint. If the
        // hint is also null, an empty string is used.
        String msg2 = (msg == null || msg.isEmpty()) ? (getHint() == null ? "" : getHint().toString()) : msg;
        // Only half the width is kept because drawables are placed outward from the centre; the
        // text is measured as one run, so wrapped text still uses its full unwrapped width.
        float textWidth = getPaint().measureText(msg2);
        textWidth /= 2;

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half the line height; the top and bottom drawables sit this far from the centre plus the
        // drawable padding.
        float h = (fontMetrics.descent - fontMetrics.ascent) / 2;
        if (drawables[LEFT] != null) {
            // The left drawable ends half the text width plus the padding left of centre. With
            // centerX 150, padding 8, half text 40 and width 24, it spans 78 to 102.
            int left = (int) (centerX - mCompoundDrawablePadding - textWidth - intrinsicWidths[LEFT]);
            int top = (int) (centerY - intrinsicHeights[LEFT] / 2);
            drawables[LEFT].setBounds(left, top, left + intrinsicWidths[LEFT], top + intrinsicHeights[LEFT]);
            canvas.save();
            drawables[LEFT].draw(canvas);
            canvas.restore();
        }
        if (drawables[RIGHT] != null) {
            int left = (int) (centerX + textWidth + mCompoundDrawablePadding);
            int top = (int) (centerY - intrinsicHeights[RIGHT] / 2);
            drawables[RIGHT].setBounds(left, top, left + intrinsicWidths[RIGHT], top + intrinsicHeights[RIGHT]);
            canvas.save();
            drawables[RIGHT].draw(canvas);
            canvas.restore();
        }

        if (drawables[TOP] != null) {
            int left = (int) (centerX - intrinsicWidths[TOP] / 2);
            int bottom = (int) (centerY - h - mCompoundDrawablePadding);
            drawables[TOP].setBounds(left, bottom - intrinsicHeights[TOP], left + intrinsicWidths[TOP], bottom);
            canvas.save();
            drawables[TOP].draw(canvas);
            canvas.restore();
        }
        if (drawables[BOTTOM] != null) {
            int left = (int) (centerX - intrinsicWidths[BOTTOM] / 2);
            int top = (int) (centerY + h + mCompoundDrawablePadding);
            drawables[BOTTOM].setBounds(left, top, left + intrinsicWidths[BOTTOM], top + intrinsicHeights[BOTTOM]);
            canvas.save();
            drawables[BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * With both side drawables, the shift is half the difference in their widths. With only one,
     * the shift is half its width plus the padding, toward that drawable. Example: left drawable
     * 40 wide, padding 8, no right drawable gives dx 24. The text moves right 24, so the block
     * from the drawable's left edge to the text's end is centred. The vertical shift works the
     * same way.
     */
    private void translateForDrawables(Canvas canvas, int mCompoundDrawablePadding) {
        int dx = 0, dy = 0;
        if (drawables[0] != null && drawables[2] != null) {
            dx = (intrinsicWidths[0] - intrinsicWidths[2]) / 2;
        } else {
            if (drawables[0] != null) {
                dx = (intrinsicWidths[0] + mCompoundDrawablePadding) / 2;
            } else if (drawables[2] != null) {
                dx = -(intrinsicWidths[2] + mCompoundDrawablePadding) / 2;
            }
        }
        if (drawables[1] != null && drawables[3] != null) {
            dy = (intrinsicHeights[1] - intrinsicHeights[3]) / 2;
        } else {
            if (drawables[1] != null) {
                dy = (intrinsicHeights[1] + mCompoundDrawablePadding) / 2;
            } else if (drawables[3] != null) {
                dy = -(intrinsicHeights[3] + mCompoundDrawablePadding) / 2;
            }
        }
        canvas.translate(dx, dy);
    }
}
