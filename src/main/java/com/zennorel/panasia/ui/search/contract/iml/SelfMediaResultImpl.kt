/*
 * Backs the self-media search screen: it loads paged results, follows or unfollows a member, and
 * writes a member's focus state through newsListDao. Network and database work both pass through
 * applyNetworkSchedulers before being subscribed. Each result or failure is reported to the view
 * through mView?, so nothing is shown when no view is attached.
 */
package com.zennorel.panasia.ui.search.contract.iml

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoBean
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoModel
import com.zennorel.panasia.ui.search.contract.SelfMediaofoResultContrat
import io.reactivex.Observable

class SelfMediaResultImpl : BaseMvpBridgePresenterImpl<SelfMediaofoResultContrat.View>(),
    SelfMediaofoResultContrat.Presenter {
    override fun loadSearch(keyword: String, pageNumer: Int) {
        val subscribe: Observable<ResultBean<SelfMediafoModel>> =
            ApiManager.panasiaService.getSearchSelfModiaList(keyword, pageNumer)
                .compose(applyNetworkSchedulers())

        subscribe.bridgeSubscribe(
            {
                // As in the other searches, an empty list leads to showEmpty only on page 1. Later
                // empty pages go to showSelfMediaList.
                if (it.data.list.isEmpty() && pageNumer == 1) {
                    mView?.showEmpty(keyword)
                } else {
                    mView?.showSelfMediaList(it.data)
                }
            }, {
                mView?.showSearchError(keyword)
            }
        )
    }

    /**
     * Shows a loading indicator and calls addFocus when isFocus is true, otherwise delFocus. The
     * indicator is hidden on both success and failure.
     */
    override fun followMember(member_id: String, isFocus: Boolean, position: Int) {
        mView?.loading()
        val observable = if (isFocus) {
            ApiManager.panasiaService.addFocus(member_id)
        } else {
            ApiManager.panasiaService.delFocus(member_id)
        }
        observable.compose(applyNetworkSchedulers())
            .bridgeSubscribe(
                {
                    // position is returned unchanged, so the view can find the affected row.
                    mView?.showFollowResult(member_id, isFocus, position)
                    mView?.unloading()
                }, {
                    // On failure only the error's message is shown, and showFollowResult is not
                    // called.
                    mView?.showMessage(it.message)
                    mView?.unloading()
                }
            )
    }

    override fun updateDataBase(selfMediabean: SelfMediafoBean) {
        // The emitter signals onNext and onComplete after the update, so showDataUpdated is called
        // from this stream.
        Observable.create<String> {
            // Writes the bean's is_focus flag for its member_id. The emitted member id only
            // triggers the subscriber, which ignores its value.
            DatabaseHelper.newsListDao.updateFocusState(selfMediabean.member_id, selfMediabean.is_focus)
            it.onNext(selfMediabean.member_id)
            it.onComplete()
        }.compose(applyNetworkSchedulers())
            .simpleBridgeSubscribe {
                mView?.showDataUpdated()
            }
    }
}
