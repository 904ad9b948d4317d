/*
 * Unwraps a news detail response to its entity, and is shared by the education detail loader's
 * network fetch.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity

import io.reactivex.functions.Function

object NewsDetailExtractor : Function<ResultBean<NewsDetailEntity>, NewsDetailEntity> {
    override fun apply(it: ResultBean<NewsDetailEntity>): NewsDetailEntity {
        return it.data
    }
}
