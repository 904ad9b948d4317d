/*
 * Lets through only news items whose type equals 1, and drops all other types.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.ui.circle.model.NewsListBean

import io.reactivex.functions.Predicate

object NewsTypeOneFilter : Predicate<NewsListBean> {
    override fun test(it: NewsListBean): Boolean {
        return it.type == 1
    }
}
