// Stand-in for BaseRecyclerViewAdapterHelper 2.x (loadmore.SimpleLoadMoreView): the default load-more
// row (layout quick_view_load_more in src/main/res).
package com.chad.library.adapter.base.loadmore;

import com.zennorel.business.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
