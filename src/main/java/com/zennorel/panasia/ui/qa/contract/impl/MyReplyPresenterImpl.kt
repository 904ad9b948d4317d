/*
 * Presenter that pages the user's comments from the server and hands each page to the view, using
 * refresh callbacks for page 1 and load-more callbacks for any later page; the subscription is
 * registered through addSubscription.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.qa.contract.MyReplyContract

import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import io.reactivex.functions.Consumer

class MyReplyPresenterImpl : BaseMvpBridgePresenterImpl<MyReplyContract.View>(), MyReplyContract.Presenter {

    override fun getMyComment(pageSize: Int, page: Int) {
        addSubscription(
                ApiManager.answerQuestionService.getMyComment(pageSize, page)
                        .compose(applyNetworkSchedulers())
                        .subscribe(Consumer {
                            // The response is rewrapped so the view receives the server's
                            // is_have_data flag and list together, in the same QuestionAnswerModel
                            // shape used for the question lists.
                            val model = QuestionAnswerModel(it.data.is_have_data, it.data.list)
                            if (page == 1) {
                                mView?.onRefreshSuccess(model)
                            } else {
                                mView?.onLoadmoreSuccess(model)
                            }
                        }, Consumer {
                            if (page == 1) {
                                mView?.onRefreshFail()
                            } else {
                                mView?.onLoadmoreFail()
                            }
                        }))
    }
}
