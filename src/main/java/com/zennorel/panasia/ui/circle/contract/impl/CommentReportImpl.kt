/*
 * Reports a comment with a numeric reason. It shows loading, calls the server, and adds the
 * subscription through addSubscription rather than the bridge helper used by the other presenters.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.ui.circle.contract.CommentReportContract

/**
 * desc   : 举报评论
 */
class CommentReportImpl : BaseMvpPresenterImpl<CommentReportContract.View>(), CommentReportContract.Presenter {


    override fun reportComment(id: Int, reason: Int) {
        mView?.loading()
        val resp = ApiManager.panasiaService.reportComment(id, reason)
                .compose(applyNetworkSchedulers())
        addSubscription(resp.subscribe({
            mView?.showReportSuccess()
            mView?.unloading()
        }, {
            // Errors are handled only through apiError. Inside it the view gets the message and
            // loading is cleared.
            it.apiError {
                mView?.showError(it.message)
                mView?.unloading()
                // An error code of -1 additionally tells the view that the report failed, on top
                // of the message shown above.
                if (it.code == -1) {
                    mView?.showReportFailed()
                }
            }
        }))
    }
}
