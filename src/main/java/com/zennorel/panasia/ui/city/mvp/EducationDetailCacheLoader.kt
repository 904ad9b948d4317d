/*
 * Specializes the news detail cache loader for education content by supplying its network source.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.ui.city.cache.NewsDetailCacheLoader
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.utils.UIUtil

import io.reactivex.Observable

class EducationDetailCacheLoader : NewsDetailCacheLoader() {
    override fun fetchFromNetwork(key: String): Observable<NewsDetailEntity> {
        // Requests the content for the key at the current screen width, then strips the ResultBean
        // wrapper through NewsDetailExtractor.
        return ApiManager.panasiaService.getEducationDetailContent(key, UIUtil.getScreenWidth())
                .map(NewsDetailExtractor)
    }
}
