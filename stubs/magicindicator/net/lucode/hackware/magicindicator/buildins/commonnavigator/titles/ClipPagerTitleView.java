// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...titles.ClipPagerTitleView): a text title drawn in textColor, or in clipColor when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    private boolean selected;
    private boolean clipEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text == null ? "" : text; requestLayout(); }
    public float getTextSize() { return paint.getTextSize(); }
    public void setTextSize(float textSize) { paint.setTextSize(textSize); requestLayout(); }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; invalidate(); }
    public int getClipColor() { return clipColor; }
    public void setClipColor(int clipColor) { this.clipColor = clipColor; invalidate(); }
    /** With clipping off the selected title keeps the text colour. */
    public boolean getClipEnabled() { return clipEnabled; }
    public void setClipEnabled(boolean clipEnabled) { this.clipEnabled = clipEnabled; invalidate(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width() + getPaddingLeft() + getPaddingRight();
        int height = bounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(selected && clipEnabled ? clipColor : textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.bottom - fm.top) / 2;
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, baseline, paint);
    }

    @Override
    public void onSelected(int index, int totalCount) { selected = true; invalidate(); }

    @Override
    public void onDeselected(int index, int totalCount) { selected = false; invalidate(); }

    /**
     * Empty in this stub. In MagicIndicator, onEnter and onLeave store the scroll percent and
     * direction and redraw, so part of the title is painted in clipColor while the pager scrolls.
     * Here the colour only changes for the whole title, on selection.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { }

    @Override
    public int getContentLeft() { return getLeft() + (int) ((getWidth() - paint.measureText(text)) / 2); }

    @Override
    public int getContentTop() { return getTop() + getPaddingTop(); }

    @Override
    public int getContentRight() { return getLeft() + (int) ((getWidth() + paint.measureText(text)) / 2); }

    @Override
    public int getContentBottom() { return getBottom() - getPaddingBottom(); }
}
