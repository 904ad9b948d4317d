/*
 * Holds news details in an LRU map behind a lazily created shared instance. Any cached entry is
 * returned with no expiry check and no change to its data source.
 */
package com.zennorel.panasia.ui.city.cache

import androidx.collection.LruCache
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import io.reactivex.Observable

/**
 * @Description :内存缓存
 */
@Deprecated("使用MemoryCache")
class NewsDetailMemoryCache : ICache {


    private var cache: LruCache<String, NewsDetailEntity>?

    init {
        cache = LruCache(1024 * 1024 * 3)
    }

    override fun get(key: String): Observable<NewsDetailEntity> {
        return Observable.create {
            val result = cache?.get(key)
            // A miss completes empty rather than signalling an error.
            if (result != null) {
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
        var instance: NewsDetailMemoryCache? = null
            get() {
                // Double-checked locking: only the first caller to find it null inside the lock
                // creates the instance, and later calls return the stored one.
                if (field == null) {
                    synchronized(NewsDetailMemoryCache::class.java) {
                        if (field == null) {
                            instance = NewsDetailMemoryCache()
                        }
                    }
                }
                return field
            }
            private set
    }

}
