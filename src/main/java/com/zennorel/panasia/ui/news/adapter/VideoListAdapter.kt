package com.zennorel.panasia.ui.news.adapter

import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter

/**
 * Uses the base news list with both the video style and ad closing turned off.
 */
class VideoListAdapter : BaseNewsListAdapter() {

    override fun isVideoStyle(): Boolean {
        return false
    }

    override fun isAdCloseable(): Boolean {
        return false
    }
}
