/*
 * These are the methods every cache here implements: get emits at most one entity, put ignores
 * null, and clear drops a key.
 */
package com.zennorel.panasia.ui.city.cache

import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import io.reactivex.Observable

/**
 * @Description :缓存基本类接口
 */

interface ICache {

    fun get(key: String): Observable<NewsDetailEntity>

    fun put(key: String, t: NewsDetailEntity?)

    fun clear(key: String)

}
