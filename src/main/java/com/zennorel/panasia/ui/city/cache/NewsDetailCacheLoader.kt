/*
 * Loads one news detail by trying the memory cache first and falling back to fetchFromNetwork,
 * which subclasses supply. Network results are stamped with the fetch time and source, then stored
 * in the memory cache, so later loads within the expiry come from memory.
 */
package com.zennorel.panasia.ui.city.cache

import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * @Description :缓存获取类
 */

abstract class NewsDetailCacheLoader {

    fun load(key: String): Observable<NewsDetailEntity> {
        // concat subscribes to the network source only after the memory source completes empty.
        // firstElement stops after the first entity, so a memory hit makes no request.
        return Observable.concat(
            getMemory(key),
            getNetWork(key)
        )
            .firstElement()
            .toObservable()
    }

    private fun getMemory(key: String): Observable<NewsDetailEntity>? {
        return MemoryCache.instance?.get(key)
            ?.doOnNext {
                LogUtils.d(NewsDetailCacheLoader::class.java.simpleName, "from memory,news_id is = ${it.news_id}")
            }
    }

    // 磁盘缓存查询，load() 未使用
    private fun getDisc(key: String): Observable<NewsDetailEntity>? {
        return DiskCache().get(key)
            .doOnNext {
                it.dataSource = NewsDataSourceEnum.DiskCache
                LogUtils.d(NewsDetailCacheLoader::class.java.simpleName, "from disc,news_id is = ${it.news_id}")
            }
    }

    fun getNetWork(key: String): Observable<NewsDetailEntity> {
        return fetchFromNetwork(key)
            .doOnNext {
                // MemoryCache compares this timestamp against the expiry.
                it.refreshTime = System.currentTimeMillis().toString()
                it.dataSource = NewsDataSourceEnum.Network
                LogUtils.d(NewsDetailCacheLoader::class.java.simpleName, "from network,news_id is = ${it.news_id}")
            }
            .compose(cachMap)
    }

    val cachMap: ObservableTransformer<NewsDetailEntity, NewsDetailEntity>
        get() = ObservableTransformer { upstream ->
            upstream.map {
                // Stored under the entity's news_id, so load finds it later only when that equals
                // the requested key.
                MemoryCache.instance?.put(it.news_id, it)
                LogUtils.d(NewsDetailCacheLoader::class.java.simpleName, "memoryCache?.put,news_id is = ${it.news_id}")
                it
            }
        }

    abstract fun fetchFromNetwork(key: String): Observable<NewsDetailEntity>

}
