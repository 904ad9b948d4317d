/*
 * Rx mapping step that ignores the response contents. It deletes the locally stored news item
 * whose id was given to the constructor.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import io.reactivex.functions.Function

class RemoveInterest(private val newsId: String) : Function<ResultBean<Any>, Unit> {
    override fun apply(t: ResultBean<Any>) {
        DatabaseHelper.newsListDao.deleteNewsById(newsId)
    }
}
