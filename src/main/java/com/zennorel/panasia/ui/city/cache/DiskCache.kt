/*
 * Backs ICache with the database's news detail DAO. get emits the stored entity or completes
 * empty. put and clear run their writes on the IO scheduler and return without waiting.
 */
package com.zennorel.panasia.ui.city.cache

import android.annotation.SuppressLint
import com.zennorel.panasia.db.AppDatabaseInstance
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * @Description :数据库硬盘缓存
 */

class DiskCache : ICache {
    @SuppressLint("CheckResult")
    override fun get(key: String): Observable<NewsDetailEntity> {
        // The lookup runs on the subscribing thread, once per subscription, not when get is
        // called.
        return Observable.defer {
            Observable.create<NewsDetailEntity> {
                val entity = AppDatabaseInstance.instance.database.newsDetailDao.getNewsDetail(key)
                if (entity != null) {
                    it.onNext(entity)
                }
                it.onComplete()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun put(key: String, t: NewsDetailEntity?) {
        if (t != null) {
            // A get issued straight after put may run before this insert finishes.
            Observable.fromCallable {
                AppDatabaseInstance.instance.database.newsDetailDao.insertNewsDetail(t)
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    override fun clear(key: String) {
        Observable.fromCallable {
            AppDatabaseInstance.instance.database.newsDetailDao.deleteNewsDetail(key)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
