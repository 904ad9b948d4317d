/*
 * A horizontal slider for picking one of several font-size steps: labels from a string array
 * resource are drawn in growing sizes above a row of ticks, with a thumb bitmap on the chosen
 * tick. init turns the dp layout values into pixels once, onMeasure derives the step spacing from
 * the measured width, and onDraw paints labels, ticks, then the thumb. Touches in the lower half
 * of the view snap the 1-based currentPosition to the nearest step. The listener hears about it
 * only when the position actually changes.
 */
package com.zennorel.panasia.ui.me.view.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 字体设置自定义 seekbar
 */
public class FontSizeSettingView extends View {

    /**
     * These dp values become pixels only when init multiplies them by density, as do tickLength,
     * tickY and thumbY; lineWidth is never scaled and stays in pixels.
     */
    private float textBaselineOffset = 15f;               // 文字基线距顶部内边距的距离

    private float centerY;
    private float centerX;

    /**
     * 1-based: 1 is the first label and hintStr.size() is the last. lastPosition holds the value
     * last reported, so repeated moves within one step fire nothing.
     */
    private int currentPosition = 1;                      // 初始 position
    private int lastPosition = 1;

    private float baseTextSize = 16f;                     // 基准文字大小
    private int textColor = Color.parseColor("#333333");
    private Paint textPaint;

    private float lineWidth = 1.0f;
    private int lineColor = Color.parseColor("#a4a4a4");
    private Paint linePaint;
    private float tickLength = 18.0f;                      // 刻度线高度

    private float stepWidth;
    private float startX;

    private Bitmap thumbBitmap;
    private float tickY = 74f ;                           // 刻度线 Y 坐标
    private float thumbY = 84f ;
    private Paint thumbPaint;

    private List<String> hintStr;
    private List<GlobalFontSizePercent> globalFontPercentList;

    private float density;
    private int lineHeight;

    public interface OnSelectPositionChangeListener {
        void onPositionChanged(int n);
    }

    private OnSelectPositionChangeListener positionChangeListener;

