/*
 * Shared presenter base for circle screens: on top of refreshable paging, it sends delete, admire,
 * follow, shield and unpublish requests and reports each result to the attached view. The admire
 * and cancel-admire calls keep their subscriptions, so a new request replaces one still in flight
 * and detachView can drop both. formatCircle prepares a CircleModel for display in place.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.ui.circle.contract.CircleBaseContract
import com.zennorel.panasia.ui.circle.model.CircleModel
import io.reactivex.disposables.Disposable

abstract class CircleBasePresenterImpl<MODEL, V : CircleBaseContract.View<MODEL>> : BaseRefreshImpl<MODEL, V>(),
    CircleBaseContract.Presenter<MODEL, V> {

    /**
     * One slot per action; each holds the latest request of that kind until it finishes or is
     * replaced.
     */
    var addAdmireDisposable: Disposable? = null
    var cancelAdmireDisposable: Disposable? = null

    override fun loadPage(page: Int, pageSize: Int) = getList(page)

    override fun deleteHistory(id: Int, position: Int) {
        ApiManager.panasiaService.deleteCircleHistory(id)
            .loadingBridgeSubscribe({
                mView?.deleteHistorySuc(position)
            })
    }

    override fun addAdmire(id: String) {
        // Disposing the earlier request first means only the latest tap's result reaches the view.
        addAdmireDisposable?.dispose()
        addAdmireDisposable =
            ApiManager.panasiaService.admireCommentOld(id).compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.addAdmireSuccess(it.msg.orEmpty())
                }, {
                    // The failure passes through apiError; the id is returned so the view knows
                    // which item failed.
                    it.apiError {
                        mView?.addAdmireFail(id, it.message)
                    }
                })
    }

    override fun cancelAdmire(id: String) {
        cancelAdmireDisposable?.dispose()
        cancelAdmireDisposable =
            ApiManager.panasiaService.cancelAdmireCommentOld(id).compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.cancelAdmireSuccess(it.msg.orEmpty())
                }, {
                    it.apiError {
                        mView?.cancelAdmireFail(id, it.message)
                    }
                })
    }

    override fun delPublish(id: String, position: Int) {
        ApiManager.panasiaService.delPublish(id)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // Passes the position, id and server message to the view; errors only show a
                // message.
                mView?.delPublishSuccess(position, id, it.msg)
            }, {
                mView?.run {
                    showMessage(it.message)
                }
            })
    }

    /**
     * Disposing after the base detach keeps admire callbacks from arriving once the view is gone.
     */
    override fun detachView() {
        super.detachView()
        cancelAdmireDisposable?.dispose()
        addAdmireDisposable?.dispose()
    }

    /**
     * Mutates the given model: createTimeStr is filled from create_time, and a content of "a\r\nb"
     * becomes "ab".
     */
    protected fun formatCircle(it: CircleModel) {
        val tranCreateTime = DateTimeUtil.converTime(it.create_time)
        it.createTimeStr = tranCreateTime
        // Removes carriage return and line feed characters.
        it.content = it.content.replace("\r", "").replace("\n", "")
    }

    override fun followMember(memberId: String, follow: Boolean, position: Int) {
        // loading is paired with unloading on both success and error paths; any new exit path
        // must also call unloading.
        mView?.loading()
        // follow picks addFocus when true and delFocus when false; both share the same result
        // handling.
        val observable =
            if (follow) {
                ApiManager.panasiaService.addFocus(memberId)
            } else {
                ApiManager.panasiaService.delFocus(memberId)
            }

        observable.compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                mView?.run {
                    followMemberSuccess(memberId, follow, position)
                }
                mView?.unloading()
            }, {
                mView?.run {
                    showMessage(it.message)
                }
                mView?.unloading()
            })
    }

    /**
     * Like delPublish, success returns memberId and position, and failures only show the error
     * message.
     */
    override fun addShieldMember(memberId: String, position: Int) {
        ApiManager.panasiaService.addShieldMember(memberId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                mView?.run {
                    addShieldMemberSuccess(memberId, position)
                }
            }, {
                mView?.run {
                    showMessage(it.message)
                }
            })
    }

}
