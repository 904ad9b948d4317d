/*
 * Keeps lists of id strings in one LruCache reached through getInstance, which creates the single
 * instance lazily inside a lock on the class. putFollows stores a whole list under any key.
 * addFollow and removeFollow edit only the list under selfMediaTagKey in place, so they do nothing
 * until a list has been put under that key.
 */
package com.zennorel.panasia.ui.news.cache

import androidx.collection.LruCache

class NewsFollowCacheLoader : IFollowCache {
    /**
     * With LruCache's default sizeOf each entry counts as 1, so this limit is 3145728 lists, not
     * bytes.
     */
    private var cache: LruCache<String, MutableList<String>>? = LruCache(3145728)


    override fun getFollows(key: String): MutableList<String>? {
        return cache?.get(key)
    }

    override fun putFollows(key: String, list: MutableList<String>?) {
        if (list != null) {
            cache?.remove(key)//若有则删除置于尾部
            cache?.put(key, list)
        }
    }

    /**
     * A missing list means nothing is added, and a full scan skips duplicates: for example, [a, b]
     * plus b stays [a, b].
     */
    override fun addFollow(id: String) {
        var canAdd = true
        val list = cache?.get(selfMediaTagKey)
        if (list != null) {
            list.forEach {
                if (id == it) {
                    canAdd = false
                }
            }
        }
        if (list != null && canAdd)
            list.add(id)
    }

    override fun removeFollow(id: String) {
        val list = cache?.get(selfMediaTagKey)
        if (list != null && list.size > 0) {
            list.remove(id)
        }
    }

    override fun removeFollows(key: String) {
        cache?.remove(key)
    }

    companion object {

        private var instance: NewsFollowCacheLoader? = null
        const val selfMediaTagKey = "self_media_tag"//关注的自媒体id列表在缓存中的key

        fun getInstance(): NewsFollowCacheLoader? {
            if (instance == null) {
                synchronized(NewsFollowCacheLoader::class.java) {
                    if (instance == null) {
                        instance = NewsFollowCacheLoader()
                    }
                }
            }
            return instance
        }
    }
}
