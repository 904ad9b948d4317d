/*
 * Receives a news detail entity and does nothing with it.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.ui.city.entity.NewsDetailEntity

import io.reactivex.functions.Consumer

object RecommendDetailHandler : Consumer<NewsDetailEntity> {
    override fun accept(entity: NewsDetailEntity) {
    }
}
