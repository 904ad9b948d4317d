package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.NewsBean
import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Function

/**
 * Removes from the new page every item whose newsId already appears in existingList; the page list
 * is changed in place.
 */
class RemoveDuplicateNews(private val existingList: List<NewsListBean>) :
    Function<ResultBean<NewsBean>, ResultBean<NewsBean>> {
    override fun apply(it: ResultBean<NewsBean>): ResultBean<NewsBean> {
        //插入去重
        val lists = it.data.list
        val newsIterator = lists.iterator()
        while (newsIterator.hasNext()) {
            val existIterator = existingList.iterator()
            val newsList = newsIterator.next()
            // The scan stops at the first match, so an item is removed at most once even when
            // several existing entries share its id.
            while (existIterator.hasNext()) {
                val existNewsList = existIterator.next()
                if (existNewsList.newsId == newsList.newsId) {
                    newsIterator.remove()
                    LogUtils.d("red_wall_getNewsList", "--loadMoreNewsList---map---remove")
                    break
                }
            }
        }
        return it
    }
}
