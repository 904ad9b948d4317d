/*
 * Formats every news item of a list response in place and returns the same result object, so it
 * can serve as an RxJava map step, as the hot list uses it.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.ext.formatNewsItem
import io.reactivex.functions.Function

object PrepareNewsListFunction : Function<ResultBean<BaseListBean<NewsListBean>>, ResultBean<BaseListBean<NewsListBean>>> {
    override fun apply(result: ResultBean<BaseListBean<NewsListBean>>): ResultBean<BaseListBean<NewsListBean>> {
        return prepareNewsList(result)
    }

    private fun prepareNewsList(it: ResultBean<BaseListBean<NewsListBean>>): ResultBean<BaseListBean<NewsListBean>> {
        val dataBean = it.data

        // An empty list leaves the result untouched.
        dataBean.list.forEach {
            // 格式化新闻条目
            formatNewsItem(it)
        }

        // 返回 bean
        return it
    }
}
