/*
 * Resolves head images by origin through an in-memory LRU cache, then the database DAO, then
 * optionally a network request whose results are saved back into both. A pending list stops
 * duplicate requests for the same origin and is cleared when each request ends.
 */
package com.zennorel.panasia.ui.chat.manager

import android.text.TextUtils
import androidx.collection.LruCache
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.db.AppDatabaseInstance
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HeadImgManager {
    /**
     * androidx LruCache counts each entry as size 1 unless sizeOf is overridden, so this bound is
     * 1,048,576 entries, not bytes.
     */
    private val mCache by lazy { LruCache<String, HeadImgBean>(1 * 1024 * 1024) }
    private val mDao by lazy { AppDatabaseInstance.instance.database.headImgDao }
    private val mRequsetList by lazy { mutableListOf<String>() }
    fun getHeadImg(origin: String, requestIfMissing: Boolean = false): HeadImgBean? {
        if (TextUtils.isEmpty(origin)) return null
        val cache = mCache.get(origin)
        if (cache != null) return cache

        val db = mDao.findByOrigin(origin)
        if (db != null) {
            mCache.put(db.origin, db)
            return db
        }

        // The request does not change this call's result; the image reaches later callers through
        // saveHeadImgs.
        if (requestIfMissing) {
            requestHeadImg(origin)
        }

        return null
    }

    fun saveHeadImgs(list: List<HeadImgBean>) {
        if (list.isNotEmpty()) {
            for (item in list) {
                mCache.put(item.origin, item)
                mDao.insert(item)
            }
        }
    }

    private fun requestHeadImg(origin: String) {
        if (mRequsetList.contains(origin)) return
        mRequsetList.add(origin)
        // saveHeadImgs runs inside map on the io scheduler, so cache and DAO writes happen off the
        // main thread; the origin leaves the pending list on success and on error, so a later miss
        // can retry.
        ApiManager.panasiaService.getHeadImg(origin)
                .map {
                    saveHeadImgs(it.data.list)
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mRequsetList.remove(origin) }, { mRequsetList.remove(origin) })
    }

}
