/*
 * Provides the network fetch for the news detail cache. It requests source detail for the key at
 * the current screen width and unwraps each response to its data.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.utils.UIUtil

import io.reactivex.Observable

class SourceDetailCacheLoader : NewsDetailCacheLoader() {
    override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
        return ApiManager.panasiaService.getNewsSourceDetail(
            key,
            UIUtil.getScreenWidth()
        ).map { it.data }
    }
}
