// Stand-in for vlayout (com.alibaba.android.vlayout.DelegateAdapter), androidx based: one
// RecyclerView adapter made of sub adapters, each a block laid out by its own LayoutHelper.
package com.alibaba.android.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal, List<Object> payloads) {
            onBindViewHolderWithOffset(holder, position, offsetTotal);
        }
    }

    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Entry> mEntries = new ArrayList<>();
    private final SparseArray<Entry> mTypeOwners = new SparseArray<>();
    private int mTypeCounter = 0;

    private final class Entry extends RecyclerView.AdapterDataObserver {
        final Adapter adapter;
        final LayoutHelper helper;
        int start;
        final SparseArray<Integer> localTypes = new SparseArray<>();
        final SparseArray<Integer> globalTypes = new SparseArray<>();

        Entry(Adapter adapter) {
            this.adapter = adapter;
            this.helper = adapter.onCreateLayoutHelper();
        }

        @Override
        public void onChanged() {
            updateRanges();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateRanges();
            notifyItemRangeChanged(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateRanges();
            notifyItemRangeChanged(start + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateRanges();
            notifyItemRangeInserted(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateRanges();
            notifyItemRangeRemoved(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateRanges();
            notifyDataSetChanged();
        }
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, true);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    private void updateRanges() {
        List<LayoutHelper> helpers = new ArrayList<>();
        int start = 0;
        for (Entry entry : mEntries) {
            entry.start = start;
            entry.helper.setItemCount(entry.adapter.getItemCount());
            start += entry.helper.getItemCount();
            helpers.add(entry.helper);
        }
        mLayoutManager.setLayoutHelpers(helpers);
    }

    @SuppressWarnings("unchecked")
    public void setAdapters(List<Adapter> adapters) {
        for (Entry entry : mEntries) entry.adapter.unregisterAdapterDataObserver(entry);
        mEntries.clear();
        mTypeOwners.clear();
        for (Adapter adapter : adapters) {
            Entry entry = new Entry(adapter);
            adapter.registerAdapterDataObserver(entry);
            mEntries.add(entry);
        }
        updateRanges();
        notifyDataSetChanged();
    }

    public void addAdapters(int position, List<Adapter> adapters) {
        List<Adapter> all = currentAdapters();
        position = Math.max(0, Math.min(position, all.size()));
        all.addAll(position, adapters);
        setAdapters(all);
    }

    public void addAdapters(List<Adapter> adapters) {
        addAdapters(mEntries.size(), adapters);
    }

    public void addAdapter(int position, Adapter adapter) {
        addAdapters(position, Collections.singletonList(adapter));
    }

    public void addAdapter(Adapter adapter) {
        addAdapters(Collections.singletonList(adapter));
    }

    public void removeAdapter(Adapter adapter) {
        List<Adapter> all = currentAdapters();
        if (all.remove(adapter)) setAdapters(all);
    }

    public void removeAdapter(int index) {
        List<Adapter> all = currentAdapters();
        if (index >= 0 && index < all.size()) {
            all.remove(index);
            setAdapters(all);
        }
    }

    public void clear() {
        setAdapters(new ArrayList<Adapter>());
    }

    private List<Adapter> currentAdapters() {
        List<Adapter> all = new ArrayList<>();
        for (Entry entry : mEntries) all.add(entry.adapter);
        return all;
    }

    public int getAdaptersCount() {
        return mEntries.size();
    }

    public Adapter findAdapterByIndex(int index) {
        return index >= 0 && index < mEntries.size() ? mEntries.get(index).adapter : null;
    }

    private Entry findEntry(int position) {
        for (Entry entry : mEntries) {
            if (position >= entry.start && position < entry.start + entry.helper.getItemCount()) return entry;
        }
        return null;
    }

    /** The position inside its sub adapter of the item at this overall position, or -1. */
    public int findOffsetPosition(int absolutePosition) {
        Entry entry = findEntry(absolutePosition);
        return entry == null ? -1 : absolutePosition - entry.start;
    }

    public Pair<RecyclerView.AdapterDataObserver, Adapter> findAdapterByPosition(int position) {
        Entry entry = findEntry(position);
        return entry == null ? null : new Pair<RecyclerView.AdapterDataObserver, Adapter>(entry, entry.adapter);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Entry entry : mEntries) count += entry.helper.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Entry entry = findEntry(position);
        if (entry == null) return RecyclerView.INVALID_TYPE;
        int local = entry.adapter.getItemViewType(position - entry.start);
        int global;
        if (mHasConsistItemType) {
            global = local;
        } else {
            Integer known = entry.globalTypes.get(local);
            global = known != null ? known : ++mTypeCounter;
            entry.globalTypes.put(local, global);
        }
        entry.localTypes.put(global, local);
        mTypeOwners.put(global, entry);
        return global;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Entry entry = mTypeOwners.get(viewType);
        if (entry == null) throw new IllegalStateException("no sub adapter for view type " + viewType);
        return entry.adapter.onCreateViewHolder(parent, entry.localTypes.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entry entry = findEntry(position);
        if (entry == null) return;
        entry.adapter.onBindViewHolder(holder, position - entry.start);
        entry.adapter.onBindViewHolderWithOffset(holder, position - entry.start, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Entry entry = findEntry(position);
        if (entry == null) return;
        entry.adapter.onBindViewHolder(holder, position - entry.start, payloads);
        entry.adapter.onBindViewHolderWithOffset(holder, position - entry.start, position, payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Entry entry = mTypeOwners.get(holder.getItemViewType());
        if (entry != null) entry.adapter.onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Entry entry = mTypeOwners.get(holder.getItemViewType());
        if (entry != null) entry.adapter.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Entry entry = mTypeOwners.get(holder.getItemViewType());
        if (entry != null) entry.adapter.onViewDetachedFromWindow(holder);
    }
}
