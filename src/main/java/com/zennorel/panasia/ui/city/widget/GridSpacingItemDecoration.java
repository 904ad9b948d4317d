/*
 * Gives the items of a two-column staggered grid their horizontal insets: 12 dp on the outer side
 * and half of spacing on the inner side. When the adapter is a CityBusinessAdapterV2 with no data,
 * no offsets are set at all. Each child must carry StaggeredGridLayoutManager layout params,
 * because getItemOffsets casts them without checking.
 */
package com.zennorel.panasia.ui.city.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zennorel.panasia.ui.city.adapter.CityBusinessAdapterV2;
import com.zennorel.core.util.UIUtil;

import java.util.List;

public  class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null && parent.getAdapter() instanceof CityBusinessAdapterV2) {
            Log.d("itemCount","itemCount == " + parent.getAdapter().getItemCount());
            List list = ((CityBusinessAdapterV2) parent.getAdapter()).getData();
            Log.d("data.size()",""+list.size());
            // With an empty data list, the Rect is left as passed in, so any remaining child, such
            // as a header or empty view, gets no inset.
            if (list.size() == 0) {
                return;
            }
        }
        StaggeredGridLayoutManager.LayoutParams sglm = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Span index 0 is treated as the left column and every other index as the right one, so
        // both halves of spacing meet in the middle: spacing 20 gives 10 + 10 = 20 px between the
        // columns. Top and bottom offsets are never set.
        int column = sglm.getSpanIndex() % spanCount;
        if (column == 0) {
            outRect.left = UIUtil.dp2px(12.0F);
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = UIUtil.dp2px(12.0F);
        }
    }
}
