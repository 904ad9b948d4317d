// Stand-in for vlayout (com.alibaba.android.vlayout.LayoutHelper), androidx based: how one block of
// rows is laid out (span of each row in VirtualLayoutManager's grid, margins, paddings and gaps).
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    int rangeStart;
    int itemCount;
    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private int mBgColor;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setRange(int start, int end) {
        rangeStart = start;
        itemCount = end - start + 1;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setMarginLeft(int margin) {
        mMarginLeft = margin;
    }

    public void setMarginTop(int margin) {
        mMarginTop = margin;
    }

    public void setMarginRight(int margin) {
        mMarginRight = margin;
    }

    public void setMarginBottom(int margin) {
        mMarginBottom = margin;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setPaddingLeft(int padding) {
        mPaddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        mPaddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        mPaddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        mPaddingBottom = padding;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public int getBgColor() {
        return mBgColor;
    }

    /** How many of the manager's spans the item at this offset in the block takes. */
    protected int getSpanSize(int offset, int totalSpans) {
        return totalSpans;
    }

    /** Column of the item at this offset, and how many columns its row has (for gaps). */
    protected int getColumn(int offset) {
        return 0;
    }

    protected int getColumns() {
        return 1;
    }

    protected int getVGap() {
        return 0;
    }

    protected int getHGap() {
        return 0;
    }
}
