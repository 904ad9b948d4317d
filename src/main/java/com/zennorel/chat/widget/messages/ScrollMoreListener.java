/*
 * Turns RecyclerView scroll events into paging requests on a MsgListAdapter, choosing the
 * direction by the sign of the vertical delta. A negative delta near the end of the list calls
 * onLoadMore. A positive delta with position 0 visible calls onUpLoadMore, at most once every 2
 * seconds. Each direction is latched by its own flag, so it fires once until the caller reports
 * completion through loadmoreFinish or upLoadmoreFinish. forbidScrollToRefresh blocks only the
 * negative-delta path.
 */
package com.zennorel.chat.widget.messages;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

public class ScrollMoreListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLayoutManager;
    /**
     * Set when onLoadMore is issued and cleared only by loadmoreFinish; isLoadmore exposes it.
     */
    private boolean mLoading = false;
    private boolean mUpLoading = false;
    private boolean mDisable = false;
    private static final int visibleThreshold = 10;
    private MsgListAdapter mAdapter;

    private long last_upload_time = 0;

    public ScrollMoreListener(LinearLayoutManager layoutManager, MsgListAdapter adapter) {
        mLayoutManager = layoutManager;
        this.mAdapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mAdapter == null) {
            return;
        }
        if (dy < 0) {//向上滑动
            int totalItemCount = mLayoutManager.getItemCount();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            if (mDisable) {
                return;
            }
            // With 50 items, a last visible position of 41 gives 51 > 50 and loads, while position
            // 40 gives 50 and does not. The current item count is passed to the adapter as the
            // argument.
            if (!mLoading && lastVisibleItem + visibleThreshold > totalItemCount) {
                mLoading = true;
                mAdapter.onLoadMore(totalItemCount);
            }

        } else if (dy > 0) {//向下滑
            if (mUpLoading) {
                return;
            }
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            // throttle: at most one up-load request every 2 seconds
            if (firstVisibleItem == 0 && System.currentTimeMillis() - last_upload_time > 2000) {
                last_upload_time = System.currentTimeMillis();
                // Stays set until upLoadmoreFinish, so later downward scrolls return early even
                // after 2 seconds pass.
                mUpLoading = true;
                mAdapter.onUpLoadMore();
                LogUtils.d("charco", "上拉加载更多");
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    public void forbidScrollToRefresh(boolean isForbid) {
        mDisable = isForbid;
    }

    public void loadmoreFinish() {
        mLoading = false;
    }

    public boolean isLoadmore() {
        return mLoading;
    }

    public void upLoadmoreFinish() {
        mUpLoading = false;
    }

    interface OnLoadMoreListener {
        void onLoadMore(int maxId);
    }

}
