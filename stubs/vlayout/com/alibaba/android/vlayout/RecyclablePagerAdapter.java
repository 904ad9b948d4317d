// Stand-in for vlayout (com.alibaba.android.vlayout.RecyclablePagerAdapter), androidx based: a
// ViewPager adapter whose pages are RecyclerView holders taken from (and given back to) a pool.
package com.alibaba.android.vlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclablePagerAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {
    private final RecyclerView.Adapter<VH> mAdapter;
    private final RecyclerView.RecycledViewPool mRecycledViewPool;

    public RecyclablePagerAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView.RecycledViewPool pool) {
        mAdapter = adapter;
        mRecycledViewPool = pool;
    }

    @Override
    public abstract int getCount();

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o instanceof RecyclerView.ViewHolder && ((RecyclerView.ViewHolder) o).itemView == view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        int itemViewType = getItemViewType(position);
        RecyclerView.ViewHolder holder = mRecycledViewPool.getRecycledView(itemViewType);
        if (holder == null) holder = mAdapter.createViewHolder(container, itemViewType);
        onBindViewHolder((VH) holder, position);
        container.addView(holder.itemView, new androidx.viewpager.widget.ViewPager.LayoutParams());
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            container.removeView(holder.itemView);
            mRecycledViewPool.putRecycledView(holder);
        }
    }
}
