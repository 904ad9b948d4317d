// Stand-in for PinnedSectionItemDecoration (PinnedHeaderItemDecoration): draws the header row (the
// item of the pinned view type) of the section at the top of the list, pinned while its section
// scrolls, pushed up by the next header.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mPinnedHeaderType;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedHeaderType = builder.pinnedHeaderType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = first; i >= 0; i--) {
            if (i < adapter.getItemCount() && adapter.getItemViewType(i) == mPinnedHeaderType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;
        if (mHeaderHolder == null) {
            mHeaderHolder = adapter.createViewHolder(parent, mPinnedHeaderType);
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
        View header = mHeaderHolder.itemView;
        if (headerPosition != mHeaderPosition) {
            adapter.bindViewHolder(mHeaderHolder, headerPosition);
            mHeaderPosition = headerPosition;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == mPinnedHeaderType) {
                if (child.getTop() < header.getMeasuredHeight()) offset = child.getTop() - header.getMeasuredHeight();
                break;
            }
        }
        int save = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Takes only the header view type, with none of the library builder's options such as a
     * divider, click ids or a header click listener.
     */
    public static class Builder {
        private final int pinnedHeaderType;

        public Builder(int pinnedHeaderType) {
            this.pinnedHeaderType = pinnedHeaderType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
