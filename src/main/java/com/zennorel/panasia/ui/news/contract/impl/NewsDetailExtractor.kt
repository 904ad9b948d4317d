/*
 * Unwraps a news detail response, so later stages receive only its data entity.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity

import io.reactivex.functions.Function

object NewsDetailExtractor : Function<ResultBean<NewsDetailEntity>, NewsDetailEntity> {
    override fun apply(it: ResultBean<NewsDetailEntity>): NewsDetailEntity {
        return it.data
    }
}
