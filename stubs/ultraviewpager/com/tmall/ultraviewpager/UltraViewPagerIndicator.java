// Stand-in for UltraViewPager (com.tmall.ultraviewpager.UltraViewPagerIndicator), androidx based:
// a row (or column) of page dots, the focused page drawn with the focus drawable.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPagerIndicator extends View implements IUltraIndicatorBuilder, ViewPager.OnPageChangeListener {
    interface UltraViewPagerIndicatorListener {
        void build();
    }

    private UltraViewPagerView viewPager;
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    int gravity;
    int marginLeft, marginTop, marginRight, marginBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UltraViewPagerIndicatorListener indicatorBuildListener;

    public UltraViewPagerIndicator(Context context) {
        super(context);
    }

    public void setViewPager(UltraViewPagerView pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    void setIndicatorBuildListener(UltraViewPagerIndicatorListener listener) {
        indicatorBuildListener = listener;
    }

    @Override
    public IUltraIndicatorBuilder setFocusResId(int focusResId) {
        focusDrawable = ContextCompat.getDrawable(getContext(), focusResId);
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setNormalResId(int normalResId) {
        normalDrawable = ContextCompat.getDrawable(getContext(), normalResId);
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    @Override
    public void build() {
        if (indicatorBuildListener != null) indicatorBuildListener.build();
        requestLayout();
    }

    private int dotSize() {
        int fallback = (int) (8 * getResources().getDisplayMetrics().density);
        Drawable d = focusDrawable != null ? focusDrawable : normalDrawable;
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : fallback;
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dotSize();
        int count = pageCount();
        int length = count == 0 ? 0 : count * size * 2 - size;
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        setMeasuredDimension(horizontal ? length : size, horizontal ? size : length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        int size = dotSize();
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            int x = orientation == UltraViewPager.Orientation.HORIZONTAL ? i * size * 2 : 0;
            int y = orientation == UltraViewPager.Orientation.HORIZONTAL ? 0 : i * size * 2;
            Drawable d = i == current ? focusDrawable : normalDrawable;
            if (d != null) {
                d.setBounds(x, y, x + size, y + size);
                d.draw(canvas);
            } else {
                paint.setColor(i == current ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(x + size / 2f, y + size / 2f, size / 2f, paint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
