// Stand-in for vlayout (com.alibaba.android.vlayout.VirtualLayoutManager), androidx based: a grid
// layout manager whose rows are laid out block by block by the DelegateAdapter's LayoutHelpers
// (span sizes from each helper, margins, paddings and gaps as item offsets).
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike vlayout's manager, which lays out each block through its helper, this stub puts every
 * item in one 60-span grid, so helpers only set span sizes and item offsets.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    /** Divisible by every column count from 1 to 6. */
    static final int TOTAL_SPANS = 60;

    private List<LayoutHelper> mHelpers = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * A helper's background colour is never painted here, though vlayout draws it behind the
     * block; margins, paddings and gaps only become item offsets.
     */
    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = findLayoutHelperByPosition(position);
            if (helper == null) return;
            int offset = position - helper.rangeStart;
            int columns = helper.getColumns();
            int column = helper.getColumn(offset);
            int count = helper.getItemCount();
            boolean firstRow = offset < columns;
            boolean lastRow = offset >= count - 1 - (count - 1) % columns;
            boolean lastColumn = column == columns - 1 || offset == count - 1;
            outRect.left = column == 0 ? helper.mMarginLeft + helper.mPaddingLeft : helper.getHGap() / 2;
            outRect.right = lastColumn ? helper.mMarginRight + helper.mPaddingRight : helper.getHGap() - helper.getHGap() / 2;
            outRect.top = firstRow ? helper.mMarginTop + helper.mPaddingTop : helper.getVGap();
            outRect.bottom = lastRow ? helper.mMarginBottom + helper.mPaddingBottom : 0;
        }
    };

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, TOTAL_SPANS, orientation, reverseLayout);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelperByPosition(position);
                return helper == null ? TOTAL_SPANS : Math.min(TOTAL_SPANS, helper.getSpanSize(position - helper.rangeStart, TOTAL_SPANS));
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = new ArrayList<>(helpers);
        int start = 0;
        for (LayoutHelper helper : mHelpers) {
            helper.rangeStart = start;
            start += helper.getItemCount();
        }
        getSpanSizeLookup().invalidateSpanIndexCache();
        if (mRecyclerView != null) mRecyclerView.invalidateItemDecorations();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return mHelpers;
    }

    /** How far the content is scrolled from its start; once the first row is gone, at least that row's height. */
    public int getOffsetToStart() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null) return 0;
        int scrolled = getPaddingTop() - getDecoratedTop(first);
        return getPosition(first) == 0 ? scrolled : scrolled + getDecoratedMeasuredHeight(first) * getPosition(first);
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (position >= helper.rangeStart && position < helper.rangeStart + helper.getItemCount()) return helper;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mDecoration);
        mRecyclerView = null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }
}
