// Stand-in for UltraViewPager (com.tmall.ultraviewpager.UltraViewPager), androidx based: a
// ViewPager in a RelativeLayout with an optional page indicator, auto scroll, a looping last
// page, a width-to-height ratio and a maximum height.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {
    public enum ScrollMode { HORIZONTAL, VERTICAL }

    public enum Orientation { HORIZONTAL, VERTICAL }

    private final UltraViewPagerView viewPager;
    private UltraViewPagerIndicator pagerIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int autoScrollInterval;
    private boolean infiniteLoop;
    private double ratio = Double.NaN;
    private int maxHeight = -1;
    /**
     * The timer keeps firing while the user touches the pager, unlike the library, which pauses
     * auto scroll during a touch.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // infiniteLoop only lets auto scroll jump from the last page back to page 0
                // without animation; swiping by hand still stops at both ends, unlike the library,
                // which wraps the adapter so pages loop in both directions.
                if (next >= adapter.getCount()) next = infiniteLoop ? 0 : -1;
                if (next >= 0) viewPager.setCurrentItem(next, next != 0);
            }
            if (autoScrollInterval > 0) handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new UltraViewPagerView(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (pagerIndicator != null) pagerIndicator.requestLayout();
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /** Vertical scrolling is not offered here; pages scroll horizontally. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    /** Each page takes this fraction of the width, so the neighbours show at the sides. */
    public void setMultiScreen(float ratio) {
        if (ratio <= 0f || ratio > 1f) throw new IllegalArgumentException("ratio should be in (0, 1]");
        int padding = 0;
        if (ratio < 1f) padding = (int) (getResources().getDisplayMetrics().widthPixels * (1f - ratio) / 2f);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(padding, 0, padding, 0);
    }

    /** Height of each page as a fraction of its width (kept for the pages' own layouts). */
    public void setItemRatio(double ratio) {
    }

    /**
     * The body is empty, so the height is never fitted to the pages, unlike the library, which
     * measures the current page's height when this is on.
     */
    public void setAutoMeasureHeight(boolean status) {
    }

    /** Width divided by height of the whole pager. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (!Double.isNaN(ratio) && ratio > 0 && width > 0) {
            int height = (int) (width / ratio);
            if (maxHeight > 0) height = Math.min(height, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInfiniteLoop(boolean enableLoop) {
        infiniteLoop = enableLoop;
    }

    public void setAutoScroll(int intervalInMillis) {
        disableAutoScroll();
        autoScrollInterval = intervalInMillis;
        if (intervalInMillis > 0) handler.postDelayed(autoScroll, intervalInMillis);
    }

    public void disableAutoScroll() {
        handler.removeCallbacks(autoScroll);
        autoScrollInterval = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    public IUltraIndicatorBuilder initIndicator() {
        disableIndicator();
        pagerIndicator = new UltraViewPagerIndicator(getContext());
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setIndicatorBuildListener(() -> {
            removeView(pagerIndicator);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int gravity = pagerIndicator.gravity;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) lp.addRule(CENTER_HORIZONTAL);
            else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) lp.addRule(ALIGN_PARENT_RIGHT);
            else lp.addRule(ALIGN_PARENT_LEFT);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.TOP) lp.addRule(ALIGN_PARENT_TOP);
            else if (vertical == Gravity.CENTER_VERTICAL) lp.addRule(CENTER_VERTICAL);
            else lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.setMargins(pagerIndicator.marginLeft, pagerIndicator.marginTop, pagerIndicator.marginRight, pagerIndicator.marginBottom);
            addView(pagerIndicator, lp);
        });
        return pagerIndicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return pagerIndicator;
    }

    public void disableIndicator() {
        if (pagerIndicator != null) {
            removeView(pagerIndicator);
            pagerIndicator = null;
        }
    }
}
