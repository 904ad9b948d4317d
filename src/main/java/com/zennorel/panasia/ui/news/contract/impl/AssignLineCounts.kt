/*
 * Rewrites a news page in place, storing a title-based line count on each item whose itemType is
 * 300, and returns the same result.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.ext.computeLineCount
import com.zennorel.panasia.ui.news.model.NewsBean

import io.reactivex.functions.Function

object AssignLineCounts : Function<ResultBean<NewsBean>, ResultBean<NewsBean>> {
    override fun apply(it: ResultBean<NewsBean>): ResultBean<NewsBean> {
        for (news in it.data.list) {
            if (news.itemType == 300) {
                // If title is null, !! throws, and the mapping ends the stream with an error.
                news.line_count = news.title?.computeLineCount()!!
            }
        }
        return it
    }
}
