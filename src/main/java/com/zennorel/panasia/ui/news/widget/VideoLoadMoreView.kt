package com.zennorel.panasia.ui.news.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.zennorel.panasia.R

/**
 * The load-more row under the video list: loading, failed (tap to retry) and the end of the list.
 */
class VideoLoadMoreView : LoadMoreView() {
    /**
     * The three ids below must be views in this layout; the base class shows one of them for each
     * state.
     */
    override fun getLayoutId(): Int = R.layout.view_video_load_more

    override fun getLoadingViewId(): Int = R.id.video_load_more_loading

    override fun getLoadFailViewId(): Int = R.id.video_load_more_fail

    override fun getLoadEndViewId(): Int = R.id.video_load_more_end
}
