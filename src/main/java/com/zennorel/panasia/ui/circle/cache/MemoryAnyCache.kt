/*
 * Holds one shared in-memory LRU map from string keys to any object, reached through getInstance.
 * A read hit emits the value and then completes, a miss only completes, and putCache drops null
 * values.
 */
package com.zennorel.panasia.ui.circle.cache

import androidx.collection.LruCache
import io.reactivex.Observable

class MemoryAnyCache {

    private var cache: LruCache<String, Any>? = LruCache(2048 * 1024)


    fun getCachedValue(key: String): Observable<Any> {
        return Observable.create { emitter ->
            val any = cache?.get(key)
            if (any != null) {
                emitter.onNext(any)
            }
            emitter.onComplete()
        }
    }


    fun putCache(key: String, any: Any?) {
        if (any != null) {
            cache?.remove(key)
            cache?.put(key, any)
        }
    }

    fun removeCache(key: String) {
        cache?.remove(key)
    }

    companion object {

        private var instance: MemoryAnyCache? = null

        fun getInstance(): MemoryAnyCache {
            if (instance == null) {
                synchronized(MemoryAnyCache::class.java) {
                    if (instance == null) {
                        instance = MemoryAnyCache()
                    }
                }
            }
            return instance!!
        }
    }
}
