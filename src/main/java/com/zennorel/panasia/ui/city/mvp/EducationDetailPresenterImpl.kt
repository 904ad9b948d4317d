/*
 * Presenter for an education detail screen, with one call that loads the detail record and another
 * that loads its content through a cache-then-refresh chain. The content chain shows whatever the
 * cache loader emits, asks the server whether a cached copy needs updating, and only then
 * refetches from the network. Stop signals travel as errors wrapping an entity or a state, and the
 * error handler filters them out before real API errors reach the view.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.business.base.RxSimpleThrowable
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.cache.DiskCache
import com.zennorel.panasia.ui.city.cache.MemoryCache
import com.zennorel.panasia.ui.city.contract.EducationDetailContract
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState

import io.reactivex.Observable

class EducationDetailPresenterImpl : BaseMvpBridgePresenterImpl<EducationDetailContract.View>(), EducationDetailContract.Presenter {
    /**
     * One loader serves this presenter, and both the first load and the refetch in
     * handleDetailState go through it.
     */
    private val cacheLoader = EducationDetailCacheLoader()

    override fun loadSchoolDetail(id: String) {
        ApiManager.panasiaService.getEducationDetail(id)
                .simpleBridgeSubscribe {
                    mView?.getEducationDetailFinish(it.data)
                }

    }

    /**
     * Each emission is shown on the main thread first, so cached content appears before the
     * freshness check finishes. The stream then moves back to the network scheduler for the
     * follow-up requests.
     */
    override fun loadSchoolDetailContent(id: String) {
        addSubscription(
                cacheLoader.load(id)
                        .observeOn(defaultMainThreadScheduler())
                        .doOnNext { handleSchoolDetailContent(it as NewsDetailEntity) }
                        .observeOn(defaultNetworkScheduler())
                        .subscribeOn(defaultNetworkScheduler())
                        .flatMap(SchoolNewsDetailStateFunction(id))
                        .flatMap { handleDetailState(it, id) }
                        .compose(applyNetworkSchedulers())
                        .subscribe(
                                { handleSchoolDetailContent(it as NewsDetailEntity) },
                                {
                                    val err = RxSimpleThrowable.get<Any>(it)
                                    // An entity or state here comes from the chain's own
                                    // RxSimpleThrowable.create calls. It means either the content
                                    // came fresh from the network or it needs no update, so
                                    // nothing is reported.
                                    if (err !is NewsDetailEntity) {
                                        if (err !is NewsDetailState) {
                                            it.apiError {
                                                // 5004: the content was deleted on the server, drop it from both caches
                                                if (it.code == 5004) {
                                                    MemoryCache.instance?.clear(id)
                                                    DiskCache().clear(id)
                                                    mView?.onSchoolDetailDelete()
                                                } else {
                                                    mView?.getSchoolDetailContentFail()
                                                }
                                                mView?.showError(it.message)
                                            }
                                        }
                                    }
                                })
        )

    }

    private fun handleDetailState(it: ResultBean<NewsDetailState>, id: String): Observable<NewsDetailEntity> {
        // Only is_update == 1 triggers a network refetch. Any other value, such as 0, ends the
        // chain with the wrapped state, which the error handler ignores.
        if (it.data.is_update == 1) {
            return cacheLoader.getNetWork(id)
        }
        return Observable.error(RxSimpleThrowable.create(it.data))
    }

    private fun handleSchoolDetailContent(entity: NewsDetailEntity) {
        mView?.getSchoolDetailContentSuccess(entity)
    }
}
