/*
 * Receives a loaded news detail entity and leaves it unused.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.ui.city.entity.NewsDetailEntity

import io.reactivex.functions.Consumer

object LoadMoreDetailHandler : Consumer<NewsDetailEntity> {
    override fun accept(entity: NewsDetailEntity) {
    }
}
