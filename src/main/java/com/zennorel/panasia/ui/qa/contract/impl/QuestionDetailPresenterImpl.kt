/*
 * Presenter that sends question-detail requests to the API services and passes each result to the
 * attached view, which may be absent, so every callback goes through mView?. The answer-list
 * request is registered with addSubscription and switched onto network schedulers, and its result
 * is routed by page number. The adopt and delete requests go through the base class's
 * bridge-subscribe helpers.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.core.error.ApiException
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.qa.contract.QuestionDetailContract

class QuestionDetailPresenterImpl : BaseMvpBridgePresenterImpl<QuestionDetailContract.View>(), QuestionDetailContract.Presenter {

    override fun adoptAnswer(id: String) {
        ApiManager.answerQuestionService.adoptionAnswer(id)
            .simpleBridgeSubscribe {
                mView?.adoptionAnswerSuccess(it.data)
            }
    }

    /**
     * 获取回答列表
     */
    override fun getQuestionAnswerList(id: String, isLoading: Boolean, pageSize: Int, pageNo: Int) {
        // Page 1 counts as a refresh and any other page as load-more, so callers must start pageNo
        // at 1; for example, pageNo 2 calls onLoadmoreSuccess.
        addSubscription(ApiManager.answerQuestionService.getQuestionAnswerList(id, pageSize, pageNo)
                .compose(applyNetworkSchedulers())
                .subscribe({ model ->
                    if (pageNo == 1) {
                        mView?.onRefreshSuccess(model.data)
                    } else {
                        mView?.onLoadmoreSuccess(model.data)
                    }
                }, { e ->
                    e.message?.let {
                        mView?.showMessage(it)
                    }
                    if (pageNo == 1) {
                        if (e is ApiException) {
                            mView?.getQuestionAnswerListFail(e)
                        }
                        mView?.onRefreshFail()
                    } else {
                        mView?.onLoadmoreFail()
                    }
                }))
    }

    override fun deleteComment(commentId: String, positon: Int) {
        ApiManager.panasiaService.deleteAnswer(commentId)
            .compose(applyNetworkSchedulers())
            .bridgeSubscribe({
                // A code of 0 means the delete succeeded, and the position is handed back so the
                // view can drop that row; any other code shows the server's msg instead.
                if (it.code == 0) {
                    mView?.deleteCommentSuc(positon)
                } else {
                    mView?.showError(it.msg)
                }
            }, {
                mView?.showError(it.toString())
            })
    }


}
