/*
 * Fetches one page of an admire list from the API service with the global page size, runs it on
 * the network schedulers and passes the outcome to the attached view. The subscription is
 * registered through addSubscription on the base presenter.
 */
package com.zennorel.panasia.ui.circle.contract

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.global.Global

/**
 * @desc :CommentAdmireListImpl
 */
class CommentAdmireListImpl : BaseMvpPresenterImpl<CommentAdmireListContract.View>(), CommentAdmireListContract.Presenter {
    override fun admireList(page: Int, id: String, type: Int) {
        // Only type 1 shows loading before the request starts.
        if (type == 1) {
            mView?.loading()
        }
        addSubscription(
            ApiManager.panasiaService.admireList(page, id, type, Global.pageSize)
                .compose(applyNetworkSchedulers())
                .subscribe({
                    // unloading is called even when loading was never shown.
                    mView?.unloading()
                    // The list bean goes to the view as received, with no check for an empty page.
                    mView?.onAdmireListSuccess(it.data)
                }, { e ->
                    mView?.unloading()
                    // Inside the error handler the message is shown first, then the code picks the
                    // callback: -1 goes to onCommentDelete, and any other code, say 500, goes to
                    // onAdmireListFail.
                    e.apiError {
                        mView?.showError(it.message)
                        // code -1: the comment no longer exists
                        if (it.code == -1) {
                            mView?.onCommentDelete()
                        } else {
                            mView?.onAdmireListFail()
                        }
                    }
                })
        )
    }
}
