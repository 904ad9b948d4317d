// Stand-in for vlayout (layout.GridLayoutHelper): items in rows of spanCount columns, sized by the
// weights (percent of the width) when given, with vertical and horizontal gaps.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Columns are offset modulo spanCount. Spans come from percent weights, or split evenly across a
 * short row when auto-expanding without weights (3 items, totalSpans 10: 3, 3, 4), or are
 * totalSpans/spanCount.
 */
public class GridLayoutHelper extends LayoutHelper {
    private int mSpanCount;
    private int mVGap;
    private int mHGap;
    private float[] mWeights = new float[0];
    private boolean mIsAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0, 0, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this(spanCount, itemCount, 0, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount, int gap) {
        this(spanCount, itemCount, gap, gap);
    }

    public GridLayoutHelper(int spanCount, int itemCount, int vGap, int hGap) {
        setSpanCount(spanCount);
        setItemCount(itemCount);
        mVGap = vGap;
        mHGap = hGap;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setWeights(float[] weights) {
        mWeights = weights == null ? new float[0] : weights.clone();
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mIsAutoExpand = isAutoExpand;
    }

    public void setGap(int gap) {
        mVGap = gap;
        mHGap = gap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    @Override
    protected int getSpanSize(int offset, int totalSpans) {
        int column = getColumn(offset);
        int rowStart = offset - column;
        int inRow = Math.min(mSpanCount, getItemCount() - rowStart);
        if (mIsAutoExpand && inRow < mSpanCount && mWeights.length == 0) {
            int base = totalSpans / inRow;
            return column == inRow - 1 ? totalSpans - base * (inRow - 1) : base;
        }
        if (column < mWeights.length && mWeights[column] > 0) {
            return Math.max(1, Math.round(totalSpans * mWeights[column] / 100f));
        }
        return totalSpans / mSpanCount;
    }

    @Override
    protected int getColumn(int offset) {
        return offset % mSpanCount;
    }

    @Override
    protected int getColumns() {
        return mSpanCount;
    }

    @Override
    protected int getVGap() {
        return mVGap;
    }

    @Override
    protected int getHGap() {
        return mHGap;
    }
}
