/*
 * Configures the shared news list adapter: video style is always on, and ads can be closed only
 * when showHeader is true, which is the default.
 */
package com.zennorel.panasia.ui.news.adapter

import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter

class NewsListAdapter : BaseNewsListAdapter {
    private var showHeader = true

    @JvmOverloads
    constructor(showHeader: Boolean = true) {
        this.showHeader = showHeader
    }

    override fun isAdCloseable(): Boolean {
        return showHeader
    }

    override fun isVideoStyle(): Boolean {
        return true
    }
}
