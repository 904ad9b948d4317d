/*
 * Holds parsed emoji maps in a process-wide LruCache keyed by string, reached through a lazily
 * created singleton. Readers call getIcons, writers replace an entry with putIcons, and
 * removeIcons drops one.
 */
package com.zennorel.business.emoji.cache

import android.util.LruCache

import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.core.AwesomeQlyApplication

import java.io.IOException

import javax.xml.parsers.ParserConfigurationException

import org.xml.sax.SAXException

class EmojiCache {

    companion object {

        private var instance: EmojiCache? = null

        /**
         * The first call creates the shared instance. The second null check inside the lock stops
         * two threads that both saw null from each creating one.
         */
        fun getInstance() : EmojiCache {
            if (instance == null) {
                synchronized(EmojiCache::class.java) {
                    if (instance == null) {
                        instance = EmojiCache()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * LruCache's default entry size is one, so the 1024 * 1024 limit counts maps, not bytes.
     */
    private var cache: LruCache<String, LinkedHashMap<String, EmojiIcon>>? = LruCache(1024 * 1024)

    // Falls back to parsing the bundled emoji list when nothing is cached under the key.
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun getIcons(key: String): LinkedHashMap<String, EmojiIcon> {
        // The fallback result is not stored, so each miss parses the XML again until putIcons is
        // called.
        return cache?.get(key) ?: EmojiIcon.loadIcons(AwesomeQlyApplication.instance)
    }

    fun putIcons(key: String, map: LinkedHashMap<String, EmojiIcon>?) {
        // A null map is ignored, and any existing entry stays in place.
        if (map != null) {
            cache?.remove(key)
            cache?.put(key, map)
        }
    }

    fun removeIcons(key: String) {
        cache?.remove(key)
    }
}
