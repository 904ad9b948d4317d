/*
 * Adds spacing around RecyclerView items for linear, grid and staggered layouts, chosen by the
 * layoutType given at construction. getItemOffsets dispatches to one of three strategies: linear
 * insets, grid offsets that split one spacing value across columns, or grid edge offsets that use
 * separate horizontal and vertical spacings. Which grid strategy runs depends on whether spacing
 * is zero, so the constructor used decides it. The layout manager must match the declared type,
 * because it is cast without a check.
 */
package com.zennorel.panasia.ui.news.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_STAGGERED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManager {
        int value() default TYPE_LINEAR;
    }

    /**
     * Overwritten from the layout manager on every offset call, so it tracks the current span
     * count.
     */
    private int spanCount;
    private boolean includeEdge;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int headerCount;
    private int layoutType = TYPE_LINEAR;
    //    间距
    private int spacing;


    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int headerCount, int layoutType) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.headerCount = headerCount;
        this.layoutType = layoutType;
    }


    public SpaceItemDecoration(int spacing, boolean includeEdge, int layoutType) {
        this(spacing, 0, includeEdge, layoutType);
    }

    public SpaceItemDecoration(int spacing, int headerCount, boolean includeEdge, int layoutType) {
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.layoutType = layoutType;
    }

    public SpaceItemDecoration(int spacing, int headerCount, @LayoutManager int layoutType) {
        this(spacing, headerCount, true, layoutType);
    }
    public SpaceItemDecoration(int spacing, @LayoutManager int layoutType) {
        this(spacing, 0, true, layoutType);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        switch (layoutType) {
            case TYPE_LINEAR:
                getLinearOffsets(outRect, view, parent, state);
                break;
            case TYPE_GRID:
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // The horizontal/vertical spacing constructor leaves spacing 0; its spacings are
                // laid out by getGridEdgeOffsets.
                if (spacing == 0) {
                    getGridEdgeOffsets(outRect, view, parent, state);
                } else {
                    getGridOffsets(outRect, view, parent, state);
                }
                break;
            case TYPE_STAGGERED:
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                getGridOffsets(outRect, view, parent, state);
                break;
        }
    }

    private void getLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item gets a top inset and the rest rely on the previous item's bottom, so
        // consecutive items are separated by one spacing, not two.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }

    private void getGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        /*
         * 判断有没有 Header，如果有 Header 且当前 item 为 Header，则直接 return
         */
        if (headerCount != 0) {
            // This holds exactly when position is 0, so when headers are set, that item gets no
            // offsets.
            if ((position - headerCount) == -headerCount) {
                return;
            }
        }

        // The column is taken from the position alone, counted after the headers.
        int column = (position - headerCount) % spanCount;

        if (includeEdge) {
            // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30. Each column loses 40 px, and the insets on either side of each
            // inner gap add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if ((position - headerCount) < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0, so the outer edges are flush
            // and each column loses 20 px.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // The first row gets no top inset in this mode.
            if ((position - headerCount) >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * 该方法控制着Item的偏移行为
     *
     * @param outRect Item矩形边界的偏移
     * @param view    参与偏移的Item View
     * @param parent  与RecyclerView相关联的RecyclerView
     * @param state   RecyclerView的状态
     */
    private void getGridEdgeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // With 10 items in 3 columns the remainder is 1, so only position 9 counts as last; with 9
        // items the last 3 positions do.
        int itemCount = layoutManager.getItemCount();
        //最后一列 = 元素总个数 对 列数 的余数
        int reminderCount = itemCount % layoutManager.getSpanCount();
        //当前元素的位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        //如果为垂直排列
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Only the last group gets bottom spacing, while every item gets top spacing, so rows
            // are separated by one vertical spacing.
            if (reminderCount == 0 && (childAdapterPosition > itemCount - layoutManager.getSpanCount() - 1)) {
                //当前元素在最后一行
                outRect.bottom = verticalSpacing;
            } else if (reminderCount != 0 && (childAdapterPosition > itemCount - reminderCount - 1)) {
                //当前元素在最后一列
                outRect.bottom = verticalSpacing;
            }
            //当前元素在第几列
            int i = (childAdapterPosition + 1 - headerCount) % layoutManager.getSpanCount();
            //元素上方肯定会有间距
            outRect.top = verticalSpacing;
            // Half the spacing on each side makes a full horizontal spacing between neighbours and
            // half a spacing at the outer edges.
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        } else {
            if (reminderCount == 0 && (childAdapterPosition > itemCount - layoutManager.getSpanCount() - 1)) {
                //当前元素在最后一行
                outRect.right = horizontalSpacing;

            } else if (reminderCount != 0 && (childAdapterPosition > itemCount - reminderCount - 1)) {
                //当前元素在最后一列
                outRect.right = horizontalSpacing;
            }

            // In horizontal orientation every spanCount-th position gets bottom spacing, and every
            // item gets top and left spacing.
            if ((childAdapterPosition + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }
}
