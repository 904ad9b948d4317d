// Stand-in for LoadMoreWrapper (com.github.nukc.LoadMoreWrapper.LoadMoreAdapter): the wrapped
// adapter's rows plus one footer row. The footer shows loading and calls the listener when bound,
// or shows "no more" / "failed, tap to retry".
package com.github.nukc.LoadMoreWrapper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_FOOTER = -404;
    static final String TEXT_LOADING = "Loading…";
    static final String TEXT_NO_MORE = "No more";
    static final String TEXT_FAILED = "Load failed, tap to retry";

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** Handed to the listener: the page loader turns loading more off once the last page came. */
    public class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        public boolean getLoadMoreEnabled() {
            return mLoadMoreEnabled;
        }
    }

    private final RecyclerView.Adapter mAdapter;
    private final Enabled mEnabled = new Enabled();
    private OnLoadMoreListener mListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMoreEnabled;
    private boolean mLoadFailed;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadFailed = false;
        notifyFooter();
    }

    public boolean getLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        mShowNoMoreEnabled = enabled;
        notifyFooter();
    }

    public void setLoadFailed(boolean failed) {
        mLoadFailed = failed;
        notifyFooter();
    }

    public RecyclerView.Adapter getOriginalAdapter() {
        return mAdapter;
    }

    private boolean hasFooter() {
        return mLoadMoreEnabled || mShowNoMoreEnabled || mLoadFailed;
    }

    private void notifyFooter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mAdapter.getItemCount() && hasFooter()) return TYPE_FOOTER;
        return mAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) { };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            mAdapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (mLoadFailed) {
            footer.setText(TEXT_FAILED);
            footer.setOnClickListener(v -> {
                setLoadFailed(false);
                setLoadMoreEnabled(true);
            });
        } else if (mLoadMoreEnabled) {
            footer.setText(TEXT_LOADING);
            footer.setOnClickListener(null);
            if (mListener != null) footer.post(() -> mListener.onLoadMore(mEnabled));
        } else {
            footer.setText(TEXT_NO_MORE);
            footer.setOnClickListener(null);
        }
    }
}