    /**
     * Filled with the five scale steps on the first draw. Label i reads entry i, so at most five
     * labels can be drawn.
     */
    private List<GlobalFontSizePercent> percentList = new ArrayList<>();
    public FontSizeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_switch);

        density = getResources().getDisplayMetrics().density;
        tickLength = tickLength * density;
        tickY = tickY * density;
        thumbY = thumbY * density;
        textBaselineOffset = textBaselineOffset * density;

        hintStr = new ArrayList<>();
        globalFontPercentList = new ArrayList<>();

        String[] hintStrArray = getResources().getStringArray(R.array.font_size_array);
        Collections.addAll(hintStr, hintStrArray);

        // textPaint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(baseTextSize * density);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // linePaint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

        // thumbPaint
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);   // 填充

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Rounded-up text height plus two pixels, measured at the initial 16dp size before
        // drawLabels changes the paint's size.
        lineHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
    }

    public void setOnSelectPositionChangeListener(OnSelectPositionChangeListener listener) {
        positionChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Touches below this line count as slider input in onTouchEvent.
        centerY = (float) getMeasuredHeight() / 2 - getPaddingBottom();  // 方便取中线的高度坐标
        centerX = (float) getMeasuredWidth() / 2;
        // All operands are ints, so the division truncates: width 1000, left padding 50 and five
        // labels give 900 / 4 = 225. Left padding is used on both sides. At least two labels are
        // needed, since the divisor is the label count minus one.
        stepWidth = (getMeasuredWidth() - getPaddingLeft() * 2) / (hintStr.size() - 1);
        startX = getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hintStr == null || hintStr.size() == 0) {
            return;
        }

        // Order matters: the thumb is drawn last so it sits on top of its tick.
        drawLabels(canvas);
        drawTicks(canvas);
        drawThumb(canvas);
    }

    private void drawTicks(Canvas canvas) {
        float startY  = tickY;

        for (int i = 0; i < hintStr.size(); i++) {
            float offsetX = startX + i * stepWidth;

            canvas.drawLine(
                    offsetX,
                    startY,
                    offsetX,
                    startY + tickLength, linePaint
            );
        }

        float lineY =  startY + tickLength/2;
        float xStartDimens =  startX;
        // The horizontal rail always spans four steps, from the first tick to the fifth, whatever
        // the label count.
        float xEndDimens =   startX + stepWidth * 4;

        canvas.drawLine(xStartDimens, lineY, xEndDimens, lineY, linePaint);
    }

    private void drawThumb(Canvas canvas) {
        // With startX 50 and step 225, position 3 lands at x = 500, and the bitmap is centred on
        // that point.
        float thumbX = startX + (currentPosition - 1) * stepWidth;

        float thumbLeft = thumbX - thumbBitmap.getWidth() / 2;
        float thumbTop = thumbY - thumbBitmap.getHeight() / 2;

        canvas.drawBitmap(thumbBitmap, thumbLeft, thumbTop, thumbPaint);
    }

    private void drawLabels(Canvas canvas) {
        if (percentList.isEmpty()) {
            percentList.add(GlobalFontSizePercent.SMALL);
            percentList.add(GlobalFontSizePercent.STANDARD);
            percentList.add(GlobalFontSizePercent.LARGE);
            percentList.add(GlobalFontSizePercent.HUGE);
            percentList.add(GlobalFontSizePercent.XLARGE);
        }

        for (int i = 0; i < hintStr.size(); i++) {

            // Each label is scaled by its step's factor; for example, LARGE gives 16 × 1.16 =
            // 18.56 before UIUtil.dpToPx. All labels share one baseline, so their bottoms line up
            // while their heights differ.
            float size = baseTextSize * percentList.get(i).toFloat();
            size = UIUtil.dpToPx(size);
            textPaint.setTextSize(size);
            String text = hintStr.get(i);
            float baselineY = getPaddingTop() + textBaselineOffset;
            canvas.drawText(text, startX + stepWidth * i, baselineY, textPaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // ACTION_DOWN changes nothing, but the method still returns true for it, which keeps the
        // rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (y > centerY && y < getMeasuredHeight()) {
                    if (x > getMeasuredWidth()) {
                        x = getMeasuredWidth();
                    }
                    // Measures x from the first tick, capped at one step per label, and maps it to
                    // a 1-based step by rounding up; anything left of half a step becomes 1. With
                    // step 225 and padding 50: x=100 gives 1, x=300 gives ceil(1.11)=2, x=1000
                    // gives ceil(4.22)=5.
                    float offsetX = Math.min(x - startX, stepWidth * hintStr.size());
                    double ceil = Math.ceil((offsetX < stepWidth / 2 ? stepWidth : offsetX) / stepWidth);
                    // ceil never exceeds the label count because offsetX is capped. When it equals
                    // the count, the modulo gives 0, which the next line maps back to the last
                    // position.
                    int n = (int) (ceil % hintStr.size());

                    currentPosition = n == 0 ? hintStr.size() : n;
                }
                break;
        }

        // lastPosition is updated before the listener runs, so the callback receives the new
        // position.
        if (currentPosition != lastPosition) {
            invalidate();
            lastPosition = currentPosition;

            if (positionChangeListener != null) {
                positionChangeListener.onPositionChanged(lastPosition);
            }
        }

        return true;
    }

    /**
     * Null or empty lists are ignored. The list is kept by reference, and stepWidth only changes
     * at the next measure pass.
     */
    public void setHintStr(List<String> hintStr) {
        if (hintStr == null || hintStr.size() == 0) {
            return;
        }
        this.hintStr = hintStr;
    }

    /**
     * Stores a 1-based position without requesting a redraw or touching lastPosition.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<GlobalFontSizePercent> getmGlobalFontPercentList() {
        return globalFontPercentList;
    }

    public void setmGlobalFontPercentList(List<GlobalFontSizePercent> mGlobalFontPercentList) {
        this.globalFontPercentList = mGlobalFontPercentList;
    }
}
