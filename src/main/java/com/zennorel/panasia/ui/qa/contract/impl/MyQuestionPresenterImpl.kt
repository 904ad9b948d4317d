/*
 * Presenter for the user's own questions: it deletes a question on the server, loads the locally
 * saved list, and pages the server list, passing each outcome to the attached view, which may be
 * absent. The paging call picks refresh or load-more callbacks by whether page is 1. Deletion
 * reports back the row index it was given, so the view can drop that row.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.qa.contract.MyQuestionContract
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class MyQuestionPresenterImpl : BaseMvpBridgePresenterImpl<MyQuestionContract.View>(), MyQuestionContract.Presenter {

    override fun delQuestion(id: String, index: Int) {

        ApiManager.answerQuestionService.deleteQuestion(id)
                .compose(applyNetworkSchedulers())
                .bridgeSubscribe({

                    // Only code 0 counts as success; any other code shows the server's msg, while
                    // a transport or parse error shows the throwable's text instead.
                    when (it.code) {
                        0 -> {
                            //删除成功
                            mView?.delQuestionSuccess(index)
                        }
                        else -> {
                            mView?.showError(it.msg)
                        }
                    }
                }, {
                    mView?.showError(it.toString())
                })

    }

    override fun getLocalMyQuestionList() {
        Observable.defer(LocalMyQuestionListCallable)
                .simpleBridgeSubscribe {
                    mView?.run {
                        // The first model argument is the slot MyReplyPresenterImpl fills from
                        // is_have_data; a list of exactly QUESTION_MIN_COUNT items gives 0, and
                        // one item more gives 1.
                        onRefreshSuccess(QuestionAnswerModel(if (it.size > Global.QUESTION_MIN_COUNT) 1 else 0,
                                it))
                    }
                }
    }

    override fun getMyQuestionList(memberId: String, pageSize: Int, page: Int) {
        addSubscription(ApiManager.answerQuestionService
                .getMyQuestionList(memberId, pageSize, page)
                .compose(applyNetworkSchedulers())
                .subscribe(Consumer { answerQuestionModelResultBean ->
                    if (page == 1) {
                        mView?.onRefreshSuccess(answerQuestionModelResultBean.data)
                    } else {
                        mView?.onLoadmoreSuccess(answerQuestionModelResultBean.data)
                    }
                }, Consumer {
                    if (page == 1) {
                        mView?.onRefreshFail()
                    } else {
                        mView?.onLoadmoreFail()
                    }
                })
        )
    }

}
