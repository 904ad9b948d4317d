/*
 * Keeps news details in an in-process LRU map behind a lazily created shared instance. An entry is
 * served only while its age stays within the expiry read from newsHelper's local index bean.
 */
package com.zennorel.panasia.ui.city.cache

import androidx.collection.LruCache
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ui.city.entity.NewsDataSourceEnum
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable

/**
 * @Description :内存缓存
 */

class MemoryCache : ICache {
    /**
     * With LruCache's default entry size of one, this limit is 3,145,728 entries, not bytes.
     */
    private var cache: LruCache<String, NewsDetailEntity>? = LruCache(1024 * 1024 * 3)

    override fun get(key: String): Observable<NewsDetailEntity> {
        return Observable.create {
            val result = cache?.get(key)
            val cruTime = System.currentTimeMillis()
            LogUtils.d(
                "NewsDetailCacheLoader",
                "cruTime:$cruTime---result.refreshTime:${result?.refreshTime}---img_expire_time:${newsHelper.getLocalIndexBean()?.img_expire_time}"
            )
            // Age is now minus refreshTime, and a null refreshTime counts as 0. A missing expiry
            // also counts as 0, so then only entries stamped at or after now pass. Example: stored
            // at 1000, now 1500, expiry 600 gives 500 ≤ 600, so the entry is emitted.
            if (result != null && cruTime - (result.refreshTime?.toLong() ?: 0)
                <= (newsHelper.getLocalIndexBean()?.img_expire_time ?: 0)
            ) {
                result.dataSource = NewsDataSourceEnum.Memory
                it.onNext(result)
            }
            it.onComplete()
        }
    }

    override fun put(key: String, t: NewsDetailEntity?) {
        if (t != null) {
            cache?.remove(key)
            cache?.put(key, t)
        }
    }

    override fun clear(key: String) {
        cache?.remove(key)
    }

    companion object {
        var instance: MemoryCache? = null
            get() {
                if (field == null) {
                    synchronized(MemoryCache::class.java) {
                        if (field == null) {
                            instance = MemoryCache()
                        }
                    }
                }
                return field
            }
            private set

    }

}
