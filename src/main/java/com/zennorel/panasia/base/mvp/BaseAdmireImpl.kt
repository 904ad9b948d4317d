/*
 * Sends like and unlike requests for a comment and reports the result to the attached view,
 * registering each call through addSubscription on the network schedulers. Success reports by
 * comment id, and failure reports by list position.
 */
package com.zennorel.panasia.base.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.base.contract.BaseAdmireContract

open class BaseAdmireImpl<V : BaseAdmireContract.View> : BaseMvpBridgePresenterImpl<V>(), BaseAdmireContract.Presenter<V> {
    /**
     * 点赞评论
     * @param comment_id 评论的Id
     */
    override fun admireComment(comment_id: Int, position: Int) {
        // Callbacks use mView? because the view may be detached by the time the response arrives.
        addSubscription(
                ApiManager.panasiaService.admireComment(comment_id)
                        .compose(applyNetworkSchedulers())
                        .subscribe({ bean ->
                            mView?.admireCommentFinish(comment_id)
                        },
                                { e ->
                                    e.apiError {
                                        // Inside the apiError block the message is shown first,
                                        // then the row position is handed back to the view.
                                        mView?.showError(it.message)
                                        mView?.admireCommentFail(position)
                                    }
                                })
        )
    }

    /**
     * 取消点赞评论
     * @param comment_id 评论的Id
     */
    override fun cancelAdmireComment(comment_id: Int, position: Int) {
        // Success reuses admireCommentFinish, so the view gets the same id callback for both
        // liking and unliking.
        addSubscription(
                ApiManager.panasiaService.cancelAdmireComment(comment_id)
                        .compose(applyNetworkSchedulers())
                        .subscribe({ bean ->
                            mView?.admireCommentFinish(comment_id)
                        },
                                { e ->
                                    e.apiError {
                                        mView?.showError(it.message)
                                        mView?.cancelAdmireCommentFail(position)
                                    }
                                })
        )
    }
}
