/*
 * Presenter for a paged list of question comments that can also delete one comment.
 * BaseRefreshImpl drives paging through getObservable with a page number. Deletion is a separate
 * request, and its outcome goes to the view along with the list position it came from.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.base.mvp.BridgeErrorConsumer
import com.zennorel.panasia.base.mvp.BridgeNextConsumer
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.BaseRefreshImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.me.bean.QuestionCommentBean
import com.zennorel.panasia.ui.me.contract.QuestionCommentContract
import io.reactivex.Observable

class QuestionCommentListImpl : BaseRefreshImpl<QuestionCommentBean, QuestionCommentContract.View>(),
    QuestionCommentContract.Presenter {
    /**
     * Only page reaches the request and other is ignored, so each call loads one page of the same
     * list.
     */
    override fun getObservable(page: Int, other: Any?): Observable<ResultBean<BaseListBean<QuestionCommentBean>>> {
        return ApiManager.panasiaService.getQuestionCommentList(page)
    }

    /**
     * position is not sent to the server; it is passed back through deleteCommentSuc so the view knows
     * which position to update after the delete.
     */
    override fun deleteComment(commentId: String, position: Int) {
        // The comment id is sent through deleteAnswer, and network schedulers are applied before
        // the subscription is added.
        val observable: Observable<ResultBean<Any>> = ApiManager.panasiaService.deleteAnswer(commentId).compose(
            applyNetworkSchedulers()
        )

        mSubscriptions.add(
            observable.subscribe(BridgeNextConsumer { bean ->
                if (bean.code == 0) {
                    mView?.deleteCommentSuc(bean, position)
                } else {
                    mView?.showError(bean.msg)
                }

            }, BridgeErrorConsumer<Any>(true)
            {
                // Request errors show it.toString(), which includes the exception class name,
                // unlike the plain server msg above.
                mView?.showError(it.toString())
            })
        )
    }
}
