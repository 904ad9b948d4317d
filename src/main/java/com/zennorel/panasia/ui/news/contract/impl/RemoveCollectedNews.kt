/*
 * When a response arrives, writes the held news row through updateNewsList, then passes the
 * response on unchanged.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean

import io.reactivex.functions.Function

class RemoveCollectedNews(private val bean: NewsListBean) :
    Function<ResultBean<Any>, ResultBean<Any>> {
    override fun apply(it: ResultBean<Any>): ResultBean<Any> {
        DatabaseHelper.newsListDao.updateNewsList(bean)
        return it
    }
}
