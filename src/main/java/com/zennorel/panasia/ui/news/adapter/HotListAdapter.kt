package com.zennorel.panasia.ui.news.adapter

import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter

/**
 * The rows of the hot news screen: news of every style, videos playing in place, no closable ads.
 */
class HotListAdapter : BaseNewsListAdapter() {
    /**
     * Video rows are played inside this list.
     */
    override fun isVideoStyle(): Boolean = true

    /**
     * Ad rows in this list show no close option.
     */
    override fun isAdCloseable(): Boolean = false
}
