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
            // The scan goes on after a match, so a second existing entry with the same id calls
            // remove again on the same item, which the iterator rejects.
            while (existIterator.hasNext()) {
                val existNewsList = existIterator.next()
                if (existNewsList.newsId == newsList.newsId) {
                    newsIterator.remove()
                    LogUtils.d("red_wall_getNewsList", "--loadMoreNewsList---map---remove")
                }
            }
        }
        return it
    }
}
