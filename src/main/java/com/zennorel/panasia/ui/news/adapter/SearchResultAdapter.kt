package com.zennorel.panasia.ui.news.adapter

import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter

/**
 * The news found by a search, each title with the searched keyword highlighted
 * (highlight_title_spannable); no closable ads.
 */
class SearchResultAdapter : BaseNewsListAdapter() {
    /**
     * Video rows use the video layout here, as in the hot list.
     */
    override fun isVideoStyle(): Boolean = true

    /**
     * Ad rows in search results cannot be closed.
     */
    override fun isAdCloseable(): Boolean = false
}
