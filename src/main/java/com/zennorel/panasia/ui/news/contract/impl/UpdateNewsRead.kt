/*
 * Single source that saves the given news item to the local table when subscribed, then emits
 * Unit.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.NewsListBean
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UpdateNewsRead(private val bean: NewsListBean) : SingleOnSubscribe<Unit> {
    override fun subscribe(e: SingleEmitter<Unit>) {
        // If the update throws, onSuccess is skipped and Single.create reports the exception as an
        // error.
        DatabaseHelper.newsListDao.updateNewsList(bean)
        e.onSuccess(Unit)
    }
}
