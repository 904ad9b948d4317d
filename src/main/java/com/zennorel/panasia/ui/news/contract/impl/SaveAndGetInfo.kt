/*
 * Rx mapping step that writes the news info from a detail response into the local news list table.
 * It then emits that same info object downstream.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.NewsDetailBean
import io.reactivex.functions.Function

object SaveAndGetInfo : Function<ResultBean<NewsDetailBean>, NewsListBean> {


    override fun apply(t: ResultBean<NewsDetailBean>): NewsListBean {

        val data = t.data
        val newsListDao = DatabaseHelper.newsListDao
        newsListDao.updateNewsList(data.info)
        return t.data.info

    }

}
